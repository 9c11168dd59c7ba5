/*
 * Receives play, stop, pause and error events, and the once-a-second progress counter, from
 * ALMusicPlayer.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.player;

public interface ALMusicPlayerCallback {

	public void onMusicPlay();

	public void onMusicStop();

	public void onMusicPause();

	public void onMusicError();

	public void onMusicProgressChanged(int current);

}
