/*
 * Holds one banner advert as three plain strings: the image path to show, its link and its title.
 */
package com.lorranix.ejia.bean;

/**
 * 广告图
 */
public class TopImgModel {
	private String imgPath;  //图片
	private String url;  //链接
	private String title;  //标题

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
