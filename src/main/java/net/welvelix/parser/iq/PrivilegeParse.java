/*
 * Gathers privilege entries from an IQ result, each with an icon URL, title and description. When
 * parsing ends it posts them, along with any error code, as a GET_PRIVILEGE event. parseIQPackage
 * resets the inherited code and the list before startParse, so each packet reports only its own
 * items.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ProtectPrivilegeInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class PrivilegeParse extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    private ArrayList<ProtectPrivilegeInfo> mData;

    @Override
    public void parseIQPackage(IQ packact, String id, XmppEventListener2 listener)
            throws Exception {

        // code is inherited rather than declared here; resetting it keeps an earlier packet's
        // error from being reported again.
        code = 0;
        mListener = listener;
        mData = new ArrayList<ProtectPrivilegeInfo>();

        this.startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String str) {
        if (str.equals("error")) {
            // A missing or non-numeric code attribute gives 0.
            code = NumericUtils.parseInt(getAttValue("code"), 0);
        }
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

            ProtectPrivilegeInfo privilegeInfo = new ProtectPrivilegeInfo();

            // The icon attribute is stored as the entry's icon URL.
            privilegeInfo.setIconUrl(getAttValue("icon"));
            privilegeInfo.setTitle(getAttValue("title"));
            privilegeInfo.setDesc(getAttValue("desc"));
            mData.add(privilegeInfo);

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
        // The base onCallback runs before the event is built and posted.
        super.onCallback();

        // Without a listener the list is dropped.
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_PRIVILEGE);
            event.setResponseCode(code);
            event.setData(mData);
            mListener.onNewXmppEventPostRequest(event);
        }

    }

}
