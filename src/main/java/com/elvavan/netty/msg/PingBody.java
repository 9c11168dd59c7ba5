/*
 * Message body built from a subtype that also captures the local user's id from App.myVcard when
 * constructed.
 */
package com.elvavan.netty.msg;

import com.elvavan.cnmeach.App;

public class PingBody extends BaseBody {
	private String username;

	public PingBody(String subType) {
		super(subType);
		username = App.myVcard.getIdFromJid();
	}

}
