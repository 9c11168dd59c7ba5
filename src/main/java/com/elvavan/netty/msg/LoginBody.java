package com.elvavan.netty.msg;

import com.elvavan.cnmeach.App;

/**
 * Body of the login message: the user id of the signed-in user.
 */
public class LoginBody extends BaseBody {
	private String username;

	public LoginBody(String subType) {
		super(subType);
		// Read while the body is built, so App.myVcard must be set before a login message is made.
		username = App.myVcard.getIdFromJid();
	}
}
