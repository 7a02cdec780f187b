/*
 * Holds one user's record: user_name, phone and session_id as strings, and user_id, server_id,
 * chanlId and gameid as ints, all with plain accessors. The int fields default to 0 when never
 * set, so a stored 0 cannot be told apart from an unset id.
 */
package com.zalvazo.sdk.bean;

import java.io.Serializable;

public class User implements Serializable{
	private String user_name;
	private int user_id;
	private int server_id;
	private int chanlId;
	private int gameid;
	private String session_id;
	private String phone;
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getServer_id() {
		return server_id;
	}
	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}
	public int getChanlId() {
		return chanlId;
	}
	public void setChanlId(int chanlId) {
		this.chanlId = chanlId;
	}
	public int getGameid() {
		return gameid;
	}
	public void setGameid(int gameid) {
		this.gameid = gameid;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public String toString() {
		// session_id and phone are part of this text, so any log line built from it records them
		// as well.
		return "User [user_name=" + user_name + ", user_id=" + user_id
				+ ", server_id=" + server_id + ", chanlId=" + chanlId
				+ ", gameid=" + gameid + ", session_id=" + session_id
				+ ", phone=" + phone + "]";
	}

}
