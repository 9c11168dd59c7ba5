/*
 * Serializable holder for a message type, a list of WeddingChatMsgInfo entries and a minMsgId
 * string.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class WeddingHistoryMsgInfo implements Serializable{
	private static final long serialVersionUID = -3585648461540376831L;
	private String msgType;
	/**
	 * Serializing a non-null list also serializes its elements, so WeddingChatMsgInfo must be
	 * Serializable for that to succeed.
	 */
	private ArrayList<WeddingChatMsgInfo> weddingChatMsgInfoList;
	private String minMsgId;
	
	public String getMinMsgId() {
		return minMsgId;
	}
	public void setMinMsgId(String minMsgId) {
		this.minMsgId = minMsgId;
	}
	/**
	 * The accessor names differ from the field, but they read and write weddingChatMsgInfoList by
	 * reference.
	 */
	public ArrayList<WeddingChatMsgInfo> getWeddingHistoryMsgDetailsInfoList() {
		return weddingChatMsgInfoList;
	}
	public void setWeddingHistoryMsgDetailsInfoList(
			ArrayList<WeddingChatMsgInfo> weddingHistoryMsgDetailsInfoList) {
		this.weddingChatMsgInfoList = weddingHistoryMsgDetailsInfoList;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
