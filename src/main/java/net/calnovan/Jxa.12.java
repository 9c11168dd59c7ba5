package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.cnmeach.util.PinYinUtil;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.Experience;
import net.dalrira.FreeGoldPackage;
import net.dalrira.Interest;
import net.dalrira.Job;
import net.dalrira.Photo;
import net.dalrira.User;

/**
 * Parses server replies from the shared reader and reports each one to the static listener. Every
 * parse method loops until it meets the closing "iq" or "query" tag; if the stream ends first, the
 * loop only leaves through an IOException from reader.next().
 */
public class Jxa extends Thread {

	private static XmppListener listener = null;// 一个监听器


	// declarations
	private XmlReader reader;

	// reader.getType() == 2 marks a start tag
	private void pareVAutheticationStateResult()
			throws IOException {

		int status = -1;
		String vavatar = "";
		String smallurl = "";
		String url = "";
		String index = "";

		while (true) {

			reader.next();
			String tagname = reader.getName();

			if (tagname == null)
				continue;

			// Type 2 marks a start tag. The iq test below has no type check, so the first tag
			// named iq of any type finishes the parse and passes on whatever has been collected so
			// far.
			if (reader.getType() == 2
					&& tagname.equals("status")) {
				String s = parseText();
				// "\\d*" also accepts strings of digits too long for an int, and then parseInt
				// throws NumberFormatException. The length check stops an empty string from
				// reaching parseInt.
				if (s != null && s.length() > 0 && s.matches("\\d*")) {
					status = Integer.parseInt(s);
				}
			}

			else if (reader.getType() == 2
					&& tagname.equals("smallurl")) {
				smallurl = parseText();
			}
			else if (reader.getType() == 2
					&& tagname.equals("url")) {
				url = parseText();
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("vavatar")) {
				index = reader.getAttribute("index");
				vavatar= parseText();
				// Only the result path stores the avatar URL globally; the notify variant below
				// passes it to the listener alone.
				App.myVathusPicUrl = vavatar;
			}
			else if (tagname.equals("iq")) {
				listener.onJxaVAutheticationState(status,  smallurl,  url,  vavatar, index);
				return;
			}

		}
	}

	
	/**
	 * Same fields as pareVAutheticationStateResult, but this one ends on a "query" tag instead of
	 * "iq". Fields that are absent keep their defaults: status -1 and empty strings.
	 */
	private void pareVAutheticationStateNotify()
			throws IOException {

		int status = -1;
		String vavatar = "";
		String smallurl = "";
		String url = "";
		String index = "";

		while (true) {

			reader.next();
			String tagname = reader.getName();

			if (tagname == null)
				continue;

			if (reader.getType() == 2
					&& tagname.equals("status")) {
				String s = parseText();
				if (s != null && s.length() > 0 && s.matches("\\d*")) {
					status = Integer.parseInt(s);
				}
			}

			else if (reader.getType() == 2
					&& tagname.equals("smallurl")) {
				smallurl = parseText();
			}
			else if (reader.getType() == 2
					&& tagname.equals("url")) {
				url = parseText();
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("vavatar")) {
				index = reader.getAttribute("index");
				vavatar= parseText();
			}
			else if (tagname.equals("query")) {
				listener.onJxaVAutheticationState(status,  smallurl,  url,  vavatar, index);
				return;
			}

		}
	}

