/*
 * Serializable bean for one chat message: sender jid, nick and actor, type, body, time, id, a
 * system flag, voice file id and length, plus playback state for voice messages.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingChatMsgInfo implements Serializable {

	private static final long serialVersionUID = 8862049877975961368L;
	/**
	 * The AUDIO_ constants 0 to 3 are the values meant for audioState; setAudioState accepts any
	 * int and does not check the range.
	 */
	public final static int AUDIO_IDLE = 0;
	public final static int AUDIO_DOWNLOADING = 1;
	public final static int AUDIO_PLAYING = 2;
	public final static int AUDIO_PAUSE = 3;

	private String fromUserJid;
	private String fromUserNick;
	private String msgType;
	private String body;
	private String fromUserActor;
	private String time;
	private String msgId;

	private boolean isSystem;
	private String voiceFileId;
	/**
	 * The voice length is kept as a string, not a number.
	 */
	private String voiceLen;
	private boolean isVoice = false;
	/**
	 * isPlaying and audioState are separate fields: setting one never updates the other, so they
	 * can disagree unless both are set together, e.g. AUDIO_PLAYING with isPlaying true.
	 */
	private boolean isPlaying = false;
	/**
	 * Starts at AUDIO_IDLE (0); isVoice and isPlaying start false, and isSystem defaults to false.
	 */
	private int audioState = AUDIO_IDLE;

	public String getFromUserJid() {
		return fromUserJid;
	}

	public void setFromUserJid(String fromUserJid) {
		this.fromUserJid = fromUserJid;
	}

	public String getFromUserNick() {
		return fromUserNick;
	}

	public void setFromUserNick(String fromUserNick) {
		this.fromUserNick = fromUserNick;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getFromUserActor() {
		return fromUserActor;
	}

	public void setFromUserActor(String fromUserActor) {
		this.fromUserActor = fromUserActor;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	public String getVoiceFileId() {
		return voiceFileId;
	}

	public void setVoiceFileId(String voiceFileId) {
		this.voiceFileId = voiceFileId;
	}

	public String getVoiceLen() {
		return voiceLen;
	}

	public void setVoiceLen(String voiceLen) {
		this.voiceLen = voiceLen;
	}

	public boolean isVoice() {
		return isVoice;
	}

	public void setVoice(boolean isVoice) {
		this.isVoice = isVoice;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}

	public int getAudioState() {
		return audioState;
	}
}
