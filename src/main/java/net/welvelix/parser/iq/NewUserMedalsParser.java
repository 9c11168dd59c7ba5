/*
 * Reads the user's medals from an IQ reply, one NewUserMedal per honor tag, together with the text
 * of a jid tag and a count from a lighten tag, and posts them as a GET_NEW_MEDAL event at document
 * end. The list goes in the event data, the jid in strData1 and the count in intData, so listeners
 * read all three slots. An error tag sets the response code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.NewUserMedal;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class NewUserMedalsParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    /** 勋章数组 **/
    private ArrayList<NewUserMedal> mData;
    /** 升级勋章jid **/
    private String mJid;
    /** 点亮勋章数量 **/
    private int lighten;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
        code = 0;
        mListener = listener;

        // Only mData is recreated on each parse. If a new reply lacks jid or lighten tags, mJid
        // and lighten keep their values from an earlier parse on the same instance.
        mData = new ArrayList<NewUserMedal>();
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

        // honor carries its data in attributes, whereas jid and lighten carry theirs as element
        // text read through readText.
        if ("honor".equals(localName)) {
            NewUserMedal medal = new NewUserMedal();
            medal.setHonorId(getAttValue("honorId"));
            medal.setUsername(getAttValue("username"));
            // Numeric attributes go through NumericUtils with 0 passed as the default. process is
            // read as a float and the three time attributes as longs; the rest stay strings.
            medal.setExp(NumericUtils.parseInt(getAttValue("exp"), 0));
            medal.setName(getAttValue("name"));
            medal.setConditions(NumericUtils.parseInt(getAttValue("conditions"), 0));
            medal.setDescript(getAttValue("descript"));
            medal.setImgUrl(getAttValue("imgUrl"));
            medal.setGrayImg(getAttValue("grayImg"));
            medal.setType(NumericUtils.parseInt(getAttValue("type"), 0));
            medal.setProcess(NumericUtils.parseFloat(getAttValue("process"), 0));
            medal.setStatus(NumericUtils.parseInt(getAttValue("status"), 0));
            medal.setIsGrant(NumericUtils.parseInt(getAttValue("isGrant"), 0));
            medal.setLigtenTime(NumericUtils.parseLong(getAttValue("ligtenTime"), 0));
            medal.setCreateTime(NumericUtils.parseLong(getAttValue("createTime"), 0));
            medal.setUpdateTime(NumericUtils.parseLong(getAttValue("updateTime"), 0));

            mData.add(medal);
        } else if ("jid".equals(localName)) {
            /** 升级勋章jid **/
            mJid = readText();
        } else if ("lighten".equals(localName)) {
            /** 点亮勋章数量 **/
            lighten = NumericUtils.parseInt(readText(), 0);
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
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_NEW_MEDAL);
            event.setResponseCode(code);
            event.setData(mData);
            event.setStrData1(mJid);
            // On a fresh instance with no lighten tag, the count sent is the int default of 0.
            event.setIntData(lighten);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
