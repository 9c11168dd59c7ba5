/*
 * Persists a voice signature's scores and file reference in App.settings, and rebuilds a
 * Voiceintro from those settings plus the audio recorder's stored length and path. It can also
 * attach a signature to a User only when that signature has an audio file URL.
 */
package com.elvavan.cnmeach.newpack.util.voicesig;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordManager;

import net.dalrira.User;
import net.dalrira.Voiceintro;

public class VoiceSigManager {

	public static void saveVoiceSig(Voiceintro sig) {

		// Each key is written and committed in its own edit, so a failure partway leaves some keys
		// updated. sig must be non-null.
		App.settings.edit().putInt("voiceSig_score", sig.getVoiceScore()).commit();
		App.settings.edit().putInt("voiceSig_vol", sig.getVoiceVol()).commit();
		App.settings.edit().putInt("voiceSig_timbre", sig.getVoiceTimbre()).commit();
		App.settings.edit().putInt("voiceSig_freq", sig.getVoiceFreq()).commit();
		App.settings.edit().putInt("voiceSig_tone", sig.getVoiceTone()).commit();
		App.settings.edit().putInt("voiceSig_len", sig.getAudioLen()).commit();
		App.settings.edit().putString("voiceSig_fileUrl", sig.getVoiceFileUrl()).commit();

	}

	/**
	 * Missing score keys come back as -1. Length and URL come from ALAudioRecordManager, not from
	 * the voiceSig_len and voiceSig_fileUrl keys written above.
	 */
	public static Voiceintro loadVoiceSig() {
		Voiceintro sig = new Voiceintro();
		sig.setVoiceFreq(App.settings.getInt("voiceSig_freq", -1));
		sig.setVoiceVol(App.settings.getInt("voiceSig_vol", -1));
		sig.setVoiceTimbre(App.settings.getInt("voiceSig_timbre", -1));
		sig.setVoiceTone(App.settings.getInt("voiceSig_tone", -1));
		sig.setVoiceScore(App.settings.getInt("voiceSig_score", -1));
		sig.setAudioLen(ALAudioRecordManager.getAudioLen());
		sig.setVoiceFileUrl(ALAudioRecordManager.loadAudioPath());
		return sig;
	}

	public static void setVoiceSigToVcard(User u, Voiceintro sig) {
		// Skips null users, null signatures and signatures with a null or empty file URL;
		// otherwise it overwrites the audio length with the recorder's value before attaching.
		if (u != null && sig != null && !TextUtils.isEmpty(sig.getVoiceFileUrl())) {
			sig.setAudioLen(ALAudioRecordManager.getAudioLen());
			u.setVoiceintro(sig);
		}
	}
}
