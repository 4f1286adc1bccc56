/*
 * Holds the version details of an app release: platform, required, update date, version name,
 * version number and download address. All six are strings as received. Comparing appUpdateNum
 * with an installed version code therefore needs parsing first, and required must be tested as
 * text rather than as a boolean.
 */
package com.lorranix.ejia.bean;

/**
 * 版本信息
 */
public class UpdateEditionModel {
	private String platform;
	private String required;
	private String updateDate;
	private String appVersion;  //版本名称
	private String appUpdateNum;  //版本号
	private String url;  //下载地址

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppUpdateNum() {
		return appUpdateNum;
	}

	public void setAppUpdateNum(String appUpdateNum) {
		this.appUpdateNum = appUpdateNum;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
