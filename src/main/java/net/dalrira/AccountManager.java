/*
 * Persists the signed-in user's profile, its nested lists, the system settings and a set of
 * one-off flags in the shared preferences held by App.settings, and rebuilds them on demand. The
 * profile round trip pairs saveMyVcard with loadMyVcard. Scalar fields map to one key each. Each
 * list is written by a save helper under zero-padded indexed keys, and its size goes under a
 * separate count key that the matching load helper needs to know how many slots to read. Every
 * value lives in one shared key namespace, so the key strings in a save and its load must match
 * exactly.
 */
package net.dalrira;

import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds no instance state; every member is static and works directly on App.settings.
 */
public class AccountManager {
	
	
	private static final String TAG = "AccountManager";
	
	/**
	 * Same value getRegisterStep returns when no registration step has been stored, so callers can
	 * compare against it to detect that case.
	 */
	public final static int REGISTER_NONE = -1;
	
	/**
	 * 读取保存在本地的个人名片
	 */
	public static User loadMyVcard(){
		// Returns a fresh User whose fields keep their constructor defaults when App.settings is
		// null; otherwise every field is filled from its key, falling back to "" or the shown
		// number when the key is absent.
		User vcard = new User();
		if(App.settings != null)
		{
			vcard.setIsVip(App.settings.getBoolean("isVip", false));
			vcard.setNick(App.settings.getString("myName", ""));
			vcard.setPhone(App.settings.getString("phone", ""));
			vcard.setEmail(App.settings.getString("email", ""));
			vcard.setSex(App.settings.getString("sex", ""));
			vcard.setJid((App.settings.getString("jid", "")));
			vcard.setProvince(App.settings.getString("province", ""));
			vcard.setCity(App.settings.getString("city", ""));
			vcard.setLocation(App.settings.getString("location", ""));
			vcard.setBirthday(App.settings.getString("birthday", ""));
			vcard.setConstellations(App.settings.getString("constellations", ""));
			vcard.setSignature(App.settings.getString("signature", ""));
			vcard.setPopularity(App.settings.getString("Popularity", ""));
			vcard.setCollectingnum(App.settings.getString("collectingnum",""));
			vcard.setHeight(App.settings.getString("height",""));
			vcard.setWeight(App.settings.getString("weight",""));
			vcard.setMarriystatus(App.settings.getString("marriystatus",""));
			
			// The stored count drives how many indexed medal keys loadMyMedals reads; with no
			// saved vcard it is 0 and the list comes back empty.
			int count = App.settings.getInt("NumOfMedals", 0);
			vcard.setNumOfMedals(count);
			vcard.setMedals(loadMyMedals(count));
			count = App.settings.getInt("NumofPic", 0);
			vcard.setNumofPic(count);
			vcard.setPhotos(loadMyPhoto(count));
			vcard.setVoiceintro(loadVoiceintro());
			// Counts for interests, gifts and titles are read first and passed in, because the
			// list loaders cannot tell on their own where their indexed keys end.
			vcard.setInterests(loadMyInterest(App.settings.getInt("interestcount", 0)));
			vcard.setJob(getJob());
			vcard.setPosition(App.settings.getString("position", ""));
			vcard.setSynchronized(App.settings.getBoolean("isSynchronized",
					false));
			vcard.setGifts(loadMyGifts(App.settings.getInt("giftcount", 0)));
			// Concatenating with "" turns the stored int into its decimal text, so a stored 7
			// becomes "7".
			vcard.setAppraiseCount(App.settings.getInt("appraisecount", 0)+"") ;
			vcard.setVisits(App.settings.getString("visits", ""));
			vcard.setExperience(loadMyExperience());
			vcard.setWealthExprience(loadWealthExperience());
			vcard.setGlamour(App.settings.getString("glamour", ""));
			vcard.setVauthed(App.settings.getInt("vauthed", -1));
			vcard.setTitles2(loadMyTitles2(App.settings.getInt("titles2count", 0)));
			vcard.setViplevel(App.settings.getInt("viplevel",-1));
			vcard.setMyPoints(App.settings.getString("points",""));
			vcard.setMyGold(App.settings.getString("gold",""));
			vcard.setCustomAppraiseCount(App.settings.getInt("customappraisecount", 0)+"") ;
			// The same customappraisecount value sizes the custom appraisal list, so the list
			// length matches the count set just above.
			vcard.setUserCustomPraiseList(loadCustomAppriseList(App.settings.getInt("customappraisecount", 0)));
			String homeEffects = App.settings.getString("homeEffects", "");
			// homeEffects holds the string form written by saveMyVcard and is converted back
			// through DataUtils.praseToAnimationType, so that string form and this parser must
			// agree.
			vcard.setHomeEffects(DataUtils.praseToAnimationType(homeEffects));
			vcard.setChatTools(App.settings.getString("chatTools", ""));
			vcard.setHalloffame(App.settings.getString("halloffame", ""));
		    vcard.setGlobalGlmour(App.settings.getInt("meililevel",0));
		    vcard.setGlobalGreet(App.settings.getInt("nvshenlevel",0));
		    vcard.setMasterHonor(App.settings.getInt("masterHonor", 0));
            vcard.setvAuthPos(App.settings.getInt("vauthPos", -1));
            vcard.setWeiBoIsBind(App.settings.getInt("weiboIsBind", 0));
            vcard.setWeibo_nick(App.settings.getString("weiboNick", ""));
            vcard.setWeibo_uid(App.settings.getString("weiboUid", ""));
            vcard.setEmailIsBind(App.settings.getInt("emailIsBind", 0));
            vcard.setEmail_addr(App.settings.getString("emailadd", ""));
            vcard.setEmail_pwd(App.settings.getString("emailpas", ""));
            vcard.setIconBackground(App.settings.getString("iconbackground", ""));
            // With the default of -1, the loop in getMyAreaTitles runs zero times and returns an
            // empty list when no area titles were ever saved.
            vcard.setAreaTitles(getMyAreaTitles(App.settings.getInt("areaTitlesCount", -1)));
            vcard.setAreaGlobalGlmour(App.settings.getInt("areaGlobalGlmour", 0));
            vcard.setAreaGlobalGreet(App.settings.getInt("areaGlobalGreet", 0));
		}
		return vcard;
	}
	
