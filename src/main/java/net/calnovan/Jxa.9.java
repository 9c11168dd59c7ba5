package net.calnovan;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.cnmeach.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import net.dalrira.ConsumePackage;
import net.dalrira.DateRecords;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Photo;
import net.dalrira.RechargeInfo;
import net.dalrira.User;

public class Jxa extends Thread {
	private static XmppListener listener = null;
	private XmlReader reader;

	/**
	 * Collects one ConsumePackage per item until an iq event is reached. An item with an unknown
	 * or missing type is still added, with its default type.
	 */
	private void parseGetprivilegesIq() throws IOException {// 获取我的权限
		ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				ConsumePackage cPackage = new ConsumePackage();

				String type = reader.getAttribute("type");
				String expiredtime = reader.getAttribute("expiredtime");
				String effectime = reader.getAttribute("effectime");
				String people = reader.getAttribute("people");

				cPackage.setExpiredtime(expiredtime);
				cPackage.setEffecTime(effectime);
				cPackage.setPeople(people);

				if (type != null) {
					if (type.equals("vip")) {
						cPackage.setType(ConsumePackage.VIP_PACKAGE);
						cPackage.setExpiredtime(expiredtime);
					} else if (type.equals("kickout")) {
						cPackage.setType(ConsumePackage.KICK_PRIV_PACKAGE);
					} else if (type.equals("advertise")) {
						cPackage.setType(ConsumePackage.ADVERTISE_PACKAGE);
					} else if (type.equals("subscribe")) {
						cPackage.setType(ConsumePackage.SUBSCRIBE_PACKAGE);
					}
				}

				arr.add(cPackage);
			} else if (tagname.equals("iq")) {
				listener.onJxaGetMyPrivilegeStateEvent(arr);
				break;
			}

		}

	}

	private void parseGetPrivacyIq() throws IOException {// 获取当前隐私声明
		// Every option starts out visible. Only an element whose text is exactly "hide" turns one
		// off, so options the server omits stay visible.
		boolean isShowPic = true;
		boolean isShowDistance = true;
		boolean isStrangerphoto = true;
		boolean isNewvoice = true;
		boolean isVisit = true;

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("photo")) {
				if ("hide".equals(parseText())) {
					isShowPic = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("distance")) {
				if ("hide".equals(parseText())) {
					isShowDistance = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("strangerphoto")) {
				if ("hide".equals(parseText())) {
					isStrangerphoto = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("newvoice")) {
				if ("hide".equals(parseText())) {
					isNewvoice = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("visit")) {
				if ("hide".equals(parseText())) {
					isVisit = false;
				}
			} else if (tagname.equals("iq")) {
				listener.onJxaGetPrivacyStatusEvent(isShowPic, isShowDistance, isStrangerphoto, isNewvoice, isVisit);
				break;
			}
		}
	}

	private void parseLoginInfo() throws IOException {// 登录完成后服务器返回相关信息
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();
		String giftVersion = null;
		String propsVersion = null;
		String myDndState = "0";
		String forbiddenversion = null;
		String token = null;
		int timeLen = 1200;
		int datingchance = 0;
		int curflowers = 0;

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("giftversion")) {
				giftVersion = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("propsversion")) {
				propsVersion = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("forbiddenversion")) {
				forbiddenversion = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appads")) {
				String tmp = parseText();
				// Any value other than "1", including a missing one, turns the money wall off.
				App.showMoneyWall = "1".equals(tmp);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("token")) {
				token = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("timelen")) {
				// A missing or bad timelen falls back to App.FAST_DATING_START_TIME, not to the
				// initial 1200. The 1200 applies only when the tag is absent.
				timeLen = NumericUtils.parseInt(parseText(), App.FAST_DATING_START_TIME);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appointments")) {
				list = parseScene();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("undisturbed")) {

				String tmp = parseText();
				if (tmp != null && tmp.equals("true")) {
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("undisturbedstatus")) {
				myDndState = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("parseLoginInfo")) {
				datingchance = NumericUtils.parseInt(parseText(), 0);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("online")) {
				// These fields may be set to null when the attributes are absent.
				App.onlineMale = reader.getAttribute("male");
				App.onlineFemale = reader.getAttribute("female");
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("chatlimit")) {
				App.chatLimitMin = NumericUtils.parseInt(reader.getAttribute("minlev"), 2);
				App.chatLimitMax = NumericUtils.parseInt(reader.getAttribute("maxlev"), 5);
				App.chatLimitMinexp = NumericUtils.parseInt(reader.getAttribute("minexp"), 100);
				// When chatlimit is present, each missing attribute falls back separately: minlev
				// 2, maxlev 5, minexp 100, enabled true.
				App.chatLimitEnable = BooleanUtils.parse1(reader.getAttribute("onoff"), true);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("setpwd")) {
				String setPwd = parseText();
				// Any value other than "0", including null, counts as the password being set.
				App.isThreeLoginSet = !"0".equals(setPwd);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("curflowers")) {
				curflowers = NumericUtils.parseInt(parseText(), 0);
			} else if (tagname.equals("iq")) {
				listener.onJxaGetLoginprocessDoneEvent(giftVersion, propsVersion, list, myDndState, token, timeLen, datingchance, forbiddenversion,curflowers);
				break;
			}
		}
	}

	private void parseMyDateRecords() throws IOException {
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		ArrayList<DateRecords> datingArr = new ArrayList<DateRecords>();
		ArrayList<DateRecords> needReorderArr = new ArrayList<>();
		// Kept across items: an item without a count attribute reuses the previous value
		int count = 0;

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				DateRecords dateRecord = new DateRecords();

				dateRecord.setJid(reader.getAttribute("jid"));

				dateRecord.setId(reader.getAttribute("id"));

				dateRecord.setImageFileId(reader.getAttribute("avatar"));

				dateRecord.setNick(reader.getAttribute("nick"));

				if (reader.getAttribute("time") != null) {
					try {
						final long parseLong = Long.parseLong(reader.getAttribute("time"));
						dateRecord.setDateTime(parseLong);//时间
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				String tmp = reader.getAttribute("appointting");
				if (tmp != null && tmp.equals("true")) {
					dateRecord.setAppointtingState(true);
				}

				tmp = reader.getAttribute("isspecific");
				if (tmp != null && tmp.equals("true")) {
					dateRecord.setIsNeedReorder(true);
				}

				dateRecord.setDuration(reader.getAttribute("duration"));//期限

				dateRecord.setDatePlace(reader.getAttribute("place"));

				tmp = reader.getAttribute("count");
				if (tmp != null && tmp.length() > 0) {
					count = Integer.parseInt(tmp);
				}
				dateRecord.setDateCount(count);


				tmp = reader.getAttribute("vip");

				if (tmp != null)
					dateRecord.setIsVip(tmp.equals("1"));

				tmp = reader.getAttribute("online");

				if (tmp != null)
					dateRecord.setIsOnline(tmp.equals("true"));

				tmp = reader.getAttribute("status");

				if (tmp != null && tmp.length() > 0) {
					try {
						dateRecord.setStatus(Integer.parseInt(tmp));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				tmp = reader.getAttribute("scene");

				if (tmp != null && tmp.length() > 0) {
					dateRecord.setScene(tmp);
				}

				tmp = reader.getAttribute("deskno");

				if (tmp != null && tmp.length() > 0) {
					dateRecord.setDesk(tmp);
				}

				dateRecord.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));

				dateRecord.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));

				dateRecord.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));

				dateRecord.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));

				dateRecord.setSex(reader.getAttribute("sex"));

				// Each record goes into exactly one list. An active appointment takes precedence
				// over the reorder flag, so a record marked both goes only to datingArr.
				if (dateRecord.isAppointting()) {
					datingArr.add(dateRecord);
				} else {
					if (dateRecord.isNeedReorder()) {
						needReorderArr.add(dateRecord);
					} else {
						arr.add(dateRecord);
					}
				}

			} else if (tagname.equals("iq")) {
				listener.onJxaGetMyDateRecordListEvent(arr, datingArr, needReorderArr);
				break;
			}
		}

	}

	private void parseMyDatewithSomeone() throws IOException {// 获取我和某人的约会记录
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		String jid = "";

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				DateRecords dateRecord = new DateRecords();

				String startTime = reader.getAttribute("time");
				if (startTime != null){
					// Unlike the date list parser, the time value is not guarded here. A
					// non-numeric time throws NumberFormatException out of this method.
					dateRecord.setDateTime(Long.parseLong(startTime));
				}

				dateRecord.setDuration(reader.getAttribute("duration"));
				dateRecord.setDatePlace(reader.getAttribute("place"));

				arr.add(dateRecord);

			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jid")) {
				jid = parseText();
			} else if (tagname.equals("iq")) {
				listener.onJxaGetDateRecordEvent(jid, arr);
				break;
			}
		}
	}

	private void parseInviteResult() throws IOException {// 获取给我的邀请的结果
		String jid = "";
		// A single User is shared across every user element, so later attributes overwrite earlier
		// ones. A photo is still collected for each element, though.
		User u = new User();
		ArrayList<Photo> list = new ArrayList<Photo>();

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jid")) {
				jid = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("user")) {
				Photo p = new Photo();

				u.setJid(reader.getAttribute("jid"));
				u.setImageFileId(reader.getAttribute("avatar"));
				u.setSignature(reader.getAttribute("sig"));
				u.setNick(reader.getAttribute("nick"));
				u.setSex(reader.getAttribute("sex"));

				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					u.setVauthed(NumericUtils.parseInt(vauthed, -1));
				}

				if (reader.getAttribute("avatar") != null)
					p.setThumbnailFileid(reader.getAttribute("avatar"));

				if (reader.getAttribute("photo") != null)
					p.setPicFileid(reader.getAttribute("photo"));

				u.setBirthday(reader.getAttribute("birthday"));

				String vip = reader.getAttribute("vip");

				// A missing vip attribute counts as VIP. Only the exact value "0" clears it.
				if ("0".equals(vip)) {
					u.setIsVip(false);
				} else
					u.setIsVip(true);

				String halloffame = reader.getAttribute("halloffame");
				u.setHalloffame(halloffame);
				String star = reader.getAttribute("starlevel");
				u.setStarState(NumericUtils.parseInt(star, 0));

				String viplevel = reader.getAttribute("viplevel");

				// The regex also accepts an empty string, so the emptiness check is what keeps
				// parseInt from failing. Digit strings too large for an int still throw.
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(Integer.parseInt(viplevel));
				}

				list.add(p);
			} else if (tagname.equals("iq")) {
				u.setPhotos(list);
				listener.onJxaGetInviteResult(jid, 0, u);
				break;
			}
		}
	}

	// 获取房间号成功
	private void parseCreateSession() throws IOException {
		DateRecords newDating = new DateRecords();
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			// Each appointment start tag replaces the record, so only the last appointment in the
			// stanza reaches the listener. With no appointment, an empty record is still reported.
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appointment")) {
				newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));// fileid
				String distance = reader.getAttribute("distance");
				if (StringUtil.isEmpty(distance)) {
					// receive none
				} else {
					if(distance.equals("-1")){
						newDating.setDistance("-1m");
					}else{
						NumberFormat formatter = new DecimalFormat("0.0");
	                    // The distance attribute is read in metres and shown in kilometres with
	                    // one decimal. For example, 1234 gives "1.2km", and 30 rounds to "0.0",
	                    // which is then raised to "0.1km". The value "-1" is passed through as
	                    // "-1m". A non-numeric value throws NumberFormatException out of this
	                    // parser.
	                    String dis = formatter.format(Float.parseFloat(distance)/1000.0);
	                    if(dis.equals("0.0")){
	                    	dis = "0.1";
	                    }
	                    newDating.setDistance(dis + "km");
					}
					
				}
				String tmp = reader.getAttribute("vip");
				if (tmp != null)
					newDating.setIsVip(tmp.equals("1"));
				newDating.setUserPopularity(reader.getAttribute("popularity"));
				
				String s = reader.getAttribute("status");

				if (s != null && !s.equals("")) {
					// Integer.parseInt is not guarded here. A non-numeric status aborts the whole
					// parse.
					newDating.setStatus(Integer.parseInt(s));
				}
				
				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					newDating.setVauthed(vauthed);
				}

				String viplevel = reader.getAttribute("viplevel");
				if (viplevel != null) {
					newDating.setViplevel(viplevel);
				}

				newDating.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));

				tmp = reader.getAttribute("isfast");// 快速约会
				if (!TextUtils.isEmpty(tmp) && tmp.equals("true")) {
					newDating.setFast(true);
					newDating.setCreateType(1);
				}
				
				String isFriend = reader.getAttribute("isfriend");
				if(isFriend != null){
					newDating.setIsfriend(isFriend);
				}
				
				String halloffame = reader.getAttribute("halloffame");
				if(halloffame != null){
					newDating.setHalloffame(halloffame);
				}

					newDating.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));// 魅力

					newDating.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));

					newDating.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));

					newDating.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));


			} else if (tagname.equals("iq")) {
				// Both callbacks receive the same record instance, and the accept result is always
				// reported as successful.
				listener.onJxaGetAcceptInvitationResult(true, newDating, 0);
				listener.onJxaGetEnterChatRoomResultEvent(0, 0, newDating);
				break;
			}
		}

	}

	private void parseGiftVersion() throws IOException {
		ArrayList<Gifts> arr = new ArrayList<Gifts>();
		ArrayList<GiftCategory> categories = new ArrayList<GiftCategory>();
		String version = "";
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {

				Gifts gift = new Gifts();
				gift.setId(reader.getAttribute("id"));

				gift.setFileId(reader.getAttribute("url2"));

				gift.setName(reader.getAttribute("name"));

				gift.setPrice(reader.getAttribute("price"));

				gift.setPriceVip1(reader.getAttribute("vip1rice"));

				gift.setPriceVip2(reader.getAttribute("vip2price"));

				gift.setPriceVip3(reader.getAttribute("vip3price"));

				gift.setType(reader.getAttribute("type"));

				gift.setExchangeRate(reader.getAttribute("exchangecount"));// 兑换比例

				gift.setPrecious(reader.getAttribute("precious"));

				gift.setPoints(reader.getAttribute("points"));

				gift.setCategoryId(reader.getAttribute("kind"));// 礼物分类

				gift.setIsTimerGift("true".equals(reader.getAttribute("timer")));

				gift.setLimit("true".equals(reader.getAttribute("limit")));

				gift.setHotLevel(reader.getAttribute("index"));
				gift.setSell(reader.getAttribute("sale"));

				gift.setMingren("true".equals(reader.getAttribute("mingren")));
				gift.setHot("true".equals(reader.getAttribute("hot")));

				gift.setMoneyType(reader.getAttribute("moneytype"));

					String customize = reader.getAttribute("customize");
	                if (!TextUtils.isEmpty(customize) && "1".equals(customize)) {
	                	gift.setCustomGift(true);
	                }

	                String marry = reader.getAttribute("mar");
	                if (!TextUtils.isEmpty(marry) && "1".equals(marry)) {
	                	gift.setMarry(true);
	                }

	                String isDiscount = reader.getAttribute("is_discount");//折扣开关。1开
	                if (!TextUtils.isEmpty(isDiscount) && "1".equals(isDiscount)) {
	                	gift.setDiscount(true);
	                }

	                gift.setDiscountScale(reader.getAttribute("discount"));
	                // If discount_end is missing or unparsable, it falls back to the current time
	                // in whole seconds. That makes the discount end now.
	                gift.setDiscountEnd(NumericUtils.parseLong(reader.getAttribute("discount_end"),
	    					System.currentTimeMillis() / 1000));
	                gift.setIndex(NumericUtils.parseInt(reader.getAttribute("index"),0));

                gift.setBackpic(reader.getAttribute("backpic"));

				while (true) {
					reader.next();
					String insideTagname10 = reader.getName();

					if (insideTagname10 == null) {
						continue;
					}

					if (reader.getType() == XmlPullParser.START_TAG && insideTagname10.equals("desc")) {
						gift.setDesc(parseText());
					} else if (reader.getType() == XmlPullParser.START_TAG && insideTagname10.equals("desc2")) {
						gift.setDesc2(parseText());
					} else{
						break;
					}
				}

				arr.add(gift);
			}

			// This is not an else branch. After an item's inner loop has consumed events, the same
			// stale tagname is checked again here. It cannot match "kinds" because it still holds
			// "item".
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("kinds")) {
				while (true) {
					reader.next();
					String insideTagname2 = reader.getName();

					if (insideTagname2 == null) {
						continue;
					}

					if (reader.getType() == XmlPullParser.START_TAG && insideTagname2.equals("kind")) {
						GiftCategory category = new GiftCategory();
						category.setId(reader.getAttribute("id"));
						category.setName(reader.getAttribute("desc"));
						category.setFileid(reader.getAttribute("pic2"));
						category.setFileid2(reader.getAttribute("pic3"));
						categories.add(category);
					} else if (insideTagname2.equals("kinds")){
						break;
					}
				}
			}

			// "query" carries the version as an attribute, not as text. If the attribute is
			// absent, version becomes null rather than the empty default.
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("query")) {
				version = reader.getAttribute("version");
			} else if (tagname.equals("iq")) {
				listener.onJxaGetGiftVersionEvent(categories, arr, version);
				break;
			}
		}

	}

	private void parseGoldPrice() throws IOException {// 解析充值方案
		ArrayList<ConsumePackage> list = new ArrayList<ConsumePackage>();

		String myGold = "";
        String yuanbao = "";
		while(true)
		{
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				ConsumePackage cPackage = new ConsumePackage();

				cPackage.setType(ConsumePackage.RECHARGE_PACKAGE);
				cPackage.setGold(reader.getAttribute("gold"));
				cPackage.setPrice(reader.getAttribute("rmb"));
                cPackage.setId(reader.getAttribute("id"));

				list.add(cPackage);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("gold")){
                // A null text is replaced by "0". If the element is absent, the empty default is
                // passed to the listener.
                myGold = parseText();
                if(myGold == null)
                    myGold = "0";
            } else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jindou")) {
                yuanbao = parseText();
                if (yuanbao == null)
                    yuanbao = "0";
            } else if (tagname.equals("iq")) {
				listener.onJxaGetGoldPackageListEvent(list, myGold, yuanbao);
				break;
			}
		}
	}

	private void parseInAppBillingResult() throws IOException {
		RechargeInfo info = new RechargeInfo();
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			// Fields missing from the reply are simply never set on the RechargeInfo.
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("orderid")) {
				info.setOrderNumber(parseText());
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("gold")) {
				info.setMoney(parseText());
			} else if (tagname.equals("iq")) {
				listener.onJxaGetUploadGooglePlayRechargeInfoEvent(info);
				break;
			}
		}
	}
}
