/*
 * Parses a hall-of-fame result IQ into a list of ALCelebrity objects, a total count and a
 * more-pages flag, and passes them to the XmppListener when the document ends. parseIQPackage
 * resets the per-call state and starts the event-driven parse with this object as callback. The
 * fields celebrity, medals and inHonors carry state from start tags to end tags, so the callbacks
 * must arrive in document order.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;
import net.dalrira.ALMedal;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class HallOfFameMemberParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private final String TAG = "HallOfFameMemberParser";
	private final String itemTag = "item";
	private final String totalTag = "total";
	private final String moreTag = "more";
	private final String honorsTag = "honors";
	private int total = 0;
	private boolean hasMore = false;
	private ALCelebrity celebrity;
	private ArrayList celebrities;
	private ArrayList medals;
	/**
	 * True from an honors start tag until its end tag; it decides whether an item is a medal or a
	 * celebrity.
	 */
	private boolean inHonors = false;

	@Override
	public void parseIQPackage(IQ iq, String subNameSpace, XmppListener l) {
		super.parseIQPackage(iq, subNameSpace, l);
		mListener = l;
		total = 0;
		hasMore = false;
		// A new list each call, so a list handed to the listener by an earlier parse is not
		// changed by this one.
		celebrities = new ArrayList();

		startParse(iq, subNameSpace, this);
	}

	@Override
	public void processErrorStartTag(String attributeName) {

	}

	@Override
	public void processSetStartTag(String attributeName) {

	}

	@Override
	public void processGetStartTag(String value) {

	}

	@Override
	public void processResultStartTag(String elementName) {
		if (itemTag.equals(elementName)) {
			if (inHonors) {
				addMedal();
			} else {
				addCelebrity();
			}
		} else if (totalTag.equals(elementName)) {
			String num = readText();
			total = NumericUtils.toInt(num, 0);
		} else if (moreTag.equals(elementName)) {
			String more = readText();
			// Only the exact text "true" sets the flag; any other text leaves it false.
			if (!TextUtils.isEmpty(more) && "true".equals(more)) {
				hasMore = true;
			}
		} else if (honorsTag.equals(elementName)) {
			inHonors = true;
			// Each honors element starts a new medal list, which the medal items inside it then
			// fill.
			medals = new ArrayList();
		} else if (moreTag.equals((elementName))) {

		}
	}

	private void addMedal() {
		ALMedal medal = new ALMedal();
		medal.setId(getAttValue("id"));
		medal.setFileId(getAttValue("fileid"));
		medal.setName(getAttValue("name"));
		medal.setDesc(getAttValue("desc"));
		medal.setExp(getAttValue("exp"));
		medal.setGlamour(getAttValue("glamour"));

		medals.add(medal);
	}

	@Override
	public void processEndTag(String elementName) {
		if (itemTag.equals(elementName)) {
			if (inHonors) {
				// The current celebrity's photos are set to the whole medal list, so after the
				// last medal it holds all of them.
				celebrity.setPhotos(medals);
			} else {
				// forbidden members are left out of the list
				if (!itemForbidden) {
					celebrities.add(celebrity);
				}
				itemForbidden = false;
			}
		}

		// Checked after the item handling, so only the honors end tag clears the flag and a later
		// item end counts as a celebrity again.
		if (honorsTag.equals(elementName)) {
			inHonors = false;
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
	protected void onCallback() {
		super.onCallback();
		if (mListener != null) {

			mListener.onHallOfFameMembers(celebrities, total, hasMore);
		}
	}

	private void addCelebrity() {
		celebrity = new ALCelebrity();
		celebrity.setNickname(getAttValue("jid"));
		celebrity.setCity(getAttValue("avatar"));
		celebrity.setAvatar(getAttValue("nick"));
		celebrity.setPhoto(getAttValue("desc"));
		celebrity.setTitle(getAttValue("photo"));
		// famouslevel falls back to -1 when missing or not a number; starlevel falls back to 0.
		celebrity.setAge(NumericUtils.toInt(getAttValue("famouslevel"), -1));
		celebrity.setLevel(NumericUtils.toInt(getAttValue("starlevel"), 0));
		celebrity.setHeight(getAttValue("glory"));
		String forbidden = getAttValue("forbidden");
		// Kept in itemForbidden until this item's end tag, where it decides whether the celebrity
		// is added.
		itemForbidden = BooleanUtils.toBoolean(forbidden, false);
		String golden = getAttValue("golden");
		// Only a golden value of exactly "1" marks the celebrity online; otherwise setOnline is
		// not called.
		if (!TextUtils.isEmpty(golden) && golden.equals("1")) {
			celebrity.setOnline(true);
		}
	}
}