	/**
	 * Builds one FreeGoldPackage for each known task tag. The type codes are fixed per tag, run
	 * from 0 to 16, and are not in tag order, so changing a code changes which task the listener
	 * sees. Tags that are not listed are ignored.
	 */
	private void parseGoldFree() throws IOException {
		ArrayList<FreeGoldPackage> list = new ArrayList<FreeGoldPackage>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			// A new package is created on every named event, but it is added to the list only when
			// a known tag matches.
			FreeGoldPackage fgp = new FreeGoldPackage();
			if (reader.getType() == 2
					&& tagname.equals("appointment")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				// When the finished attribute is absent, the package keeps its default finished
				// value. Only the exact string "true" counts as finished.
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(0);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("finishvcard")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(1);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("sinafriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(2);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("sinashare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(3);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("tengxunfriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(4);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("qzoneshare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(5);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("facebookfriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(6);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("facebookshare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(7);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("twitterfriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(8);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("twittershare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(9);
				list.add(fgp);
			}

			else if (reader.getType() == 2
					&& tagname.equals("login")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(10);
				list.add(fgp);
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("praiseaward")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(14);
				list.add(fgp);
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("meachisgood")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(15);
				list.add(fgp);
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("voiceintroduce")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(13);
				list.add(fgp);
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("logindraw")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(12);
				list.add(fgp);
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("uploadavatar")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(11);
				list.add(fgp);
			}
			else if (reader.getType() == 2
					&& tagname.equals("datingaward")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(16);
				list.add(fgp);
			}
			
			
			else if (tagname.equals("iq")) {
				listener.onJxaGetGoldFreePackageListEvent(list);
				return;
			}
		}
	}

	/**
	 * Defaults of "0" are reported when number or bothver is missing. The result code passed to
	 * the listener is always 0.
	 */
	private void parseDeleteFavoritesResult() throws IOException {
		String jid = null;
		String number = "0";
		String bothVer = "0";


		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("jid")) {
				jid = parseText();
			}

			else if (reader.getType() == 2
					&& tagname.equals("number")) {
				number = parseText();
			}
			
			else if (reader.getType() == 2
					&& tagname.equals("bothver")) {
				bothVer = parseText();
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetFavoritesDeleteResult(0, jid, number, bothVer);
				return;
			}
		}
	}
	private void parseSearchMyFavoriteList() throws IOException {
		ArrayList<User> list = new ArrayList<User>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}


			if (reader.getType() == 2
					&& tagname.equals("item")) {
				User u = new User();
				u.setJid(reader.getAttribute("jid"));
				u.setNick(reader.getAttribute("nick"));
				u.setSex(reader.getAttribute("sex"));
				u.setBirthday(reader.getAttribute("age"));
				u.setSignature(reader.getAttribute("sig"));
				u.setImageFileId(reader.getAttribute("avatar"));
				
				// A missing or unparsable level falls back to 0 through NumericUtils.
				u.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				
				String viplevel = reader.getAttribute("viplevel");
				// viplevel is set only when it is present and numeric; otherwise the User keeps
				// its own default.
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(Integer.parseInt(viplevel));
				}
				
				u.setFavorites_time(reader.getAttribute("time"));
				list.add(u);
			}

