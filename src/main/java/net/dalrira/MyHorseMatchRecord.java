/*
 * Plain holder for one match guess: the match id, the winning horse, the user's pick, whether the
 * pick won, a description and a time.
 */
package net.dalrira;

public class MyHorseMatchRecord {
    private String matchid;// 竞猜场次号
    private String winhorse;
    private boolean isWined;
    private String desc;
    private long time;
    /**
     * An int, while winhorse is a string, so comparing the two needs a conversion by the caller.
     */
    private int selhorse;

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getWinhorse() {
        return winhorse;
    }

    public void setWinhorse(String winhorse) {
        this.winhorse = winhorse;
    }

    public boolean isWined() {
        return isWined;
    }

    public void setWined(boolean isWined) {
        this.isWined = isWined;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSelhorse() {
        return selhorse;
    }

    public void setSelhorse(int selhorse) {
        this.selhorse = selhorse;
    }

}
