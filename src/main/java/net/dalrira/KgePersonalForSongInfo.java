/*
 * Serializable song entry with id, length, url, praise and flower counts, a public bubble string,
 * and playback flags. audioState holds one of the AUDIO_ constants and isPlaying is a separate
 * boolean; the setters do not keep the two in step.
 */
package net.dalrira;

import java.io.Serializable;

public class KgePersonalForSongInfo implements Serializable {

	private static final long serialVersionUID = -7286668106739315093L;
	private String songId;
	/**
	 * songLen is text, so any duration math needs a parse first.
	 */
	private String songLen;
	private String songUrl;
	private int praiseNum; // 点赞数
	private int flowersNum; // 送花数

	public String bubble;
	public static final int AUDIO_IDLE = 0;
	public static final int AUDIO_DOWNLOADING = 1;
	public static final int AUDIO_PLAYING = 2;
	public static final int AUDIO_PAUSE = 3;
	/**
	 * 当前这首歌的音频状态
	 */
	private int audioState = AUDIO_IDLE;
	private boolean isPlaying = false;

	/**
	 * Leaves every field at its default: AUDIO_IDLE, false, 0 or null.
	 */
	public KgePersonalForSongInfo() {};

	public String getSongId() {
		return songId;
	}

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongLen() {
		return songLen;
	}

	public void setSongLen(String songLen) {
		this.songLen = songLen;
	}

	public String getSongUrl() {
		return songUrl;
	}

	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getFlowersNum() {
		return flowersNum;
	}

	public void setFlowersNum(int flowersNum) {
		this.flowersNum = flowersNum;
	}
	
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}
	
	public boolean isPlaying() {
		return isPlaying;
	}
	
	/**
	 * Accepts any int, not only AUDIO_IDLE through AUDIO_PAUSE (0 to 3).
	 */
	public void setAudioState(int state) {
		this.audioState = state;
	}
	
	public int getAudioState() {
		return audioState;
	}

}
