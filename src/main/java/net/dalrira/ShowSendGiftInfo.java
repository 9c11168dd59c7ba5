/*
 * Public-field Serializable holder for what a gift display needs: sender, receiver, gift details,
 * animation id, play count and first-animation flag.
 */
package net.dalrira;

import java.io.Serializable;

public class ShowSendGiftInfo implements Serializable{

	private static final long serialVersionUID = 3800579161770885244L;
	
	/**
	 * 显示礼物所需信息
	 */
	public String sendJid, receiveJid;
	public String sendNick, sendAvatar, receiveNick, receiveAvatar;
	public String giftId, giftName, giftDesc, giftFile, aniId, playcnt;
	public boolean isFirstAni;
	
}
