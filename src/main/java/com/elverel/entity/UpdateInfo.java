/*
 * Mutable bean for the latest published version, read by UpdateManager. versionCode is compared
 * with the installed code, versionUrl is the download source, versionName names the saved APK
 * file, and must skips the confirmation dialog.
 */
package com.elverel.entity;

public class UpdateInfo {
	/**
	 * Left unset it stays 0, which fails UpdateManager's newer-than check against any non-negative
	 * installed code, so no update is offered.
	 */
	private int versionCode;
	private String versionUrl;
	private boolean must;
	private String updateTime;
	private String versionName;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
