/*
 * Carries one gift entry as six string properties: the ctyple_id and ctyple_name pair, a game_id,
 * the content text, and that game's image and name. Accessors store and return values unchanged,
 * and the class is Serializable so an instance can be written whole to an object stream.
 */
package com.zalvazo.sdk.bean;

import java.io.Serializable;

public class GiftBean implements Serializable{
	
	private String ctyple_id;
	private String ctyple_name;
	private String game_id;
	private String content;
	private String game_img;
	private String game_name;
	public String getCtyple_id() {
		return ctyple_id;
	}
	public void setCtyple_id(String ctyple_id) {
		this.ctyple_id = ctyple_id;
	}
	public String getCtyple_name() {
		return ctyple_name;
	}
	public void setCtyple_name(String ctyple_name) {
		this.ctyple_name = ctyple_name;
	}
	public String getGame_id() {
		return game_id;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getGame_img() {
		return game_img;
	}
	public void setGame_img(String game_img) {
		this.game_img = game_img;
	}
	public String getGame_name() {
		return game_name;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	/**
	 * Lists all six fields for log output, with unset values printed as the text null.
	 */
	@Override
	public String toString() {
		return "GiftBean [ctyple_id=" + ctyple_id + ", ctyple_name="
				+ ctyple_name + ", game_id=" + game_id + ", content=" + content
				+ ", game_img=" + game_img + ", game_name=" + game_name + "]";
	}

}
