/*
 * Builds an AwardInfo from a set IQ that describes the login reward. When the document ends, it
 * passes the AwardInfo with the error code to XmppListener.onJxaGetLoginReward. Each parse resets
 * the code and creates a new AwardInfo. Set start tags fill it from attributes, and an error tag
 * sets the code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.AwardInfo;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class LoginRewardParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {
	
	
	
	private final String TAG = "LoginRewardParser";
	private final String CODE_TAG = "error";
	private int code;
	private AwardInfo info;
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		mListener = listener;
		code = 0;
		info = null;
		info = new AwardInfo();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if(tag.equals(CODE_TAG)){
			code = NumericUtils.parseInt(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String tag) {
		// Every numeric attribute here is parsed with 0 passed as the default.
		if(tag.equals("keeplogin")){
			info.setKeepDays(NumericUtils.parseInt(getAttValue("days"), 0));
		}else if(tag.equals("jindou")){
			info.setBaseSeliver(NumericUtils.parseInt(getAttValue("base"), 0));
			info.setGradeSeliver(NumericUtils.parseInt(getAttValue("grads"), 0));
			info.setLimitSeliver(NumericUtils.parseInt(getAttValue("limit"), 0));
		}else if(tag.equals("glamour")){
			info.setBaseGlamour(NumericUtils.parseInt(getAttValue("base"), 0));
			info.setGradeGlamour(NumericUtils.parseInt(getAttValue("grads"), 0));
			info.setLimitGlamour(NumericUtils.parseInt(getAttValue("limit"), 0));
		}else if(tag.equals("award")){
			info.setTodaySeliver(NumericUtils.parseInt(getAttValue("jindou"), 0));
			info.setTodayGlamour(NumericUtils.parseInt(getAttValue("glamour"), 0));
		}else if(tag.equals("addition")){
			info.setVipPercent(NumericUtils.parseInt(getAttValue("percent"), 0));
			info.meiLiPercent  = NumericUtils.parseInt(getAttValue("glamex"), 0);
		}else if("vip".equals(tag)){
			int vipLevel = NumericUtils.parseInt(getAttValue("level"), 0);
			info.setVipLevel(vipLevel);
			// Level 0 marks the user as non-VIP. Any other level, including a negative one, sets
			// VIP to true. For example, level=3 gives vipLevel 3 and vip true.
			switch(vipLevel){
			case 0:
				info.setVip(false);
				break;
			default:
				info.setVip(true);
				break;
			}
		}
	}

	@Override
	public void processGetStartTag(String tag) {
		
	}

	@Override
	public void processResultStartTag(String tag) {
		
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
		super.onCallback();
		if(mListener != null){
			mListener.onJxaGetLoginReward(code, info);
		}
	}

}
