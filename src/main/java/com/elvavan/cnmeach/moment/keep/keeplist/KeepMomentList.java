/*
 * One collected-moment entry combining the moment content, the collect record and the sender.
 * KeepMomentAdapter picks the row type from the moment's state, shows the collect record's
 * createtime, and reads the avatar, nick, sex and age from the user.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

public class KeepMomentList
{
    private KeepMomentMoment moment_content;
    private MomentCollect momentCollect;
    private KeepMomentUser user;

    public KeepMomentMoment getMoment_content()
    {
        return moment_content;
    }


    public void setMoment_content(KeepMomentMoment moment_content)
    {
        this.moment_content = moment_content;
    }

    public MomentCollect getMomentCollect()
    {
        return momentCollect;
    }

    public void setMomentCollect(MomentCollect momentCollect)
    {
        this.momentCollect = momentCollect;
    }

    public KeepMomentUser getUser()
    {
        return user;
    }

    public void setUser(KeepMomentUser user)
    {
        this.user = user;
    }
}
