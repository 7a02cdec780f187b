/*
 * Holds one game's listing data as seven string properties, each read and written through a plain
 * getter and setter that neither checks nor converts the value, so null and empty strings pass
 * through unchanged. Implementing Serializable lets an instance be written whole to an object
 * stream.
 */
package com.zalvazo.sdk.bean;

import java.io.Serializable;

public class Gamebean implements Serializable{
	
	private String game_id;
	private String game_name;
	private String game_summary;
	private String game_class;
	
	
	public String getGame_class() {
		return game_class;
	}
	public void setGame_class(String game_class) {
		this.game_class = game_class;
	}
	/**
	 * 游戏ID
	 * @return
	 */
	public String getGame_id() {
		return game_id;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	/**
	 * 游戏名称
	 * @return
	 */
	public String getGame_name() {
		return game_name;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	/**
	 * 游戏简介
	 * @return
	 */
	public String getGame_summary() {
		return game_summary;
	}
	public void setGame_summary(String game_summary) {
		this.game_summary = game_summary;
	}
	public String getGame_soft_url() {
		return game_soft_url;
	}
	public void setGame_soft_url(String game_soft_url) {
		this.game_soft_url = game_soft_url;
	}
	public String getGame_img() {
		return game_img;
	}
	public void setGame_img(String game_img) {
		this.game_img = game_img;
	}
	public String getGame_size() {
		return game_size;
	}
	public void setGame_size(String game_size) {
		this.game_size = game_size;
	}
	/**
	 * These three fields are declared after their accessors, which makes no difference to the
	 * getters and setters above that use them.
	 */
	private String game_soft_url;
	private String game_img;
	private String game_size;
	
	@Override
	public String toString() {
		// Prints all seven fields in the order id, name, summary, class, soft URL, image and size,
		// with unset fields shown as the text null.
		return "Gamebean [game_id=" + game_id + ", game_name=" + game_name
				+ ", game_summary=" + game_summary + ", game_class="
				+ game_class + ", game_soft_url=" + game_soft_url
				+ ", game_img=" + game_img + ", game_size=" + game_size + "]";
	}
	
}
