package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.dalrira.MyIntimateFriend;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * Parses the intimate-friend reply into one MyIntimateFriend holding the fellows, an optional
 * jiebai record and the more flag.
 */
public class MyIntecateFriendParse extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String TAG = "MyIntecateFriendParse";
	private final String ERROR_TAG = "error";
	private int errorCode = 0;
	private MyIntimateFriend friend;

	@Override
	public void parse(IQ iq, String subNameSpace, XmppListener l) {
		listener = l;
		errorCode = 0;
		// A fresh result object per call, since it is handed to the listener at the end of the
		// parse.
		friend = new MyIntimateFriend();
		runParser(iq, subNameSpace, this);
	}

	@Override
	public void onTag(String attributeName) {
		if (attributeName.equals(ERROR_TAG)) {
			String code = getAttribute("code");
			// Unlike the other parsers, this uses Integer.parseInt, so a missing or non-numeric
			// code throws NumberFormatException instead of defaulting.
			errorCode = Integer.parseInt(code);
		}

	}

	@Override
	public void onAttribute(String attributeName) {

	}

	@Override
	public void onText(String value) {
	}

	@Override
	public void onElementStart(String elementName) {
		if ("items".equals(elementName)) {
			String more = getAttribute("more");

			// With a missing or empty attribute, setHasMore is never called, so the result keeps
			// whatever default MyIntimateFriend has.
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
			intimate.setId(getAttribute("id"));
			intimate.setName(getAttribute("name"));
			intimate.setStatus(getAttribute("status"));
			intimate.setLaunch(getAttribute("launch"));
			intimate.setCallName(getAttribute("callname"));
			intimate.setIsAddNew(getAttribute("isaddnew"));
			intimate.setIsModInfo(getAttribute("ismodinfo"));
			// The ismejoin value is the only jiebai field converted to a number, defaulting to 0.
			// The rest are kept as strings.
			intimate.setIsMeJoin(NumericUtils.toInt(getAttribute("ismejoin"), 0));
			// If several jiebai elements appear, the last one replaces the earlier ones.
			friend.setIntimate(intimate);
		}

	}

	@Override
	public void onElementEnd(String elementName) {

	}

	@Override
	public void onDocumentStart() {
	}

	@Override
	public void onDocumentEnd() {
		onParseFinished();
	}

	@Override
	protected void onParseFinished() {
		super.onParseFinished();
		if (listener != null) {
			listener.onIntimateFriends(errorCode, friend);
		}
	}

	private void addFellow() {
		Fellow fellow = new Fellow();
		fellow.setUsername(getAttribute("username"));
		fellow.setNick(getAttribute("nick"));
		fellow.setSex(getAttribute("sex"));
		fellow.setAvatar(getAttribute("avatar"));
		fellow.setHotDegree(getAttribute("hotdegree"));
		fellow.setFamousLevel(getAttribute("famouslevel"));
		fellow.setVipLevel(getAttribute("viplevel"));
		fellow.setVauthed(getAttribute("vauthed"));
		fellow.setNvshenLevel(NumericUtils.toInt(getAttribute("nvshenlevel"), 0));
		fellow.setAreaNvshenLevel(NumericUtils.toInt(getAttribute("areanvshenlevel"), 0));
		fellow.setMeiliLevel(NumericUtils.toInt(getAttribute("meililevel"), 0));
		fellow.setAreaMeiliLevel(NumericUtils.toInt(getAttribute("areameililevel"), 0));
		// Fellows are added straight into the result's own list, so getFellows must return a live,
		// non-null list.
		friend.getFellows().add(fellow);
	}
}
