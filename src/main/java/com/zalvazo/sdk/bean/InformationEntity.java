/*
 * Holds one information item as four strings, title, content, code_url and addtime, with plain
 * getters and setters and no validation. addtime stays a string here, so any parsing into a date
 * happens outside this class.
 */
package com.zalvazo.sdk.bean;

import java.io.Serializable;

public class InformationEntity implements Serializable{
	
	private String content;

	private String code_url;

	private String addtime;
	private String title;
	
	
	public String getAddtime() {
		return addtime;
	}
	public String getCode_url() {
		return code_url;
	}

	public String getContent() {
		return content;
	}


	public String getTitle() {
		return title;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}


	public void setCode_url(String code_url) {
		this.code_url = code_url;
	}


	public void setContent(String content) {
		this.content = content;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}


}
