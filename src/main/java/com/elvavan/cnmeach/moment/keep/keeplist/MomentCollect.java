/*
 * Collect record attached to each collected-moment entry, a plain carrier of the collect's ids,
 * times, state and owner. Of its fields, KeepMomentAdapter reads only createtime, which it passes
 * to DateUtils.formatTimeNew for the row's time label.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

public class MomentCollect
{
    /**
     * Held as an int and passed unchanged to DateUtils.formatTimeNew for display.
     */
    private int createtime;
    private int id;
    private int momentcreatetime;
    private String momentid;
    private int state;
    private int tableNum;
    private String username;

    public int getCreatetime()
    {
        return createtime;
    }

    public void setCreatetime(int createtime)
    {
        this.createtime = createtime;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getMomentcreatetime()
    {
        return momentcreatetime;
    }

    public void setMomentcreatetime(int momentcreatetime)
    {
        this.momentcreatetime = momentcreatetime;
    }

    public String getMomentid()
    {
        return momentid;
    }

    public void setMomentid(String momentid)
    {
        this.momentid = momentid;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getTableNum()
    {
        return tableNum;
    }

    public void setTableNum(int tableNum)
    {
        this.tableNum = tableNum;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
}
