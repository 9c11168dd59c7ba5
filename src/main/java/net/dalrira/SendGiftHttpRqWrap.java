/*
 * Request wrapper for sending a gift: sender and receiver ids, prop id, request id, gift count,
 * room, an optional file, text or voice-length payload and marriage id, plus notice and free
 * flags.
 */
package net.dalrira;

public class SendGiftHttpRqWrap extends HttpRqWrap{
	
	private static final long serialVersionUID = 7896453490405224968L;
	private String from = "", to = "", propId = "";
	private long requestId;
	private boolean notice = false;
	/**
	 * Defaults to "-1" rather than "", unlike the other string fields.
	 */
	private String intimate = "-1";
	
	private String fileid = "";
	private String txt = "";
	private String voclen = "";
	private String marryId = "";
	
	/**
	 * roomId and giftNum are public and read or written directly; they have no accessors.
	 */
	public String roomId = "";
	public String giftNum = "";
	private boolean free = false;
			
	public void setFrom(String user_name){
		if(user_name.contains("@")){
			from = user_name.substring(0, user_name.indexOf("@"));
		}else{
			from = user_name;
		}
	}
	
	public String getFrom(){
		return from;
	}
	
	/**
	 * Trims the same way as setFrom, but writes to instead of from.
	 */
	public void setTo(String user_name){
		if(user_name.contains("@")){
			to = user_name.substring(0, user_name.indexOf("@"));
		}else{
			to = user_name;
		}
	}
	
	public String getTo(){
		return to;
	}
	
	public void setPropId(String prop_id){
		propId = prop_id;
	}
	
	public String getPropId(){
		return propId;
	}
	
	public void setRequestId(long id){
		requestId = id;
	}
	
	public long getRequestId(){
		return requestId;
	}

	public void setNotice(boolean value) {
		notice = value;		
	}
	
	public boolean isNotice(){
		return notice;
	}
	public void setIntimate(String intimate) {
		this.intimate = intimate;
	}
	public String getIntimate() {
		return intimate;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	
	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public void setVoclen(String voclen) {
		this.voclen = voclen;
	}
	
	public String getVoclen() {
		return voclen;
	}
	public String getMarryId() {
		return marryId;
	}
	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}
	
	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}
	
}
