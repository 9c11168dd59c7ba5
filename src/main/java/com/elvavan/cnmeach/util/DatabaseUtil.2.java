package com.elvavan.cnmeach.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import java.util.ArrayList;
import java.util.Date;

import net.dalrira.Account;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.RechargeInfo;

public class DatabaseUtil {
	
	private boolean isUpdate;

	private SQLiteDatabase db;

	
	public Gifts getLikeGiftByid(String id) {
		Cursor c = null;
		String[] arg = { id };
		try {
			 // A failing query is swallowed, leaving the cursor null so the method returns null.
			 c = db.rawQuery("SELECT * FROM talrera_molove_my_like_gifts_list where _msgId=?", arg);
		} catch (Throwable e) {
		}
		Gifts g = null;
		if (c != null && c.getCount() > 0) {
			// Only the first matching row is read; any further rows with the same _msgId are
			// ignored.
			if (c.moveToNext()) {
				g = new Gifts();
				g.setId(c.getString(c.getColumnIndex("_giftid")));
				g.setFileId(c.getString(c.getColumnIndex("_fileid")));
				g.setImagePath(c.getString(c.getColumnIndex("_path")));
				g.setName(c.getString(c.getColumnIndex("_giftname")));
				g.setNick(c.getString(c.getColumnIndex("_fromNick")));
				g.setPoints(c.getString(c.getColumnIndex("_point")));
				g.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				g.setGold(c.getString(c.getColumnIndex("_gold")));
				g.setGlamour(c.getString(c.getColumnIndex("_glamour")));
				g.yinbi = c.getString(c.getColumnIndex("_yinbi"));
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return g;
	}

	public void saveMyGiftsList(ArrayList<Gifts> list) {
		for (Gifts g : list) {
			ContentValues values = new ContentValues();
			values.put("_giftid", g.getId());
			values.put("_fileid", g.getFileId());
			values.put("_giftname", g.getName());
			values.put("_fromNick", g.getNick());
			values.put("_count", g.getCount());
			values.put("_type", g.getType());
			// Stops at the first failed insert; earlier gifts in the list remain saved and there
			// is no clearing before the insert, so repeated calls add duplicate rows.
			if (db.insert("talrera_molove_my_gifts_list", "", values) == -1) {
				break;
			}
		}
	}

	public void saveMyGift(Gifts g) {
		if (g != null) {
			ContentValues values = new ContentValues();
			values.put("_giftid", g.getId());
			values.put("_fileid", g.getFileId());
			values.put("_giftname", g.getName());
			values.put("_fromNick", g.getNick());
			values.put("_count", g.getCount());
			values.put("_type", g.getType());
			if (db.insert("talrera_molove_my_gifts_list", "", values) == -1) {
			}
		}
	}

	public synchronized void saveCurGiftsList(ArrayList<Gifts> list) {

		if (list != null && list.size() > 0) {
			// The old list is cleared only when the new list has entries, so an empty list leaves
			// the stored gifts in place; a null list passes this check and then throws in the loop
			// below.
			deletCurGiftsList();
		}

		for (Gifts g : list) {

			ContentValues values = new ContentValues();
			values.put("_giftid", g.getId());
			values.put("_fileid", g.getFileId());
			values.put("_giftname", g.getName());
			values.put("_price", g.getPrice());
			values.put("_viprice", g.getPriceVip1());
			values.put("_pricevip2", g.getPriceVip2());
			values.put("_pricevip3", g.getPriceVip3());
			values.put("_type", g.getType());
			values.put("_exchangecount", g.getExchangeRate());
			values.put("_points", g.getPoints());
			values.put("_precious", g.getPrecious());
			values.put("_categoryId", g.getCategoryId());
			// Flags are stored as "1" or "0" text or as 1 or 0 integers; the loaders read them
			// back with getInt and compare to 1, which works for both forms.
			values.put("_isTimerGift", g.isTimerGift() ? "1" : "0");
			values.put("_desc", g.getDesc());
			values.put("_moneyType", g.getMoneyType());
			values.put("_isLimitGift", g.isLimit() ? "1" : "0");
			values.put("_desc2", g.getDesc2());
			values.put("_isMingrenGift", g.isMingren() ? 1 : 0);
			values.put("_isHotGift", g.isHot() ? 1 : 0);
			// _value repeats the price as a number, falling back to 0 when the price text does not
			// parse, so numeric sorting does not depend on the text form.
			values.put("_value", NumericUtils.parseLong(g.getPrice(), 0));
			values.put("_hot", NumericUtils.parseLong(g.getHotLevel(), 0));
			values.put("_sell", NumericUtils.parseLong(g.getSell(), 0));
			values.put("_isCustom", g.isCustomGift() ? "1" : "0");
			values.put("_isMarryed", g.isMarry() ? 1 : 0);
			values.put("_isDiscount", g.isDiscount() ? 1 : 0);
			values.put("_discountScale", g.getDiscountScale());
			values.put("_discountEnd", g.getDiscountEnd());
			values.put("_index", g.getIndex());
			
			// When the database is closed every gift is skipped silently, after the old list may
			// already have been deleted above.
			if (db.isOpen()) {
				// Rows already inserted before a failed insert stay stored; the loop stops at the
				// first failure and the rest of the list is not written.
				if (db.insert("talrera_molove_cur_gift_list", "", values) == -1) {
					break;
				}
			}
		}
	}

	public ArrayList<Gifts> loadCurGiftsListByCategory() {
		ArrayList<Gifts> list = new ArrayList<Gifts>();
		ArrayList<GiftCategory> mGiftCategoryList = getAllGiftCategory();
		ArrayList<Gifts> tmp =  new ArrayList<Gifts>();
		for (GiftCategory cate : mGiftCategoryList) {
			// Gifts are gathered one category at a time, so the result follows the category order
			// and gifts whose category is not in the category table are left out.
			tmp = loadCurGiftsByCategoryId(cate.getId());
			if(tmp != null){
				list.addAll(tmp);
				tmp.clear();
			}
		}
		return list;
	}

	public ArrayList<Gifts> loadCurGiftsByCategoryId(String categoryId) {

		ArrayList<Gifts> list = new ArrayList<Gifts>();
		
		if(categoryId == null){
			return list;
		}
		
		GiftCategory category = getGiftCategoryById(categoryId);
		
		Cursor c = null;
		
		try {
			String[] arg = { categoryId };
			c = db.rawQuery("SELECT * FROM talrera_molove_cur_gift_list where _categoryId = ? ", arg);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Gifts g = new Gifts();
				g.setId(c.getString(c.getColumnIndex("_giftid")));
				g.setFileId(c.getString(c.getColumnIndex("_fileid")));
				g.setName(c.getString(c.getColumnIndex("_giftname")));
				g.setPrice(c.getString(c.getColumnIndex("_price")));
				g.setPriceVip1(c.getString(c.getColumnIndex("_viprice")));
				g.setPriceVip2(c.getString(c.getColumnIndex("_pricevip2")));
				g.setPriceVip3(c.getString(c.getColumnIndex("_pricevip3")));
				g.setImagePath(c.getString(c.getColumnIndex("_imagePath")));
				g.setType(c.getString(c.getColumnIndex("_type")));
				g.setExchangeRate(c.getString(c.getColumnIndex("_exchangecount")));
				g.setPoints(c.getString(c.getColumnIndex("_points")));
				g.setPrecious(c.getString(c.getColumnIndex("_precious")));
				g.setCategoryId(c.getString(c.getColumnIndex("_categoryId")));
				g.setIsTimerGift(c.getInt(c.getColumnIndex("_isTimerGift")) == 1);
				g.setDesc(c.getString(c.getColumnIndex("_desc")));
				g.setDesc2(c.getString(c.getColumnIndex("_desc2")));
				g.setMoneyType(c.getString(c.getColumnIndex("_moneyType")));
				g.setLimit(c.getInt(c.getColumnIndex("_isLimitGift")) == 1);
				g.setMingren(c.getInt(c.getColumnIndex("_isMingrenGift")) == 1);
				g.setHot(c.getInt(c.getColumnIndex("_isHotGift")) == 1);
				g.setCustomGift(c.getInt(c.getColumnIndex("_isCustom")) == 1);
				g.setMarry(c.getInt(c.getColumnIndex("_isMarryed")) == 1);
				g.setDiscount(c.getInt(c.getColumnIndex("_isDiscount")) == 1);
				g.setDiscountScale(c.getString(c.getColumnIndex("_discountScale")));
				g.setDiscountEnd(c.getLong(c.getColumnIndex("_discountEnd")));
				g.setIndex(c.getInt(c.getColumnIndex("_index")));
				// Category name and file id come from the category table; when the category is
				// missing the gift keeps these fields unset.
				if(category != null){
					g.setCategoryFileid(category.getFileid2());
					g.setCategoryName(category.getName());
				}
				// Duplicate rows are dropped using Gifts equality, keeping the first one read.
				if (!list.contains(g)) {
					list.add(g);
				}
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}

	public Gifts loadCurGiftById(String id) {
		String[] arg = { id };

		// Unlike the other loaders, this query is not wrapped in a try, so a query failure reaches
		// the caller.
		Cursor c = db.rawQuery(
				"select * from talrera_molove_cur_gift_list where _giftid=?",
				arg);
		Gifts g = null;
		if (c != null && c.getCount() > 0) {
			// When several rows share the id, each replaces the previous gift and the last row
			// read is returned.
			while (c.moveToNext()) {
				g = new Gifts();
				g.setId(c.getString(c.getColumnIndex("_giftid")));
				g.setFileId(c.getString(c.getColumnIndex("_fileid")));
				g.setName(c.getString(c.getColumnIndex("_giftname")));
				g.setPrice(c.getString(c.getColumnIndex("_price")));
				g.setPriceVip1(c.getString(c.getColumnIndex("_viprice")));
				g.setPriceVip2(c.getString(c.getColumnIndex("_pricevip2")));
				g.setPriceVip3(c.getString(c.getColumnIndex("_pricevip3")));
				g.setImagePath(c.getString(c.getColumnIndex("_imagePath")));
				g.setType(c.getString(c.getColumnIndex("_type")));
				g.setExchangeRate(c.getString(c.getColumnIndex("_exchangecount")));
				g.setPoints(c.getString(c.getColumnIndex("_points")));
				g.setPrecious(c.getString(c.getColumnIndex("_precious")));
				// This column is looked up with the throwing variant, so a table without
				// _categoryId fails here instead of reading a missing column.
				g.setCategoryId(c.getString(c.getColumnIndexOrThrow("_categoryId")));
				g.setIsTimerGift(c.getInt(c.getColumnIndex("_isTimerGift")) == 1);
				g.setDesc(c.getString(c.getColumnIndex("_desc")));
				g.setDesc2(c.getString(c.getColumnIndex("_desc2")));
				g.setMoneyType(c.getString(c.getColumnIndex("_moneyType")));
				g.setLimit(c.getInt(c.getColumnIndex("_isLimitGift")) == 1);
				g.setMingren(c.getInt(c.getColumnIndex("_isMingrenGift")) == 1);
				g.setHot(c.getInt(c.getColumnIndex("_isHotGift")) == 1);
				g.setCustomGift(c.getInt(c.getColumnIndex("_isCustom")) == 1);
				g.setMarry(c.getInt(c.getColumnIndex("_isMarryed")) == 1);
				g.setDiscount(c.getInt(c.getColumnIndex("_isDiscount")) == 1);
				g.setDiscountScale(c.getString(c.getColumnIndex("_discountScale")));
				g.setDiscountEnd(c.getLong(c.getColumnIndex("_discountEnd")));
				g.setIndex(c.getInt(c.getColumnIndex("_index")));
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return g;

	}

	/**
	 * Synchronized together with saveCurGiftsList so a delete and a refill on the same instance do
	 * not interleave.
	 */
	public synchronized void deletCurGiftsList() {
		try {
			db.delete("talrera_molove_cur_gift_list", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void modifyCurGiftsById(String id, String imagePath) {
		String[] arg = { id };
		ContentValues values = new ContentValues();
		values.put("_imagePath", imagePath);
		// The where clause matches _fileid, not _giftid, so the id passed here must be a file id.
		db.update("talrera_molove_cur_gift_list", values, "_fileid=?", arg);
	}

	/**
	 * 
	 Function: 更新礼物
	 */
	public void updateGifts(final ArrayList<Gifts>giftslist) {
		if (giftslist == null || giftslist.size() == 0) {
			return;
		}
		for(Gifts gift:giftslist){
			// This local hides the isUpdate field; each gift decides per row whether to update or
			// insert by looking up its _giftid first.
			boolean isUpdate = false;
			if(loadCurGiftById(gift.getId())!=null){
				isUpdate = true;
			}
			
			ContentValues values = new ContentValues();
			values.put("_giftid", gift.getId());
			values.put("_fileid", gift.getFileId());
			values.put("_giftname", gift.getName());
			values.put("_price", gift.getPrice());
			values.put("_viprice", gift.getPriceVip1());
			values.put("_pricevip2", gift.getPriceVip2());
			values.put("_pricevip3", gift.getPriceVip3());
			values.put("_type", gift.getType());
			values.put("_exchangecount", gift.getExchangeRate());
			values.put("_points", gift.getPoints());
			values.put("_precious", gift.getPrecious());
			values.put("_categoryId", gift.getCategoryId());
			values.put("_isTimerGift", gift.isTimerGift() ? "1" : "0");
			values.put("_desc", gift.getDesc());
			values.put("_moneyType", gift.getMoneyType());
			values.put("_isLimitGift", gift.isLimit() ? "1" : "0");
			values.put("_desc2", gift.getDesc2());
			values.put("_isMingrenGift", gift.isMingren() ? 1 : 0);
			values.put("_isHotGift", gift.isHot() ? 1 : 0);
			values.put("_value", NumericUtils.parseLong(
					gift.getPrice(), 0));
			values.put("_hot", NumericUtils.parseLong(
					gift.getHotLevel(), 0));
			values.put("_sell", NumericUtils.parseLong(
					gift.getSell(), 0));
			values.put("_isCustom", gift.isCustomGift() ? "1" : "0");
			values.put("_isMarryed", gift.isMarry() ? 1 : 0);
			values.put("_isDiscount", gift.isDiscount() ? 1 : 0);
			values.put("_discountScale", gift.getDiscountScale());
			values.put("_discountEnd", gift.getDiscountEnd());
			values.put("_index", gift.getIndex());
			
			//修改礼物
			if (db.isOpen()) {
				if (isUpdate) {
					String[] arg = { gift.getId() };
					// A failed update does not stop the loop; only a failed insert below ends the
					// remaining gifts.
					if (db.update("talrera_molove_cur_gift_list", values, "_giftid=?", arg) == -1) {
					}
				} else {
					if (db.insert("talrera_molove_cur_gift_list", "", values) == -1) {
						// 异常 退出
						break;
					}
				}
			}
		}
	}

	
	/**
	 * 保存当前数据
	 */
	public void saveMyAccount(Account account) {
		if (account != null) {
			ContentValues values = new ContentValues();
			values.put("_username", account.getUsername());
			values.put("_password", account.getPassword());
			values.put("_customName", account.getCustomName());
			values.put("_loginType", account.getLoginType());
			if (db.insert("talrera_molove_my_account", "", values) == -1) {
			}
		}
	}

	public Account loadMyAccount() {
		Account account = new Account();
		Cursor c = null;
		try {
			 c = db.rawQuery(
					"SELECT * FROM talrera_molove_my_account", null);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {
			// If several account rows exist, each one overwrites the last, so the last row read
			// wins; with no rows the account keeps its default fields.
			while (c.moveToNext()) {
				account.setUsername(c.getString(c.getColumnIndex("_username")));
				account.setPassword(c.getString(c.getColumnIndex("_password")));
				account.setCustomName(c.getString(c.getColumnIndex("_customName")));
				account.setLoginType(c.getInt(c.getColumnIndex("_loginType")));
			}
		}

		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		// An empty stored username is turned into null so callers only need a null check to see
		// there is no saved account.
		if (account.getUsername() != null && account.getUsername().equals("")) {
			account.setUsername(null);
		}
		return account;
	}

	public void saveRechargeRecord(RechargeInfo info) {
		if (info != null) {
			ContentValues values = new ContentValues();
			values.put("_type", info.getType());
			values.put("_orderid", info.getOrderNumber());
			values.put("_productid", info.getProductId());
			values.put("_receive", info.getReceive());
			values.put("_chargetype", info.getChargetype());
			if (db.insert("talrera_molove_my_recharge_record", "", values) == -1) {
			}
		}
	}

	public ArrayList<RechargeInfo> loadRechargeRecords() {
		ArrayList<RechargeInfo> list = new ArrayList<RechargeInfo>();
		Cursor c = null;
		try {
			 c = db.rawQuery(
					"SELECT * FROM talrera_molove_my_recharge_record", null);
		} catch (Throwable e) {
		}
		if (c != null && c.getCount() > 0) {

			while (c.moveToNext()) {
				RechargeInfo info = new RechargeInfo();
				info.setType(c.getInt(c.getColumnIndex("_type")));
				info.setOrderNumber(c.getString(c.getColumnIndex("_orderid")));
				info.setProductId(c.getString(c.getColumnIndex("_productid")));
				// Duplicates are dropped by RechargeInfo equality; _receive and _chargetype are
				// stored but not read back here.
				if (!list.contains(info)) {
					list.add(info);
				}
			}
		}

		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}

		return list;

	}

	public void deletRechargeRecordByOrderId(String orderid) {
		String[] arg = { orderid };
		if (db.delete("talrera_molove_my_recharge_record", "(_orderid=?)", arg) == -1) {
		}
	}

	public void saveDateRecordMessage(Message rm) {
		// Messages without a jid are not saved, since the history is read back by jid.
		if (rm == null || TextUtils.isEmpty(rm.getJid())) {
			return;
		}
		saveChatHistoryMsg(rm);
	}

	public Message getRecordMessageByMsgId(String msgId) {
		return getChatHistoryRecordMessageByMsgId(msgId);
	}

	public int getRecordMessageListByJid(String jid) {
		return getChatHistoryRecordMessageListByJid(jid);
	}

	public ArrayList<Message> getRecordMessageListByJid(String jid, int offset) {
		ArrayList<Message> list = new ArrayList<Message>();
		Cursor c = null;
		String[] arg = { jid };
		// Page count grows the window instead of skipping rows: offset 0 loads one page, offset 2
		// loads three pages (3 * MSG_ONEPAGE_COUNT), always newest first by _time.
		int showCount = (offset + 1) * ChatActivity.MSG_ONEPAGE_COUNT;
		String sql = "SELECT * FROM talrera_chat_msg_history_table WHERE _jid = ? "
				+ " ORDER BY _time DESC LIMIT " + showCount;

		try {
			c = db.rawQuery(sql, arg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Message rd = new Message();
				rd.setJid(c.getString(c.getColumnIndex("_jid")));
				rd.setMsgId(c.getString(c.getColumnIndex("_msgId")));
				Date date = new Date(c.getLong(c.getColumnIndex("_time")));
				rd.setDate(date);
				rd.setType(c.getInt(c.getColumnIndex("_type")));
				rd.setFrom(c.getString(c.getColumnIndex("_from")));
				rd.setTo(c.getString(c.getColumnIndex("_to")));
				rd.setBody(c.getString(c.getColumnIndex("_body")));
				rd.setFromNick(c.getString(c.getColumnIndex("_fromNick")));
				rd.setToNick(c.getString(c.getColumnIndex("_toNick")));
				rd.setSubject(c.getString(c.getColumnIndex("_subject")));
				rd.setFileId(c.getString(c.getColumnIndex("_fileId")));
				rd.setFilePath(c.getString(c.getColumnIndex("_path")));
				rd.setRecLen(c.getString(c.getColumnIndex("_reclen")));
				rd.setChatFace(new ChatFace(c.getString(c.getColumnIndex("_faceId")), c.getString(c.getColumnIndex("_faceName"))));
				rd.setDisplayed(c.getInt(c.getColumnIndex("_state")) == 1);
				rd.setFromHelper(c.getInt(c.getColumnIndex("_isFromWaiter")) == 1);
				rd.setMsgState(c.getInt(c.getColumnIndex("_deliverStste")));
				// Both _deliverStste and _state are passed to setMsgState; the _state value is set
				// last, so it is the one the message keeps.
				rd.setMsgState(c.getInt(c.getColumnIndex("_state")));

				ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
				String buttonName = c.getString(c
						.getColumnIndex("_button_name1"));
				String buttonUrl = c.getString(c.getColumnIndex("_button_url1"));
				// A button is kept only when both its name and url are non-empty; at most two
				// buttons are read per message.
				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				buttonName = c.getString(c.getColumnIndex("_button_name2"));
				buttonUrl = c.getString(c.getColumnIndex("_button_url2"));

				if (!TextUtils.isEmpty(buttonName)
						&& !TextUtils.isEmpty(buttonUrl)) {
					ButtonInfo info = new ButtonInfo();
					info.setName(buttonName);
					info.setUrl(buttonUrl);
					buttonList.add(info);
				}

				rd.setButtonList(buttonList);
				// Messages are deduplicated by Message equality, so repeated rows collapse to the
				// first one read.
				if (!list.contains(rd)) {
					list.add(rd);
				}
			}
		}
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public Message loadMessageByFileId(String fileid) {
		// This new Message is never used; the result comes from the history lookup.
		Message rd = new Message();
		return loadChatHistoryMessageByFileId(fileid);
	}

	public int getAllUnreadMessageCount() {
		return getChatHistoryAllUnreadMessageCount();
	}

	public int getUnreadMessageCountByJid(String jid) {
		return getChatHistoryUnreadMessageCountByJid(jid);
	}

	public int getSendMessageCountByJid(String jid) {
		// A null jid gives a count of 0 without querying the history.
		if (jid == null) {
			return 0;
		}
		return getChatHistorySendMessageCountByJid(jid);
	}

	public void setMessageSendStateByMsgId(String id, int state) {
		setChatHistoryMessageSendStateByMsgId(id, state);
	}
	
}
