/*
 * Mutable holder for a login result: user id, user name, token and channel id, each null until its
 * setter runs. The id setter is named setUid, while its getter is getUID.
 */
package com.sytafen.kyqnwar.sdkctrl;

public class LoginInfo {
	
	private String _uid = null;
	private String _userName = null;
	private String _token = null;
	private String _channelId = null;
	
	public LoginInfo() {
	}

	public String getChannelId() {
		return _channelId;
	}
	
	public String getToken() {
		return _token;
	}

	public String getUID() {
		return _uid;
	}

	public String getUserName() {
		return _userName;
	}
	
	public void setChannelId(String channelId) {
		this._channelId = channelId;
	}
	
	public void setToken(String token) {
		_token = token;
	}

	public void setUid(String uid) {
		_uid = uid;
	}

	public void setUserName(String userName) {
		_userName = userName;
	}

}
