/*
 * Serializable bean carrying an error code and four attention texts (online, word sign, audio
 * sign, photos) through plain getters and setters with no logic.
 */
package net.dalrira;

import java.io.Serializable;

public class AttentionSetting implements Serializable{

	private static final long serialVersionUID = -3851290821502928023L;
	/**
	 * Defaults to 0 until set; nothing here interprets its value.
	 */
	private int errorCode;
	private String onlineAttentionStr;
	private String wordSignAttentionStr;
	private String audioSignAttentionStr;
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getOnlineAttentionStr() {
		return onlineAttentionStr;
	}
	public void setOnlineAttentionStr(String onlineAttentionStr) {
		this.onlineAttentionStr = onlineAttentionStr;
	}
	public String getWordSignAttentionStr() {
		return wordSignAttentionStr;
	}
	public void setWordSignAttentionStr(String wordSignAttentionStr) {
		this.wordSignAttentionStr = wordSignAttentionStr;
	}
	public String getAudioSignAttentionStr() {
		return audioSignAttentionStr;
	}
	public void setAudioSignAttentionStr(String audioSignAttentionStr) {
		this.audioSignAttentionStr = audioSignAttentionStr;
	}
	public String getPhotosAttentionStr() {
		return photosAttentionStr;
	}
	public void setPhotosAttentionStr(String photosAttentionStr) {
		this.photosAttentionStr = photosAttentionStr;
	}
	/**
	 * Declared below its accessors, but it is an ordinary instance field like the other three
	 * texts and is null until set.
	 */
	private String photosAttentionStr;
	
	
}
