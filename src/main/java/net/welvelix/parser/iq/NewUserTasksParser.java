/*
 * Turns a task-list reply into NewUserTask objects, one per task tag, and posts them with the text
 * of a jid tag as a GET_NEW_TASK_LIST event when the document ends. parseIQPackage resets the code
 * and the list before startParse drives the callbacks. mJid is not reset, so it keeps an earlier
 * parse's value when a reply has no jid tag.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.NewUserTask;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class NewUserTasksParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    /** 任务数组 **/
    private ArrayList<NewUserTask> mData;
    /** 升级勋章jid **/
    private String mJid;
    /** 点亮勋章数量 **/
    private int lighten;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
        code = 0;
        mListener = listener;

        mData = new ArrayList<NewUserTask>();
        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String localName) {
        if (localName.equals("error")) {
            code = NumericUtils.parseInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String localName) {

    }

    @Override
    public void processGetStartTag(String localName) {

    }

    @Override
    public void processResultStartTag(String localName) {

        // Each task tag yields one entry, appended in document order. Reward, iscompleted, status
        // and taskType attributes are parsed with 0 passed as the default, while updateTime stays
        // a string, unlike in the medal parser.
        if ("task".equals(localName)) {
            NewUserTask medal = new NewUserTask();
            medal.setTaskId(getAttValue("taskId"));
            medal.setTaskName(getAttValue("taskName"));
            medal.setRewardCorn(NumericUtils.parseInt(getAttValue("rewardCorn"), 0));
            medal.setRewardExp(NumericUtils.parseInt(getAttValue("rewardExp"), 0));
            medal.setRewardYuanbao(NumericUtils.parseInt(getAttValue("rewardYuanbao"), 0));
            medal.setRewardPopular(NumericUtils.parseInt(getAttValue("rewardPopular"), 0));
            medal.setImgUrl(getAttValue("imgUrl"));
            medal.setDescript(getAttValue("descript"));
            medal.setIscompleted(NumericUtils.parseInt(getAttValue("iscompleted"), 0));
            medal.setStatus(NumericUtils.parseInt(getAttValue("status"), 0));
            medal.setTaskType(NumericUtils.parseInt(getAttValue("taskType"), 0));
            medal.setUsername(getAttValue("username"));
            medal.setUpdateTime(getAttValue("updateTime"));
            medal.setRedirectUrl(getAttValue("redirectUrl"));

            mData.add(medal);
        } else if ("jid".equals(localName)) {
            /** 升级勋章jid **/
            mJid = readText();
        }
    }

    @Override
    public void processEndTag(String localName) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();
        if (mListener != null) {
            // Only the list and the jid are sent; this parser never sets the event's intData.
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_NEW_TASK_LIST);
            event.setResponseCode(code);
            event.setData(mData);
            event.setStrData1(mJid);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
