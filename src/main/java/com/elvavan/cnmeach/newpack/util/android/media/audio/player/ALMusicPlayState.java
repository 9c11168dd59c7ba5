/*
 * Names two playback states for the player: idle and playing.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.player;

/**
 * 播放的暂停还是开始
 **/
public enum ALMusicPlayState {
    AL_MUSIC_PLAYER_STATE_IDLE, AL_MUSIC_PLAYER_STATE_PLAYING
}
