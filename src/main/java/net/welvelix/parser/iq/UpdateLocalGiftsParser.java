/*
 * Builds the gift list and gift categories from a set-type IQ and passes them, with any error
 * code, to the listener at document end. Gift tags are handled by processSetStartTag and
 * processEndTag, which share the gift field: a start tag creates and fills it, nested desc tags
 * add text, and the end tag appends it to gifts.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UpdateLocalGiftsParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

	private ArrayList<Gifts> gifts;
	
	private ArrayList<GiftCategory> categories;
	
	/**
	 * The gift being filled: it is created on an item start tag and appended on the matching end
	 * tag, so desc and desc2 must appear inside an item.
	 */
	private Gifts gift;

	
	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 listener) throws Exception {
		code = 0;
		gifts = null;
		categories = null;
		
		gifts = new ArrayList<Gifts>();
		categories = new ArrayList<GiftCategory>();

		mListener = listener;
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
		// Attributes are copied as strings except the flags. timer, limit, mingren and hot are
		// true only for the exact text true, and customize, mar and is_discount only for 1.
		if (tag.equals("item")) {
			gift = new Gifts();
			gift.setId(getAttValue("id"));
			gift.setFileId(getAttValue("url2"));
			gift.setName(getAttValue("name"));
			gift.setPrice(getAttValue("price"));
			gift.setPriceVip1(getAttValue("vip1rice"));
			gift.setPriceVip2(getAttValue("vip2price"));
			gift.setPriceVip3(getAttValue("vip3price"));
			gift.setType(getAttValue("type"));
			gift.setExchangeRate(getAttValue("exchangecount"));
			gift.setPrecious(getAttValue("precious"));
			gift.setPoints(getAttValue("points"));
			gift.setCategoryId(getAttValue("kind"));
			gift.setIsTimerGift("true".equals(getAttValue("timer")));
			gift.setLimit("true".equals(getAttValue("limit")));
			gift.setHotLevel(getAttValue("index"));
			gift.setSell(getAttValue("sale"));
			gift.setMingren("true".equals(getAttValue("mingren")));
			gift.setHot("true".equals(getAttValue("hot")));
			gift.setMoneyType(getAttValue("moneytype"));
			String customizeStr = getAttValue("customize");
			if(!TextUtils.isEmpty(customizeStr) && "1".equals(customizeStr)){
				gift.setCustomGift(true);
			}
			
			String marry = getAttValue("mar");
			if(!TextUtils.isEmpty(marry) && "1".equals(marry)){
				gift.setMarry(true);
			}
			String isDiscount = getAttValue("is_discount");
			if(!TextUtils.isEmpty(isDiscount) && "1".equals(isDiscount)){
				gift.setDiscount(true);
			}
			gift.setDiscountScale(getAttValue("discount"));
			// A missing or unparsable discount_end falls back to the current time in seconds; for
			// example, 1,700,000,000,500 ms becomes 1,700,000,000.
			gift.setDiscountEnd(NumericUtils.parseLong(getAttValue("discount_end"),System.currentTimeMillis()/1000));
			gift.setBackpic(getAttValue("backpic"));
		}else if("desc".equals(tag)){
			gift.setDesc(readText());
		}else if("desc2".equals(tag)){
			gift.setDesc2(readText());
		}else if(tag.equals("kind")){
			GiftCategory category = new GiftCategory();
			category.setId(getAttValue("id"));
			category.setName(getAttValue("desc"));
			category.setFileid(getAttValue("pic2"));
			category.setFileid2(getAttValue("pic3"));

			categories.add(category);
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
		// Adding at the end tag rather than the start lets the desc and desc2 children fill the
		// gift first.
		if("item".equals(tag)){
		 gifts.add(gift);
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
		if (null != mListener) {
			// Both lists are passed even when empty, and code is 0 unless an error element gave
			// one.
			mListener.onUpdateLocalGiftsRequest(code, gifts, categories);
		}
	}
}
