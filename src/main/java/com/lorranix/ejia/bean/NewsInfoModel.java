/*
 * Holds one news item as text fields: title, body, time, image path and link. The time is kept as
 * whatever string was set, so any sorting or reformatting must parse it first.
 */
package com.lorranix.ejia.bean;

/**
 * 资讯信息
 */
public class NewsInfoModel {
	private String title;  //标题
	private String content;  //内容
	private String time;  //时间
	private String img_path;  //图片
	private String url;  //链接

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
