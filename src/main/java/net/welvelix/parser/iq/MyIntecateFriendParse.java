/*
 * Builds one MyIntimateFriend from an intimate-friends IQ, taking a more flag from items, a Fellow
 * from each item and an Intimate from the jiebai element. It then hands the result and the error
 * code to the XmppListener's onIntimateFriends when the document ends. Every callback writes into
 * the friend object created in parseIQPackage, so parseIQPackage has to run before any tag
 * arrives.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.dalrira.MyIntimateFriend;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class MyIntecateFriendParse extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String TAG = "MyIntecateFriendParse";
	private final String ERROR_TAG = "error";
	private int errorCode = 0;
	private MyIntimateFriend friend;

	@Override
	public void parseIQPackage(IQ iq, String subNameSpace, XmppListener l) {
		mListener = l;
		errorCode = 0;
		// A fresh result object per call, since it is handed to the mListener at the end of the
		// parse.
		friend = new MyIntimateFriend();
		startParse(iq, subNameSpace, this);
	}

	@Override
	public void processErrorStartTag(String attributeName) {
		if (attributeName.equals(ERROR_TAG)) {
			String code = getAttValue("code");
			// A missing or non-numeric code leaves errorCode at its current value.
			errorCode = NumericUtils.toInt(code, errorCode);
		}

	}

	@Override
	public void processSetStartTag(String attributeName) {

	}

	@Override
	public void processGetStartTag(String value) {
	}

	@Override
	public void processResultStartTag(String elementName) {
		if ("items".equals(elementName)) {
			String more = getAttValue("more");

			// A missing or empty more attribute leaves the flag as the new MyIntimateFriend set
			// it; any value other than "true" sets false.
			if (!TextUtils.isEmpty(more)) {
				if (more.equals("true")) {
					friend.setHasMore(true);
				} else {
					friend.setHasMore(false);
				}
			}

		} else if ("item".equals(elementName)) {
			addFellow();
		} else if ("jiebai".equals(elementName)) {
			Intimate intimate  = new Intimate();
			intimate.setId(getAttValue("id"));
			intimate.setName(getAttValue("name"));
			intimate.setStatus(getAttValue("status"));
			intimate.setLaunch(getAttValue("launch"));
			intimate.setCallName(getAttValue("callname"));
			intimate.setIsAddNew(getAttValue("isaddnew"));
			intimate.setIsModInfo(getAttValue("ismodinfo"));
			// ismejoin is the only jiebai attribute parsed as a number, with 0 as fallback.
			intimate.setIsMeJoin(NumericUtils.toInt(getAttValue("ismejoin"), 0));
			// Each jiebai element replaces the previous Intimate, so the last one in the reply is
			// kept.
			friend.setIntimate(intimate);
		}

	}

	@Override
	public void processEndTag(String elementName) {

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
			mListener.onIntimateFriends(errorCode, friend);
		}
	}

	private void addFellow() {
		Fellow fellow = new Fellow();
		fellow.setUsername(getAttValue("username"));
		fellow.setNick(getAttValue("nick"));
		fellow.setSex(getAttValue("sex"));
		fellow.setAvatar(getAttValue("avatar"));
		fellow.setHotDegree(getAttValue("hotdegree"));
		fellow.setFamousLevel(getAttValue("famouslevel"));
		fellow.setVipLevel(getAttValue("viplevel"));
		fellow.setVauthed(getAttValue("vauthed"));
		// The four level attributes become ints with 0 as fallback; the other fellow attributes
		// stay strings.
		fellow.setNvshenLevel(NumericUtils.toInt(getAttValue("nvshenlevel"), 0));
		fellow.setAreaNvshenLevel(NumericUtils.toInt(getAttValue("areanvshenlevel"), 0));
		fellow.setMeiliLevel(NumericUtils.toInt(getAttValue("meililevel"), 0));
		fellow.setAreaMeiliLevel(NumericUtils.toInt(getAttValue("areameililevel"), 0));
		// Appends to the list the friend object owns, so getFellows must return a non-null list on
		// a new MyIntimateFriend.
		friend.getFellows().add(fellow);
	}
}