			else if (tagname.equals("iq")) {
				listener.onJxaSearchMyFavoritesListEvent(list);
				return;
			}
		}
	}

	private void parseMyFavoriteList() throws IOException {
		ArrayList<User> list = new ArrayList<User>();

		String version = "0";
		String count = "0";
		boolean hasMore = Boolean.FALSE;

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("item")) {
				User u = new User();
				u.setJid(reader.getAttribute("jid"));
				String nickname = reader.getAttribute("nick");
				u.setNick(nickname);
				// The first-letter spelling is taken from the nick, e.g. for sorting. It is
				// computed even when nick is null.
				u.setSpellName(PinYinUtil.getStrFirstSpell(nickname));
				u.setSex(reader.getAttribute("sex"));
				u.setBirthday(reader.getAttribute("age"));
				u.setSignature(reader.getAttribute("sig"));
				u.setImageFileId(reader.getAttribute("avatar"));
				u.shen = reader.getAttribute("shen");
				u.setVauthed(NumericUtils.parseInt(reader.getAttribute("vauthed"), 0));
				u.setIsfriend(reader.getAttribute("isfriend"));
				u.setSpecial_focus(reader.getAttribute("isspecial"));
				// Only "1" marks the subscription as "to"; any other value leaves it as it is.
				if(!StringUtil.isEmpty(reader.getAttribute("subscribed")) && reader.getAttribute("subscribed").equals("1")){
					u.setSubscription("to");
				}
				u.setEndsubscriptionTime(reader.getAttribute("subendtime"));
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				String vip = reader.getAttribute("vip");
				// Only an explicit "0" means not VIP. A missing attribute counts as VIP.
				if ("0".equals(vip)) {
					u.setIsVip(false);
				} else {
					u.setIsVip(true);
				}
				

				Experience wealExp = new Experience();
				wealExp.setLevelName(reader.getAttribute("goldlevelname"));
				wealExp.setLevel(reader.getAttribute("goldlevel"));
				u.setWealthExprience(wealExp);
				
				u.setHalloffame(reader.getAttribute("halloffame"));
				
				u.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				// famouslevel is set twice from the same attribute; the second assignment is the
				// one that stays.
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				
				String viplevel = reader.getAttribute("viplevel");
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(Integer.parseInt(viplevel));
				}
				
				String tmp = reader.getAttribute("online");
				if (tmp != null && tmp.equals("true")) {
					u.setOnline(true);
				}
				tmp = reader.getAttribute("status");
				if (tmp != null && !tmp.equals("")) {
					// A non-numeric status is logged and skipped, so one bad item does not end the
					// whole list.
					try {
						u.setStatus(Integer.parseInt(tmp));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				list.add(u);
			}

			else if (reader.getType() == 2
					&& tagname.equals("version")) {
				version = parseText();
			}

			else if (reader.getType() == 2
					&& tagname.equals("count")) {
				count = parseText();
			}

			else if (reader.getType() == 2
					&& tagname.equals("more")) {
				hasMore = BooleanUtils.parseTrue(parseText());
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetMyFavoritesListEvent(list, version, hasMore, count);
				return;
			}
		}
	}

	/**
	 * Each matched tag uses continue, so exactly one branch runs per event. Every value is read
	 * from element text, not attributes.
	 */
	private void parseAddFavoriteResult() throws IOException {
		User user = new User();
		String isfriend = "false";
		int number = 0;
		String bothVer = "0";



		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("jid")) {
				user.setJid(parseText());
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("bothver")) {
				bothVer = parseText();
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("nick")) {
				user.setNick(parseText());
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("sig")) {
				user.setSignature(parseText());
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("age")) {
				user.setBirthday(parseText());
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("avatar")) {
				user.setImageFileId(parseText());
				continue;
			}

			
			if (reader.getType() == 2
					&& tagname.equals("sex")) {
				user.setSex(parseText());
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("vauthed")) {
				user.setVauthed(NumericUtils.parseInt(parseText(), 0));
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("viplevel")) {
				user.setViplevel(NumericUtils.parseInt(parseText(), 0));
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("halloffame")) {
				user.setHalloffame(parseText());
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("famouslevel")) {
				// Unlike the sibling tags, this reads the famouslevel attribute instead of the
				// element text, so a value given only as text leaves the level at 0.
				user.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("shen")) {
				user.shen = parseText();
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("isfriend")) {
				isfriend = parseText();
				user.setIsfriend(isfriend);
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("subscribed")) {
				// parseText() may return null here. Other branches guard against that case, and
				// this call would throw NullPointerException on it.
				if(parseText().equals("1")){
					user.setSubscription("to");
				}
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("subendtime")) {
				user.setEndsubscriptionTime(parseText());
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("starlevel")) {
				user.setStarState(NumericUtils.parseInt(parseText(), 0));
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("hotdegree")) {
				user.setHotdegree(parseText());
				continue;
			}
			
			if (reader.getType() == 2
					&& tagname.equals("number")) {
				number = NumericUtils.parseInt(parseText(), 0);
				continue;
			}

			if (tagname.equals("iq")) {
				listener.onJxaGetFavoritesAddResult(0, isfriend, user,
						number, bothVer);
				return;
			}
		}
	}

	private void parseSearchResult() throws IOException {
		ArrayList<User> list = new ArrayList<User>();
		ArrayList<String> matchZodiacList = new ArrayList<String>();
		String searchType = null;
		boolean hasMore = Boolean.FALSE;



		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == 2
					&& tagname.equals("item")) {
				User u = new User();
				u.setJid(reader.getAttribute("jid"));
				u.setNick(reader.getAttribute("nick"));
				u.setSex(reader.getAttribute("sex"));
				u.setBirthday(reader.getAttribute("birthday"));
				u.setSignature(reader.getAttribute("sig"));
				u.setImageFileId(reader.getAttribute("avatar"));
				u.shen = reader.getAttribute("shen");
				// 处理照片
				ArrayList<Photo> photos = new ArrayList<Photo>();
				// The avatar is also wrapped as the single photo thumbnail, so photo views have at
				// least one entry.
				Photo p = new Photo();
				p.setThumbnailFileid(reader.getAttribute("avatar"));
				photos.add(p);
				u.setPhotos(photos);

				
				String vip = reader.getAttribute("vip");
				if ("0".equals(vip)) {
					u.setIsVip(false);
				} else {
					u.setIsVip(true);
				}
				
				u.setVauthed(NumericUtils.parseInt(
						reader.getAttribute("vauthed"), 0));
				String halloffame = reader.getAttribute("halloffame");
				u.setHalloffame(halloffame);
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				u.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				String viplevel = reader.getAttribute("viplevel");
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(NumericUtils.parseInt(viplevel, 0));
				}
				
				String interstItem = reader.getAttribute("interests");
				if(!StringUtil.isEmpty(interstItem)){
					ArrayList<Interest> interestList = new ArrayList<Interest>();
					// Interest ids come as one comma-separated attribute, e.g. "3,17" gives two
					// Interest objects. split never yields null elements, so the null check never
					// filters anything.
					String[] interest_ids = interstItem.split(",");
					for (String id : interest_ids) {
						if(id!=null){
							Interest interest = new Interest();
							interest.setInterest_id(id);
							if(App.interestList!= null && App.interestList.size() > 0){
								// indexOf relies on Interest equality against the cached list. If
								// the id is not cached, indexOf returns -1 and get(-1) throws
								// IndexOutOfBoundsException, which ends this parse.
								interest.setInterest_name(App.interestList.get(App.interestList.indexOf(interest)).getInterest_name());
							}
							interestList.add(interest);
						}
					}
					u.setInterests(interestList);
				}
				list.add(u);
			}else if (reader.getType() == 2
					&& tagname.equals("matchzodiac")) {
						// Nested loop over the matchzodiac block: item children are collected here
						// and it stops at the next matchzodiac tag, which is taken to be the
						// closing one. Any other tag inside this block is skipped, so a type or
						// more tag nested here would be lost.
						while (true) {
							reader.next();
							String insideTagname = reader.getName();
							if (insideTagname == null)
								continue;

							if (reader.getType() == 2
									&& insideTagname.equals("item")) {
								matchZodiacList.add(reader.getAttribute("name"));
							} else if (insideTagname.equals("matchzodiac")) {
								break;
							}
						}
			}
			else if (reader.getType() == 2
					&& tagname.equals("type")) {
				searchType = parseText();
			}

			else if (reader.getType() == 2
					&& tagname.equals("more")) {
				String more = parseText();
				// more.equals is called on the parseText result with no null check, unlike the
				// BooleanUtils.parseTrue call used for the same tag in parseMyFavoriteList.
				if(more.equals("true")){
					hasMore = Boolean.TRUE;
				}
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetSearchResult(list, matchZodiacList, searchType, hasMore);
				return;
			}
		}
	}

	private void parseGetUserInterestList() throws IOException {
		ArrayList<Interest> list = new ArrayList<Interest>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}


			if (reader.getType() == 2
					&& tagname.equals("item")) {
				Interest mInterest = new Interest();
				mInterest.setInterest_id(reader.getAttribute("id"));
				mInterest.setInterest_name(reader.getAttribute("name"));
				// check "0" or "1" sets the flag; any other value leaves the default.
				String tmp = reader.getAttribute("check");
				if(tmp != null){
					if(tmp.equals("0")){
						mInterest.setChecked(false);
					}else if(tmp.equals("1")){
						mInterest.setChecked(true);
					}
				}
				list.add(mInterest);
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetUserInterestList(list);
				return;
			}
		}
	}
	
	private void parseJob() throws IOException {
		ArrayList<Job> list = new ArrayList<Job>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			if (reader.getType() == 2
					&& tagname.equals("item")) {
				Job u = new Job();
				u.setid(reader.getAttribute("id"));
				u.setname(reader.getAttribute("name"));
				String tmp = reader.getAttribute("check");
				// Only check="1" marks the job as checked.
				if(tmp != null && tmp.equals("1")){
					u.setChecked(true);
				}
				list.add(u);
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetJobListEvent(list);
				return;
			}
		}
	}

	
	
	
}
