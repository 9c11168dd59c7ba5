/*
 * Playback operations that ALMusicPlayer implements: start, pause, resume and stop, looping
 * control, and queries for path, duration and current position.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.player;

public interface ALMusicPlayerEngine {

	public void play();

	public void play(boolean sharedInstance);

	public void resume();
	
	public void pause();
	
	public boolean isPlaying();

	public void stop();

	public String getMusicPath();

	public int getMusicDuration();

	public int getCurrentPosition();

	public void setLooping(boolean isLooping);

	public boolean isLooping();

}