	/**
	 * 保存个人名片
	 */
	public static void saveMyVcard(User vcard){
		if(App.settings != null)
		{
			// This editor collects the scalar fields and is committed only at the end. The list
			// helpers called in between open their own editors and commit separately, so the
			// profile is not written as one atomic update.
			SharedPreferences.Editor editor = App.settings.edit();
			
			editor.putString("myName", vcard.getNick());
			editor.putString("phone", vcard.getPhone());
			editor.putString("email", vcard.getEmail());
			editor.putString("sex", vcard.getSex());
			editor.putString("jid",  vcard.getJid());
			editor.putString("province", vcard.getProvince());
			editor.putString("city", vcard.getCity());
			editor.putString("location", vcard.getLocation());
			editor.putString("birthday",vcard.getBirtyday());
			editor.putString("signature", vcard.getSignature());
            editor.putBoolean("isVip", vcard.isVip());
			// Count keys take the list sizes at save time. Higher-index keys left over from an
			// earlier, longer list stay in preferences, but the load side ignores them because the
			// count caps its loop.
			editor.putInt("NumOfMedals", vcard.getMedals().size());
			editor.putInt("NumofPic", vcard.getPhotos().size());
			editor.putString("Popularity", vcard.getPopularity());
			editor.putString("constellations", vcard.getConstellations());
			editor.putInt("interestcount", vcard.getInterests().size());
			editor.putString("position", vcard.getPosition());
			editor.putString("collectingnum", vcard.getCollectingnum());
	        editor.putString("height", vcard.getHeight());
			editor.putString("weight", vcard.getWeight());
			editor.putString("marriystatus", vcard.getMarriystatus());
			saveMyGifts(vcard.getGifts());
			editor.putInt("giftcount", vcard.getGifts().size());
			editor.putInt("appraisecount",vcard.getAppraiseCount());
			saveMyPhotos(vcard.getPhotos());    
			saveMyMedals(vcard.getMedals());
			saveMyInterests(vcard.getInterests());
			saveVoiceintro(vcard.getVoiceintro());
            saveJob(vcard.getJob());
            editor.putBoolean("isSynchronized", vcard.isSynchronized());
            editor.putString("visits", vcard.getVisits());
            saveMyExperience(vcard.getExperience());
            saveMyWealthExperience(vcard.getWealthExprience());
            editor.putString("glamour", vcard.getGlamour());
            editor.putInt("vauthed", vcard.getVauthed());
            editor.putInt("titles2count", vcard.getTitles2().size());
            saveMyTitles2(vcard.getTitles2());
            editor.putInt("viplevel", vcard.getViplevel());
            editor.putString("points", vcard.getMyPoint());
            editor.putString("gold", vcard.getMyGold());
            editor.putInt("customappraisecount", vcard.getCustomAppraiseCount());
            saveCustomAppriseList(vcard.getUserCustomPraiseList());
            // Appending "" stores the effect value's string form, which loadMyVcard parses back.
            editor.putString("homeEffects", vcard.getHomeEffects() + "");
            editor.putString("chatTools", vcard.getChatTools());
            editor.putString("halloffame", vcard.getHalloffame());
            editor.putInt("meililevel", vcard.getGlobalGlmour());
            editor.putInt("nvshenlevel", vcard.getGlobalGreet());
            editor.putInt("masterHonor", vcard.getMasterHonor());
            editor.putInt("vauthPos", vcard.getvAuthPos());
            editor.putInt("weiboIsBind", vcard.getWeiBoIsBind());
            editor.putString("weiboNick", vcard.getWeibo_nick());
            editor.putString("weiboUid", vcard.getWeibo_uid());
            
            editor.putInt("emailIsBind", vcard.getEmailIsBind());
            editor.putString("emailadd", vcard.getEmail_addr());
            editor.putString("emailpas", vcard.getEmail_pwd());
            editor.putString("iconbackground", vcard.getIconBackground());
            saveMyAreaTitles(vcard.getAreaTitles());
            editor.putInt("areaTitlesCount", vcard.getAreaTitles().size());
            editor.putInt("areaGlobalGlmour", vcard.getAreaGlobalGlmour());
            editor.putInt("areaGlobalGreet", vcard.getAreaGlobalGreet());
			// commit writes synchronously. The helper commits made earlier in this method have
			// already been applied by this point.
			editor.commit();
		}
	}
	
