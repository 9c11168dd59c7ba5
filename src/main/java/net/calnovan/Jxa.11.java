package net.calnovan;
import android.text.TextUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.SceneInfo;

/**
 * Reads XML replies from the server, builds the matching data objects,
 * and passes them to the listener callbacks.
 */
public class Jxa extends Thread {
	/**
	 * A single listener is shared by every instance, so all parsed replies go to the same
	 * callbacks.
	 */
	private static XmppListener listener=null;
	private XmlReader reader;
	private void parseAllSceneInfo() throws IOException{
		ArrayList<SceneInfo> arr = new ArrayList<SceneInfo>();
		boolean done = false;
		// The loop only ends at an iq tag. Tags with no name, such as text, are skipped. A reply
		// without iq keeps reading until the reader throws.
		while (!done) {
			reader.next();
			String tagname = reader.getName();

			if(tagname==null)
				continue;
			// type 2 marks a start tag
			if (reader.getType() == 2 && tagname.equals("scene")) {
				SceneInfo d = new SceneInfo();
				d.setId(reader.getAttribute("id"));
				d.setDatingNumber(reader.getAttribute("datingcount"));
				d.setOnlineNumber(reader.getAttribute("onlinecount"));
				arr.add(d);
			}else if(reader.getType() == 2 && tagname.equals("total")){
				SceneInfo d = new SceneInfo();
				d.setId(reader.getAttribute("id"));
				d.setDatingNumber(reader.getAttribute("datingcount"));
				d.setOnlineNumber(reader.getAttribute("onlinecount"));
				arr.add(d);
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}			
		}	
		// The scene and total entries share one list in document order, so callers cannot tell the
		// total entry from a scene by its type.
		listener.onJxaGetAllSceneInfomationEvent(arr);	
	}
	private void parseSceneUsers() throws IOException{
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		boolean done = false;
		// If no total tag arrives, the count stays "0" regardless of how many users were listed.
		String totalUser = "0";
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			String tmp = null;
			
			if(tagname==null)
				continue;
			if (reader.getType() == 2 && tagname.equals("user")) {
				DateRecords d = new DateRecords();
				d.setIndex(reader.getAttribute("index"));
				d.setJid(reader.getAttribute("jid"));
				d.setDesk(reader.getAttribute("desk"));
				d.setImageFileId(reader.getAttribute("avatar"));
				d.setSex(reader.getAttribute("sex"));
				d.setNick(reader.getAttribute("nick"));
				d.setScene(reader.getAttribute("scene"));
				tmp = reader.getAttribute("vip");
				if (tmp != null) {
					d.setIsVip(tmp.equals("1"));
				}
				tmp = reader.getAttribute("busy");
				if (tmp != null) {
					d.setIsBusy(tmp.equals("1"));
				}
				tmp = reader.getAttribute("undisturbed");
				if (tmp != null) {
					d.setIsDnd(tmp.equals("1"));
				}
				tmp = reader.getAttribute("available");
				if (tmp != null) {
					d.setAvailable(tmp.equals("1"));
				}
				d.setPartnerAvatar(reader.getAttribute("partneravatar"));
				d.setPartnerJid(reader.getAttribute("partnerjid"));
				d.setPartnerNick(reader.getAttribute("partnernick"));
				
				arr.add(d);
			}else if(reader.getType() == 2 && tagname.equals("total")){
				totalUser = parseText();
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}			
		}		
		listener.onJxaGetReceiveChatRoomUserListEvent(arr,totalUser);	
	}
	private void parseEnterChatRoom() throws IOException{
		DateRecords newDating = new DateRecords();
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			String tmp = null;
			if(tagname==null)
				continue;
			if (reader.getType() == 2 && tagname.equals("appointment")) {
				newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));
				String distance = reader.getAttribute("distance");
				if (!StringUtil.isEmpty(distance)) {
					// A distance of "-1" is passed on as "-1m" and is not converted; every other
					// value is taken as metres and shown in kilometres.
					if (distance.equals("-1")) {
						newDating.setDistance("-1m");
					} else {
						// Formats metres as kilometres with one decimal; for example 2345 becomes
						// "2.3" and 40 becomes "0.0".
						NumberFormat formatter = new DecimalFormat("0.0");
						String dis = formatter.format(Float
								.parseFloat(distance) / 1000.0);
						// A nonzero distance that rounds to "0.0" is shown as "0.1" so a nearby
						// user never reads as zero distance. A true 0 is shown as "0.1" as well.
						if (dis.equals("0.0")) {
							dis = "0.1";
						}
						newDating.setDistance(dis + "km");
					}
				}
				tmp = reader.getAttribute("vip");
				if (tmp != null) {
					newDating.setIsVip(tmp.equals("1"));
				}
				newDating
						.setUserPopularity(reader.getAttribute("popularity"));
				String s = reader.getAttribute("status");
				// An empty or missing status leaves the default in place; any other non-numeric
				// text throws NumberFormatException and ends this parse.
				if (s != null && !s.equals(""))
					newDating.setStatus(Integer.parseInt(s));

				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					newDating.setVauthed(vauthed);
				}
				String viplevel = reader.getAttribute("viplevel");
				if (viplevel != null) {
					newDating.setViplevel(viplevel);
				}

				String isfriend = reader.getAttribute("isfriend");
				newDating.setIsfriend(isfriend);

				tmp = reader.getAttribute("isfast");
				// Only the exact text "true" marks the dating as fast; any other value leaves the
				// fast fields untouched.
				if (!TextUtils.isEmpty(tmp) && tmp.equals("true")) {
					newDating.setFast(true);
					newDating.setDatingType("fast");
					newDating.setCreateType(1);
				}

				String halloffame = reader.getAttribute("halloffame");
				if (halloffame != null) {
					newDating.setHalloffame(halloffame);
				}

				//meilidu star
				newDating.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));
				newDating.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));
				newDating.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));
				newDating.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));
				
				String favour = reader.getAttribute("favour");
				if (!TextUtils.isEmpty(favour)) {
					// Any non-empty value other than "false" counts as favoured. A missing
					// attribute leaves the default.
					if ("false".equals(favour)) {
						newDating.setFavour(false);
					} else {
						newDating.setFavour(true);
					}
				}
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		// The callback fires even when no appointment tag arrived; then it gets the empty
		// DateRecords built before the loop, not null.
		listener.onJxaGetEnterChatRoomResultEvent(0,0,newDating);	
	}

	private void parseSetDnd() throws IOException{
		String status="0";
		boolean done = false;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if (reader.getType() == 2 && tagname.equals("undisturbed")) {
				status = parseText();
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaGetSetDndResultEvent(status);	
	}
	private void parseExitChatroomResult() throws IOException{
		DateRecords d = null;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if (reader.getType() == 2 && tagname.equals("jid")) {
				String jid = parseText();
				// A jid tag with no text leaves d null, and null is what the callback receives.
				if (jid != null) {
					d = new DateRecords();
					d.setJid(jid);
				}

			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}

		}		
		listener.onJxaGetExitChatRoomResultEvent(d);	
	}
	private void parseOnlineUsers() throws IOException{
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		String tmp = null;
		boolean done = false;
		boolean hasMore = false;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if (reader.getType() == 2 && tagname.equals("user")) {
				DateRecords d = new DateRecords();
				d.setJid(reader.getAttribute("jid"));
				d.setImageFileId(reader.getAttribute("avatar"));
				d.setSex(reader.getAttribute("sex"));
				d.setNick(reader.getAttribute("nick"));
				d.age=reader.getAttribute("age");
				d.zodiac=reader.getAttribute("zodiac");
				d.shenlevel=reader.getAttribute("shenlev");
				d.famlev=reader.getAttribute("famlev");
				d.setVauthed(reader.getAttribute("vauthed"));
				// viplev is set first; a viplevel attribute, when present, replaces it below.
				d.setViplevel(reader.getAttribute("viplev"));

				tmp = reader.getAttribute("vip");
				if (tmp != null) {
					d.setIsVip(tmp.equals("1"));
				}
				tmp = reader.getAttribute("busy");
				if (tmp != null) {
					d.setIsBusy(tmp.equals("1"));
				}
				tmp = reader.getAttribute("undisturbed");
				if (tmp != null) {
					d.setIsDnd(tmp.equals("1"));
				}
				tmp = reader.getAttribute("status");
				if (tmp != null){
					try {
						// A non-numeric status is logged and skipped, so that user is still added
						// with the default status.
						d.setStatus(Integer.parseInt(tmp));
					}
					catch (NumberFormatException e){
						e.printStackTrace();
					}
				}
				tmp = reader.getAttribute("viplevel");
				if (tmp != null) {
					d.setViplevel(tmp);
				}
				arr.add(d);
			}else if(reader.getType() == 2&&tagname.equals("more")){
				String s = parseText();
				// Assumes the more tag has text; a null result from parseText would throw here.
				// Only the exact text "true" sets hasMore.
				if(s.equals("true"))
					hasMore=true;
			}else if(tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaGetUserListOnlineEvent(arr,hasMore);	
	}
	private void parseUserRefuseInvitation() throws IOException{
		
		String jid = "", nick = "";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("user"))
			{
				jid = reader.getAttribute("jid");
				nick = reader.getAttribute("nick");
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.OnJxaGetUserRefuseInvitatiobEevent(jid,nick);	
	}
	private void parseUserAcceptInvitation() throws IOException{
		DateRecords d = new DateRecords();
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("sceneinfo"))
				{
					d.setScene(reader.getAttribute("scene"));
			}else if(reader.getType() == 2&&tagname.equals("deskinfo")){
					d.setDesk(reader.getAttribute("desk"));
			}else if(reader.getType() == 2&&tagname.equals("user")){
					d.setJid(reader.getAttribute("jid"));
					d.setSex(reader.getAttribute("sex"));
					d.setNick(reader.getAttribute("nick"));
					d.setImageFileId(reader.getAttribute("avatar"));
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserAcceptIniteRequestEvent(d);	
	}
	private void parseNewInvitation() throws IOException{
		DateRecords d = new DateRecords();
		DateRecords newDating = null;
		String operate = null, jid = null;
		boolean done = false;
		int state = -1;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("user"))
				{
					d.setJid(reader.getAttribute("jid"));
					d.setNick(reader.getAttribute("nick"));
					d.setImageFileId(reader.getAttribute("avatar"));
					d.setLargePicFileid(reader.getAttribute("photo"));
					d.setSig(reader.getAttribute("sig"));
					d.setSex(reader.getAttribute("sex"));

					String vauthed = reader.getAttribute("vauthed");
					if (vauthed != null) {
						d.setVauthed(vauthed);
					}
					String viplevel = reader.getAttribute("viplevel");
					if (viplevel != null) {
						d.setViplevel(viplevel);
					}
					String halloffame = reader.getAttribute("halloffame");
					if (halloffame != null) {
						d.setHalloffame(halloffame);
					}
					String star = reader.getAttribute("starlevel");
					// A missing or unparsable starlevel becomes 0.
					d.setStarState(NumericUtils.parseInt(star, 0));
					// A user tag marks this reply as a new invitation unless a later operate value
					// changes the state.
					state = 0;
			}else if(reader.getType() == 2&&tagname.equals("postscript")){
				String p = parseText();
				// The postscript is never stored as null; a missing text becomes an empty string.
				if (p == null)
					p = "";
				d.setPostscript(p);
			}else if(reader.getType() == 2&&tagname.equals("operate")){
				operate = parseText();
			}else if(reader.getType() == 2&&tagname.equals("jid")){
				jid = parseText();
			}else if(reader.getType() == 2&&tagname.equals("appointment")){
				newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));
				String distance = reader.getAttribute("distance");
				if (!StringUtil.isEmpty(distance)) {
					if (distance.equals("-1")) {
						newDating.setDistance("-1m");
					} else {
						NumberFormat formatter = new DecimalFormat("0.0");
						String dis = formatter.format(Float
								.parseFloat(distance) / 1000.0);
						if (dis.equals("0.0")) {
							dis = "0.1";
						}
						newDating.setDistance(dis + "km");
					}
				}
				String tmp = reader.getAttribute("vip");
				if (tmp != null) {
					newDating.setIsVip(tmp.equals("1"));
				}
				newDating.setUserPopularity(reader.getAttribute("popularity"));
				String s = reader.getAttribute("status");
				if (s != null && !s.equals(""))
					newDating.setStatus(Integer.parseInt(s));

				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					newDating.setVauthed(vauthed);
				}
				String viplevel = reader.getAttribute("viplevel");
				if (viplevel != null) {
					newDating.setViplevel(viplevel);
				}

				String isFriend = reader.getAttribute("isfriend");
				if (isFriend != null) {
					newDating.setIsfriend(isFriend);
				}

				String halloffame = reader.getAttribute("halloffame");
				if (halloffame != null) {
					newDating.setHalloffame(halloffame);
				}
				String favour = reader.getAttribute("favour");
				// Unlike the chat-room entry parser, only "true" sets favour here; every other
				// value leaves the default.
				if (!TextUtils.isEmpty(favour) && "true".equals(favour)) {
					newDating.setFavour(true);
				}
				
				String star = reader.getAttribute("starlevel");
				// Missing or unparsable levels and star values become 0.
				newDating.setStarState(NumericUtils.parseInt(star, 0));
				newDating.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));
				newDating.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));
				newDating.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));
				newDating.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));
				
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
				
				// The operate value can override the state set by a user tag. Since operate is
				// read inside the loop, the last value seen before the closing query tag wins.
				if (operate != null) {
					int operateState = -1;
					if (operate.equals("refuse")) {
						operateState = 1;
					} else if (operate.equals("agree")) {
						operateState = 2;
						// On "agree" this callback runs before the state switch below, even when
						// newDating is null. With an appointment it is then followed by the
						// enter-chat-room event.
						listener.onJxaGetUserAcceptIniteRequestEvent(newDating);
					} else if (operate.equals("cancel")) {
						operateState = 3;
					}
					switch (operateState) {
					case 1:// refuse
						state = 1;
						break;
					case 2: // agree
						// An "agree" without an appointment tag leaves state as it was. It then
						// stays 0 (a user tag was seen), which sends a new-invitation event, or
						// -1, which sends nothing.
						if (newDating != null) {
							state = 2;
						}
						break;
					case 3: // cancel
						state = 3;
						break;
					}
				}
				// State -1 means no user tag and no known operate value, so no callback is sent
				// for this reply.
				switch (state) {
				case 0:
					listener.onJxaGetNewInvitationEvent(d);
					break;
				case 1:
					listener.OnJxaGetUserRefuseInvitatiobEevent(jid,"");
					break;
				case 2:
					listener.onJxaGetEnterChatRoomResultEvent(0,0,newDating);
					break;
				case 3:
					listener.onJxaGetUserCancelInvitationEvent(jid);
					break;
				}
			}
		}		
	}
	private void parseSystemGiveGold() throws IOException{
		String gold="";
		String type="";
		String giftId=null;
		boolean done = false;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("gold"))
			{
				gold = parseText();
			}else if(reader.getType() == 2&&tagname.equals("type")){
				type = parseText();
			}else if(reader.getType() == 2&&tagname.equals("giftid")){
				giftId = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		// The type tag must be present with numeric text; the default "" makes Integer.parseInt
		// throw, so no callback is sent.
		listener.onJxaGetSystemGiveGoldEvent(gold,giftId,Integer.parseInt(type));	
	}
	private void parseLottery() throws IOException{
		String token="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("token"))
				{
				token = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetLotteryChanceEvent(token);	
	}
	private void parseReceiveNewGift() throws IOException{
		
		boolean done = false;
Gifts g=null;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("gift"))
			{
				g=new Gifts();
				g.setNick(reader.getAttribute("nick"));
				g.setId(reader.getAttribute("id"));
				g.setJid(reader.getAttribute("jid"));
				g.setName(reader.getAttribute("name"));
				g.setFileId(reader.getAttribute("url"));
				g.setType(reader.getAttribute("type"));
				g.setExchangeRate(reader.getAttribute("exchangecount"));
				g.setGold(reader.getAttribute("gold"));
				g.setPoints(reader.getAttribute("earnpoints"));
				g.setCustomGift("1".equals(reader.getAttribute("customize")));
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		// g is null when no gift tag arrived. If there are several gift tags, only the last is
		// passed on.
		listener.onJxaGetUserGiveGiftsEvent(g);	
	}
	private void parseKickout() throws IOException{
		DateRecords d=null;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("kicker"))
			{
				d = new DateRecords();
				d.setNick(reader.getAttribute("nick"));
			}else if(reader.getType() == 2&&tagname.equals("jid")){
				// Assumes a kicker tag came first. A jid or state tag before it hits a null d.
				d.setJid(parseText());
			}else if(reader.getType() == 2&&tagname.equals("state")){
				d.setMyKickState(parseText());
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		// d is null when no kicker tag arrived.
		listener.onJxaGetKickoutByUserEvent(d);	
	}
	
	private void parseUserCancelInvitation() throws IOException{
		String jid="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("jid"))
			{
				jid = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserCancelInvitationEvent(jid);	
	}
	private void parseUserTypingStateChange(String from) throws IOException{
		boolean on=false;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			String tmp=null;
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("state"))
			{
				tmp = parseText();
				// Only "on" counts as typing; any other or missing text reports false.
				if (tmp != null && tmp.equals("on"))
					on = true;
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserTypingStateChangeEvent(from,on);	
	}
	private void parseUserStatusChange(String from) throws IOException{
		int status=-1;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			String tmp=null;
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("status"))
			{
				tmp = parseText();
				// A missing or empty status reports -1; non-numeric text throws.
				if (tmp!=null&&!tmp.equals(""))
					status = Integer.parseInt(tmp);
			}else if(reader.getType() == 2&&tagname.equals("jid")){
				// A jid in the reply overrides the sender passed in.
				from = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserStatusChangeEvent(from,status);	
	}
	private void parseMyPointAndGold() throws IOException{
		MyUpdatedInfo info=new MyUpdatedInfo();
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("points"))
			{
				info.setMyPoints(parseText());
			}else if(reader.getType() == 2&&tagname.equals("gold")){
				info.setMyGold(parseText());
			}else if(reader.getType() == 2&&tagname.equals("jindou")){
				info.setMyJindou(parseText());
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetMyUpdatedInfo(info);	
	}

	private void parseReportUser() throws IOException{
		String jid="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("jid"))
			{
				jid = parseText();
			}else if(tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaGetReportUserResult(jid);	
	}
	private void pareVAutheticationResult() throws IOException{
		String url="",smallurl="",index="",vavatar="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == 2&&tagname.equals("url"))
			{
				url = parseText();
			}else if(reader.getType() == 2&&tagname.equals("vavatar")){
				// index and vavatar come from the same tag, so they always describe the same
				// entry. If there are several, the last one wins.
				index = reader.getAttribute("index");
				vavatar = parseText();
			}else if(reader.getType() == 2&&tagname.equals("smallurl")){
				smallurl = parseText();
			}else if(tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaVAuthetication(url,smallurl,vavatar,index);	
	}
}
