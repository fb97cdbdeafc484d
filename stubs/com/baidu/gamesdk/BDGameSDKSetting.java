package com.baidu.gamesdk;

/** Stand-in for the Baidu game SDK's init settings. */
public class BDGameSDKSetting {
	int appID;
	String appKey;
	Domain domain;
	Orientation orientation;

	public enum Domain {
		RELEASE
	}

	public enum Orientation {
		LANDSCAPE
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
