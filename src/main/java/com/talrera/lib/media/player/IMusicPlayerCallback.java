package com.talrera.lib.media.player;

/**
 * Events of a MusicPlayer; progress is in seconds.
 */
public interface IMusicPlayerCallback {

	void onMusicPlay();

	void onMusicPause();

	void onMusicStop();

	void onMusicError();

	/**
	 * Whole seconds only, so progress finer than a second is not reported.
	 */
	void onMusicProgressChanged(int second);
}
