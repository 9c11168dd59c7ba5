/*
 * Parses the XML reply for one task's detail into a single MissionInfo and reports it, with the
 * error code, to the listener when the document ends. parseXmlPackage resets the shared state and
 * starts the streaming parse. onTagStart fills the task from each known tag. Inside an invite
 * element, each item instead builds an invite entry, which onTagEnd appends to the list. When
 * invite closes, the collected list is attached to the task. All of this state lives in fields, so
 * a new parse on the same instance discards whatever the previous one built.
 */
package net.jalvovia.get.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.MissionInfo;
import net.dorroria.BaseXmlParser;

public class DailyTaskDetailParser extends BaseHttpParser implements BaseXmlParser.XmlParseCallback {

    /**
     * Invite entries collected during the current parse; the task holds this same list once invite
     * closes.
     */
    private ArrayList<MissionInfo.MissionInvite> inviteList;
    private MissionInfo.MissionInvite mInviteInfo;

    /**
     * True between the opening and closing invite tags; only then does an item tag start an invite
     * entry instead of being ignored.
     */
    private boolean isInInviteTag = false;//是否在的 标签

    /**
     * Must create the task and the list and clear any invite mode left from an earlier parse
     * before startParse begins delivering tags to this object as its callback.
     */
    @Override
    public void parseXmlPackage(String response, BaseHttpInfoCallback xmppInfoCallback) throws Exception {
        init(xmppInfoCallback);
        info = new MissionInfo();
        isInInviteTag = false;
        inviteList = new ArrayList<MissionInfo.MissionInvite>();
        mInviteInfo = null;
        startParse(response, this);
    }

    /**
     * The task being built. It is shared by every callback and replaced on every parse.
     */
    private MissionInfo info;

    @Override
    public void onTagStart(String tag) {
        // An item outside invite does nothing, so all task-level tags accumulate into the one
        // task.
        if ("item".equals(tag)) {
            if (isInInviteTag) {
                //如果是的 item 标签
                mInviteInfo = null;
                // MissionInvite is an inner class created through the enclosing task, so info must
                // already exist; parseXmlPackage guarantees that.
                mInviteInfo = info.new MissionInvite();
            }
        } else if ("invite".equals(tag)) {
            //开始标签
            isInInviteTag = true;
        } else if ("error".equals(tag)) {
            // The error text becomes code, with 120 given to parseInt as its fallback; onCallback
            // passes it to the listener unchanged.
            code = NumericUtils.parseInt(readText(), 120);
        } else if ("task_type".equals(tag)) {
            info.setId(NumericUtils.parseInt(readText(), 0));
        } else if ("task_type_name".equals(tag)) {
            info.setTitle(readText());
        } else if ("task_type_desc".equals(tag)) {
            info.setDesc(readText());
        } else if ("step_status".equals(tag)) {
            info.setStatus(readText());
        } else if ("task_activity".equals(tag)) {
            // The task is locked unless the flag is exactly 1: a value of 1 unlocks it, while 0 or
            // 2 leave it locked.
            int flag = NumericUtils.parseInt(readText(), 0);
            info.setLocked(true);
            if (flag == 1) {
                info.setLocked(false);
            }
        } else if ("task_step_id".equals(tag)) {
            info.setTask_step_id(readText());
        } else if ("step_title".equals(tag)) {
            info.setStep_title(readText());
        } else if ("step_award_desc".equals(tag)) {
            info.setStep_award_desc(readText());
        } else if ("addgold".equals(tag)) {
            info.setAddgold(readText());
        } else if ("addjindou".equals(tag)) {
            info.setAddjindou(readText());
        } else if ("addglamour".equals(tag)) {
            info.setAddglamour(readText());
        } else if ("step_status".equals(tag)) {
            info.setStatus(readText());
        } else if ("step_activity".equals(tag)) {
            int flag = NumericUtils.parseInt(readText(), 0);
            // Opposite sense to task_activity: the step is active only for the value 1.
            info.setStep_activity(false);
            if (flag == 1) {
                info.setStep_activity(true);
            }
        } else if ("addexp".equals(tag)) {
            info.setAddexp(readText());
        } else if ("redirect".equals(tag)) {
            info.setRedirect(readText());
        } else if ("step_task_detail".equals(tag)) {
            info.setStep_task_detail(readText());
        } else if ("step_difficulty".equals(tag)) {
            info.setStep_difficulty(NumericUtils.parseInt(readText(), 0));
        } else if ("task_award_desc".equals(tag)) {
            info.setTask_award_desc(readText());

        } else if ("task_require".equals(tag)) {
            info.setTask_require(readText());
        } else if ("task_difficulty".equals(tag)) {
            info.setStep_difficulty(NumericUtils.parseInt(readText(), 0));
        } else if ("task_status".equals(tag)) {
            info.setTask_status(readText());
        } else if ("task_name".equals(tag)) {
            info.setTask_name(readText());
        } else if ("addpoints".equals(tag)) {
            info.setAddpoints(readText());
        } else if ("invite_type".equals(tag)) {
            // Writes to the current invite entry, so this tag is valid only inside an item within
            // invite; anywhere else that entry is still null.
            mInviteInfo.setInvite_type(readText());
        } else if ("invite_redirect".equals(tag)) {
            mInviteInfo.setInvite_redirect(readText());
        } else if ("invite_sum".equals(tag)) {
            // The invite total belongs to the task, not to an entry, so it is stored on info.
            info.setInvite_sum(readText());
        } else if ("invite".equals(tag)) {
            isInInviteTag = true;
        } else if ("task_id".equals(tag)) {
            info.setTask_id(readText());
        } else if ("progress".equals(tag)) {
            info.setTask_progress(readText());
        } else if ("button".equals(tag)) {
            // button, props and share are assigned as public fields directly, unlike the
            // setter-based fields above.
            info.button = readText();
        } else if ("props".equals(tag)) {
            info.props = readText();
        } else if ("share".equals(tag)) {
            info.share = readText();
        }
    }

    @Override
    public void onTagEnd(String tag) {
        // Closing invite ends invite mode and attaches the list, which is empty if invite held no
        // items. An item closing inside invite appends the entry created when it opened.
        if (tag.equals("invite")) {
            isInInviteTag = false;
            info.setInviteList(inviteList);
        } else if (tag.equals("item") && isInInviteTag) {
            //结束标签
            //设置给他
            inviteList.add(mInviteInfo);

        }
    }

    @Override
    public void onDocumentStart() {

    }

    @Override
    public void onDocumentEnd() {
        // The listener is called only after the whole document is read, so it sees the complete
        // task and invite list.
        onCallback();
    }

    @Override
    protected void onCallback() {
        // The base callback runs first. The task and code then go to the listener if one is set;
        // with no listener, the result is dropped.
        super.onCallback();
        if (mListener != null) {
            mListener.onGetNormalTaskDetail(info, code);
        }
    }
}
