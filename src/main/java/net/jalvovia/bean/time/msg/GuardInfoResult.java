/*
 * Holds guard information for one user: a guard count, a myIsGuard flag, and a username with its
 * small avatar. It is the payload of MyGuardMsgResponse and has no logic beyond field access.
 */
package net.jalvovia.bean.time.msg;

public class GuardInfoResult {
    private int guardCount;
    private boolean myIsGuard;
    private String small_avatar;
    private String username;

    public int getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    public boolean isMyIsGuard() {
        return myIsGuard;
    }

    public void setMyIsGuard(boolean myIsGuard) {
        this.myIsGuard = myIsGuard;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
