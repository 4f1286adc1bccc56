/*
 * Plain serializable holder for one image entry: an id, a display name and the image address.
 * Because it is Serializable, it can travel inside an Intent or a Bundle.
 */
package com.lorranix.ejia.bean;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img_id;
	private String img_name;
	private String img_url;  //图片地址

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public String getImg_name() {
		return img_name;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
