package com.elvavan.platform.login;

/**
 * A user signed in through a third-party platform, as handed to OnLoginListener.onRegister
 * (nothing reads its members yet).
 */
public class UserInfo {
}
