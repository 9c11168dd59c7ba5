/*
 * Parses a list of users from either the follow-list IQ or the mass user-info IQ, and picks which
 * event to post by namespace. parseIQPackage drops the previous results, records whether the
 * namespace is the mass variant, and starts parsing with itself as callback. Start tags fill the
 * two counts, the has-more flag, and one User per item tag. At end of document onCallback posts
 * XMPP_CHECK_MY_XIANGHU with the list, the more flag and both counts, or XMPP_GET_MASS_USER_INFO
 * with only the list; both carry the error code.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * 我的关注列表
 * 
 */
public class MyFriendsParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private ArrayList<User> senders;
	private boolean hasMore = false;
	private String  fansNum;
	private String  friendsNum;
	/**
	 * True when the packet uses the mass user-info namespace; it selects the event type in
	 * onCallback.
	 */
	private boolean isCheckMass = false;

	public MyFriendsParser(){

	}

	@Override
	public void parseIQPackage(IQ packact, String from,
			XmppEventListener2 mXmppEventListener) throws Exception {
		code = 0;
		hasMore = false;
		this.mListener = mXmppEventListener;

		if (null != senders) {
			senders.clear();
			senders = null;
		}
		hasMore = false;

		// Any other namespace, including null, is treated as the follow-list case.
		isCheckMass = "jabber:iq:moblove:userinfo:mass".equals(packact.getNameSpace());

         senders = new ArrayList<User>();

			fansNum = null;

			friendsNum = null;

		startParse(packact, from, this);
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

	    if (tag.equals("favours")){
            // The favours count is stored as friendsNum and the fans count as fansNum; each stays
            // null when its tag is absent.
            friendsNum = readText();

	    }else if (tag.equals("fans")){
            fansNum = readText();

	    }else	if (tag.equals("friends")) {
			// Read from the more attribute of the friends element and later passed as the event's
			// boolean.
			hasMore = BooleanUtils.parseTrue(getAttValue("more"));

		} else if (tag.equals("item")) {
			User u = new User();
			u.setJid(getAttValue("jid"));
			u.setNick(getAttValue("nick"));
			u.setImageFileId(getAttValue("avatar"));
			u.setSex(getAttValue("sex"));
			u.setBirthday(getAttValue("birthday"));

			Calendar now = Calendar.getInstance();

			String birth = u.getBirtyday();
			// The birthday is replaced by an age. The text before the first hyphen is taken as a
			// year and subtracted from the current year, so a year part of 1990 becomes the
			// current year minus 1990. A non-numeric year parses as 0 and yields the current year
			// itself, and birthdays without a hyphen are kept as given.
			if(!StringUtil.isEmpty(birth) && birth.indexOf("-") != -1){
				birth = birth.substring(0, birth.indexOf("-"));
				birth = ""+ (now.get(Calendar.YEAR) - NumericUtils.parseInt(birth, 0));
				if(!TextUtils.isEmpty(birth)){
					u.setBirthday(birth);
				}
			}


			u.setSignature(getAttValue("sig"));
			u.setVauthed(NumericUtils.parseInt(getAttValue("vauth"), 0));
			u.setHotdegree(getAttValue("hotdegree"));
			u.setViplevel(NumericUtils.parseInt(getAttValue("viplev"), 0));
			u.setWealthLevel(NumericUtils.parseInt(getAttValue("goldlevel"), 0));

			u.setStarState(NumericUtils.parseInt(getAttValue("famlev"), 0));
			u.setFamouslevel(NumericUtils.parseInt(getAttValue("famouslevel"), 0));
			u.shen=getAttValue("shen");
			// 达到名人级别
			if(u.getStarState() > 0){
				u.setHalloffame("1");
			}
			u.setSpecial_focus(getAttValue("isspecial"));
			// Subscription is set to to only when subscribed is exactly 1; otherwise it is left
			// unset.
			if ("1".equals(getAttValue("subscribed"))) {
				u.setSubscription("to");
			}

			senders.add(u);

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
	    ALXmppEvent event = null;

		if (mListener != null) {

			if (!isCheckMass) {
				event = new ALXmppEvent( ALXmppEventType.XMPP_CHECK_MY_XIANGHU);
					event.setData(senders);
					event.setBoolean(hasMore);
					event.setStrData1(fansNum);
					event.setStrData2(friendsNum);
            }else{
					event = new ALXmppEvent( ALXmppEventType.XMPP_GET_MASS_USER_INFO);
				    event.setData(senders);
            }
			// The response code is attached in both branches, and nothing is posted when there is
			// no listener.
			event.setResponseCode(code);

			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
