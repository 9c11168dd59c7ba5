/*
 * Parses a task-list XML reply into MissionInfo objects, one per item element, and gives the list
 * with the error code to the listener when the document ends. Fields are written into a current
 * task as their tags start. A closing item moves that task into the list and starts a fresh,
 * unlocked one. Tags that appear after the last item still land in a current task, but that task
 * is never added.
 */
package net.jalvovia.get.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.MissionInfo;
import net.dorroria.BaseXmlParser;

public class DailyTaskListParser extends BaseHttpParser implements BaseXmlParser.XmlParseCallback {

    @Override
    public void parseXmlPackage(String response, BaseHttpInfoCallback xmppInfoCallback) throws Exception {
        init(xmppInfoCallback);
        info = new MissionInfo();
        // A new task starts unlocked, so only a task_activity value other than 1 locks it.
        info.setLocked(false);
        // The list is rebuilt for each parse, so results from an earlier call on this instance are
        // never mixed in.
        tasks = new ArrayList<MissionInfo>();
        startParse(response, this);
    }

    private ArrayList<MissionInfo> tasks;
    private MissionInfo info;

    @Override
    public void onTagStart(String tag) {
        // Nothing happens at item start: the task to fill was already created by parseXmlPackage
        // or by the previous item's end.
        if ("item".equals(tag)) {

        } else if ("error".equals(tag)) {
            // Error code, with 120 given to parseInt as its fallback; it reaches the listener
            // unchanged.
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
            // For example, task_activity 1 keeps the task unlocked and 0 locks it.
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
        } else if ("addexp".equals(tag)) {
            info.setAddexp(readText());
        } else if ("step_status".equals(tag)) {
            info.setStatus(readText());
        } else if ("step_activity".equals(tag)) {
            // The step is active only when the value is exactly 1.
            int flag = NumericUtils.parseInt(readText(), 0);
            info.setStep_activity(false);
            if (flag == 1) {
                info.setStep_activity(true);
            }
        } else if ("redirect".equals(tag)) {
            info.setRedirect(readText());
        } else if ("step_task_detail".equals(tag)) {
            //具体到任务详细详细
            info.setStep_task_detail(readText());
        } else if ("step_difficulty".equals(tag)) {
            info.setStep_difficulty(NumericUtils.parseInt(readText(), 0));
        } else if ("task_id".equals(tag)) {
            info.setTask_id(readText());
        } else if ("task_name".equals(tag)) {
            info.setTask_name(readText());
        } else if ("task_detail".equals(tag)) {
            info.setTask_detail(readText());
        } else if ("task_status".equals(tag)) {
            info.setTask_status(readText());
        } else if ("addpoints".equals(tag)) {
            info.setAddpoints(readText());
        }
    }

    @Override
    public void onTagEnd(String tag) {
        // Each closing item commits the current task and replaces it. The replacement is unlocked
        // too, so every task starts in the same state as the first.
        if ("item".equals(tag)) {
            tasks.add(info);
            info = null;
            info = new MissionInfo();
            info.setLocked(false);
        }
    }

    @Override
    public void onDocumentStart() {

    }

    @Override
    public void onDocumentEnd() {
        // Reported once, after every item has been committed.
        onCallback();
    }

    @Override
    protected void onCallback() {
        // The base callback runs first. The list and code then go to the listener if one is set; a
        // reply with no items yields an empty list.
        super.onCallback();
        if (mListener != null) {
            mListener.onGetNormalTaskList(tasks, code);
        }
    }
}