	private static Voiceintro loadVoiceintro(){
		
		Voiceintro 	vin=new Voiceintro();
		 
		// loadXX always builds and returns a new Voiceintro, so the result is never null, even
		// when App.settings is null.
		vin=loadXX();
		
		 
		return vin;
	}
	
	private static void saveVoiceintro(Voiceintro tis){
		
		// saveXXX does nothing when App.settings is null.
		saveXXX(tis);
		 
		return;
	}
	private static void saveXXX(Voiceintro vin){
		
		if(App.settings != null){
			
			SharedPreferences.Editor editor = App.settings.edit();
			// The voice fields use short unprefixed keys, so no other code writing to App.settings
			// may reuse "url", "score", "vol" or the others.
			editor.putString("url",vin.getVoiceFileUrl());
			// Numbers are stored as their decimal text, so 440 becomes "440", which loadXX parses
			// back with Integer.parseInt.
			editor.putString("frep",""+vin.getVoiceFreq());
			editor.putString("score",""+vin.getVoiceScore());
			editor.putString("tim",""+vin.getVoiceTimbre());
			editor.putString("tone",""+vin.getVoiceTone());
			editor.putString("vol",""+vin.getVoiceVol());
			editor.commit();
		}
		
		
	}
	
	private static Voiceintro loadXX() {
		Voiceintro vin=new Voiceintro();
		if(App.settings != null)
		{
             vin.setVoiceFileUrl(App.settings.getString("url", ""));
                        
             // An absent key defaults to "0", so parseInt yields 0. A stored value that is not a
             // decimal integer makes parseInt throw NumberFormatException, which ends the whole
             // vcard load.
             vin.setVoiceFreq(Integer.parseInt(App.settings.getString("frep", "0")));
                        
             vin.setVoiceScore(Integer.parseInt(App.settings.getString("score", "0")));
                        
             vin.setVoiceTimbre(Integer.parseInt(App.settings.getString("tim", "0")));
                        
             vin.setVoiceTone(Integer.parseInt(App.settings.getString("tone", "0")));
                        
             vin.setVoiceVol(Integer.parseInt(App.settings.getString("vol", "0")));
        }
		return vin;
	}
	/**
	 * 个人经验值 读取
	 */
	private static Experience loadMyExperience(){
		// Reads App.settings without a null check, so it relies on loadMyVcard having already
		// verified it.
		Experience experience = new Experience();
		experience.setCur(App.settings.getString("cur", ""));
		experience.setNext(App.settings.getString("next", ""));
		experience.setLevel(App.settings.getString("level", ""));
		return experience;
	}
	
