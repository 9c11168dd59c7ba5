/*
 * Parses the main page activity vote IQ into a MainPageActivityVote. Each parse creates a new vote
 * and clears code. Result tags fill the vote: the event element supplies attributes, and title and
 * desc supply text. Document end passes the vote to onJxaActivityVoteSuccess.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.MainPageActivityVote;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 主界面活动投票
 */

public class ActivityVote extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {
    private int code = 0;
    private String TAG = "ActivityVote";
    private final String CODE_TAG = "error";
    /**
     * A new instance is created for each parse, so every callback receives its own object.
     */
    private MainPageActivityVote vote;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppListener callback)
            throws Exception {
        mListener = callback;
        code = 0;
        vote = new MainPageActivityVote();
        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String tag) {
        if (tag.equals(CODE_TAG)) {   
            // The current code is passed as the fallback argument, so a value toInt cannot parse
            // leaves code as it was.
            code = NumericUtils.toInt(getAttValue("code"), code);
        }     
    }

    @Override
    public void processSetStartTag(String tag) {
    }

    @Override
    public void processGetStartTag(String tag) {
    }

    @Override
    public void processResultStartTag(String tag) {
        if ("event".equals(tag)) {
            vote.setFileId(getAttValue("fileid"));
            vote.setNumber(getAttValue("number"));
            vote.setUrl(getAttValue("url"));
            vote.setType(getAttValue("type"));
        } else if ("title".equals(tag)) {
            vote.setTitle(readText());
        } else if ("desc".equals(tag)) {
            vote.setDesc(readText());
        }
    }

    @Override
    public void processEndTag(String tag) {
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
            // code is recorded but not handed over; the listener receives only the vote, even
            // after an error reply.
            mListener.onJxaActivityVoteSuccess(vote);
        }

    }

    
}
