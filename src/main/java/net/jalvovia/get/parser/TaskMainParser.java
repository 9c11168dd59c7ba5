/*
 * Parses a task-list XML reply into a list of MissionInfo objects, a daily completion count and an
 * error code, and passes all three to the listener when the document ends. Each item start tag
 * creates a new MissionInfo that the following field tags fill, and the matching item end tag
 * appends it to the list.
 */
package net.jalvovia.get.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.MissionInfo;
import net.dorroria.BaseXmlParser;

public class TaskMainParser extends BaseHttpParser implements BaseXmlParser.XmlParseCallback {
    private final String TAG = "TaskMainParser";
    private MissionInfo info;
    private ArrayList<MissionInfo> tasks;

    @Override
    public void parseXmlPackage(String s, BaseHttpInfoCallback param) throws Exception {
        // Tags seen before the first item write into this initial object, which is never added to
        // the list. Both fields are reset on every call, so a reused parser starts with an empty
        // list.
        info = new MissionInfo();
        tasks = new ArrayList<MissionInfo>();
        init(param);
        this.startParse(s, this);
    }

    @Override
    public void onTagStart(String tagName) {
        if ("item".equals(tagName)) {
            info = new MissionInfo();
        } else if ("error".equals(tagName)) {
            code = NumericUtils.parseInt(readText(), 120);
        } else if ("task_type".equals(tagName)) {
            info.setId(NumericUtils.parseInt(readText(), 0));
        } else if ("task_type_name".equals(tagName)) {
            info.setTitle(readText());
        } else if ("task_type_desc".equals(tagName)) {
            info.setDesc(readText());
        } else if ("step_status".equals(tagName)) {
            info.setStatus(readText());
        } else if ("task_activity".equals(tagName)) {
            int flag = NumericUtils.parseInt(readText(), 0);
            info.setLocked(true);
            if (flag == 1) {
                info.setLocked(false);
            }
        } else if ("complete".equals(tagName)) {
            info.setComplete(NumericUtils.parseInt(readText(), 0));
        } else if ("daily_complete".equals(tagName)) {
            // Stored on the parser rather than on the current item, so one value is reported for
            // the whole reply, and a later daily_complete tag overwrites an earlier one.
            dailyComplete = NumericUtils.parseInt(readText(), 0);
        } else if ("all".equals(tagName)) {
            info.setAllSize(NumericUtils.parseInt(readText(), 0));
        } else if ("undone".equals(tagName)) {
            info.setUndoSize(NumericUtils.parseInt(readText(), 0));
        }
    }

    @Override
    public void onTagEnd(String tagName) {
        if ("item".equals(tagName)) {
            // Appends the object that the item start tag created. For example, two item elements
            // yield a list of two, in document order.
            tasks.add(info);
        }
    }

    @Override
    public void onDocumentStart() {

    }

    @Override
    public void onDocumentEnd() {
        onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();
        if (mListener != null) {
            mListener.onGetTaskList(tasks, code, dailyComplete);
        }
    }

}
