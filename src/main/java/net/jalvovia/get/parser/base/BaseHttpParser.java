/*
 * Base for namespace-specific reply parsers, holding the per-parse state (status code, listener,
 * current pull parser, daily completion count) and the tag names that subclasses match. A subclass
 * calls init to reset that state, then calls startParse with itself as the XmlParseCallback. While
 * the events run, it reads values through readText, getAttributes and getAttValue, which all go to
 * the HttpXmlParser that startParse stored in mParser. One instance is reused for every reply of
 * its namespace, so these fields carry over between parses unless init resets them.
 */
package net.jalvovia.get.parser.base;

import java.io.IOException;
import java.util.ArrayList;

import net.dorroria.BaseXmlParser;

import org.xmlpull.v1.XmlPullParserException;

public class BaseHttpParser implements BaseHttpPackageCallback {
	/**
	 * Starts at 200 and goes back to 200 on each init, so a parse that never sets it leaves 200.
	 */
	protected int code = 200;
	protected BaseHttpInfoCallback mListener;
	protected HttpXmlParser mParser;
	// daily_complete
	protected int dailyComplete = 0;
	
	//error  所有的错误返回码
	protected final String ERROR_TAG="error";
	
	/** task_type */
	protected final String TYPE_TAG = "task_type";
	/** task_type_name */
	protected final String TYPE_NAME_TAG = "task_type_name";
	/** task_type_desc */
	protected final String TYPE_DESC_TAG = "task_type_desc";
	/** step_status */
	protected final String TYPE_STEP_STATUS_TAG = "step_status";
	/** task_activity */
	protected final String TYPE_ACTIVITY_TAG = "task_activity";
	protected final String ITEM_TAG = "item";

	
	
	/**
	 * 阶段任务Tag开始
	 */
	// task_step_id
	protected final String STEP_ID_TAG = "task_step_id";
	// step_title
	protected final String STEP_TITLE_TAG = "step_title";
	// step_award_desc
	protected final String STEP_AWARD_DESC_TAG = "step_award_desc";
	// addgold
	protected final String ADD_GOLD_TAG = "addgold";
	// addjindou
	protected final String ADD_YINBI_TAG = "addjindou";
	// addglamour
	protected final String ADD_GLAMOUR_TAG = "addglamour";
	// addexp
	protected final String ADD_EXP_TAG = "addexp";
	// step_status
	protected final String STEP_STATUS_TAG = "step_status";
	// step_activity
	protected final String STEP_ACTIVITY_TAG = "step_activity";

	
	
	/**
	 * 任务详情Tag开始
	 */
	// task_id
	protected final String TASK_ID_TAG = "task_id";
	// task_name
	protected final String TASK_NAME_TAG = "task_name";
	// task_detail
	protected final String TASK_DETAIL_TAG = "task_detail";
	// task_status
	protected final String TASK_STATUS_TAG = "task_status";
	// redirect
	protected final String REDIRECT_TAG = "redirect";
	// task_award_desc
	protected final String TASK_AWARD_DESC_TAG = "task_award_desc";
	// task_require
	protected final String TASK_REQUIRE_TAG = "task_require";
	// task_difficulty 任务难度
	protected final String TASK_DIFFICULTY_TAG = "task_difficulty";
	
	
	/**
	 * 公用部分
	 */
	//addpoints
	protected final String ADD_POINT_TAG = "addpoints";
	
	/**
	 * 一级任务需要的参数
	 */
	// invite_type
	protected final String INVITE_TYPE_TAG = "invite_type";
	// invite_redirect
	protected final String INVITE_REDIRECT_TAG = "invite_redirect";

	// invite_sum
	protected final String INVITE_SUM_TAG = "invite_sum";
	// invite
	protected final String INVITE_TAG = "invite";

	/**
	 * 阶段任务需要的参数
	 */
	// complete
	protected final String COMPLETE = "complete";

	/**
	 * 正常任务需要的参数
	 */
	// daily_complete
	protected final String DAILY_COMPLETE = "daily_complete";
	
	// "progress";
	protected final String TASK_PROGRESS_TAG = "progress";
	
	//step_difficulty 阶段难度
	protected final String STEP_DIFFICULTY_TAG = "step_difficulty";

	protected final String STEP_TASK_DETAIL = "step_task_detail";
	
	
	
	//礼物属性
	// gift_id 礼物id
	protected final String GIFT_ID_TAG = "gift_id";
	//gift_picurl 图片
	protected final String GIFT_PICURL_TAG = "gift_picurl";
	//gift_points 积分
	protected final String GIFT_POINTS_TAG = "gift_points";
	//gift_sales 销量
	protected final String GIFT_SALES_TAG = "gift_sales";
	

	@Override
	public void parseXmlPackage(String stream, BaseHttpInfoCallback listener)
			throws Exception {

	}

	/**
	 * Resets code, listener and dailyComplete; call it before startParse so that values from the
	 * previous reply do not carry over.
	 */
	protected void init(BaseHttpInfoCallback listener) {
		code = 200;
		this.mListener = listener;
		dailyComplete = 0;
	}

	/**
	 * Like init(listener), but leaves dailyComplete as the last parse left it; the TAG argument is
	 * not used.
	 */
	protected void init(BaseHttpInfoCallback listener, String TAG) {
		code = 200;
		this.mListener = listener;
	}

	/**
	 * A construction or parse failure is printed and reported to mListener as onConnectFail, so
	 * the caller hears that parsing stopped partway.
	 */
	protected void startParse(String stream, BaseXmlParser.XmlParseCallback callback) {
		try {
			// mParser is replaced on every call, so the read helpers below always refer to the
			// reply being parsed now.
			mParser = new HttpXmlParser(stream, callback);
			mParser.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (mListener != null) {
				mListener.onConnectFail();
			}
		}
	}

	/**
	 * Returns null if the read fails, so callers get null rather than an exception.
	 */
	protected String readText() {
		String result = null;
		try {
			result = mParser.readText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected ArrayList<String> getAttributes(String Tag)
			throws XmlPullParserException, IOException {
		return mParser.getAttributes(Tag);
	}

	/**
	 * Reads the attribute at mParser's current position, so call it only from a parse event after
	 * startParse has set mParser.
	 */
	protected String getAttValue(String att) {
		return mParser.getAttValue(att);
	}

	/**
	 * Empty hook that subclasses can override; nothing in this class calls it.
	 */
	protected void onCallback() {
		
	}

	protected class HttpXmlParser extends BaseXmlParser {
		private BaseXmlParser.XmlParseCallback mCallback;

		protected HttpXmlParser(String xml, BaseXmlParser.XmlParseCallback callback)
				throws XmlPullParserException {
			mCallback = callback;
			createParser(xml);
		}

		/**
		 * The callback is attached here rather than in the constructor, so events reach it only
		 * once start runs the parse.
		 */
		protected void start() throws XmlPullParserException, IOException {
			setXmlParseCallback(mCallback);
			startParse();
		}
	}
}
