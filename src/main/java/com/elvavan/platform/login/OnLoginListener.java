/*
 * Callbacks that receive a platform name with its login result map, or a registration's user info,
 * each answering with a boolean.
 */
package com.elvavan.platform.login;

import java.util.HashMap;

public interface OnLoginListener {
    public boolean onLogin(String platform, HashMap<String, Object> res);
    public boolean onRegister(UserInfo info);
}
