/*
 * Turns a recommended-backgrounds IQ result into a list of PersonRecommendedBackground objects,
 * one for each item element, and posts that list as a PERSION_TUIJIAN_BACKGROUND event.
 * parseIQPackage replaces the list before startParse, so each packet starts empty.
 * processResultStartTag builds and appends an entry for each item tag, and processEndDocument
 * fires onCallback, which wraps the list in an event for the listener. Error tags are ignored, so
 * the event carries no response code.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.PersonRecommendedBackground;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class PersonRecommedBackgroundIQParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
    private String TAG = "PersonRecommedBackgroundIQParser";
    /**
     * Holds the item most recently built; only backgroundList is sent out.
     */
    private PersonRecommendedBackground background;
    private ArrayList<PersonRecommendedBackground> backgroundList;

    public void parseIQPackage(IQ packact, String id, XmppEventListener2 listener)
            throws Exception {
        mListener = listener;
        background = null;
        backgroundList = new ArrayList<PersonRecommendedBackground>();
        startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String str) {
    }

    @Override
    public void processSetStartTag(String str) {
    }

    @Override
    public void processGetStartTag(String str) {
    }

    @Override
    public void processResultStartTag(String str) {
        if ("item".equals(str)) {

            // Each item gets a fresh object, so entries in the list never share state.
            background = new PersonRecommendedBackground();
            String fileid = getAttValue("fileid");
            background.setFileid(fileid);

            String largeFileid = getAttValue("largefileid");
            background.setLargeFileid(largeFileid);

            // The price comes from the yinbi attribute and falls back to 0 when it is missing or
            // not numeric.
            int silver = NumericUtils.parseInt(getAttValue("yinbi"), 0);
            background.setSilver(silver);

            // Any non-empty value other than "0" counts as true, so "1" means purchased, while
            // "0", empty or absent means not purchased.
            String purchasedStr = getAttValue("purchased");
            boolean isPurchased = false;
            if (!TextUtils.isEmpty(purchasedStr)) {
                isPurchased = purchasedStr.equals("0") ? false : true;
            }
            background.setPurchased(isPurchased);

            // The new flag follows the same rule as purchased.
            String newStr = getAttValue("new");
            boolean isNew = false;
            if (!TextUtils.isEmpty(newStr)) {
                isNew = newStr.equals("0") ? false : true;
            }
            background.setNew(isNew);

            String name = getAttValue("name");
            background.setName(name);

            // id becomes 0 when the attribute is absent or not a number.
            int id = NumericUtils.parseInt(getAttValue("id"), 0);
            background.setId(id);

            backgroundList.add(background);

        }
    }

    @Override
    public void processEndTag(String str) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {

        this.onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();

        // Without a listener the collected list is dropped.
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.PERSION_TUIJIAN_BACKGROUND);
            event.setData(backgroundList);
            mListener.onNewXmppEventPostRequest(event);
        }

    }

}
