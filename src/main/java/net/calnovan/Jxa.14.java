package net.calnovan;
import android.text.TextUtils;
import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.dalrira.Sender;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

/**
 * Reads XMPP stanzas through reader and writes requests through writer; each pare/parse method
 * consumes events until the closing tag it waits for, then reports once to the shared static
 * listener.
 */
public class Jxa extends Thread {

	private static XmppListener listener = null;
	private XmlReader reader;
	private final String host;

	private XmlWriter writer;

	private void pareGetMyPropsResult() throws IOException{
		ArrayList<Prop> proplist = new ArrayList<Prop>();
		int propSubscribecount = 0;
		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			// type 2 is a start tag
			if(reader.getType() == 2 && tagname.equals("props")){
				Prop prop = new Prop();
				prop.setPropType(reader.getAttribute("propstype"));
				prop.setProp(reader.getAttribute("props"));
				prop.setPropName(reader.getAttribute("propsname"));
				
				long duration = 0;
				String durationstr = reader.getAttribute("duration");
				// The pattern allows digits only, so a negative or signed value keeps the default
				// 0; a digit string longer than a long holds still reaches parseLong and can
				// throw.
				if(durationstr != null && durationstr.length() > 0 && durationstr.matches("\\d*"))
					duration = Long.parseLong(durationstr);
				prop.setPropDuration(duration);

				long starttime = 0;
				String starttimestr = reader.getAttribute("starttime");
				if(starttimestr != null && starttimestr.length() > 0 && starttimestr.matches("\\d*"))
					starttime = Long.parseLong(starttimestr);
				prop.setPropStartTime(starttime);
				
				long endtime = 0;
				String endtimestr = reader.getAttribute("endtime");
				if(endtimestr != null && endtimestr.length() > 0 && endtimestr.matches("\\d*"))
					endtime = Long.parseLong(endtimestr);
				prop.setPropEndTime(endtime);
				
				prop.setPropPeople(reader.getAttribute("people"));
				// Unlike forever below, a missing effective attribute is not guarded here; the
				// comparison runs on whatever getAttribute returns.
				prop.setPropeffective(reader.getAttribute("effective").equals("true"));
				String foreverStr =reader.getAttribute("forever");
				if(!TextUtils.isEmpty(foreverStr) && "true".equals(foreverStr)){
					prop.setForever(true);
				}else{
					prop.setForever(false);
				}
				proplist.add(prop);
			}else if(reader.getType() == 2 && tagname.equals("subscribecount")){
				String subscribecountstr = parseText();
				// Same digit-only check as the long fields, but parsed as an int, so values above
				// Integer.MAX_VALUE (e.g. "3000000000") throw instead of falling back to 0.
				if(subscribecountstr != null && subscribecountstr.length() > 0 && subscribecountstr.matches("\\d*"))
					 propSubscribecount = Integer.parseInt(subscribecountstr);
			}else if(tagname.equals("iq")){
				listener.onJxaGetMyPropsResult(proplist, propSubscribecount);
				break;
			}
		}
	}

	/**
	 * Collects one Prop per item start tag; price fields are stored as raw attribute strings, and
	 * times and duration default to 0 when absent or non-numeric.
	 */
	private void pareGetPurchaseInfoListResult() throws IOException{
		ArrayList<Prop> proplist = new ArrayList<Prop>();

		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			if(reader.getType() == 2 && tagname.equals("item")){
				Prop prop = new Prop();

				prop.setPropName(reader.getAttribute("propsname"));

				long buytime = 0;
				String buytimestr = reader.getAttribute("buytime");
				if(buytimestr != null && buytimestr.length() > 0 && buytimestr.matches("\\d*"))
					buytime = Long.parseLong(buytimestr);
				prop.setPropBuyTime(buytime);

				long duration = 0;
				String durationstr = reader.getAttribute("duration");
				if(durationstr != null && durationstr.length() > 0 && durationstr.matches("\\d*"))
					duration = Long.parseLong(durationstr);
				prop.setPropDuration(duration);

				prop.setMoneyType(reader.getAttribute("moneytype"));
				prop.setPropGold(reader.getAttribute("jindou"));
				prop.setPropRmb(reader.getAttribute("rmb"));
				prop.setPropDollar(reader.getAttribute("dollar"));

				proplist.add(prop);
			}else if(tagname.equals("iq")){
				listener.onJxaGetPurchaseInfoListResult(proplist);
				break;
			}
		}
	}

	/**
	 * uid stays empty and points 0 if their tags are missing before the closing iq.
	 */
	private void parsePointsTransferSuccess() throws IOException {
		String uid = "";
		long points = 0;
		
		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			if(reader.getType() == 2 && tagname.equals("uid")){
				uid = parseText();
			}else if(reader.getType() == 2 && tagname.equals("points")){
				String pointsString = parseText();
				// A missing or non-numeric points text falls back to 0 through the default passed
				// here.
				points = NumericUtils.parseLong(pointsString, 0);	
			}else if(tagname.equals("iq")){
				listener.onJxaPointsTransferSuccess(uid, points);
				break;
			}
		}
		
	}

	private void pareRequestReceiveGiftDetailInfo() throws IOException {
		ArrayList<Sender> senderList = new ArrayList<Sender>();
		Gifts gift = null;

		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			if(reader.getType() == 2 && tagname.equals("gift")){
				gift = new Gifts();
				gift.setId(reader.getAttribute("id"));
				gift.setPoints(reader.getAttribute("points"));
				gift.setGold(reader.getAttribute("gold"));
				// Price defaults to the gold value and is replaced by the jindou attribute only
				// when moneytype is exactly "jindou".
				gift.setPrice(gift.getGold());
				String tmp = reader.getAttribute("moneytype");
				if (!TextUtils.isEmpty(tmp)&& tmp.equals("jindou")) {
					gift.setPrice(reader.getAttribute("jindou"));
				}
				gift.setMoneyType(tmp);
				gift.setExp(reader.getAttribute("exp"));
				gift.setGlamour(reader.getAttribute("glamour"));
				gift.setDesc(reader.getAttribute("desc"));
			}else if(reader.getType() == 2 && tagname.equals("sender")){
				Sender sender = new Sender();
				sender.setNick(reader.getAttribute("nick"));
				sender.setJid(reader.getAttribute("jid"));

				long time = 0;
				String timestr =reader.getAttribute("time");
				if(timestr != null && timestr.length() > 0 && timestr.matches("\\d*"))
					time = Long.parseLong(timestr);
				sender.setTime(time);

				sender.setAvatar(reader.getAttribute("avatar"));
				sender.setCount(reader.getAttribute("count"));

				senderList.add(sender);
			}else if(tagname.equals("iq")){
				// gift stays null if no start tag named gift came before the closing iq, so this
				// call needs the gift element to appear first.
				gift.setSenderList(senderList);
				listener.onJxaReceiveGiftDetailInfoResult(gift);
				break;
			}
		}
	}

	/**
	 * Sends the dating info query on the task sender's thread; the reply is expected to be read by
	 * parseMatchInfo.
	 */
	public void requestGetDatingProfile() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("iq");
					// The dating service address is built from the host, e.g. host "example.org"
					// gives "dating.example.org".
					xml.attribute("to", "dating." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "queryinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:dating:infor:query");
					xml.endTag();
					xml.endTag();

					// An IOException while writing is only printed, so the caller gets no failure
					// signal and no reply arrives.
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * Builds a commit with self and partner sections whose child tags mirror the ones
	 * parseMatchInfo reads, so renaming a tag here breaks the round trip.
	 */
	public void requestSaveDatingProfile(final DatingProfile profile) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("iq");
					xml.attribute("to", "dating." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "commitinfo");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:dating:infor:commit");
					xml.startTag("self");

					xml.startTag("height");
					xml.text(profile.getMyHeight());
					xml.endTag();

					xml.startTag("bodytype");
					xml.text(profile.getMyBodySize());
					xml.endTag();

					xml.startTag("warestyle");
					xml.text(profile.getMyCharmPart());
					xml.endTag();

					xml.startTag("character");
					xml.text(profile.getMyNature());
					xml.endTag();

					xml.startTag("taste");
					xml.text(profile.getMyFoodTaste());
					xml.endTag();

					// Closes self; the tag count must match each startTag, as the final two endTag
					// calls close query and iq.
					xml.endTag();

					xml.startTag("partner");

					xml.startTag("height");
					xml.text(profile.getExpectHeight());
					xml.endTag();

					xml.startTag("bodytype");
					xml.text(profile.getExpectBodySize());
					xml.endTag();

					xml.startTag("warestyle");
					xml.text(profile.getExpectCharmPart());
					xml.endTag();

					xml.startTag("character");
					xml.text(profile.getExpectNature());
					xml.endTag();

					xml.startTag("taste");
					xml.text(profile.getExpectFoodTaste());
					xml.endTag();

					xml.endTag();

					xml.endTag();

					xml.endTag();

					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void parseMatchInfo() throws IOException {
		DatingProfile profile = new DatingProfile();

		for(;;){
			reader.next();

			String tagname = reader.getName();
			if(tagname == null)
				continue;

			// The inner loops below stop at the matching self or partner tag, so the same child
			// names (height, bodytype, ...) fill the own-profile fields inside self and the
			// expected fields inside partner.
			if(reader.getType() == 2 && tagname.equals("self")){
				for(;;){
					reader.next();

					String insideTagName = reader.getName();
					if(insideTagName == null)
						continue;

					if(reader.getType() == 2 && insideTagName.equals("height")){
						profile.setMyHeight(parseText());
					}else if(reader.getType() == 2 && insideTagName.equals("bodytype")){
						profile.setMyBodySize(parseText());				
					}else if(reader.getType() == 2 && insideTagName.equals("character")){
						profile.setMyNature(parseText());					
					}else if(reader.getType() == 2 && insideTagName.equals("taste")){
						profile.setMyFoodTaste(parseText());					
					}else if(reader.getType() == 2 && insideTagName.equals("warestyle")){
						profile.setMyCharmPart(parseText());
					}else if(insideTagName.equals("self")){
						break;
					}
				}
			}else if(reader.getType() == 2 && tagname.equals("partner")){
				for(;;){
					reader.next();

					String insideTagName = reader.getName();
					if(insideTagName == null)
						continue;

					if(reader.getType() == 2 && insideTagName.equals("height")){
						profile.setExpectHeight(parseText());
					}else if(reader.getType() == 2 && insideTagName.equals("bodytype")){
						profile.setExpectBodySize(parseText());	
					}else if(reader.getType() == 2 && insideTagName.equals("character")){
						profile.setExpectNature(parseText());
					}else if(reader.getType() == 2 && insideTagName.equals("taste")){
						profile.setExpectFoodTaste(parseText());
					}else if(reader.getType() == 2 && insideTagName.equals("warestyle")){
						profile.setExpectCharmPart(parseText());
					}else if(insideTagName.equals("partner")){
						break;
					}
				}
			}else if(tagname.equals("iq")){
				listener.onJxaGetMyDatingProfile(profile);
				break;
			}
		}
	}

	private void parsePricelistIq() throws IOException{
		PlazaPriceList mPlazaPriceList = new PlazaPriceList();
		for(;;){
			reader.next();
			String tagname = reader.getName();

			if(tagname == null)
				continue;

			// Only start tags are read for prices; tags with empty text keep whatever
			// PlazaPriceList holds by default.
			if(reader.getType() == 2){

				if(tagname.equals("normal")){
					String normal = parseText();
					if(!StringUtil.isNull(normal)){
						mPlazaPriceList.setNormal(normal);
					}
				}else if(tagname.equals("color")){
					String color = parseText();
					if(!StringUtil.isNull(color)){
						mPlazaPriceList.setColor(color);
					}
				}else if(tagname.equals("topmost")){
					String topmost = parseText();
					if(!StringUtil.isNull(topmost)){
						mPlazaPriceList.setTopmost(topmost);
					}
				}else if(tagname.equals("colorandtop")){
					String colorandtop = parseText();
					if(!StringUtil.isNull(colorandtop)){
						mPlazaPriceList.setColorandtop(colorandtop);
					}
				}else if(tagname.equals("njd")){
					String snjd = parseText();
					if(mPlazaPriceList != null){
						long njd = 0;
						// Only emptiness is checked, so a non-numeric njd text makes parseLong
						// throw out of this method.
						if(!StringUtil.isNull(snjd))njd =Long.parseLong(snjd);
						mPlazaPriceList.setNjd(njd);
					}
				}else if(tagname.equals("tjd")){
					String stjd = parseText();
					if(mPlazaPriceList != null){
						long tjd = 0;
						// Same as njd: non-numeric tjd text throws rather than defaulting to 0.
						if(!StringUtil.isNull(stjd))tjd =Long.parseLong(stjd);
						mPlazaPriceList.setTjd(tjd);
					}
				}else if(tagname.equals("voice")){
					String stjd = parseText();
					if(mPlazaPriceList != null && !TextUtils.isEmpty(stjd)){
						mPlazaPriceList.setVoice(stjd);
					}
				}
			}else if(tagname.equals("iq")){
				listener.onJxaGetPricelist(mPlazaPriceList);
				break;
			}
		}


	}

	private void versionUpdate() throws IOException{

		String ver = "";
		String url = "";
		String mustupdate = "";
		String whatnew = "";
		for(;;){
			reader.next();

			String tagname = reader.getName();
			if(tagname == null)
				continue;

			// All four values come from one version element; if several appear, the last one wins.
			if(reader.getType() == 2 && tagname.equals("version")){
				ver = reader.getAttribute("ver");
				url = reader.getAttribute("url");
				mustupdate = reader.getAttribute("mustupdate");
				whatnew = parseText();
			}else if(tagname.equals("query")){
				listener.onJxaVersionUpdate(ver, url, mustupdate, whatnew);
				break;
			}
		}
	}

	/**
	 * Maps the IQ type attribute to IQType; null or empty input and any unknown value give null,
	 * so callers must check for it.
	 */
	private IQType getIQType(String type) {
		IQType mType = null;
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("error")) {
				mType = IQType.ERROR;
			} else if (type.equals("set")) {
				mType = IQType.SET;
			} else if (type.equals("get")) {
				mType = IQType.GET;
			} else if (type.equals("result")) {
				mType = IQType.RESULT;
			}
		} else {
			mType = null;
		}
		return mType;
	}
}
