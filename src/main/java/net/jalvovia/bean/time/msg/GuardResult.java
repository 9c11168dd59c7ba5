/*
 * Groups a list of GuardienList entries with a MyGuard value and a hasMyGuard flag, and is the
 * payload of UserGuardListResponse. The flag and myGuard are set separately, so callers should not
 * assume one implies the other.
 */
package net.jalvovia.bean.time.msg;

import java.util.List;

public class GuardResult {
    private List<GuardienList> guardienList;
    private MyGuard myGuard;
    private boolean hasMyGuard;

    public List<GuardienList> getGuardienList() {
        return guardienList;
    }

    public void setGuardienList(List<GuardienList> guardienList) {
        this.guardienList = guardienList;
    }

    public MyGuard getMyGuard() {
        return myGuard;
    }

    public void setMyGuard(MyGuard myGuard) {
        this.myGuard = myGuard;
    }

    public boolean isHasMyGuard() {
        return hasMyGuard;
    }

    public void setHasMyGuard(boolean hasMyGuard) {
        this.hasMyGuard = hasMyGuard;
    }
}
