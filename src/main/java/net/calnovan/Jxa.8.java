package net.calnovan;
import android.text.TextUtils;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import net.dalrira.ApprenticeStatus;
import net.dalrira.CustTitles;
import net.dalrira.Experience;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.GoldLevels;
import net.dalrira.Honor;
import net.dalrira.Interest;
import net.dalrira.Intimate;
import net.dalrira.Job;
import net.dalrira.MainPageActivityVote;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.User;
import net.dalrira.Voiceintro;

/**
 * Reader thread that turns parsed XML stanzas into model objects and passes them to the static
 * listener.
 */
public class Jxa extends Thread{
	private static XmppListener listener = null;
	private XmlReader reader;
	/**
	 * Parses a vcard reply into a User and passes it to listener.onJxaGetUserInfoEvent with the
	 * given requestID. If no vcard start tag comes before the closing iq, the listener gets a null
	 * User. Photo, gift, interest and honor lists are collected in local arrays and attached to
	 * the User only when the vcard end tag is seen.
	 */
	private void parseGetVcardIq(int requestID) throws IOException {
		User u = null;

		ArrayList<Photo> photoArray = new ArrayList<Photo>();

		ArrayList<String> honorArray = new ArrayList<String>();

		ArrayList<Gifts> giftArray = new ArrayList<Gifts>();

		ArrayList<Interest> interestArray = new ArrayList<Interest>();

		Relation relation = new Relation();

		GoldLevels goldLevels = new GoldLevels();

		Voiceintro voiceintro = new Voiceintro();

		NumberFormat formatter = new DecimalFormat("0.0");

		ArrayList<Honor> honors = new ArrayList<Honor>();

		// Outer loop over stanza events. It ends only on a tag named "iq", so a stream that never
		// yields that tag keeps the thread here.
		ifor: while (true) {
			reader.next();
			int event = reader.getType();

			String tagname = reader.getName();

			// Event type 2 is treated as a start tag throughout this method.
			if (event == 2) {
				if (TextUtils.equals("vcard", tagname)) {
					u = new User();
					// Field loop for one vcard. Each matching start tag is handled and then
					// continue skips the rest of the chain. The first matching branch wins, so a
					// later branch with the same tag name never runs.
					while (true) {
						reader.next();
						event = reader.getType();

						String insideTagName = reader.getName();

						// Events with no name, such as text, are skipped without any work.
						if (insideTagName != null) {
							if ((event == 2) && (insideTagName.equals("jid"))) {
								u.setJid(parseText());
								continue;
							}
							if ((event == 2) && (insideTagName.equals("preferential"))) {
								u.privilege = NumericUtils.parseInt(parseText(), 0);
								continue;
							}
						if ((event == 2) && (insideTagName.equals("inviteUrl"))) {
							u.inviteUrl =parseText();
							continue;
						}
						
						if ((event == 2) && (insideTagName.equals("regtype"))) {
							u.regType = parseText();
							continue;
						}
							if ((event == 2) && (insideTagName.equals("vauthdesc"))) {
								u.vauthdesc = parseText();
								continue;
							}
							
							if ((event == 2) && (insideTagName.equals("weibodesc"))) {
								u.weibodesc = parseText();
								continue;
							}
							

							if ((event == 2) && (insideTagName.equals("activity"))) {
								u.setActivityName(reader.getAttribute("name"));
								u.setActivityUrl(reader.getAttribute("url"));
								continue;
							}
							if ((event == 2) && (insideTagName.equals("background"))) {
								u.setIconBackground(parseText());
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("covergodness")) {
								u.setCovergodness(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == 2) && insideTagName.equals("meililevel")) {
								u.setGlobalGlmour(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == 2) && insideTagName.equals("nvshenlevel")) {
								u.setGlobalGreet(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("areameililevel")) {
								u.setAreaGlobalGlmour(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("areanvshenlevel")) {
								u.setAreaGlobalGreet(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == 2) && insideTagName.equals("nick")) {
								u.setNick(parseText());
								continue;
							}
							if ((event == 2) && (insideTagName.equals("province"))) {
								u.setProvince(parseText());
								continue;
							}
							if ((event == 2) && (insideTagName.equals("city"))) {
								u.setCity(parseText());
								continue;
							}

							if ((event == 2) && (insideTagName.equals("phone"))) {
								u.setPhone(parseText());
								continue;
							}

							if ((event == 2) && (insideTagName.equals("props"))) {
								u.setPropCount(reader.getAttribute("prop_count"));
								continue;
							}
							if ((event == 2) && (insideTagName.equals("zodiac"))) {
								u.setConstellations(parseText());
								continue;
							}
							// This branch catches every "honor" start tag, so the later "honor"
							// branch that fills honorArray is never reached. The medals list
							// therefore always stays empty.
							if ((event == 2) && insideTagName.equals("honor")) {
								u.setHonorCount(reader
										.getAttribute("honor_count"));
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("goldlevels")) {
								goldLevels.setGoldLevel(reader
										.getAttribute("goldlevel"));
								goldLevels.setCostGold(reader
										.getAttribute("costgold"));
								goldLevels.setNextGold(reader
										.getAttribute("nextgold"));
								goldLevels.setGoldLevelName(reader
										.getAttribute("goldlevelname"));
								u.setGoldLevels(goldLevels);
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("lastlogin")) {
								String tmp = parseText();
								if (!StringUtil.isEmpty(tmp)) {
									try {
										u.setLastLoginTimeStamp(Long
												.parseLong(tmp));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}

								continue;
							}
							if ((event == 2) && insideTagName.equals("email")) {
								u.setEmail(parseText());
								continue;
							}
							if ((event == 2) && insideTagName.equals("sex")) {
								u.setSex(parseText());
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("birthday")) {
								u.setBirthday(parseText());
								continue;
							}
							if ((event == 2) && insideTagName.equals("height")) {
								u.setHeight(parseText());
								continue;
							}
							if ((event == 2) && insideTagName.equals("weight")) {
								u.setWeight(parseText());
								continue;
							}
							if ((event == 2) && insideTagName.equals("marriystatus")) {
								u.setMarriystatus(parseText());
								continue;
							}
							// A missing value makes equals throw here. Only the exact text "0"
							// means not VIP, and any other text, including empty, means VIP.
							if ((event == 2) && insideTagName.equals("vip")) {
								String vip = parseText();
								if (vip.equals("0")) {
									u.setIsVip(false);
								} else {
									u.setIsVip(true);
								}
								continue;
							}
							if ((event == 2) && insideTagName.equals("online")) {
								String onLine = parseText();
								// A null value leaves the online flag unchanged.
								if (onLine == null) {
									continue;
								} else if (onLine.equals("false")) {
									u.setOnline(false);
								} else {
									u.setOnline(true);
								}

								continue;
							}
							if ((event == 2) && insideTagName.equals("sig")) {
								u.setSignature(parseText());
								continue;
							}
							// Empty text leaves the distance unset, and "-1" is stored as "-1m".
							// Any other value is read as metres and shown as kilometres with one
							// decimal, for example "2350" gives "2.4km". Values that round to
							// "0.0", such as "30", are shown as "0.1km" so a nearby user never
							// reads as zero. Non-numeric text makes parseFloat throw
							// NumberFormatException.
							if ((event == 2)
									&& insideTagName.equals("distance")) {
								String distance = parseText();
								if (StringUtil.isEmpty(distance)) {

								} else if (distance.equals("-1")) {
										u.setDistance("-1m");

								} else {
										// distance arrives in metres, shown in km
										String dis = formatter.format(Float
												.parseFloat(distance) / 1000);
										if (dis.equals("0.0")) {
											dis = "0.1";
										}
										u.setDistance(dis + "km");
								}
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("relation")) {
								// Only "true" sets the subscription, to "to". Any other value
								// leaves it as it was. A null value makes equals throw.
								String relations = parseText();
								if (relations.equals("true")) {
									u.setSubscription("to");
								}

								continue;
							}
							// The count attribute is stored as given and is not checked against
							// the number of photo items. The inner loop reads until any event
							// named "photos", which is taken to be the closing tag.
							if ((event == 2) && insideTagName.equals("photos")) {
								u.setNumofPic(NumericUtils.parseInt(
										reader.getAttribute("count"),
										0));
								// Nested loops like this one have no end-of-stream check. They
								// rely on the closing tag arriving.
								while (true) {
									reader.next();
									event = reader.getType();
									String insideTagName1 = reader.getName();
									if ((insideTagName1 != null)) {
										if ((event == 2)
												&& (insideTagName1
														.equals("photo"))) {
											Photo p = new Photo();
											p.setThumbnailFileid(reader
													.getAttribute("small_pic"));
											p.setOrder(reader
													.getAttribute("index"));
											
											String parseText = reader.getAttribute("large_pic");
											p.setPicFileid(parseText);
											
											photoArray.add(p);
											continue;
										}
										if (insideTagName1.equals("photos")) {
											break;
										}
									}
								}
								continue;
							}
							if ((event == 2)
									&& (insideTagName.equals("avatar"))) {
								u.setPicindex(reader.getAttribute("picindex"));
								u.setLarge_avatar(reader
										.getAttribute("large_avatar"));
								u.setSmall_avatar(reader
										.getAttribute("small_avatar"));
								continue;
							}
							if ((event == 2)
									&& (insideTagName.equals("popularity"))) {
								u.setPopularity(parseText());
								continue;
							}
							// This branch can never run because the earlier "honor" branch always
							// handles the tag first.
							if ((event == 2)
									&& (insideTagName.equals("honor"))) {
								String honor = reader.getAttribute("name");
								honorArray.add(honor);

								continue;
							}
							if ((event == 2)
									&& (insideTagName
											.equals("appointmentcount"))) {
								u.setAppointmentCount(parseText());
								continue;
							}
							// This first "status" branch always wins over the later one. Text that
							// is not a number makes Integer.parseInt throw, and empty text leaves
							// the status unchanged.
							if ((event == 2)
									&& (insideTagName.equals("status"))) {
								String s = parseText();
								if (s != null&&!s.equals("")) {
									u.setStatus(Integer.parseInt(s));
								}
								
								continue;
							}
							if ((event == 2)
									&& (insideTagName.equals("favorite"))) {
								// The special attribute is stored even when it is null. The note
								// name is kept only when it is non-empty. The favorite flag is
								// only ever set to true here and is never cleared.
								String note = reader.getAttribute("notename");
								String isSpcial = reader
										.getAttribute("special");
								u.setSpecial_focus(isSpcial);
								if (!TextUtils.isEmpty(note)) {
									u.setNoteName(note);
								}
								String tmp = parseText();
								if (tmp != null && tmp.equals("true")) {
									u.setIsFavorite(true);
								}

								continue;
							}
							if ((event == 2)
									&& (insideTagName.equals("gifts"))) {
								u.setGiftCount(reader.getAttribute("count"));
								while (true) {
									reader.next();
									event = reader.getType();
									String insideTagName2 = reader.getName();
									if ((insideTagName2 != null)) {
										if ((event == 2)
												&& (insideTagName2
														.equals("gift"))) {
											Gifts g = new Gifts();
											g.setName(reader
													.getAttribute("name"));
											g.setId(reader.getAttribute("id"));
											g.setType(reader
													.getAttribute("type"));
											g.setFileId(reader
													.getAttribute("url2"));
											g.setCount(reader
													.getAttribute("count"));
											giftArray.add(g);
											continue;
										}
										if (insideTagName2.equals("gifts")) {
											break;
										}
									}
								}
								continue;
							}

							if ((event == 2)
									&& (insideTagName.equals("interests"))) {
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == 2)
												&& (insideTagname2
														.equals("item"))) {
											Interest interest = new Interest();

											interest.setInterest_id(reader
													.getAttribute("id"));
											interest.setInterest_name(reader
													.getAttribute("name"));

											interestArray.add(interest);

											continue;
										}
										if (insideTagname2.equals("interests")) {
											break;
										}
									}
								}
								continue;
							}

							if ((event == 2)
									&& (insideTagName
											.equals("collectingnum"))) {
								u.setCollectingnum(parseText());
								continue;
							}

							// This branch can never run because the earlier "status" branch
							// handles the tag first.
							if ((event == 2)
									&& (insideTagName.equals("status"))) {
								String status = parseText();
								int sts = 0;
								// "\\d*" also matches an empty string, so empty text would reach
								// parseInt and throw.
								if (status != null && status.matches("\\d*")) {
									sts = Integer.parseInt(status);
								}
								u.setStatus(sts);
								continue;
							}

							if ((event == 2)
									&& (insideTagName.equals("voiceintro"))) {
								// The "newurl" attribute is preferred, and "url" is used only when
								// newurl is null or empty.
								String url = reader.getAttribute("newurl");
								if (TextUtils.isEmpty(url)) {
									url = reader.getAttribute("url");

								}
								String scorestr = reader.getAttribute("score");

								String len = reader.getAttribute("len");

								int score = 0;
								// Each voice metric defaults to 0 unless the attribute is a
								// non-empty string of digits only. Digits that overflow int still
								// make parseInt throw.
								if (scorestr != null && scorestr.length() > 0
										&& scorestr.matches("\\d*")) {
									score = Integer.parseInt(scorestr);
								}

								String freqstr = reader.getAttribute("freq");

								int freq = 0;
								if (freqstr != null && freqstr.length() > 0
										&& freqstr.matches("\\d*")) {
									freq = Integer.parseInt(freqstr);
								}

								String volstr = reader.getAttribute("vol");

								int vol = 0;
								if (volstr != null && volstr.length() > 0
										&& volstr.matches("\\d*")) {
									vol = Integer.parseInt(volstr);
								}

								String timbrestr = reader.getAttribute("timbre");

								int timbre = 0;
								if (timbrestr != null && timbrestr.length() > 0
										&& timbrestr.matches("\\d*")) {
									timbre = Integer.parseInt(timbrestr);
								}

								String tonestr = reader.getAttribute("tone");

								int tone = 0;
								if (tonestr != null && tonestr.length() > 0
										&& tonestr.matches("\\d*")) {
									tone = Integer.parseInt(tonestr);
								}

								// There is one Voiceintro object per call. A second voiceintro tag
								// overwrites the values of the first.
								voiceintro.setVoiceFileUrl(url);

								voiceintro.setVoiceScore(score);

								voiceintro.setVoiceFreq(freq);

								voiceintro.setVoiceVol(vol);

								voiceintro.setVoiceTimbre(timbre);

								voiceintro.setVoiceTone(tone);
								voiceintro.setAudioLen(NumericUtils.parseInt(
										len, 0));

								continue;
							}

							if ((event == 2)
									&& (insideTagName.equals("inblacklist"))) {
								String inblackliststr = parseText();

								// A missing text value makes equals throw. Only "true" sets the
								// blacklist flag.
								u.setInblacklist(inblackliststr.equals("true"));

								continue;
							}
							if ((event == 2)
									&& (insideTagName.equals("position"))) {
								u.setPosition(parseText());
								continue;
							}

							if ((event == 2)
									&& (insideTagName.equals("profession"))) {
								Job j = new Job();
								j.setid(reader.getAttribute("id"));
								j.setname(reader.getAttribute("name"));

								u.setJob(j);
								continue;
							}
							if ((event == 2)
									&& (insideTagName.equals("visits"))) {
								u.setVisits(parseText());
								continue;
							}
							if ((event == 2) && insideTagName.equals("exp")) {
								Experience e = new Experience();
								e.setCur(reader.getAttribute("cur"));
								e.setNext(reader.getAttribute("next"));
								e.setLevel(reader.getAttribute("level"));
								u.setExperience(e);

								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("glamour")) {
								u.setGlamour(parseText());
								continue;
							}

							// The index attribute defaults to -1 when it is missing or not a
							// number. The vauthed value is changed only for non-empty, all-digit
							// text.
							if ((event == 2)
									&& insideTagName.equals("vauthed")) {
								u.setvAuthPos(NumericUtils.parseInt(
										reader.getAttribute("index"), -1));

								String auth = parseText();
								if (auth != null && auth.length() > 0
										&& auth.matches("\\d*")) {
									u.setVauthed(Integer.parseInt(auth));
								}

								continue;
							}

							// The end attribute defaults to 0 when it is missing or unreadable.
							if ((event == 2)
									&& insideTagName.equals("viplevel")) {
								String end = reader.getAttribute("end");
								u.setVipExpired(NumericUtils.parseLong(end, 0));
								u.setViplevel(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("points")) {
								u.setMyPoints(parseText());
								continue;
							}

							if ((event == 2) && insideTagName.equals("gold")) {
								u.setMyGold(parseText());
								continue;
							}

							if ((event == 2) && insideTagName.equals("jindou")) {
								u.setMyYuanbao(parseText());
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("homepage")) {
								String activityPic = reader
										.getAttribute("pic");
								u.setHomePic(activityPic);

								String activityAppear = reader
										.getAttribute("appear");
								u.setHomeActivityAppear(NumericUtils.parseInt(
										activityAppear, 0));

								// The home effects are parsed only when the text is non-null.
								String e = parseText();
								if (e != null) {
									u.setHomeEffects(DataUtils.parseHomeEffects(e));
								}
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("chattools")) {
								u.setChatTools(parseText());
								continue;
							}

							// A CustTitles is built only when both name and url are non-empty. It
							// is not attached to the User, so this tag has no effect on the
							// result.
							if ((event == 2)
									&& insideTagName.equals("custitles")) {
								String fileid = reader.getAttribute("fileid");
								String name = reader.getAttribute("name");
								String url = reader.getAttribute("url");
								String number = reader.getAttribute("number");

								if (!TextUtils.isEmpty(name)
										&& !TextUtils.isEmpty(url)) {
									CustTitles c = new CustTitles();
									c.setFileid(fileid);
									c.setName(name);
									c.setUrl(url);
									c.setNumber(number);
	                                  
								}
								continue;
							}
							// This matches the vcard tag of any event type, so it acts as the end
							// of the field loop. It attaches every collected list plus the shared
							// voiceintro and relation. Branches placed below it are still checked
							// for tags that come before the end.
							if (insideTagName.equals("vcard")) {
								u.setPhotos(photoArray);
								u.setMedals(honorArray);
								u.setGifts(giftArray);
								u.setInterests(interestArray);
								u.setVoiceintro(voiceintro);
								u.setHonors(honors);
								u.setRelation(relation);
								break;
							}

							if ((event == 2)
									&& insideTagName.equals("titles")) {
								// Maps each title id to whether its plaza attribute is exactly
								// "1". A repeated id keeps the last value.
								HashMap<String, Boolean> map = new HashMap<String, Boolean>();
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == 2)
												&& (insideTagname2
														.equals("item"))) {
											String id = reader
													.getAttribute("id");

											boolean plaza = false;
											if ("1".equals(reader
													.getAttribute("plaza"))) {
												plaza = true;
											}

											map.put(id, plaza);

											continue;
										}
										if (insideTagname2.equals("titles")) {
											break;
										}
									}
								}
								u.setTitles2(map);
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("newtitles")) {
								HashMap<String, CustTitles> map = new HashMap<String, CustTitles>();
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagName1 = reader.getName();

									// These attributes are read on every event, including the
									// closing tag, before the name is checked. Only the values
									// read on "item" start tags are used.
									String fileid = reader.getAttribute("fileid");
									String name = reader.getAttribute("name");
									String url = reader.getAttribute("url");
									String number = reader
											.getAttribute("number");
									if ((insideTagName1 != null)) {
										if ((event == 2)
												&& (insideTagName1
														.equals("item"))) {
											CustTitles c = new CustTitles();
											c.setFileid(fileid);
											c.setName(name);
											c.setUrl(url);
											c.setNumber(number);

											String id = reader
													.getAttribute("id");
											c.setPlaza(reader
													.getAttribute("plaza"));
											// Entries are keyed by id. Duplicates overwrite
											// earlier ones, and a missing id stores the entry
											// under a null key.
											map.put(id, c);
											continue;
										}
										if (insideTagName1
												.equals("newtitles")) {
											break;
										}
									}
								}
								u.setTitles3(map);
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("undisturbedstatus")) {
								String undisturbedstatus = parseText();
								u.setUndisturbedstatus(undisturbedstatus);
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("isfriend")) {
								String isfriend = parseText();
								u.setIsfriend(isfriend);
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("apprentice")) {
								u.setApprenticeStatus(new ApprenticeStatus(NumericUtils.parseInt(
										parseText(), 0)));
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("starlevel")) {
								u.setStarState(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("halloffame")) {
								String halloffame = parseText();
								u.setHalloffame(halloffame);
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("famouslevel")) {
								// Famous level defaults to -1 rather than 0 when it is missing or
								// unreadable.
								u.setFamouslevel(NumericUtils.parseInt(
										parseText(), -1));
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("honors")) {
								String shonorsCount = reader
										.getAttribute("count");
								// A count that is present but not numeric makes parseInt throw.
								if (!StringUtil.isNull(shonorsCount)) {
									u.setHonorsCount(Integer
											.parseInt(shonorsCount));
								}

								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == 2)
												&& (insideTagname2
														.equals("item"))) {
											String fileid = reader
													.getAttribute("fileid");
											String light = reader
													.getAttribute("light");

											Honor mHonor = new Honor(light,
													fileid);
											honors.add(mHonor);

											continue;
										}
										if (insideTagname2.equals("honors")) {
											break;
										}
									}
								}
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("weibo")) {
								// Integer.valueOf throws when binded is missing or not numeric,
								// and that exception ends the whole parse.
								int binded = Integer.valueOf(reader
										.getAttribute("binded"));
								String weibo_uid = reader
										.getAttribute("uid");
								String weibo_nick = reader
										.getAttribute("nick");

								u.setWeiBoIsBind(binded);
								u.setWeibo_uid(weibo_uid);
								u.setWeibo_nick(weibo_nick);
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("emailbind")) {
								// The binded attribute has the same rule as for weibo: it must be
								// present and numeric.
								int binded = Integer.valueOf(reader
										.getAttribute("binded"));

								String email = parseText();

								u.setEmail_addr(email);
								u.setEmailIsBind(binded);
								continue;
							}

							if ((event == 2)
									&& insideTagName.equals("event")) {
								MainPageActivityVote vote = new MainPageActivityVote();
								String fileid = reader.getAttribute("fileid");
								String url = reader.getAttribute("url");
								String number = reader.getAttribute("number");
								String title = reader.getAttribute("title");
								String desc = reader.getAttribute("desc");
								String activityType = reader.getAttribute("type");

								vote.setFileId(fileid);
								vote.setUrl(url);
								vote.setNumber(number);
								vote.setTitle(title);
								vote.setDesc(desc);
								vote.setType(activityType);

								u.setVote(vote);

								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("stressgift")) {
								Gifts gift = new Gifts();
								String id = reader.getAttribute("id");
								String name = reader.getAttribute("name");
								String fileid = reader.getAttribute("fileid");
								String fileid2 = reader.getAttribute("fileid2");
								String appear = reader.getAttribute("appear");
								String senderjid = reader
										.getAttribute("senderjid");
								String sendernick = reader
										.getAttribute("sendernick");
								String senderavatar = reader
										.getAttribute("senderavatar");

								gift.setId(id);
								gift.setName(name);
								gift.setFileId(fileid);
								gift.setFileid2(fileid2);
								gift.setAppear(appear);
								gift.setJid(senderjid);
								gift.setNick(sendernick);
								gift.setSenderavatar(senderavatar);

								u.setSpecGift(gift);

								continue;
							}
							
							if ((event == 2)
									&& insideTagName.equals("hotdegree")) {
								u.setHotdegree(reader.getAttribute("value"));
								
								continue;
							}
							
							if ((event == 2)
									&& insideTagName.equals("jiebai")) {
								// Group attributes are read at the start tag but written to the
								// Intimate only at the closing tag. If the closing tag never
								// comes, the relation gets no intimate.
								Intimate intimate = new Intimate();
								String id = reader.getAttribute("id");
								String name = reader.getAttribute("name");
								String status = reader.getAttribute("status");
								String callName = reader.getAttribute("callname");
								String isMeJoin = reader.getAttribute("ismejoin");
								
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == 2)
												&& (insideTagname2
														.equals("fellow"))) {
											Fellow fellow = new Fellow();
											fellow.setAvatar(reader.getAttribute("avatar"));
											fellow.setIsJoin(NumericUtils.parseInt(reader.getAttribute("isjoin"), 0));
											intimate.getFellows().add(fellow);
											continue;
										}
										if (insideTagname2.equals("jiebai")) {
											intimate.setId(id);
											intimate.setName(name);
											intimate.setStatus(status);
											intimate.setCallName(callName);
											intimate.setIsMeJoin(NumericUtils.parseInt(isMeJoin, 0));
											relation.setIntimate(intimate);
											break;
										}
									}
								}
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("hat")) {
								u.setHatImage(reader
										.getAttribute("fileid"));
								
								continue;
							}
							// Each flag is true only for the exact string "true", and missing or
							// other values give false. The protector list is attached only when
							// the closing protector tag is reached.
							if ((event == 2)
									&& insideTagName.equals("protector")) {
								ArrayList<User> protectorList = new ArrayList<User>();
								String mine = reader.getAttribute("mine");
								String other = reader.getAttribute("other");
								relation.setStoneLevel(
										NumericUtils.parseInt(reader.getAttribute("protectlev"), 0));
								relation.setStoneId(reader.getAttribute("stoneid"));
								relation.setStoneStatus(
										NumericUtils.parseInt(reader.getAttribute("stonestate"), 0));
								String protectThis = reader.getAttribute("protectto");
								if ("true".equals(mine)) {
									relation.setMineProtect(true);
								} else {
									relation.setMineProtect(false);
								}
								if ("true".equals(other)) {
									relation.setOtherProtect(true);
								}else{
									relation.setOtherProtect(false);
								}
								if ("true".equals(protectThis)) {
									relation.setProtectThis(true);
								}else{
									relation.setProtectThis(false);
								}
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == 2)
												&& (insideTagname2
														.equals("user"))) {
											User protector = new User();
											Relation r = new Relation();
											protector.setJid(reader.getAttribute("jid"));
											protector.setLarge_avatar(reader.getAttribute("avatar"));
											// Each protector gets its own Relation, separate from
											// the viewer's relation that is shared on the User.
											r.setProtectDays(NumericUtils.parseInt(reader.getAttribute("days"), 0));
											r.setLevel(NumericUtils.parseInt(reader.getAttribute("level"), 0));
											protector.setRelation(r);
											protectorList.add(protector);
											continue;
										}
										if (insideTagname2.equals("protector")) {
											u.setProtectorList(protectorList);
											break;
										}
									}
								}
								continue;
							}
							if ((event == 2)
									&& insideTagName.equals("marry")) {
								String marryId = reader.getAttribute("id");
								int marryStatus = 
										NumericUtils.parseInt(reader.getAttribute("status"), 0);
								relation.setMarryLevel(
										NumericUtils.parseInt(reader.getAttribute("level"), 0));
								String loverJid = reader.getAttribute("lover");
								String loverAvatar = reader.getAttribute("avatar");	
								String  applicant=reader.getAttribute("applicant");
								relation.setDesc(reader.getAttribute("desc"));
								relation.setColor(reader.getAttribute("color"));
								relation.setMarStatus(marryStatus);
								relation.setLoverJid(loverJid);
								relation.setLoverAvatar(loverAvatar);
								relation.setMarryId(marryId);	
								relation.setApplicant(applicant);
								continue;
							}
							// These last two branches have no continue. They are the end of the
							// chain, so control falls through to the next event anyway.
							if ((event == 2)
									&& insideTagName.equals("blackme")) {
								u.isBlackMe = BooleanUtils.parseTrue(parseText());								
							}
							if ((event == 2)
									&& insideTagName.equals("jf")) {
								u.setShowPoints(BooleanUtils.parse1(parseText()));						
							}
						}
						
						
						
						
						
					}
				}
			}

			// The tag name can be null for text events, and then equals throws. The loop stops at
			// any event named iq, including the opening one if no vcard came first.
			if (tagname.equals("iq")) {
				break ifor;
			}

		}
		listener.onJxaGetUserInfoEvent(requestID, u);
	}
}
