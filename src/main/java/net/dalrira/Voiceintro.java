/*
 * Serializable bean holding a voice file URL, a score, four integer traits voiceVol, voiceTimbre,
 * voiceFreq and voiceTone, and audioLen; setters store values with no range checks.
 */
package net.dalrira;

import java.io.Serializable;

public class Voiceintro implements Serializable{
	private static final long serialVersionUID = -5667470475933945622L;
	/**
	 * The URL starts as an empty string rather than null and every int starts at 0, so an unset
	 * instance reads as empty; setVoiceFileUrl still stores null if given it.
	 */
	private String voiceFileUrl = "";
	private int voiceScore = 0;
	private int voiceVol = 0;
	private int voiceTimbre = 0;
	private int voiceFreq = 0;
	private int voiceTone = 0;
	private int audioLen = 0;

	public String getVoiceFileUrl() {
		return voiceFileUrl;
	}

	public void setVoiceFileUrl(String voiceFileUrl) {
		this.voiceFileUrl = voiceFileUrl;
	}

	public int getVoiceScore() {
		return voiceScore;
	}

	public void setVoiceScore(int voiceScore) {
		this.voiceScore = voiceScore;
	}

	public int getVoiceVol() {
		return voiceVol;
	}

	public void setVoiceVol(int voiceVol) {
		this.voiceVol = voiceVol;
	}

	public int getVoiceTimbre() {
		return voiceTimbre;
	}

	public void setVoiceTimbre(int voiceTimbre) {
		this.voiceTimbre = voiceTimbre;
	}

	public int getVoiceFreq() {
		return voiceFreq;
	}

	public void setVoiceFreq(int voiceFreq) {
		this.voiceFreq = voiceFreq;
	}

	public int getVoiceTone() {
		return voiceTone;
	}

	public void setVoiceTone(int voiceTone) {
		this.voiceTone = voiceTone;
	}

	public void setAudioLen(int audioLen) {
		this.audioLen = audioLen;
	}

	public int getAudioLen() {
		return audioLen;
	}
}