	/**
	 *  个人财富经验值
	 */
	private static Experience loadWealthExperience(){
		Experience experience = new Experience();
        // Same three fields as loadMyExperience but under wealth_-prefixed keys, so the two
        // Experience values never overwrite each other.
        experience.setCur(App.settings.getString("wealth_cur", ""));
        experience.setNext(App.settings.getString("wealth_next", ""));
        experience.setLevel(App.settings.getString("wealth_level", ""));
        return experience;
	}
	
	
	/**
	 * 自定义评价加载
	 */
	private static ArrayList<UserPraise> loadCustomAppriseList(int count){
		// Each entry gets only its text. A missing index key yields a praise with "" text rather
		// than being skipped, so the list always has exactly count entries.
		ArrayList<UserPraise> customAppriseList = new ArrayList<UserPraise>();
		
		for(int i = 0; i < count; i++)
		{
			UserPraise  praise = new UserPraise();
			// Indexes are padded to two digits: i = 3 reads "customapprise_03". From i = 100 on,
			// the key simply grows to three digits, as in "customapprise_100", which matches what
			// the save side formats.
			String text = App.settings.getString("customapprise_"+ String.format("%02d", i), "");
			praise.setText(text);
			customAppriseList.add(praise); 
		}
		return customAppriseList;
	}
	/**
	 * 头衔加载
	 * @param count
	 */
	private static HashMap<String, Boolean> loadMyTitles2(int count){
		// Map keys are the stored ids. A slot with a missing id loads under "", and a repeated id
		// replaces the earlier entry, so the map can end up smaller than count.
		HashMap<String, Boolean> titles2 = new HashMap<String, Boolean>();
		for(int i = 0; i < count; i++){
			String titlesId = App.settings.getString("titles2Id_"+ String.format("%02d", i), "");
			boolean plaza = App.settings.getBoolean("titles2Plaza_"+ String.format("%02d", i), false);
			titles2.put(titlesId, plaza);
		}
		
		return titles2;
	}
	/**
	 * 我的兴趣
	 * @param count
	 */
	private static ArrayList<Interest> loadMyInterest(int count) {
		ArrayList<Interest> interestList = new ArrayList<Interest>();
		
		for (int i = 0; i < count; i++) {
			// Id and name come from the intid_ and intname_ keys at the same index, which
			// saveMyInterests writes as a pair.
			Interest interest = new Interest();
			interest.setInterest_id(App.settings.getString("intid_" 
					+ String.format("%02d", i), ""));
			interest.setInterest_name(App.settings.getString("intname_" 
					+ String.format("%02d", i), ""));
			interestList.add(interest);
		}

		return interestList;
	}
	/**
	 * 个人经验值  保存
	 */
	private static void saveMyExperience(Experience experience){
		// Overwrites the plain keys cur, next and level in one commit; loadMyExperience reads the
		// same three keys.
		if(App.settings != null)
		{
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putString("cur", experience.getCur());
			editor.putString("next", experience.getNext());
			editor.putString("level", experience.getLevel());
			editor.commit();
		}
	}
	/**
	 * 保存个人财富经验值
	 */
	private static void saveMyWealthExperience(Experience wealthExperience){
		if(App.settings != null)
		{
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putString("wealth_cur", wealthExperience.getCur());
			editor.putString("wealth_next", wealthExperience.getNext());
			editor.putString("wealth_level", wealthExperience.getLevel());
			editor.commit();
		}
	}
	/**
	 * 自定义评价
	 */
	private static void saveCustomAppriseList(ArrayList<UserPraise> customAppriseList){
		if(App.settings != null)
		{
			SharedPreferences.Editor editor = App.settings.edit();
			// Null entries or entries with null text are skipped. That index's key keeps whatever
			// it held before, or loads as "" if it was never written.
			int count = customAppriseList.size();
			for(int i = 0; i < count; i++)
			{
				if(customAppriseList.get(i)!= null&&customAppriseList.get(i).getText()!= null)
				{
					editor.putString("customapprise_" + String.format("%02d", i), 
							customAppriseList.get(i).getText());
				}
				
			}
			
			editor.commit();
		}
	}
	/**
	 * 头衔
	 */
	private static void saveMyTitles2(HashMap<String, Boolean> titles2) {
		if (App.settings != null) {
			SharedPreferences.Editor editor = App.settings.edit();
			// The for update clause advances i together with the iterator, so the n-th key the
			// HashMap yields goes to index n. Iteration order is unspecified, but loadMyTitles2
			// rebuilds a map, so the order does not matter.
			int i = 0;
			Set<String> set = titles2.keySet();
			for (Iterator<String> it = set.iterator(); it.hasNext(); i++) {
				String key = it.next();
				editor.putString("titles2Id_" + String.format("%02d", i), key);
				editor.putBoolean("titles2Plaza_" + String.format("%02d", i), titles2.get(key));
			}
			editor.commit();
		}
	}

