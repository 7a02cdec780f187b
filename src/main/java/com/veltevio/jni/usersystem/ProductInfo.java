/*
 * A plain holder that pairs the item being bought with the buyer's role; both parts start empty
 * and are filled field by field.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game buys, and for which role.
 */
public class ProductInfo {

	public static class ItemInfo {
		public int amount;
		public String description;
		public String orderID;
	}

	public static class RoleInfo {
		public String userID;
		public String serverID;
		public int zoneID;
		public String zoneName;
		public String roleName;

		/**
		 * Reads the role from the JSON that the game sends.
		 */
		public static RoleInfo parse(String json) throws JSONException {
			JSONObject object = new JSONObject(json);
			RoleInfo info = new RoleInfo();
			// userID is required, because getString throws JSONException when it is absent; the
			// opt calls give "" or 0 for missing fields instead.
			info.userID = object.getString("userID");
			info.serverID = object.optString("serverID");
			info.zoneID = object.optInt("zoneID");
			info.zoneName = object.optString("zoneName");
			info.roleName = object.optString("roleName");
			return info;
		}
	}

	public ItemInfo itemInfo = new ItemInfo();
	public RoleInfo roleInfo = new RoleInfo();
}
