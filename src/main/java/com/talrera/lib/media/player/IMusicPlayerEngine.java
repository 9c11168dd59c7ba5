package com.talrera.lib.media.player;

import android.net.Uri;

/**
 * Playback contract: each play overload replaces whatever source was playing before;
 * getMusicDuration and getCurrentPosition are reported by the implementation.
 */
public interface IMusicPlayerEngine {
	/**
	 * 播放音乐
	 * 
	 * @param path
	 *            音乐full路径
	 */
	public void play(String path);

	/**
	 * 播放音乐
	 * 
	 * @param MUSIC_URI
	 *            音乐Uri
	 */
	public void play(Uri MUSIC_URI);

	/**
	 * 播放音乐
	 * 
	 * @param resId
	 *            音乐R.id
	 */
	public void play(int resId);

	/**
	 * 继续播放音乐
	 */
	public void resume();

	/**
	 * 是否正在播放音乐
	 * 
	 * @return 是否正在播放
	 */
	public boolean isPlaying();

	/**
	 * 停止播放音乐
	 */
	public void stop();

	/**
	 * 暂停播放音乐
	 */
	public void pause();

	/**
	 * 获取当前音乐的长度
	 * 
	 * @return 音乐长度
	 */
	public int getMusicDuration();

	/**
	 * 获取当前播放的位置
	 * 
	 * @return 当前播放的位置
	 */
	public int getCurrentPosition();

	/**
	 * 返回当前播放音频的地址
	 * 
	 * @return 当前播放的音频文件路径
	 */
	public String getMusicPath();

	/**
	 * 设置是否循环播放
	 */
	public void setLooping(boolean loop);

	/**
	 * 是否循环播放
	 */
	public boolean isLooping();
}
