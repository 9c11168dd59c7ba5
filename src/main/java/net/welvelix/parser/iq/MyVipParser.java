/*
 * Parses a VIP status reply into a UserVip holding level, points, expiry and a flat list of show
 * entries, then posts it as a MY_VIP event when the document ends. parseIQPackage resets the code
 * and creates the UserVip with an empty shows list before startParse drives the callbacks, so the
 * later getShows().add calls have a list to append to.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.UserVip;
import net.dalrira.VipShow;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class MyVipParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    private UserVip userVip;

    @Override
    public void parseIQPackage(IQ packact, String stream,
            XmppEventListener2 listener) throws Exception {
        code = 0;
        mListener = listener;

        userVip = new UserVip();

        userVip.setShows(new ArrayList<VipShow>());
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

        if ("uservip".equals(localName)) {

            // Numeric attributes are parsed through NumericUtils with 0 passed as the default.
            // endtime goes through parseLong, while filedid stays a string.
            userVip.setPoint(NumericUtils.parseInt(getAttValue("point"), 0));
            userVip.setNextPoint(NumericUtils.parseInt(getAttValue("next_point"), 0));
            userVip.setLevel(NumericUtils.parseInt(getAttValue("level"), 0));
            userVip.setEndTime(NumericUtils.parseLong(getAttValue("endtime"), 0));
            userVip.setAddPoint(NumericUtils.parseInt(getAttValue("addpoint"), 0));
            userVip.setFiledId(getAttValue("filedid"));

        } else if ("show".equals(localName)) {

            // show and item tags both become VipShow objects in one list, in document order. The
            // title flag tells a heading (typename only) from an entry: for example, show, item,
            // item yields [title, entry, entry].
            VipShow show = new VipShow();
            show.setTitle(true);
            show.setTypename(getAttValue("typename"));

            userVip.getShows().add(show);

        } else if ("item".equals(localName)) {

            VipShow show = new VipShow();
            show.setTitle(false);
            show.setIndex(NumericUtils.parseInt(getAttValue("index"), 0));
            show.setName(getAttValue("name"));
            show.setVipdesc(getAttValue("vipdesc"));
            show.setFileId(getAttValue("filedid"));

            userVip.getShows().add(show);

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
        // The base class hook runs before the event is built and posted.
        super.onCallback();

        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.MY_VIP);
            event.setResponseCode(code);
            event.setData(userVip);
        mListener.onNewXmppEventPostRequest(event);
        }
    }


}
