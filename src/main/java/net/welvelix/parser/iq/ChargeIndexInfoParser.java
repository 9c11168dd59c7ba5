/*
 * Builds a ChargeIndexInfo from a charge-page IQ result. The vip element supplies the level, the
 * expiry time and a VIP flag. A banner element with item children becomes a list of AdInfo
 * entries, each with a picture URL and a link. That list is started on the opening banner tag,
 * filled by items, and attached to the info object only on the closing banner tag. At document end
 * one XMPP_CHARGE_INDEX_INFO event carries the info object and the error code.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.AdInfo;
import net.dalrira.ChargeIndexInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class ChargeIndexInfoParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private ChargeIndexInfo chargeIndexInfo;
	private ArrayList<AdInfo> adInfos;

	public ChargeIndexInfoParser() {
	}

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 reqListener) throws Exception {
		code = 0;
		mListener = reqListener;
		chargeIndexInfo = null;
		// Each parse gets a new info object, so the object carried by an event already posted is
		// not reused.
		chargeIndexInfo = new ChargeIndexInfo();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			code = NumericUtils.parseInt(getAttValue("code"), 0);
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
		if ("vip".equals(tag)) {
			chargeIndexInfo.setVipLevel(NumericUtils.parseInt(
					getAttValue("level"), 0));

			String vipExpired = getAttValue("expired");
			// The second argument is the current time in seconds, e.g. a clock reading of
			// 1700000000123 ms gives 1700000000.
			chargeIndexInfo.setVipExpired(NumericUtils.parseLong(vipExpired,
					System.currentTimeMillis() / 1000));
			// The flag depends only on whether the attribute is non-empty, not on its value:
			// expired="0" still sets VIP to true.
			if (TextUtils.isEmpty(vipExpired)) {
				chargeIndexInfo.setVip(false);
			} else {
				chargeIndexInfo.setVip(true);
			}
		} else if ("banner".equals(tag)) {
			adInfos = new ArrayList<AdInfo>();
		} else if ("item".equals(tag)) {
			AdInfo adInfo = new AdInfo();
			adInfo.setImageId(getAttValue("picurl"));
			adInfo.setUrl(getAttValue("link"));
			adInfos.add(adInfo);
		}
	}

	@Override
	public void processEndTag(String tag) {
		if ("banner".equals(tag)) {
			// The list is attached only here, so a reply without a banner element never sets the
			// info's ad list.
			chargeIndexInfo.setAdInfos(adInfos);
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onCallback();
	}

	@Override
	protected void onCallback(){
		super.onCallback();
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_CHARGE_INDEX_INFO);
			event.setData(chargeIndexInfo);
			event.setResponseCode(code);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