	/**
	 * 兴趣保存
	 * @param interestList
	 */
	private static void saveMyInterests(ArrayList<Interest> interestList) {
		if(App.settings != null)
		{
			SharedPreferences.Editor editor = App.settings.edit();
			int interestcount = interestList.size();
			Interest inter;
			for(int i = 0;i < interestcount;i++)
			{
				inter = interestList.get(i);
				// Each interest's id and name share an index so loadMyInterest can pair them back
				// up.
				editor.putString("intid_" + String.format("%02d", i), inter.getInterest_id());
				editor.putString("intname_" + String.format("%02d", i), inter.getInterest_name());
			}
			editor.commit();
		}
	}
	/**
	 * 更新地域称号
	 * */
	public static void saveMyAreaTitles(ArrayList<AreaTitle> areaTitles){
		if(App.settings != null){
			SharedPreferences.Editor editor = App.settings.edit();
			for (AreaTitle areaTitle2 : areaTitles) {
				editor.putInt("areaid_", areaTitle2.getId());
				editor.putString("area_", areaTitle2.getArea());
				editor.putInt("areaplaza_", areaTitle2.getPlaza());
			}
			editor.commit();
		}
	}
	
	/**
	 * Public loader whose count is the number of entries to build; a count of 0 or less gives an
	 * empty list.
	 */
	public static ArrayList<AreaTitle> getMyAreaTitles(int count){
		ArrayList<AreaTitle> areaTitles = new ArrayList<AreaTitle>();
		for (int i = 0; i < count; i++) {
			AreaTitle AreaTitle = new AreaTitle();
			AreaTitle.setId(App.settings.getInt("areaid_", -1));
			AreaTitle.setArea(App.settings.getString("area_", ""));
			AreaTitle.setPlaza(App.settings.getInt("areaplaza_", -1));
			areaTitles.add(AreaTitle);
		}
		return areaTitles;
	}
	/**
	 * 保存照片
	 * @param photoList
	 */
	private static void saveMyPhotos(ArrayList<Photo> photoList) {
		// Any exception while writing photos is caught and printed, so saveMyVcard goes on to save
		// the remaining fields.
		try {
			if (App.settings != null) {
				SharedPreferences.Editor editor = App.settings.edit();
				int photocount = photoList.size();

				Photo phot;
				
				for (int i = 0; i < photocount; i++) {
					phot = photoList.get(i);
					// A null photo is skipped without shifting the index. Its slot's keys keep
					// their previous values, while the count stored by saveMyVcard still includes
					// it.
					if (phot == null)
						continue;
					editor.putString("picid_" + String.format("%02d", i),
							phot.getPicFileid());
					editor.putString("picPath_" + String.format("%02d", i),
							phot.getPicPath());
					editor.putString("Thumbid_" + String.format("%02d", i),
							phot.getThumbnailFileid());
					editor.putString("ThumbPath_" + String.format("%02d", i),
							phot.getThumbnailPath());
					editor.putBoolean("vauthed_" + String.format("%02d", i),
							phot.isVauth());
				}

				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 加载我的照片
	 * @param photocount
	 */
	private static ArrayList<Photo> loadMyPhoto(int photocount) {
		ArrayList<Photo> photoList = new ArrayList<Photo>();
  
		for (int i = 0; i < photocount; i++) {
			Photo phot = new Photo();
			// Order is rebuilt from the slot index, so the photo in slot 0 gets order "0"; no
			// order value is read from preferences.
			phot.setOrder(String.valueOf(i));
			phot.setPicFileid(App.settings.getString("picid_"
					+ String.format("%02d", i), ""));
			phot.setPicPath(App.settings.getString("picPath_"
					+ String.format("%02d", i), ""));
			phot.setThumbnailFileid(App.settings.getString("Thumbid_"
					+ String.format("%02d", i), ""));
			phot.setThumbnailPath(App.settings.getString("ThumbPath_"
					+ String.format("%02d", i), ""));
			phot.setVauth( App.settings.getBoolean("vauthed_"
					+ String.format("%02d", i), false));
			photoList.add(phot);
		}

		return photoList;
	}
	/**
	 * 保存礼物
	 * @param giftList
	 */
	private static void saveMyGifts(ArrayList<Gifts> giftList) {
		if(App.settings != null)
		{
			SharedPreferences.Editor editor = App.settings.edit();
			int giftcount = giftList.size();
			Gifts gift;
			for(int i = 0;i<giftcount; i++)
			{
				gift = giftList.get(i); 
				// Gift id and count are both stored as strings at the same index, and loadMyGifts
				// reads them back in pairs.
				editor.putString("giftid_" + String.format("%02d", i), gift.getFileId());
				editor.putString("giftcount_" + String.format("%02d", i), gift.getCount()); 
			}
			editor.commit();
		}
	}
	/**
	 * 加载礼物
	 * @param giftcount
	 */
	private static ArrayList<Gifts> loadMyGifts(int giftcount){
		ArrayList<Gifts> giftList = new ArrayList<Gifts>(); 
		for(int i = 0; i < giftcount; i++)
		{
			Gifts gift = new Gifts(); 
			gift.setFileId(App.settings.getString("giftid_" + String.format("%02d", i), "")); 
			gift.setCount(App.settings.getString("giftcount_" + String.format("%02d", i),"")); 
			giftList.add(gift);
		}
		return giftList;
	} 
	/**
	 * 保存徽章
	 * @param medals
	 */
	private static void saveMyMedals(ArrayList<String> medals)
	{
		// Has no App.settings check of its own; it runs only from saveMyVcard, after that method
		// has checked.
		SharedPreferences.Editor editor = App.settings.edit();
		int len = medals.size();
		for(int i = 0;i<len;i++)
		{
			editor.putString("medalid_" + String.format("%02d", i), medals.get(i));
		}
		editor.commit();
	}
	/**
	 * 加载徽章
	 * @param count
	 */
	private static ArrayList<String> loadMyMedals(int count){
		ArrayList<String> medalList = new ArrayList<String>();
		for(int i = 0;i<count;i++)
		{
			String medalID = App.settings.getString("medalid_"+ String.format("%02d", i), "");

			// Empty ids are dropped. With count 3 and slot 01 empty, the result holds two medals,
			// so its size can be smaller than NumOfMedals.
			if(medalID.length()>0)
				medalList.add(medalID);
		}
		return medalList;
	} 
    /**
     * 保存职业
     * @param job
     */
	private static void saveJob(Job job){
		if(App.settings != null)
		{
			// A null job is replaced by a fresh Job, so the job keys are still written, with
			// whatever a new Job returns.
			if(job==null){
				job=new Job();
			}
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putString("job_id", job.getid());
			editor.putString("job_name", job.getname());
			editor.commit();
		}
	}
	/**
	 * 获取职业
	 */
	private static Job getJob(){
		// Returns a non-null Job even when App.settings is null; absent keys give "" for both id
		// and name.
		Job j=new Job();
		if(App.settings != null){
			 
                        
             j.setid(App.settings.getString("job_id", ""));
                        
             j.setname(App.settings.getString("job_name", ""));
                      
		}
		
		return j;
	}

	/**
	 * 保存系统设置
	 */
	public static void saveSystemSettings(SystemSettings setting)
	{
		if(App.settings != null)
		{
			// Each setting maps to its own key. loadSystemSettings supplies the defaults used for
			// keys that were never written.
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putBoolean("ring_state", setting.isRingOn());
			editor.putBoolean("vibrate_state", setting.isVibrateOn());
			editor.putBoolean("distance_state", setting.isShowDistance());
			editor.putBoolean("pic_state", setting.isShowPic());
			editor.putBoolean("silent_state", setting.isSilentPeriodOn());
			editor.putBoolean("gps_state", setting.isNeedEnableGpsModule());
			editor.putBoolean("bgm_state", setting.isBgmOn());
			// Do-not-disturb is stored as a string under dnd_state_new. The older boolean
			// dnd_state key is consulted only by the first-use branch in loadSystemSettings.
			editor.putString("dnd_state_new", setting.getIsInDndState());
			editor.putString("start_time", setting.getStartTime());
			editor.putString("end_time", setting.getEndTime());
			editor.putBoolean("cache_state", setting.isNeedCleanCache());
			editor.putBoolean("shield_state", setting.isShield());
			editor.putBoolean("issendshowshield_state", setting.isSendShowShield());
			editor.putBoolean("isstrangershowshield_state", setting.isStrangerShowShield());
			editor.putBoolean("isNewvoice", setting.isNewvoice());
			editor.putBoolean("isVisit", setting.isVisit());
			editor.commit();
		}
	}

	public static SystemSettings loadSystemSettings()
	{
		SystemSettings setting = new SystemSettings();
		if(App.settings != null)
		{
			setting.setRingState(App.settings.getBoolean("ring_state", true));
			setting.setVibrateState(App.settings.getBoolean("vibrate_state", true));
			setting.setShowDistanceState(App.settings.getBoolean("distance_state", true));
			setting.setShowPicState(App.settings.getBoolean("pic_state", true));
			setting.setEnableGpsState(App.settings.getBoolean("gps_state", true));
			setting.setBgmState(App.settings.getBoolean("bgm_state", true));
			
			// On first use, a missing dnd_state_new reads as "0", and the legacy boolean dnd_state
			// then decides: true gives "1" and false gives "0". A stored "0" also falls through to
			// the legacy key, while any other stored value is used as is.
			if(App.isFirstUse){ //首次升级进入
				String dnd = App.settings.getString(
						"dnd_state_new", "0");

				if ("0".equals(dnd)) {
					boolean tempDnd = App.settings.getBoolean("dnd_state",
							false);
					if(tempDnd){
						dnd = "1";
					}else{
						dnd = "0";
					}
					setting.setIsInDndState(dnd);
				} else {
					setting.setIsInDndState(dnd);
				}
			}else{
				setting.setIsInDndState(App.settings.getString(
						"dnd_state_new", "0"));
			}
			setting.setSilentPeriodState(App.settings.getBoolean("silent_state", false));
			// The silent period defaults to 09:00 through 23:00 when it was never set.
			setting.setStartTime(App.settings.getString("start_time", "09:00"));
			setting.setEndTime(App.settings.getString("end_time", "23:00"));
			setting.setNeedCleanCache(App.settings.getBoolean("cache_state", true));
			setting.setShield(App.settings.getBoolean("shield_state", false));
			setting.setSendShowShield(App.settings.getBoolean("issendshowshield_state", true));
			setting.setStrangerShowShield(App.settings.getBoolean("isstrangershowshield_state", true));
			setting.setVisit(App.settings.getBoolean("isVisit", true));
			// The fallback is whatever a freshly constructed SystemSettings reports, so an unset
			// key leaves that constructor default in place.
			setting.setNewvoice(App.settings.getBoolean("isNewvoice", setting.isNewvoice()));
			
		}
		return setting;
	}
	
	public static int getRegisterStep(){
		// Reads App.settings without a null check, as do the accessors below, so App.settings must
		// be initialized first. The default -1 equals REGISTER_NONE.
		return App.settings.getInt("registerStep", -1);
	}
	
	
	
	public static boolean showMeTheRecommandDateUser(){
		// True for any count other than exactly 10; 0, 9 and 11 all return true.
		return App.settings.getInt("refuseRecommandUsercount", 0) != 10;
	}
	
	public static void setFirstDateState(boolean firstState){
		App.settings.edit().putBoolean("firstState", firstState).commit();
	}
	
	public static int getSuccessDateTime(){
		// firstSuccessState holds an int and is separate from the boolean firstState key written
		// by setFirstDateState.
		return App.settings.getInt("firstSuccessState", 0);
	}

	public static void setSuccessDateTime(int successDateTime){
		App.settings.edit().putInt("firstSuccessState", successDateTime).commit();
	}

	public static void savePlazaFreeTime(long firstPostBlog){
		// The key is suffixed with the current user's id from App.myVcard, so each account keeps
		// its own value, and App.myVcard must be set before the call. getPlazaFreeTime builds the
		// identical key and returns 0 until a value is saved.
		App.settings.edit().putLong("plazafreetime" + App.myVcard.getIdFromJid(), firstPostBlog).commit();
	}
	public static long getPlazaFreeTime(){
		return App.settings.getLong("plazafreetime" + App.myVcard.getIdFromJid(), 0);
	}
	
	public static void saveNewBlogVersion(String vercode){
		// Per-account key built like the plaza free time; getNewBlogVersion returns "" until a
		// version is saved for that account.
		App.settings.edit().putString("newblogversion" + App.myVcard.getIdFromJid(), vercode).commit();
	}
	
	public static String getNewBlogVersion(){
		return App.settings.getString("newblogversion" + App.myVcard.getIdFromJid(), "");
	}
	public static void saveNewGuideVersion(String vercode){
		// Per-account key built the same way; getNewGuideVersion returns "" for an account that
		// has never saved one.
		App.settings.edit().putString("newguideversion" + App.myVcard.getIdFromJid(), vercode).commit();
	}
	
	public static String getNewGuideVersion(){
		return App.settings.getString("newguideversion" + App.myVcard.getIdFromJid(), "");
	}
	
	public static void setIntimateFriend(boolean flag){
		App.settings.edit().putBoolean("IntimateFriend", flag).commit();
	}
	
	public static boolean isIntimateFriend(){
		return App.settings.getBoolean("IntimateFriend", false);
	}

	public static boolean isDataTransed(){
		return App.settings.getBoolean("dataTransed", false);
	}
	
	public static void setDataTransed(boolean transed){
		App.settings.edit().putBoolean("dataTransed", transed).commit();
	}
	public static int getNewFastDatingTime(){
		return App.settings.getInt("NewFastDatingTime", 0);
	}
	
	public static void setLoveBallDatingTime(){
		// Reads the current count and writes it back plus one, so the first call turns the default
		// 0 into 1.
		App.settings.edit().putInt("LoveBallDatingTime", (getLoveBallDatingTime()+ 1)).commit();
	}
	
	
	public static int getLoveBallDatingTime(){
		return App.settings.getInt("LoveBallDatingTime", 0);
	}
	
	public static boolean isShowLoveBallDatingAlert(){
		// True while the count is 0 through 4, so the alert stops once setLoveBallDatingTime has
		// run five times.
		return getLoveBallDatingTime()<= 4;
	}
	
	
	public static boolean isActiviySusccess(){
		return App.settings.getBoolean("isActiveSuccess", false);
	}
	
	public static void setActiveSuccess(){
		// Only ever stores true; nothing in this class sets the flag back to false.
		App.settings.edit().putBoolean("isActiveSuccess", true).commit();
	}
	
	/** 用户操作保存状态 */
    public static void setUserOptState(boolean isSave)
    {
        // Stored with a synchronous commit, so isUserOptSave sees the new value as soon as this
        // returns.
        App.settings.edit().putBoolean("isUserOptSave", isSave).commit();
    }
    /** 用户操作保存状态 */
    public static boolean isUserOptSave()
    {
        return App.settings.getBoolean("isUserOptSave",false);
    }
    
    /**保存 是否验证好友状态*/
    public static void setCheckUserFriends(boolean isChecked){
    	// isCheckUserFriends returns false until this has stored a value.
    	App.settings.edit().putBoolean("isCheckUserFriends", isChecked).commit();
    }
    /**保存 是否验证好友状态*/
    public static boolean isCheckUserFriends(){
    	return App.settings.getBoolean("isCheckUserFriends", false);
	}
 
}
