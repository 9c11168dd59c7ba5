package net.jalvovia.bean.time.msg;

/**
 * The moment message count of the user.
 */
public class MsgUserResult {
    /**
     * 0 until set, so an unset count reads as no messages.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
