/*
 * Parses one task-level XML reply into a single MissionInfo and hands it, with the error code, to
 * the listener. parseXmlPackage calls init with the listener, makes a fresh MissionInfo, then
 * starts parsing with this object as the tag callback. onTagStart copies each known tag's text
 * into that one object, and onDocumentEnd fires onCallback, which runs the base onCallback before
 * onGetTaskLevelDetail. Item tags are ignored, so every recognised tag lands on the same object,
 * and a repeated tag keeps the value of its last occurrence.
 */
package net.jalvovia.get.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.MissionInfo;
import net.dorroria.BaseXmlParser;

public class TaskLevelInfoParser extends BaseHttpParser implements BaseXmlParser.XmlParseCallback {

    /**
     * Filled during one parse and handed to the listener. Each parseXmlPackage call assigns a new
     * object, so an object already passed to a listener is not written by later parses.
     */
    private MissionInfo info;

    @Override
    public void parseXmlPackage(String s, BaseHttpInfoCallback listener) throws Exception {
        init(listener);
        info = new MissionInfo();
        startParse(s, this);
    }

    @Override
    public void onTagStart(String tagName) {
        if ("item".equals(tagName)) {
            // item tags carry no data of their own
        } else if ("error".equals(tagName)) {
            // The error text becomes the status code reported with the result. 120 is passed as
            // the second argument here, while the data fields below pass 0.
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
            // Only the value 1 unlocks the task: "1" gives locked false, while "0", "2" or text
            // that does not parse to 1 leaves it locked.
            int flag = NumericUtils.parseInt(readText(), 0);
            info.setLocked(true);
            if (flag == 1) {
                info.setLocked(false);
            }
        } else if ("task_step_id".equals(tagName)) {
            info.setTask_step_id(readText());
        } else if ("step_title".equals(tagName)) {
            info.setStep_title(readText());
        } else if ("step_award_desc".equals(tagName)) {
            info.setStep_award_desc(readText());
        } else if ("addgold".equals(tagName)) {
            info.setAddgold(readText());
        } else if ("addjindou".equals(tagName)) {
            info.setAddjindou(readText());
        } else if ("addglamour".equals(tagName)) {
            info.setAddglamour(readText());
        } else if ("step_status".equals(tagName)) {
            info.setStatus(readText());
        } else if ("step_activity".equals(tagName)) {
            // Works like task_activity with the opposite sense: step_activity is true only for 1
            // and false for any other value.
            int DoneCount = NumericUtils.parseInt(readText(), 0);
            info.setStep_activity(false);
            if (DoneCount == 1) {
                info.setStep_activity(true);
            }
        } else if ("addexp".equals(tagName)) {
            info.setAddexp(readText());
        } else if ("redirect".equals(tagName)) {
            info.setRedirect(readText());
        } else if ("step_task_detail".equals(tagName)) {
            info.setStep_task_detail(readText());
        } else if ("step_difficulty".equals(tagName)) {
            info.setStep_difficulty(NumericUtils.parseInt(readText(), 0));
        } else if ("addpoints".equals(tagName)) {
            info.setAddpoints(readText());
        } else if ("invite_type".equals(tagName)) {
            info.setInvite_type(readText());
        } else if ("invite_redirect".equals(tagName)) {
            info.setInvite_redirect(readText());
        } else if ("invite_sum".equals(tagName)) {
            info.setInvite_sum(readText());
        } else if ("button".equals(tagName)) {
            info.button = (readText());
        } else if ("props".equals(tagName)) {
            info.props = (readText());
        } else if ("share".equals(tagName)) {
            info.share = readText();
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
        onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();
        if (mListener != null) {
            mListener.onGetTaskLevelDetail(info, code);
        }
    }

}
