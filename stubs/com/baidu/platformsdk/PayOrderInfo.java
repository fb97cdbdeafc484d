package com.baidu.platformsdk;

/** Stand-in for the Baidu payment SDK's order: the getters let a test read what was ordered. */
public class PayOrderInfo {
	private String cooperatorOrderSerial;
	private String productName;
	private long totalPriceCent;
	private int ratio;
	private String extInfo;

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
		this.cooperatorOrderSerial = cooperatorOrderSerial;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		this.totalPriceCent = totalPriceCent;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getProductName() {
		return productName;
	}

	public long getTotalPriceCent() {
		return totalPriceCent;
	}

	public String getExtInfo() {
		return extInfo;
	}

	@Override
	public String toString() {
		return cooperatorOrderSerial + " " + productName + " " + totalPriceCent + " cents, ratio " + ratio + ", "
				+ extInfo;
	}
}
