package net.calnovan;
import android.text.TextUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.cnmeach.util.PinYinUtil;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.AventurePackage;
import net.dalrira.DateRecords;
import net.dalrira.Experience;
import net.dalrira.Gifts;
import net.dalrira.Photo;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.User;
import net.dalrira.mulUserInfo;

// Parsers that read replies from the server's XML stream and pass the results to the listener.
// Reader type 2 is a start tag; any tag named "iq" ends the reply.
public class Jxa extends Thread {

	private static XmppListener listener = null;

	private final String DES_KEY = TalreraService.getUsbPort();
	private XmlReader reader;
	
	private void parseGetChangeUserState() throws IOException {
		int result = 0;
		String param = null;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && name.equals("param") ){ 
				param = parseText();
			} else if ( name.equals("iq") ){
				break;
			}			 
		}
		
		if( param != null && param.length() > 0 ){
			result = NumericUtils.parseInt(param, 0);
		}
		listener.onJxaGetChangeUserStateResult(result);
	}
	
	private void pareThirdPartLoginResult() throws IOException {
		String strUid = "";
		String strPwd = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && name.equals("account") ){ 
				strUid = reader.getAttribute("uid");
	    		strPwd = reader.getAttribute("password");
	    		if( strUid != null ){
	    			try {
						strUid = DES.decryptDES(strUid,DES_KEY);
						strPwd = DES.decryptDES(strPwd,DES_KEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		} else {
	    			strUid = "";
	    			try {
						strPwd = DES.decryptDES(strPwd,DES_KEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		}
			} else if ( name.equals("iq") ){
				break;
			}			 
		}
		
		closeSocket();
		
		listener.onJxaThirdPartLoginResult(strUid,strPwd); 
	}
	
	private void pareGetToMeFavoiteList() throws IOException {
		ArrayList<User> favorites = new ArrayList<User>();
		String version = "0";
		boolean more = false;
		String count = "0";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && name.equals("item") ){ 
				User mdrd = new User();
				mdrd.setId(reader.getAttribute("id"));
				mdrd.setJid(reader.getAttribute("jid"));
	            mdrd.setNick(reader.getAttribute("nick"));
	            mdrd.setSpellName(PinYinUtil.getStrFirstSpell(reader.getAttribute("nick")));
	            mdrd.setSex(reader.getAttribute("sex"));
	            mdrd.shen = reader.getAttribute("shen");
	            mdrd.setBirthday(reader.getAttribute("age"));
	            mdrd.setIsfriend(reader.getAttribute("isfriend"));
	            
	            Experience wealExp = new Experience();
	            wealExp.setLevelName(reader.getAttribute("goldlevelname"));
	            wealExp.setLevel(reader.getAttribute("goldlevel"));
	            
	            mdrd.setWealthExprience(wealExp);

	            if("1".equals(reader.getAttribute("subscribed"))){
	                mdrd.setSubscription("to");
	            }

	            mdrd.setEndsubscriptionTime(reader.getAttribute("subendtime"));
	            String vip = reader.getAttribute("vip");
	            if ("0".equals(vip)) {
	                mdrd.setIsVip(false);
	            } else {
	                mdrd.setIsVip(true);
	            }
	            
	            mdrd.setHalloffame(reader.getAttribute("halloffame"));
	            mdrd.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
	            mdrd.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
	            mdrd.setVauthed(NumericUtils.parseInt(reader.getAttribute("vauthed"), 0));
	            
	            String viplevel = reader.getAttribute("viplevel");
	            if(!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")){
	            	mdrd.setViplevel(NumericUtils.parseInt(viplevel, 0));
	            }
	            
	            String mavatar = reader.getAttribute("avatar");
	            Photo p = new Photo();
	            ArrayList<Photo> photos = new ArrayList<Photo>();
	            p.setThumbnailFileid(mavatar);
	            photos.add(p);
	            mdrd.setPhotos(photos);
	            
				mdrd.setImageFileId(mavatar);
	            
	            mdrd.setFavorites_time(reader.getAttribute("time"));
	            mdrd.setSignature(reader.getAttribute("sig"));
	            favorites.add(mdrd);
			}else if ( reader.getType() == 2 && 
					name.equals("version") ){ 
				version = parseText();
			}else if ( reader.getType() == 2 && 
					name.equals("more") ){ 
				String moreStr = parseText();
        		more = BooleanUtils.parseTrue(moreStr);
			}else if ( reader.getType() == 2 && 
					name.equals("count") ){ 
				count = parseText();
			} else if ( name.equals("iq") ){
				break;
			}			 
		}
		listener.onJxaGetToMeFavoiteList(favorites, version, more, count);
	}
	
	private void pareDeleteToMeFavoriteResult() throws IOException {
		String jid = "";
		String number = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && 
					name.equals("jid") ){ 
				jid = parseText();
			}else if ( reader.getType() == 2 && 
					name.equals("number") ){ 
				number = parseText();
			} else if ( name.equals("iq") ){
				break;
			}
		}
		listener.onJxaDeleteToMeFavoriteResult(true, jid, number);
	}

	private void pareGetVoiceFileScoreResult(boolean isBaby) throws IOException {
		int score = 0;
		int vol = 0;
		int timbre = 0;
		int freq = 0;
		int tone = 0;
		String save = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == 2 && 
					name.equals("score") ){ 
				String scorestr = parseText(); 
				if(scorestr != null && scorestr.length() > 0 && scorestr.matches("\\d*")){
					score = NumericUtils.parseInt(scorestr, 0);
				}
			}else if ( reader.getType() == 2 && 
					name.equals("vol") ){ 
				String volstr = parseText(); 
				if(volstr != null && volstr.length() > 0 && volstr.matches("\\d*")){
					vol = NumericUtils.parseInt(volstr, 0);
				}
			}else if ( reader.getType() == 2 && 
					name.equals("timbre") ){ 
				String timbrestr = parseText(); 
				if(timbrestr != null && timbrestr.length() > 0 && timbrestr.matches("\\d*")){
					timbre = Integer.parseInt(timbrestr); 
				}
			}else if ( reader.getType() == 2 && 
					name.equals("freq") ){ 
				String freqstr = parseText(); 
				if(freqstr != null && freqstr.length() > 0 && freqstr.matches("\\d*")){
					freq = Integer.parseInt(freqstr); 
				}
			}else if ( reader.getType() == 2 && 
					name.equals("tone") ){ 
				String tonestr = parseText(); 
				if(tonestr != null && tonestr.length() > 0 && tonestr.matches("\\d*")){
					tone = Integer.parseInt(tonestr);
				}
			}else if ( reader.getType() == 2 && 
					name.equals("save") ){ 
				save = parseText();
			} else if ( name.equals("iq") ){
				break;
			} 		 
		} 
		
		listener.onJxaGetVoiceFileScoreResult(save, score, vol , timbre , freq , tone,isBaby);
	}

	private void pareGetAddUserBlackListResult() throws IOException {
		String jid = "";
		String code = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == 2 && 
					name.equals("jid") ){ 
				jid = parseText();  
			} else if ( name.equals("iq") ){
				break;
			} 		 
		} 
		listener.onJxaGetAddUserBlackListResult(jid, code);
	}
	
	private void pareDelAddUserBlackListResult() throws IOException {
		String jid = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == 2 && 
					name.equals("jid") ){ 
				jid = parseText();  
			} else if ( name.equals("iq") ){
				break;
			} 		 
		} 
		listener.onJxaGetDelUserBlackListResult(jid);
	}

	private void pareGetUserBlackListResult() throws IOException {
		ArrayList<User> userlist = new ArrayList<User>();
		boolean more = false;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == 2 && 
					name.equals("item") ){ 
				
				User user = new User();
				user.setJid(reader.getAttribute("jid"));
				user.setNick(reader.getAttribute("nick"));
				
				user.setSex(reader.getAttribute("sex"));
				user.setBirthday(reader.getAttribute("age"));
				user.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				
				Photo p = new Photo();
	            ArrayList<Photo> photos = new ArrayList<Photo>();
	            p.setThumbnailFileid(reader.getAttribute("avatar"));
	            photos.add(p);
	            user.setPhotos(photos);
				
				userlist.add(user);
			}else if ( reader.getType() == 2 && 
			name.equals("items") ){

		        System.out.println("-------Parse:" + reader.getAttribute("more"));
				
		        more = Boolean.parseBoolean(reader.getAttribute("more"));
		        
			} else if ( name.equals("iq") ){
				break;
			}
		}
		listener.onJxaGetUserBlackListResult(userlist, more);
	}
	
	/**
	 * 
	 * @描述：解析为用户推荐的会员列表 
	 * @throws IOException
	 */
	private void parseRecommendDateUserList() throws IOException {
		DateRecords user = null;
		while (true) {
			
			reader.next();
			String name = reader.getName();
			if (name == null) {
				continue;
			} else
			if (reader.getType() == 2 &&
					name.equals("item")) {
				user = new DateRecords();
				user.setJid(reader.getAttribute("jid"));
				user.setNick(reader.getAttribute("nick"));
				user.setSig(reader.getAttribute("sig"));
				user.setImageFileId(reader.getAttribute("photo"));
			} else if ( name.equals("iq") ){
				break;
			}
		}
		
		listener.onJxaGetRecommendDateUserEvent(user);
	}
	
	private void pareGetMyPointsResult() throws IOException{
		String p = null;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && name.equals("points") ){ 
				p = parseText();
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		listener.onJxaGetMyPointsResult(p);
	}
	
	private void pareGetMyPointsHistoryResult() throws IOException{
		ArrayList<Gifts> list = new ArrayList<Gifts>();
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && name.equals("item") ){ 
				Gifts gift = new Gifts();
				
				String tmp = reader.getAttribute("date");
				if(!StringUtil.isEmpty(tmp)){	
					gift.setRecieveTime(Long.parseLong(tmp));
				}
				tmp = reader.getAttribute("type");
				
				if(!StringUtil.isEmpty(tmp)){	
					gift.setPointType(Integer.parseInt(tmp));
				}
				
				gift.setId(reader.getAttribute("giftid"));
				gift.setName(reader.getAttribute("giftname"));
				gift.setPoints(reader.getAttribute("points"));
				gift.setDesc(reader.getAttribute("desc"));
				list.add(gift);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		
		listener.onJxaGetMyPointsHistoryResult(list);
	}

	private void parseUserMulUserInfo() throws IOException {
		mulUserInfo m = null;
        ArrayList<mulUserInfo> list = new ArrayList<mulUserInfo>();
        
        while (true) {
            reader.next();
            String name = reader.getName();
            if (name == null) {
                continue;
            }

            if (reader.getType() == 2 && name.equals("item")) {
                m = new mulUserInfo();
                m.setJid(reader.getAttribute("jid"));
                m.setNick(reader.getAttribute("nick"));
                m.setAvatar(reader.getAttribute("avatar"));
                try {
                m.setStatus(Integer.parseInt(reader.getAttribute("status")));
                } catch (NumberFormatException e) {
                	e.printStackTrace();
                }
                list.add(m);
            } else if (name.equals("iq")) {
                break;
            }
        }
        listener.OnJxaGetMulUserInfoEevent(list);
    }
	
	private void parseTips(boolean isCommon) throws IOException {
		ArrayList<String> keyWords = new ArrayList<String>();
		while(true)	{
			reader.next();
			String name = reader.getName();
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && 
					name.equals("text") ){ 
				String keyWord = new String();
				keyWord = parseText();
				keyWords.add(keyWord);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		
		listener.onJxaGetTipsEvent(keyWords,isCommon);
	}
	
	private void parseAventureFind() throws IOException{
		AventurePackage text = new AventurePackage();
        DateRecords d = new DateRecords();
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && name.equals("item") ){ 
				d.setJid(reader.getAttribute("jid"));
	            d.setNick(reader.getAttribute("nick"));
	            d.setSex(reader.getAttribute("sex"));
	            d.setSig(reader.getAttribute("sig"));
	            d.setBirthDay(reader.getAttribute("birthday"));
	            d.setImageFileId(reader.getAttribute("avatar"));
	            String tmp1 = reader.getAttribute("online");
	            if (!TextUtils.isEmpty(tmp1) && tmp1.equals("true"))
	                d.setIsOnline(true);
			}else if ( reader.getType() == 2 && 
					name.equals("point") ){ 
				text.point = parseText();
			}else if ( reader.getType() == 2 && 
					name.equals("samejob") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameJob = true;
				}
			}else if ( reader.getType() == 2 && 
					name.equals("samecity") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameCity = true;
				}
			}else if ( reader.getType() == 2 && 
					name.equals("zodiac") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameZodiac = true;
				}
			}else if ( reader.getType() == 2 && 
					name.equals("interests") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameInterests = true;
				}
			}else if ( reader.getType() == 2 && 
					name.equals("aventure") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.isSearching = true;
				}
			} else if ( reader.getType() == 2 && 
                name.equals("isfriend") ){ 
                String isfriend = parseText();
                if(isfriend != null)
                    d.setIsfriend(isfriend);
            }  else if ( name.equals("iq") ){
				d.setAventurePackage(text);
				break;
			}
		} 
		
		listener.onJxaGetAventureFindEvent(d);
	}
	
	private void parseDeleteResult() throws IOException{
		ArrayList<String> jidList = new ArrayList<String>();
		while(true)	{
			reader.next();
			String name = reader.getName();
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && 
					name.equals("jid") ){ 
				String id = parseText();
				jidList.add(id);
			} else if ( name.equals("iq") ){
				break;
			}
		}
		listener.onJxaGetDeleteAppointmentResultEvent(jidList);
	}

	/**
     * 查询道具列表
     * @throws IOException 
     */
	private void pareGetPropsMallListResult() throws IOException {
		ArrayList<Props> propslist = new ArrayList<Props>();
		ArrayList<Prop> proplist = new ArrayList<Prop>();
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && 
					name.equals("items") ){ 
				
				Props props = new Props();
				
				String propsType = reader.getAttribute("type");
				String propsTypeName = reader.getAttribute("typename");
				String propsIndexStr = reader.getAttribute("index");
				int propsIndex = 0;
				if(propsIndexStr != null && propsIndexStr.length() > 0 && propsIndexStr.matches("\\d*")){
					propsIndex = Integer.parseInt(propsIndexStr);
				}
				props.setPropsType(propsType);
				props.setPropsName(propsTypeName);
				props.setPropsIndex(propsIndex);
				
				while(true) {
					reader.next();
					String insideTagName = reader.getName();	
					if ( insideTagName == null )
						continue;
					if ( reader.getType() == 2 && 
							insideTagName.equals("item") ){
						Prop prop = new Prop();
						
						prop.setJindou(reader.getAttribute("jindou"));
						prop.setProp(reader.getAttribute("props"));
						prop.setPropType(propsType);
						prop.setPropTypeName(propsTypeName);
						prop.setPropName(reader.getAttribute("propname"));
						int level = 0;
						String levelstr = reader.getAttribute("level");
						if(levelstr != null && levelstr.length() > 0 && levelstr.matches("\\d*")){
							level = Integer.parseInt(levelstr);
						} 
						prop.setPropLevel(level);
						prop.setPropFileId(reader.getAttribute("fileid"));
						prop.setPropDesc(reader.getAttribute("desc"));
						String propIndexStr = reader.getAttribute("index");
						int propIndex = 0;
						if(propIndexStr != null && propIndexStr.length() > 0 && propIndexStr.matches("\\d*")){
							propIndex = Integer.parseInt(propIndexStr);
						} 
						prop.setPropIndex(propIndex);
						prop.setPropsIndex(propsIndex);
						proplist.add(prop);
					} else if ( insideTagName.equals("items") ){
						break; 
					}
				}
				props.setPropitems(proplist);
				propslist.add(props);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		listener.onJxaGetPropsMallListResult(proplist); 
	}
	
	/**
     * 查询道具购买信息
     * @throws IOException 
     */
	public void pareGetCurrentBuyPropsInfoResult() throws IOException {
		Prop curPorp = null;
		ArrayList<Prop> proplist = new ArrayList<Prop>();
		int propBuyCount = 0;
		boolean canBuy = true;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == 2 && 
					name.equals("props") ){ 
				Prop prop = new Prop();  
				prop.setId(reader.getAttribute("id"));
				prop.setProp(reader.getAttribute("props"));
				prop.setPropName(reader.getAttribute("propsname"));
				long duration = 0;
				String durationstr = reader.getAttribute("duration");
				if(durationstr != null && durationstr.length() > 0 && durationstr.matches("\\d*")){
					duration = Long.parseLong(durationstr);
				}
				prop.setPropDuration(duration);
				prop.setPropPeople(reader.getAttribute("people"));
				prop.setPropGold(reader.getAttribute("gold"));
				prop.setJindou(reader.getAttribute("jindou"));
				prop.setPropVipGold(reader.getAttribute("vipgold"));
				prop.setPropItunesid(reader.getAttribute("itunesid"));
				prop.setPropRmb(reader.getAttribute("rmb"));
				prop.setPropDollar(reader.getAttribute("dollar"));
				int save = 0;
				String savestr = reader.getAttribute("save");
				if(savestr != null && savestr.length() > 0 && savestr.matches("\\d*")){
					save = Integer.parseInt(savestr);
				}
				prop.setPropSave(save);
				proplist.add(prop);
			} else if ( reader.getType() == 2 && 
					name.equals("mineprops") ){ 
				curPorp = new Prop();
				curPorp.setProp(reader.getAttribute("props"));
				int level = 0;
				String levelstr = reader.getAttribute("level");
				if(levelstr != null && levelstr.length() > 0 && levelstr.matches("\\d*")){
					level = Integer.parseInt(levelstr);
				} 
				curPorp.setPropLevel(level);
				long starttime = 0;
				String starttimestr = reader.getAttribute("starttime");
				if(starttimestr != null && starttimestr.length() > 0 && starttimestr.matches("\\d*")){
					starttime = Long.parseLong(starttimestr);
				}
				curPorp.setPropStartTime(starttime);
				long endtime = 0;
				String endtimestr = reader.getAttribute("endtime");
				if(endtimestr != null && endtimestr.length() > 0 && endtimestr.matches("\\d*")){
					endtime = Long.parseLong(endtimestr);
				}
				curPorp.setPropEndTime(endtime);
				curPorp.setPropPeople(reader.getAttribute("people"));
			} else if ( reader.getType() == 2 && 
					name.equals("buycount") ){ 
				String buyCountstr = parseText(); 
				if(buyCountstr != null && buyCountstr.length() > 0 && buyCountstr.matches("\\d*")){
					propBuyCount = Integer.parseInt(buyCountstr);
				} 
			} else if ( reader.getType() == 2 && 
					name.equals("canbuy") ){ 
				canBuy = BooleanUtils.parse1(parseText(), true);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		listener.onJxaGetCurrentBuyPropsInfoResult(proplist, curPorp, propBuyCount,canBuy); 
	}

}
