/*
 * Serializable response payload for a lover agreement. It holds a lover id and reason, plus nested
 * success details whose body carries from-user and user nicknames and avatars, one sex field, a
 * creation time and a lover count.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class LoverAgreeResp extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 228637194;
	public String loverId;
	public String reason;
	public LoverSuccess loverSuccess;
	
	public class LoverSuccess implements Serializable{
		
		private static final long serialVersionUID = 228637194;
		
		public String from;
		public String to;
		public String type;
		public String id;
		public String result;
		public Body body;
		
		public class Body implements Serializable{
			private static final long serialVersionUID = 1779137565;
			
			public String loverId;
			public String pojectType;
			public String subType;
			public String createtime;
			public String fromUserAvatar;
			public String fromUserNick;
			public String userAvatar;
			public String userSex;
			public String userNick;
			public String loverCounts;
			
		}
		
	}

}
