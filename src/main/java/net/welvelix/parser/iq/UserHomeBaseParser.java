/*
 * Turns the result of a user home query into one User object and posts it to the listener as a
 * GET_USER_BASE_INFO event. parseIQPackage builds fresh containers, then startParse drives the
 * process* callbacks on this object. processResultStartTag either fills user fields or appends to
 * per-section lists, using boolean flags raised by container start tags to decide what an item
 * element means. processEndTag attaches each finished list to the user and lowers its flag, and
 * processEndDocument ends with onCallback, which posts the user with the error code. All of these
 * callbacks share the fields, and the next parse replaces them.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrira.ApprenticeStatus;
import net.dalrira.AreaTitle;
import net.dalrira.CustTitles;
import net.dalrira.Experience;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.Interest;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.User;
import net.dalrira.UserPraise;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UserHomeBaseParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
	private final String CODE_TAG = "error";

	private User user;
	private ArrayList<Photo> photos;
	private ArrayList<AreaTitle> areaTitles;
	/**
	 * Custom titles keyed by their id attribute; a repeated id replaces the earlier entry here,
	 * while mTitles keeps both.
	 */
	private HashMap<String, CustTitles> map;
	/**
	 * Section flags: each is raised by its container start tag and lowered by the matching end
	 * tag, and they tell processResultStartTag which kind of object an item element builds.
	 */
	private boolean isAreaTitle, isNewTitle, isHonor, isPraise, isTarget;
	private boolean fansfirst = false;
	private ArrayList<Gifts> gifts;
	private ArrayList<Honor> honors;
	private ArrayList<UserPraise> userPraises;
	private Relation relation;
	private List<CustTitles> mTitles;
	private ArrayList<Interest> interests;
	private boolean interestsFlag;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		// Fields are reset and rebuilt so that each packet fills new objects; the User posted for
		// an earlier packet is never written to by a later parse.
		user = null;
		photos = null;
		areaTitles = null;
		map = null;
		isAreaTitle = false;
		isNewTitle = false;
		isHonor = false;
		isPraise = false;
		isTarget = false;
		interestsFlag = false;
		gifts = null;
		honors = null;
		userPraises = null;
		mTitles = null;
		relation = null;

		user = new User();
		relation = new Relation();
		photos = new ArrayList<Photo>();
		interests = new ArrayList<>();
		areaTitles = new ArrayList<AreaTitle>();
		map = new HashMap<String, CustTitles>();
		gifts = new ArrayList<Gifts>();
		honors = new ArrayList<Honor>();
		userPraises = new ArrayList<UserPraise>();
		mTitles = new ArrayList<CustTitles>();
		// The listener is stored before startParse because onCallback posts to mListener when the
		// document ends.
		this.mListener = listener;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		// Only the error element's code attribute is kept; it becomes the response code of the
		// posted event, with 0 as the fallback passed to parseInt.
		if (name.equals(CODE_TAG))
			code = NumericUtils.parseInt(getAttValue("code"), 0);
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	/**
	 * Dispatches on the element name: simple fields take the element text via readText, while list
	 * and container elements read attributes. The name tests run in order and the first match
	 * wins.
	 */
	@Override
	public void processResultStartTag(String localName) {
		if("jid".equals(localName)){
			user.setJid(readText());
		}
		else if("hotdegree".equals(localName)){
			user.setQinmidu(getAttValue("value"));
		}
		else if("nick".equals(localName)){
			user.setNick(readText());
		}
		else if("zodiac".equals(localName)){
			user.setConstellations(readText());	
		}
		else if("province".equals(localName)){
			user.setProvince(readText());
		}
		else if("city".equals(localName)){
			user.setCity(readText());
		}
		else if("sex".equals(localName)){
			String sex = readText();
			user.setSex(sex);
		}
		else if("birthday".equals(localName)){
			user.setBirthday(readText());
		}
		else if("height".equals(localName)){
			user.setHeight(readText());
		}
		else if("weight".equals(localName)){
			String weight = readText();
			user.setWeight(weight);
		}
		else if("marriystatus".equals(localName)){
			String marriystatus = readText();
			user.setMarriystatus(marriystatus);
		}
		else if("lastlogin".equals(localName)){
			user.setLastLoginTimeStamp(NumericUtils.parseLong(readText(),0));
		}
		else if("email".equals(localName)){
			String email = readText();
			user.setEmail(email);
		}

		else if("position".equals(localName)){
			user.setPosition(readText());
		}
		else if("online".equals(localName)){
			String onLine = readText();
			// An empty value leaves online unchanged; any other text except exactly "false" counts
			// as online, so "0" or "no" gives true.
			if(!StringUtil.isEmpty(onLine)){
				if(onLine.equals("false")){
					user.setOnline(false);
				}
				else{
					user.setOnline(true);
				}
			}
		}
		else if("sig".equals(localName)){
			user.setSignature(readText());
		}
		else if("undisturbedstatus".equals(localName)){
			user.setUndisturbedstatus(readText());
		}
		else if("photos".equals(localName)){
			// count is the server total and is stored apart from the photo list, which holds only
			// the photo elements actually sent.
			user.setNumofPic(NumericUtils.parseInt(getAttValue("count"),0));
		}
		else if("photo".equals(localName)){
			// Photos are appended in document order, so the lookup in processEndTag uses a photo's
			// list position, not its index attribute.
			Photo p = new Photo();
			p.setThumbnailFileid(getAttValue("small_pic"));
			p.setOrder(getAttValue("index"));
			p.setPicFileid(getAttValue("large_pic"));
			photos.add(p);
		}
		else if("status".equals(localName)){
			user.setStatus(NumericUtils.parseInt(readText(),0));
		}
		else if("voiceintro".equals(localName)){
			// newurl is preferred; url is read only when newurl is null or empty.
			String url = getAttValue("newurl");
			if (TextUtils.isEmpty(url)) {
				url = getAttValue("url");
			}
			String scorestr = getAttValue("score");
			String len = getAttValue("len");
			int score = 0;
			// A value is parsed only when it is non-empty and all digits, so "-3" or "4.5" leaves
			// it at 0; the same guard repeats for freq, vol, timbre and tone.
			if (scorestr != null && scorestr.length() > 0 && scorestr.matches("\\d*")) {
				score = NumericUtils.parseInt(scorestr, 0);
			}
			String freqstr = getAttValue("freq");
			int freq = 0;
			if (freqstr != null && freqstr.length() > 0 && freqstr.matches("\\d*")) {
				freq = NumericUtils.parseInt(freqstr, 0);
			}
			String volstr = getAttValue("vol");
			int vol = 0;
			if (volstr != null && volstr.length() > 0 && volstr.matches("\\d*")) {
				vol = NumericUtils.parseInt(volstr, 0);
			}
			String timbrestr = getAttValue("timbre");
			int timbre = 0;
			if (timbrestr != null && timbrestr.length() > 0 && timbrestr.matches("\\d*")) {
				timbre = NumericUtils.parseInt(timbrestr, 0);
			}
			String tonestr = getAttValue("tone");
			int tone = 0;
			if (tonestr != null && tonestr.length() > 0 && tonestr.matches("\\d*")) {
				tone = NumericUtils.parseInt(tonestr, 0);
			}
			Voiceintro voiceintro = new Voiceintro();
			voiceintro.setVoiceFileUrl(url);
			voiceintro.setVoiceScore(score);
			voiceintro.setVoiceFreq(freq);
			voiceintro.setVoiceVol(vol);
			voiceintro.setVoiceTimbre(timbre);
			voiceintro.setVoiceTone(tone);
			// len has no digit guard and goes straight to parseInt with 0 as the fallback.
			voiceintro.setAudioLen(NumericUtils.parseInt(len, 0));
			user.setVoiceintro(voiceintro);
		}

		else if("exp".equals(localName)){
			Experience e = new Experience();
			e.setCur(getAttValue("cur"));
			e.setNext(getAttValue("next"));
			e.setLevel(getAttValue("level"));
			user.setExperience(e);
		}
		else if("goldlevels".equals(localName)){
			// The wealth level reuses Experience, mapping costgold, nextgold and goldlevel onto
			// cur, next and level.
			Experience e = new Experience();
			e.setCur(getAttValue("costgold"));
			e.setNext(getAttValue("nextgold"));
			e.setLevel(getAttValue("goldlevel"));
			e.setLevelName(getAttValue("goldlevelname"));
			user.setWealthExprience(e);
			ALLog.e("wealth  --" + user.getWealthExprience().getCur());
		}
		else if("glamour".equals(localName)){
			String glamour=readText();
			user.setGlamour(glamour);
		}
		else if("vauthed".equals(localName)){
			// The index attribute defaults to -1, which processEndTag treats as no verified photo;
			// the text is applied only when it is non-empty and all digits.
			user.setvAuthPos(NumericUtils.parseInt(getAttValue("index"), -1));
			String auth = readText();
			if(auth != null && auth.length() > 0 && auth.matches("\\d*")){
				user.setVauthed(NumericUtils.parseInt(auth,0));
			}
		}
		else if("viplevel".equals(localName)){
			// The end attribute sets the VIP expiry and the element text sets the level; both
			// default to 0.
			String end = getAttValue("end");
			user.setVipExpired(NumericUtils.parseLong(end,0));
			user.setViplevel(NumericUtils.parseInt(readText(),0));
		}
		else if("starlevel".equals(localName)){
			user.setStarState(NumericUtils.parseInt(readText(),0));
		}
		else if("famouslevel".equals(localName)){
			user.setFamouslevel(NumericUtils.parseInt(readText(),-1));
		}
		else if("homepage".equals(localName)){
			String activityPic = getAttValue("pic");
			user.setHomePic(activityPic);
			String activityAppear = getAttValue("appear");
			user.setHomeActivityAppear(NumericUtils.parseInt(activityAppear, 0));
			// Home effects are parsed only from non-empty text, so an empty element keeps the
			// user's existing effects value.
			String e = readText();
			if (!StringUtil.isEmpty(e)) {
				user.setHomeEffects(DataUtils.parseHomeEffects(e));
			}
		}
		else if("collectingnum".equals(localName)){
			user.setCollectingnum(readText());
		}
		else if("apprentice".equals(localName)){
			user.setApprenticeStatus(new ApprenticeStatus(NumericUtils.parseInt(
					readText(), 0)));
		}
		else if("collectingnum".equals(localName)){
			user.setCollectingnum(readText());
		}
		else if("areatitles".equals(localName)){
			// From here until areatitles closes, item elements become AreaTitle entries.
			isAreaTitle = true;
		}
		else if("item".equals(localName)){
			// The flags are tested in a fixed order, so if two sections were open at once the
			// earlier test wins; an item outside any flagged section is ignored.
			if(isAreaTitle){
				AreaTitle areaTitle = new AreaTitle();
				areaTitle.setId(NumericUtils.parseInt(getAttValue("id"),0));
				areaTitle.setArea(getAttValue("area"));
				areaTitle.setPlaza(NumericUtils.parseInt(getAttValue("plaza"),0));
				areaTitles.add(areaTitle);
			}else if(isNewTitle){
				String fileid = getAttValue("fileid");
				String fileid2 = getAttValue("fileid2");
				String name = getAttValue("name");
				String url = getAttValue("url");
				String number = getAttValue("number");
				CustTitles c = new CustTitles();
				c.setFileid(fileid);
				c.setFileid2(fileid2);
				c.setName(name);
				c.setUrl(url);
				c.setNumber(number);
				String id = getAttValue("id");
				c.setPlaza(getAttValue("plaza"));
				// Each title is stored both by id in the map and in order in mTitles, and both are
				// attached to the user when newtitles closes.
				map.put(id, c);
				mTitles.add(c);
			}else if(isHonor){
				String fileid = getAttValue("fileid");
				String light = getAttValue("light");
				String fileid2 = getAttValue("fileid2");
				Honor mHonor = new Honor();
				mHonor.setLight(light);
				mHonor.setFileid(fileid);
				mHonor.setFileid2(fileid2);
				honors.add(mHonor);
			}else if(isPraise){
				UserPraise praise = new UserPraise();
				praise.setHalloffame(getAttValue("halloffame"));
				praise.setPraiseSecond(NumericUtils.parseLong(getAttValue("dateline"),0));
				// The praise text comes from the item body, while halloffame and dateline come
				// from its attributes.
				praise.setText(readText());
				userPraises.add(praise);
			}else if(isTarget){
				User u=new User();
				u.setJid(getAttValue("username"));
				u.setLarge_avatar(getAttValue("avatar"));
				u.setSex(getAttValue("sex"));
				// Protector items go straight into the user's own protector list, so no end tag is
				// needed to attach them.
				user.getProtectorList().add(u);
			}else if(fansfirst){
				User u =new User();
				u.setJid(getAttValue("username"));
				u.setLarge_avatar(getAttValue("avartar"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				// Each item under fansfirst replaces the guard, so only the last one is kept.
				user.setGuard(u);
			}else if (interestsFlag) {
                Interest interest = new Interest();
                interest.setInterest_id(getAttValue("id"));
                interest.setInterest_name(getAttValue("name"));
                interests.add(interest);
            }
		}
		else if("stressgift".equals(localName)){
			Gifts gift=new Gifts();
			String id = getAttValue("id");
			String name = getAttValue("name");
			String fileid = getAttValue("fileid");
			String fileid2 = getAttValue("fileid2");
			String appear = getAttValue("appear");
			String senderjid = getAttValue("senderjid");
			String sendernick = getAttValue("sendernick");
			String senderavatar = getAttValue("senderavatar");
			gift.setId(id);
			gift.setName(name);
			gift.setFileId(fileid);
			gift.setFileid2(fileid2);
			gift.setAppear(appear);
			gift.setJid(senderjid);
			gift.setNick(sendernick);
			gift.setSenderavatar(senderavatar);
			// Only one special gift is kept; a second stressgift element would replace the first.
			user.setSpecGift(gift);
		}
		else if("inblacklist".equals(localName)){
			String inblackliststr = readText();
			boolean isInblack = false;
			// Only the exact text "true" marks the user as blacklisted; anything else, including
			// empty text, gives false.
			if("true".equals(inblackliststr)){
				isInblack = true;
			}
			user.setInblacklist(isInblack);
		}
		else if("subscribed".equals(localName)){
			// A subscribed value of "1" maps to the subscription string "to"; any other value sets
			// it to an empty string.
			user.setSubscription("1".equals(readText()) ? "to" : "");
		}
		else if("meililevel".equals(localName)){
			user.setGlobalGlmour(NumericUtils.parseInt(readText(), 0));
		}
		else if("nvshenlevel".equals(localName)){
			user.setGlobalGreet(NumericUtils.parseInt(readText(), 0));
		}else if("background".equals(localName)){
			user.setIconBackground(readText());
		}else if("covergodness".equals(localName)){
			user.setCovergodness(NumericUtils.parseInt(readText(), 0));
		}else if("activity".equals(localName)){
			user.setActivityName(getAttValue("name"));
			user.setActivityUrl(getAttValue("url"));
		}else if("newtitles".equals(localName)){
			isNewTitle = true;
		}else if ("hat".equals(localName)) {
			user.setHatImage(getAttValue("fileid"));
        }else if ("regtype".equals(localName)){
			user.regType = readText();
		} else if ("shen".equals(localName)) {
			// The shen attributes fill the user's gold info object in place; type stays text,
			// while level and gap default to 0.
			user.getGoldInfo().setType(getAttValue("type"));
			user.getGoldInfo().setLevel(NumericUtils.parseInt(getAttValue("level"), 0));
			user.getGoldInfo().setGap(NumericUtils.parseInt(getAttValue("gap"), 0));
		} else if ("favorite".equals(localName)) {
			String note = getAttValue("notename");
			String isSpcial = getAttValue("special");
			user.setSpecial_focus(isSpcial);

			// A missing or empty notename leaves the existing note name unchanged.
			if(!TextUtils.isEmpty(note))
				user.setNoteName(note);
			String tmp = readText();
			// The favorite flag is reset before the text is checked, so only the exact text "true"
			// leaves it set.
			user.setIsFavorite(false);

			if (tmp != null && tmp.equals("true"))
				user.setIsFavorite(true);
		} else if ("blackme".equals(localName)) {
			user.isBlackMe = BooleanUtils.parseTrue(readText());
		} else if ("gifts".equals(localName)) {
			// The gift count is stored as text; the gift list itself is attached only when gifts
			// closes.
			user.setGiftCount(getAttValue("count"));
		} else if ("gift".equals(localName)) {
			Gifts g=new Gifts();
			g.setName(getAttValue("name"));
			g.setId(getAttValue("id"));
			g.setType(getAttValue("type"));
			// The gift's file id is taken from the url2 attribute.
			g.setFileId(getAttValue("url2"));
			g.setCount(getAttValue("count"));
			gifts.add(g);
		} else if ("honors".equals(localName)) {
			// Opening honors records the count and starts collecting Honor items until the element
			// closes.
			user.setHonorsCount(NumericUtils.parseInt(getAttValue("count"), 0));
			isHonor = true;
		} else if ("praise".equals(localName)) {
			user.setCustomAppraiseCount(getAttValue("count"));
			isPraise =true;
		} else if ("target".equals(localName)) {
			isTarget=true;
		} else if ("guardgold".equals(localName)) {
			user.setGuardgold(NumericUtils.parseLong(readText(), 0));;
		} else if("fansfirst".equals(localName)){
			fansfirst = true;
		}  else if ("interests".equals(localName)) {
            interestsFlag = true;
        } else if ("avatar".equals(localName)) {
			user.setSmall_avatar(getAttValue("small_avatar"));
			user.setLarge_avatar(getAttValue("large_avatar"));
			user.setPicindex(getAttValue("picindex"));
		} else if ("protector".equals(localName)) {
			// Each attribute is true only for the exact text "true"; the relation is attached to
			// the user when protector closes.
			relation.setMineProtect("true".equals(getAttValue("mine")));
			relation.setOtherProtect("true".equals(getAttValue("other")));
			relation.setProtectThis("true".equals(getAttValue("protectto")));
		}
	}

	/**
	 * Closing a container attaches the list collected for it to the user and lowers its section
	 * flag, so later items are no longer routed there; gifts has no flag and only attaches its
	 * list.
	 */
	@Override
	public void processEndTag(String tag) {
		if("areatitles".equals(tag)){
			user.setAreaTitles(areaTitles);
			isAreaTitle = false;
		}
		else if("newtitles".equals(tag)){
			user.setTitles3(map);
			user.setmTitles(mTitles);
			isNewTitle = false;
		}
		else if("photos".equals(tag)){
			// The verified photo URL is cleared first, then filled from the photo at the vauthed
			// position when that position is set and inside the list. For example, position 2 with
			// three photos picks the third thumbnail, while position 3 leaves it empty. The
			// position must be read before photos closes for the lookup to use it.
			user.vAuthPicUrl = "";
			if (user.getvAuthPos() != -1 && user.getvAuthPos() < photos.size()) {
				user.vAuthPicUrl = photos.get(user.getvAuthPos()).getThumbnailFileid();
			}
			user.setPhotos(photos);
		}else if("honors".equals(tag)){
			user.setHonors(honors);
			isHonor = false;
		}else if("praise".equals(tag)){
			user.setUserCustomPraiseList(userPraises);
			isPraise = false;
		}else if("gifts".equals(tag)){
			user.setGifts(gifts);
		}else if("target".equals(tag)){
			isTarget = false;
		}else if(tag.equals("fansfirst")){
			fansfirst = false;
		}else if (tag.equals("interests")) {
            user.setInterests(interests);
            interestsFlag = false;
        } else if (tag.equals("protector")) {
			user.setRelation(relation);
		}
	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		// The end of the document is the point where the parsed user is posted to the listener.
		onCallback();
	}

	@Override
	protected void onCallback() {
		// The base callback runs first. The event is built only when a listener was given, and it
		// carries the user and code, which holds whatever value it had if no error element
		// appeared.
		super.onCallback();
		if(mListener != null){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_USER_BASE_INFO);
			event.setResponseCode(code);
			event.setData(user);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
