/*
 * Carries a list of DateRecords on top of the fields inherited from HttpResultWrap.
 */
package net.dalrira;

import java.util.ArrayList;

public class MyDateRecordDataWrap extends HttpResultWrap {

    /**
     * Starts as an empty list, so the getter returns non-null unless null is set.
     */
    private ArrayList<DateRecords> users = new ArrayList<DateRecords>();

    public void setMyDateRecordList(ArrayList<DateRecords> users){
        this.users = users;
    }

    public ArrayList<DateRecords> getMyDateRecordList(){
        return this.users;
    }

    private static final long serialVersionUID = -507670555559551515L;

}
