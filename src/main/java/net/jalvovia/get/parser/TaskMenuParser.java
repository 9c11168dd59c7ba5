/*
 * Parses a task-menu XML reply into up to four TaskMenuInfo objects, one per item1 to item4
 * element, and passes them with the error code to the listener when the document ends. An itemN
 * start tag creates the matching object and sets show_type. Each later field tag is then routed by
 * a switch on show_type to whichever object was opened last. The four objects are assigned only
 * when their item tag appears, so a missing item reaches onGetTaskMenu as null, or as the object
 * from an earlier parse if this instance is reused.
 */
package net.jalvovia.get.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.TaskMenuInfo;
import net.dorroria.BaseXmlParser;

public class TaskMenuParser extends BaseHttpParser implements BaseXmlParser.XmlParseCallback {

    private final String TAG = "TaskMenuParser";
    /**
     * show_type only ever takes these four values, and each switch below has one case for each.
     * Adding a new item kind therefore needs a constant, a branch in the itemN chain and a case in
     * every switch.
     */
    private final int IS_RICHANG = 1;
    private final int IS_DANGQIAN = 2;
    private final int IS_SHANGJIN = 3;
    private final int IS_YAOQING = 4;
    /**
     * Starts at IS_RICHANG and is not reset when an item element closes. For example, a field tag
     * that appears after the item2 end tag but before item3 still writes into dangqianTask.
     */
    private int show_type = 1;
    /**
     * Each object stays null until its itemN start tag is seen. The reply must therefore open
     * item1 before any field tag, because show_type starts at IS_RICHANG.
     */
    private TaskMenuInfo richangTask, dangqianTask, shangjinTask, yaoqingTask;

    public TaskMenuParser() {
    }

    @Override
    public void parseXmlPackage(String s, BaseHttpInfoCallback param) throws Exception {
        // Neither the four objects nor show_type is cleared here, so they carry over from any
        // previous parse on this instance.
        init(param);
        this.startParse(s, this);
    }

    @Override
    public void onTagStart(String tagName) {
        // Opening an itemN tag replaces that slot with a fresh object, so a second item1 in one
        // reply discards the values of the first.
        if ("item1".equals(tagName)) {    //每日任务
            show_type = IS_RICHANG;
            richangTask = new TaskMenuInfo();
        } else if ("item2".equals(tagName)) {  //当前任务
            show_type = IS_DANGQIAN;
            dangqianTask = new TaskMenuInfo();
        } else if ("item3".equals(tagName)) { //赏金任务
            show_type = IS_SHANGJIN;
            shangjinTask = new TaskMenuInfo();
        } else if ("item4".equals(tagName)) { //邀请任务
            show_type = IS_YAOQING;
            yaoqingTask = new TaskMenuInfo();
        } else if ("error".equals(tagName)) {
            // The error text is parsed with 0 as the second argument, where the task-level and
            // task-list parsers pass 120.
            code = NumericUtils.parseInt(readText(), 0);
        } else if ("name".equals(tagName)) {
            // Because show_type holds only the four constants, exactly one case runs and readText
            // is called once per tag, for the current object only. For example, inside item3 a
            // name tag sets the task name of shangjinTask.
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setTaskName(readText());
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setTaskName(readText());
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setTaskName(readText());
                    break;
                case IS_YAOQING:
                    yaoqingTask.setTaskName(readText());
                    break;
            }
        } else if ("complete".equals(tagName)) {
            // Numeric fields such as complete, undone, receive, gold, jindou, glamour, exp,
            // task_id, status and medal are all parsed with NumericUtils.parseInt and 0 as the
            // second argument.
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setComplete(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setComplete(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setComplete(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setComplete(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("undone".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setUnDone(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setUnDone(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setUnDone(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setUnDone(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("receive".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setReceive(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setReceive(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setReceive(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setReceive(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("gold".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setGold(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setGold(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setGold(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setGold(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("jindou".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setJindou(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setJindou(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setJindou(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setJindou(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("glamour".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setGlamour(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setGlamour(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setGlamour(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setGlamour(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("exp".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setExp(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setExp(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setExp(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setExp(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("task_id".equals(tagName)) {
            // task_id uses the same 0 argument as the other numeric fields, so the listener sees
            // the same value for an unparsable id as for a literal 0.
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setTaskId(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setTaskId(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setTaskId(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setTaskId(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("task_type_name".equals(tagName)) {
            // This tag has the same name as in the task-level and task-list parsers, but here it
            // goes to the current menu object rather than to a MissionInfo.
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setTaskTypeName(readText());
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setTaskTypeName(readText());
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setTaskTypeName(readText());
                    break;
                case IS_YAOQING:
                    yaoqingTask.setTaskTypeName(readText());
                    break;
            }
        } else if ("step_title".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setStepTitle(readText());
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setStepTitle(readText());
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setStepTitle(readText());
                    break;
                case IS_YAOQING:
                    yaoqingTask.setStepTitle(readText());
                    break;
            }
        } else if ("step_name".equals(tagName)) {
            // step_name is a separate tag from step_title and is stored in its own field. Both are
            // kept as text.
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setStepName(readText());
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setStepName(readText());
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setStepName(readText());
                    break;
                case IS_YAOQING:
                    yaoqingTask.setStepName(readText());
                    break;
            }
        } else if ("status".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setStatus(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setStatus(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setStatus(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setStatus(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("medal".equals(tagName)) {
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.setMedal(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_DANGQIAN:
                    dangqianTask.setMedal(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_SHANGJIN:
                    shangjinTask.setMedal(NumericUtils.parseInt(readText(), 0));
                    break;
                case IS_YAOQING:
                    yaoqingTask.setMedal(NumericUtils.parseInt(readText(), 0));
                    break;
            }
        } else if ("desc".equals(tagName)) {
            // desc is assigned directly as a field, not through a setter. It is the only field in
            // this parser handled that way.
            switch (show_type) {
                case IS_RICHANG:
                    richangTask.desc = readText();
                    break;
                case IS_DANGQIAN:
                    dangqianTask.desc = readText();
                    break;
                case IS_SHANGJIN:
                    shangjinTask.desc = readText();
                    break;
                case IS_YAOQING:
                    yaoqingTask.desc = readText();
                    break;
            }
        }
    }

    @Override
    public void onTagEnd(String tagName) {

    }

    @Override
    public void onDocumentStart() {

    }

    @Override
    public void onDocumentEnd() {
        // In this class, onCallback is called only from here, so the listener is notified once the
        // parser reports the end of the document.
        onCallback();
    }

    @Override
    protected void onCallback() {
        // The base onCallback runs first. The listener then receives the four objects in item1 to
        // item4 order, followed by the code.
        super.onCallback();
        if (mListener != null) {
            mListener.onGetTaskMenu(richangTask, dangqianTask, shangjinTask, yaoqingTask, code);
        }
    }

}
