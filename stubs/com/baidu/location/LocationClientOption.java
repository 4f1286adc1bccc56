// Stand-in for the Baidu location SDK (a device service): the request options; the stand-in has one fixed way to locate.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean locationNotify) {
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
	}

	public void setEnableSimulateGps(boolean simulateGps) {
	}

	public void setIsNeedLocationDescribe(boolean needDescribe) {
	}

	public void setIsNeedLocationPoiList(boolean needPoiList) {
	}
}
