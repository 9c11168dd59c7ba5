/*
 * Parses a medal-list result IQ into a list of ALMedal objects, each with its own list of
 * MedalLevel entries. parseIQPackage makes a fresh list and passes itself to the base class as the
 * parse callback. Each item start tag creates a new medal and a new level list, and level start
 * tags append to that current level list. The item end tag attaches the levels and adds the medal.
 * At end of document the whole list is posted to the listener as a MEDAL_LIST event; item and
 * levelList are state shared between the start and end tag handlers.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.MedalLevel;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * 徽章背包
 * 
 * 
 */
public class MedalIQPackactParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	/** 调试标签 */
	protected final String TAG = "MedalIQPackactParser";
	/**
	 * Levels of the medal being parsed; replaced on every item start tag, so each medal keeps its
	 * own list.
	 */
	private ArrayList<MedalLevel> levelList;
	/** 一级标签类型 */
	private final String ITEM_TAG = "item";
	private ArrayList<ALMedal> list;
	/**
	 * Medal under construction between its item start tag and its item end tag.
	 */
	ALMedal item;

	@Override
	public void parseIQPackage(IQ packact, String from,
			XmppEventListener2 mXmppEventListener) throws Exception {
		// A new list per packet, so a list already posted for an earlier packet is not added to by
		// this parse.
		list = new ArrayList<ALMedal>();
		this.mListener = mXmppEventListener;
		startParse(packact, from, this);
	}

	@Override
	protected void startParse(IQ packact, String from,
			IQParseEventHandler.IQXmlParseEventCallback iqXmlParseEventCallback) {
		super.startParse(packact, from, iqXmlParseEventCallback);
	}

	@Override
	public void processErrorStartTag(String tag) {
	}

	@Override
	public void processSetStartTag(String tag) {
	}

	@Override
	public void processGetStartTag(String tag) {
	}

	@Override
	public void processResultStartTag(String tag) {

		if (tag.equals(ITEM_TAG)) {
			levelList = new ArrayList<MedalLevel>();
			item = new ALMedal();
			item.setId(getAttValue("id"));
			item.setAvatar(getAttValue("fileid"));
			item.setAvatar2(getAttValue("fileid2"));
			item.setName(getAttValue("name"));
			item.setCondition(getAttValue("desc"));
			item.setExp(getAttValue("exp"));
			item.setGlmour(getAttValue("glamour"));
			item.setCurfileid(getAttValue("curfileid"));
			// parseInt falls back to 0 for missing or non-numeric text, so only an exact numeric 1
			// counts as lit.
			boolean isActived = NumericUtils
					.parseInt(getAttValue("lighten"), 0) == 1;
			item.setActived(isActived);
			isActived = NumericUtils
					.parseInt(getAttValue("canlight"), 0) == 1;
			// canLight and update are only ever set to true here; an absent or different value
			// leaves the ALMedal default.
			if(!TextUtils.isEmpty(getAttValue("canlight")) && getAttValue("canlight").equals("1")){
				item.setCanLight(true);
			}
			// 能否升级
			if(!TextUtils.isEmpty(getAttValue("canupgrade")) && getAttValue("canupgrade").equals("1")){
				item.setUpdate(true);
			}
			// By this point isActived holds the canlight test from above, so conditionMet follows
			// canlight rather than lighten.
			item.setConditionMet(isActived);
			item.setCurlevel(getAttValue("curlevel"));
			// 徽章类型
			String type = getAttValue("type");
			// Missing or unparsable type and process attributes become 0.
			item.medalType = NumericUtils.parseInt(type, 0);
			// 进度
			String process = getAttValue("process");
			item.medalProcess = NumericUtils.parseInt(process, 0);

		}
		if (tag.equals("level")) {
			MedalLevel level = new MedalLevel();
			level.setLv(getAttValue("lv"));
			level.setDesc(getAttValue("desc"));
			level.setExp(getAttValue("exp"));
			level.setFileid(getAttValue("fileid"));
			level.setGlamour(getAttValue("glamour"));
			// Unlike the medal flags, the level flags are set explicitly in both branches.
			if (NumericUtils.parseInt(getAttValue("lighten"), 0) == 1) {
				level.setLighten(true);
			} else {
				level.setLighten(false);
			}
			if (NumericUtils.parseInt(getAttValue("canlight"), 0) == 1) {
				level.setCanlight(true);
			} else {
				level.setCanlight(false);
			}
			levelList.add(level);
		}

	}

	@Override
	public void processEndTag(String tag) {
		if (tag.equals(ITEM_TAG)) {
			// Levels are attached only when the item closes, after all of its nested level tags
			// have been added.
			item.setLevelList(levelList);
			addMedalItem(item);
		}

	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onCallback();
	}

	private void addMedalItem(ALMedal medal) {
		list.add(medal);
	}

	@Override
	protected void onCallback() {

		super.onCallback();
		if (mListener != null) {
			// Posted even when the packet held no items, in which case it carries an empty list.
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.MEDAL_LIST);
			event.setData(list);
			mListener.onNewXmppEventPostRequest(event);
		}

	}



}
