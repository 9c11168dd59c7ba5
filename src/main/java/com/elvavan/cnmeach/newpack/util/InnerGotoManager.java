/*
 * Turns in-app link strings into navigation requests. gotoInner strips the scheme and matches the
 * rest against a long chain of prefixes. It copies query parameters into Intent extras and sends
 * one Message through the caller's Handler, with what set to a code and obj set to the Intent, so
 * the Handler's owner starts the actual screen. HttpPrefixGoto handles http-style links itself: it
 * starts HomepageActivity or MyWallet, posts an EventBus event, or opens a web page through
 * WebViewManager. The single instance keeps no data between calls, so the two methods can be
 * called in any order.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.plazanet.PlazaGift;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.dalrira.ALMedal;
import net.dalrira.Gifts;
import net.dalrira.Photo;
import net.dalrira.Prop;
import net.dalrira.TweetTruewords;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击后的跳转逻辑整合在这里
 * （把跳转的结果通过消息机制传递到外部，以便真正在activity中做跳转）
 * 
 * */

public class InnerGotoManager implements Serializable {
    private String TAG = InnerGotoManager.class.getSimpleName();

	private static final long serialVersionUID = 1L;
	/**
	 * Message.what codes produced by gotoInner. The numbering has gaps and is not ordered by
	 * meaning (SHOW_SHARE_DIALOG is 146, GOTO_NEW_MISSION is 147), so code receiving them matches
	 * each constant by name rather than by range.
	 */
	public static final int GOTO_WEBVIEW = 100;
	public static final int GOTO_VCARD = 101;
	public static final int GOTO_MYPOINTS_GIFT = 103;
	public static final int GOTO_MYPOINTS = 104;
	public static final int GOTO_RANKING = 105;
	public static final int GOTO_MYWALLET = 106;
	public static final int GOTO_SHARE = 107;
	public static final int GOTO_VOICESOUNDRECORD = 108;
	public static final int GOTO_PHOTO = 109;
	public static final int GOTO_ENTER_CHAT_ROOM = 110;
	public static final int GOTO_DATING_MATCHES_INDEX = 111;
	public static final int GOTO_PLAZA = 112;
	public static final int GOTO_SPREAD = 113;
	public static final int GOTO_PRAISE = 114;
	public static final int GOTO_ALERT_MSG = 115;
	public static final int GOTO_EVALUATE_SOFTWARE = 116;
	public static final int GOTO_DONWLOAD_APP = 117;
	public static final int GOTO_THROW_BALL = 118;
	public static final int GOTO_GIFTS = 119;
	public static final int GOTO_SEND_LEAVE_MSG = 120;
	public static final int GOTO_PROP = 121;
	public static final int GOTO_BACKGIFT = 122;
	public static final int GOTO_MEDAL_HALL = 123;
	public static final int GOTO_SENDBIRTHGIFT = 124;
	public static final int GOTO_PROPRENEW = 125;
	public static final int GOTO_HALLOFFAME = 126;
	public static final int PLAZA_SHOW_MEDAL = 127;
	public static final int GOTO_EVENT = 128;
	public static final int GOTO_PLAZAGROUP = 129;
	public static final int GOTO_GLATOTAL = 130;
	public static final int GOTO_POPTOTAL = 140;
	public static final int GOTO_ORG = 141;
	public static final int GOTO_ORGHONOR = 142;
    public static final int GOTO_VAUTH = 143;
    public static final int GOTO_SNS_SHARE = 144;
    public static final int REWARD_MISSION_SHOW_MESSAGE = 145;
    
    public static final int GOTO_NEW_MISSION = 147;
    public static final int SHOW_SHARE_DIALOG = 146;
    public static final int GOTO_SHOW_ROOM = 148;
    
    public static final int GOTO_ANSWER_TRUEWORDS = 200;
    public static final int GOTO_AT_USER = 201;
    public static final int GOTO_VERSION_UPDATE = 202;
    public static final int GOTO_SEARCH = 203;
    public static final int GOTO_CASUAL = 204;
    public static final int GOTO_DATING = 205;
    public static final int GOTO_PLAZA_SUPER = 206;
    public static final int GOTO_PLAZA_NORMAL = 207;
    public static final int GOTO_MASTER = 208;
    
    public static final int GOTO_SWORN_RESPOING = 297;
    public static final int GOTO_SPEC_PLAZA_MSG = 298;
    public static final int GOTO_CUSTOM_GIFT = 299;
    public static final int GOTO_AUDIO_SETTING = 300;
    public static final int GOTO_PROTECT_LIST = 301;
    public static final int GOTO_ENABLE_PROTECT = 302;
    public static final int GOTO_UPGREADE_PROTECT = 303;
    public static final int GOTO_MY_PROTECT = 304;
    public static final int GOTO_PRODUCT_PROPOSE = 305;
    public static final int GOTO_WEDDING_CER = 306;
    public static final int GOTO_INVICATION = 307;
    public static final int DELETE_THIS_MESSAGE = 309;
    public static final int GET_INVICATION = 310;
    public static final int NORMAL_DIVORCE_AGREE = 311;
    public static final int NORMAL_DIVORCE_REFUCE = 312;
    
    public static final int GOTO_GAME_DETAIL = 313;
    public static final int GOTO_RECOMMEND_DOWNLOAD = 314;
    
    
    public static final int GOTO_MY_PROTECT_LIST = 317;
    public static final int GOTO_WALLET_GOLD_LIST = 318;
    
    public static final int GOTO_ORG_BOX = 319;
    public static final int GOTO_ORG_KNOWLEDGE = 320;
    public static final int OPEN_SPEC_APP = 321;
    public static final int GOTO_ADS_WALL = 322;
    public static final int JOIN_ORG = 323;
    public static final int ACTIVE_SHARE = 324;
    public static final int THREE_LOGIN_SET_PWD = 325;
    public static final int GOTO_TASK = 326;
    
    public static final int GOTO_BUY_VIP = 327;
    public static final int MINGRENTANG_TO_MEDAL = 328;

    public static final int HAIWAI_RECHARGE_SUC = 329; 
	public static final int GOTO_CHAT = 330;  
	
	public static final String TAG_TRUEWORDS = "truewords";
	/**
	 * Field separator for truewords links: gotoInner splits the text after its first occurrence on
	 * it and needs at least two fields.
	 */
	public static final String TAG_SPLIT = "ぁ";
	public static final String VAUTH_TAG = "vauth";
	public static final String SHARE_TO_TAG = "shareto";
	public static final String ALERT_MESSAGE_TAG = "alert";
	
    
	public static final int SHARE_TYPE_PRIASE_REWARD = 4;
	public static final int SHARE_TYPE_RECEIVE_LUXURIES = 3;
	public static final int SHARE_TYPE_RECEIVE_GIFT = 2; 	
	public static final int SHARE_TYPE_BE_MASTER = 5;
	public static final int SHARE_TYPE_APPERENTICE_BE_MASTER = 6;
	public static final int SHARE_TYPE_MASTER_LEVEL_UPGRADED = 7;
	public static final int SHARE_TYPE_ENTER_RANK = 8;
	public static final int SHARE_TYPE_ENTER_HALL_OF_FAME = 9;

	public static final int SHARE_TYPE_CREAT_ORG = 10; // 建立组织
	public static final int SHARE_TYPE_JOIN_ORG = 11;

	public static final int SHARE_TYPE_ORG_UPGRADE = 12;

	public static final int SHARE_TYPE_GLAMOUR_UPGRADED = 13;

	public static final int SHARE_TYPE_POINT_TO_GIFT = 14;

	public static final int SHARE_TYPE_THROW_LOVE_BALL = 15; // 丢铃铛

	public static final int SHARE_TYPE_RECEIVE_LOVE_BALL = 16; // 接铃铛
	
    /**
     * Private so that getInstance is the only way to reach the instance.
     */
    private InnerGotoManager() {
    }
    
    /**
     * Lazy-holder singleton: SingletonHolder is loaded, and INSTANCE built, only on the first
     * call, and the JVM runs that class initialization once even when first calls overlap.
     */
    public static InnerGotoManager getInstance() {
            return SingletonHolder.INSTANCE;
    }
    
    private static class SingletonHolder {
            static final InnerGotoManager INSTANCE = new InnerGotoManager();
    }
    /**
     * Keeps deserialization from creating a second singleton instance.
     * @return single instance
     */
    private Object readResolve() {
        return getInstance();
    }
    
    /**
     * 解析应用内跳转链接，把跳转类型和参数通过handler发出
     * @param ctx
     * @param handler
     * @param url
     */
    public void gotoInner(Context ctx, Handler handler, String url, String prefixType, boolean isNeedToken) {
    	// The Message is taken from the handler's pool up front. When ctx is null the method
    	// returns without sending it, so the caller gets no callback at all.
    	Message msg = handler.obtainMessage();
        if (ctx != null) {
        	Intent intent = new Intent();
    		// If no branch assigns a code, -1 is still sent as msg.what with an Intent that may
    		// already carry extras. Examples are a plazagroup link whose group is not "1" and a
    		// divorce link whose action is neither agree nor refuse.
    		int gototype = -1;  //没这个常量的情况
    		String innerUrl = url.substring(url.indexOf("://") + 3);
    		ALLog.i("----innerUrl : " + innerUrl);

    		// The tests are prefix matches and the first match wins, so a longer keyword must be
    		// tested before a shorter one it begins with: "tasklist" before "task", "shareto"
    		// before "share", "ranking" before "rank". Alert links become
    		// REWARD_MISSION_SHOW_MESSAGE, with the raw, undecoded msg value sent as "text".
    		if (innerUrl.startsWith("alert")) {
	    		int index = url.indexOf( "=" );
	    		if( index < url.length() ){
	    			String text = "";
	    			String paraString = url.substring( url.indexOf("?")+1 );
	    			String[] params = paraString.split("&");
					if (params.length > 0) {
						for (int i = 0; i < params.length; i++) {
							String[] values = params[i].split("=");
							if (values.length == 2) {
								if (values[0].equals("msg")) {
									text = values[1];
								}
							}
						}
					}
					gototype = REWARD_MISSION_SHOW_MESSAGE;
					intent.putExtra("text", text);
    		    }
    		} else if (innerUrl.startsWith("open") && !innerUrl.startsWith("openshare")) {
				gototype = OPEN_SPEC_APP;
				int index = url.indexOf("=");
				if(index < url.length()) {
					String to = "";
					String tourl = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("to")) {
									to = values[1];
								} else if(values[0].equals("url")) {
									tourl = values[1];
								} 
							}
						}
					}
					intent.putExtra("to", to);
					intent.putExtra("tourl", tourl);
				}
			} else if (innerUrl.startsWith("tasklist")) {
				gototype = GOTO_TASK;	
			} else if (innerUrl.startsWith("rsporginvite")) {
    			int index = url.indexOf("=");
				if (index < url.length()) {
					String orgid = "";
					String action = "";
					String paraString = url.substring(url.indexOf("?") + 1);

					String[] params = paraString.split("&");
					if (params.length > 0) {
						for (int i = 0; i < params.length; i++) {
							String[] values = params[i].split("=");
							if (values.length == 2) {
								if (values[0].equals("orgid")) {
									orgid = values[1];
								} else if (values[0].equals("answer")) {
									action = values[1];
								}
							}
						}
					}
					intent.putExtra("org", orgid);
					intent.putExtra("action", action);
					gototype = JOIN_ORG;
				}
    		} else if (innerUrl.startsWith("adswall")) {
    			int index = url.indexOf("=");
				if (index < url.length()) {
					String Vendor = "";
					String paraString = url.substring(url.indexOf("?") + 1);

					String[] params = paraString.split("&");
					if (params.length > 0) {
						for (int i = 0; i < params.length; i++) {
							String[] values = params[i].split("=");
							if (values.length == 2) {
								if (values[0].equals("vendor")) {
									Vendor = values[1];
								}
								
							}
						}
					}
					intent.putExtra("vendor", Vendor);
					gototype = GOTO_ADS_WALL;
				}
    		} else if (innerUrl.startsWith("modifypwd")) {
					
					gototype = THREE_LOGIN_SET_PWD;
				} else if (innerUrl.startsWith("protect?type=myprotect")) {
					gototype = GOTO_MY_PROTECT_LIST;
				} else if (innerUrl.startsWith("custgift")) {
					int index = url.indexOf("=");
					if(index < url.length()) {
						String customizeid = url.substring(url.indexOf("=") + 1);
						String paraString = url.substring(url.indexOf("?") + 1);
						
						String[] params = paraString.split("&");
						if(params.length > 0) {
							for(int i = 0; i < params.length; ++i) {
								String[] values = params[i].split("=");
								if(values.length == 2) {
									if(values[0].equals("giftid")) {
										String gifiid = values[1];
									} else if(values[0].equals("customizeid")) {
										customizeid = values[1];
									} 
								}
							}
						}
						Gifts mGifts = new Gifts();
						mGifts.setCustomizeid(customizeid);
						mGifts.setCustomGift(true);
						intent.putExtra("gift", mGifts);
						gototype = GOTO_CUSTOM_GIFT;
					}
				} else if (innerUrl.startsWith("task")) {
					String level = "";
					String title = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("level")) {
									level = values[1];
								} else if(values[0].equals("title")) {
									title = values[1];
								} 
							}
						}
					}
					gototype = GOTO_NEW_MISSION;
					intent.putExtra("level", level);
					intent.putExtra("title", title);
				} else if (innerUrl.startsWith("search")) {
					gototype = GOTO_SEARCH;
				} else if (innerUrl.startsWith("dating")) {
					gototype = GOTO_DATING;
				} else if (innerUrl.startsWith("plazasuper")) {
					gototype = GOTO_PLAZA_SUPER;
				} else if (innerUrl.startsWith("intireply")) {
					String intimateId = url.substring(url.indexOf("=") + 1);
					intent.putExtra("intimateId", intimateId);
					gototype = GOTO_SWORN_RESPOING;
				} else if (innerUrl.startsWith("option?type=newvoice")) {
					gototype = GOTO_AUDIO_SETTING;
				} else if (innerUrl.startsWith("app://chat") || innerUrl.startsWith("chat")) {
					String jid = "";
					String nick = "";
					User user = new User();

					String paraString = url.substring(url.indexOf("?") + 1);

					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("username")) {
									jid = values[1];
								} else if(values[0].equals("nick")) {
									nick = values[1];
								} else if(values[0].equals("avatar")) {
									Photo mPhoto = new Photo();
									mPhoto.setThumbnailFileid(values[1]);
									mPhoto.setPicFileid(values[1]);
									user.getPhotos().add(mPhoto);
									String avatar = values[1];
								} 
							}
						}
					}
					user.setJid(jid);
					user.setNick(nick);
					String avatar = user.getLarge_avatar();
					intent.putExtra("user", user);
					gototype = GOTO_CHAT;
				} else if (innerUrl.startsWith("protect?type=list")) {
					// jid and sex come from the username and sex parameters; the outlist branch
					// below reads the same pair but sends GOTO_MY_PROTECT.
					String jid = "";
					String sex = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("username")) {
									jid = values[1];
								} else if(values[0].equals("sex")) {
									sex = values[1];
								} 
							}
						}
					}
					intent.putExtra("jid", jid);
					intent.putExtra("sex", sex);
					gototype = GOTO_PROTECT_LIST;
				} else if (innerUrl.startsWith("protect?type=start")) {
					String jid = "";
					String sex = "";
					// level starts at 1 and the parse call also gets 1 as its fallback argument,
					// so a missing level yields 1.
					int level = 1;
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("username")) {
									jid = values[1];
								} else if(values[0].equals("sex")) {
									sex = values[1];
								} else if(values[0].equals("level")) {
									level = NumericUtils.parseInt(values[1], 1);
								} 
							}
						}
					}
					intent.putExtra("jid", jid);
					intent.putExtra("sex", sex);
					intent.putExtra("level", level);
					gototype = GOTO_ENABLE_PROTECT;
				} else if (innerUrl.startsWith("protect?type=upgrade")) {
					String jid = "";
					jid = url.substring(url.indexOf("username=") + 9);
					gototype = GOTO_UPGREADE_PROTECT;
				} else if (innerUrl.startsWith("protect?type=outlist")) {
					String jid = "";
					String sex = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("username")) {
									jid = values[1];
								} else if(values[0].equals("sex")) {
									sex = values[1];
								} 
							}
						}
					}
					intent.putExtra("jid", jid);
					intent.putExtra("sex", sex);
					gototype = GOTO_MY_PROTECT;
				} else if (innerUrl.startsWith("marriage?type=request")) {
					String marryId = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("marryid")) {
									marryId = values[1];
								} 
							}
						}
					}
					intent.putExtra("marryId", marryId);
					gototype = GOTO_PRODUCT_PROPOSE;
				} else if (innerUrl.startsWith("marriage?type=invitation")) {
					String marryId = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("marryid")) {
									marryId = values[1];
								} 
							}
						}
					}
					intent.putExtra("marryId", marryId);
					gototype = GOTO_INVICATION;
				} else if (innerUrl.startsWith("app://marriage?type=prepare") || innerUrl.startsWith("marriage?type=prepare")) {
					String marryId = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("marryid")) {
									marryId = values[1];
								} 
							}
						}
					}
					intent.putExtra("marryId", marryId);
					gototype = GOTO_WEDDING_CER;
				} else if (innerUrl.startsWith("marriage?type=ignore")) {
					// The key is the mixed-case "msgId", unlike the lowercase keys the other
					// branches read.
					String msgId = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("msgId")) {
									msgId = values[1];
								} 
							}
						}
					}
					intent.putExtra("msgId", msgId);
					gototype = DELETE_THIS_MESSAGE;
				} else if (innerUrl.startsWith("marriage?type=reqinvit")) {
					String marryId = "";
					String nick = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("marryid")) {
									marryId = values[1];
								} else if(values[0].equals("nick")) {
									// nick is URL-decoded. UTF-8 is a charset every Java platform
									// must support, so the catch path, which restores the raw
									// value, is not expected to run.
									nick = values[1];
									try {
										nick = URLDecoder.decode(nick, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										nick = values[1];
									}
								} 
							}
						}
					}
					intent.putExtra("marryId", marryId);
					intent.putExtra("nick", nick);
					gototype = GET_INVICATION;
				} else if (innerUrl.startsWith("down") && !innerUrl.startsWith("download")) {
					gototype = GOTO_RECOMMEND_DOWNLOAD;
					
				} else if (innerUrl.startsWith("moleattack")) {
					gototype = GOTO_GAME_DETAIL;
				} else if (innerUrl.startsWith("marriage?type=divorce")) {
					// Only action=agree or action=refuse selects a code, mirrored into extra
					// "yes_or_no". Any other action leaves gototype at -1, though marryId is still
					// attached.
					String action = "";
					String marryId = "";
					String paraString = url.substring(url.indexOf("?") + 1);
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("marryid")) {
									marryId = values[1];
								} else if(values[0].equals("requestuser")) {
									String requestuser = values[1];
								} 
								if(values[0].equals("action")) {
									action = values[1];
								} 
							}
						}
					}
					intent.putExtra("marryId", marryId);
					if("agree".equals(action)) {
						intent.putExtra("yes_or_no", "agree");
						gototype = NORMAL_DIVORCE_AGREE;
					} else if ("refuse".equals(action)) {
						intent.putExtra("yes_or_no", "refuse");
						gototype = NORMAL_DIVORCE_REFUCE;
					}
				} else if (innerUrl.startsWith("master")) {
					gototype = GOTO_MASTER;
				} else if (innerUrl.startsWith("looklook")) {
					gototype = GOTO_CASUAL;
				} else if ( innerUrl.startsWith("plazagroup") ) {
		    		String groupnum = url.substring( url.indexOf("=")+1 );
		    		if ( groupnum != null && groupnum.equals("1")) {
		    			gototype = GOTO_PLAZAGROUP;
		    		}
		    	} else if ( innerUrl.startsWith("plazagroup") ) {
		    		String groupnum = url.substring( url.indexOf("=")+1 );
		    		if ( groupnum != null && groupnum.equals("1")) {
		    			gototype = GOTO_PLAZAGROUP;
		    		}
		    	} else if (innerUrl.startsWith("vcard")) {
					String jid = "";
    				int position = url.indexOf("username");
    				if ( url.substring(position+9) != null ) {
    					if ( !url.contains("@mk") ) {
    						jid = url.substring(position+9)+"@mk";
    					} else {
    						jid = url.substring(position+9);
    					}
    				}
					intent.putExtra("jid", jid);
					gototype = GOTO_VCARD;
				} else if (innerUrl.startsWith("goods")) {
    				if ( url.contains("url=") && url.substring(url.indexOf("url=")+4) != null) {
    					url = url.substring(url.indexOf("url=")+4);
    					if( url.indexOf("http://") == -1 ) {
    						url = "http://"+url;
    					}
    				}
					String title = ctx.getResources().getString(R.string.chat_main_services_item_name_points);
					intent.putExtra("url", url);
					intent.putExtra("title", title);
					gototype = GOTO_MYPOINTS_GIFT;
				} else if ( innerUrl.startsWith("pointstore")) {	
					gototype = GOTO_MYPOINTS;
				} else if (innerUrl.startsWith("ranking")) {
		    		String areacode = null;

					String paraString = url.substring(url.indexOf("?") + 1);
					int type = 0;
					String stringType = "";
					boolean isShowArea = false;
					String[] params = paraString.split("&");
					if(params.length > 0) {
						for(int i = 0; i < params.length; ++i) {
							String[] values = params[i].split("=");
							if(values.length == 2) {
								if(values[0].equals("type")) {
									stringType = values[1];
								} else if(values[0].equals("area")) {
									areacode = values[1];
								} 
							}
						}
					}
		    		if ( stringType.equals("popular")) {
		    			type = 0;
		    			gototype = GOTO_RANKING;
		    		} else if (stringType.equals("rich")) {
		    			type = 1;
		    			gototype = GOTO_RANKING;
		    		} else if (stringType.equals("rookie")) {
		    			type = 3;
		    			gototype = GOTO_RANKING;
		    		} else if (stringType.equals("glamour")) {
		    			type = 2;
		    			gototype = GOTO_RANKING;
		    		} else if (url.contains("hot")) {
		    			type = 0;
		    			gototype = GOTO_RANKING;
		    		} else if (url.contains("rich")) {
		    			type = 1;
		    			gototype = GOTO_RANKING;
		    		} else if( url.contains("new") ) {
			    		type = 3;
		    			gototype = GOTO_RANKING;
			    	} else if( url.contains("glamour")){
			    		type = 2;
			    		gototype = GOTO_RANKING;
			    	} else if (stringType.equals("glatotal")) {
		    			gototype = GOTO_GLATOTAL;
		    		} else if (stringType.equals("poptotal")) {
		    			gototype = GOTO_POPTOTAL;
		    		} else {
		    			type = 0;
		    			gototype = GOTO_RANKING;
		    		}
		    		intent.putExtra("type", type);
		    		intent.putExtra("area", areacode);
		    		if(!TextUtils.isEmpty(areacode)) {
		    			isShowArea = true;
		    		}
		    		intent.putExtra("isShowArea", isShowArea);
				} else if (innerUrl.startsWith("rank")) {
					// Short rank links are not parsed into parameters. The type extra is set from
					// substrings of the whole url and is left out entirely when none matches.
					if( url.contains("hot") ) {
			    		intent.putExtra("type", 0);
			    	} else if( url.contains("rich") ) {
			    		intent.putExtra("type", 1);
			    	} else if( url.contains("new") ) {
			    		intent.putExtra("type", 3);
			    	} else if( url.contains("glamour")){
			    		intent.putExtra("type", 2);
			    	}
					gototype = GOTO_RANKING;
				} else if (innerUrl.startsWith("money")) {
					// A page=goldlist anywhere after the scheme switches the wallet code to
					// GOTO_WALLET_GOLD_LIST.
					gototype = GOTO_MYWALLET;
					if(innerUrl.contains("page=goldlist")) {
						gototype = GOTO_WALLET_GOLD_LIST;
					}
				} else if (innerUrl.startsWith("shareto")) {
		    		// Tested before the plain "share" branch. The body, url and to parameters
		    		// become extras "text", "url" and "to"; the type parameter is parsed but not
		    		// attached.
		    		int index = url.indexOf( "=" );
		    		if( index < url.length() ){
		    			String type=""; //参数提到shareto，可能以后用到
		    			String body=""; //分享出去的内容
		    			String realUrl=""; //url
		    			String to=""; //分享到的目标
		    			String paraString = url.substring( url.indexOf("?")+1 );
		    			String[] params = paraString.split("&");
		    			if( params.length > 0 ){
		    				for(int i=0; i<params.length; ++i){
		    					String[] values = params[i].split("=");
		    					if( values.length == 2 ){
		    						if( values[0].equals("type")){
		    							type = values[1];
		    						}else if( values[0].equals("body") ){
		    							body = values[1];
		    						}else if( values[0].equals("url") ){
		    							realUrl = values[1];
		    						}else if( values[0].equals("to")){
		    							to = values[1];
		    						}
		    					}
		    				}
		    			}
		    			gototype = GOTO_SNS_SHARE;
		    			intent.putExtra("text", body);
		    			intent.putExtra("url", realUrl);
		    			intent.putExtra("to", to);
		    		}
		    	} else if( innerUrl.startsWith("openshare")){
		    		// This branch is reachable only because the "open" branch above excludes
		    		// openshare links.
		    		gototype = SHOW_SHARE_DIALOG;
		    	} else if (innerUrl.startsWith("share")) {
					// The whole link, scheme included, is handed over as extra "url".
					intent.putExtra("url", url);
					gototype = GOTO_SHARE;
				} else if (innerUrl.startsWith("voice")) {
					gototype = GOTO_VOICESOUNDRECORD;
				} else if (innerUrl.startsWith("avatar")) {
					gototype = GOTO_PHOTO;
				} else if (innerUrl.startsWith("speeddate")) {
					gototype = GOTO_ENTER_CHAT_ROOM;
				} else if (innerUrl.startsWith("speeddating")) {
					gototype = GOTO_DATING_MATCHES_INDEX;
				} else if (innerUrl.startsWith("spread")) {
					gototype = GOTO_SPREAD;
				} else if( innerUrl.startsWith("praise")){
		    		String jid = "";
		    		String sex = "";
		    		int index = url.indexOf( "=" );
	    			// GOTO_PRAISE is chosen even when no parameters parse; the User is then built
	    			// with an empty jid and sex.
	    			gototype = GOTO_PRAISE;
	    			if( index < url.length() ){
	    				String paraString = url.substring( url.indexOf("?")+1 );
	    				String[] params = paraString.split("&");
	    				if( params.length > 0){
	    					for(int i=0; i<params.length; ++i ){
	    						String[] values = params[i].split("=");
	    						if( values.length == 2 ){
	    							if( values[0].equals("jid") ){
	    								jid = values[1];
	    							}else if(  values[0].equals("sex")){
	    								sex = values[1];
	    							}
	    						}
	    					}
	    				}
	    			}
    				User u = new User(jid);
    				u.setSex(sex);
    				intent.putExtra("user", u);
		    	} else if (innerUrl.startsWith("alert")) {
		    		if ( url.contains("msg") ) {
		    			String paraString = url.substring( url.indexOf("msg=")+4 );
		    			try {
							paraString = URLDecoder.decode(paraString, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							paraString = url.substring(url.indexOf("msg=") + 4);
						}
		    			intent.putExtra("msg", paraString);
		    			gototype = GOTO_ALERT_MSG;
		    		}
		    	} else if (innerUrl.startsWith("appstore")) {
		    		gototype = GOTO_EVALUATE_SOFTWARE;
		    	} else if( innerUrl.startsWith("download") ){
		    		gototype = GOTO_DONWLOAD_APP;
		    	} else if( innerUrl.startsWith("flowerball") ){
		    		gototype = GOTO_THROW_BALL;
		    	} else if( innerUrl.startsWith("gift")){
					// Parameters fill a PlazaGift, except username, avatar and nick, which fill a
					// User. name and nick are URL-decoded, nick only when non-empty. jindou is
					// stored through setYuanbao just like yuanbao, so whichever comes later in the
					// query wins.
					User mUser = new User();
					boolean sendGift = false;
					int index = url.indexOf( "=" );
					if( index < url.length() ){
						PlazaGift mPlazaGift = new PlazaGift();
						String paraString = url.substring( url.indexOf("?")+1 );
						String[] params = paraString.split("&");
						if( params.length > 0 ){
							for(int i=0; i<params.length; ++i){
								String[] values = params[i].split("=");
								if( values.length == 2){
									if( values[0].equals("id") ){
										mPlazaGift.setId(values[1]);
									}else if( values[0].equals("name")){
										
										String name = values[1];
										try {
											name = URLDecoder.decode(name, "UTF-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
											name = values[1];
										}
										mPlazaGift.setName(name);
									}else if(values[0].equals("gold") ){
										mPlazaGift.setGold( values[1]  );
									}else if(values[0].equals("points") ){
										mPlazaGift.setPoints( values[1] );
									}else if(values[0].equals("exp") ){
										mPlazaGift.setExp( values[1] );
									}else if(values[0].equals("glamour") ){
										mPlazaGift.setGlamour( values[1] );
									}else if(values[0].equals("fileid") ){
										mPlazaGift.setFileid( values[1] );
									}else if(values[0].equals("yuanbao") ){
										mPlazaGift.setYuanbao( values[1] );
									}else if(values[0].equals("moneytype") ){
										mPlazaGift.setMoneyType( values[1] );
									}else if(values[0].equals("jindou") ){
										mPlazaGift.setYuanbao(values[1]);
									}else if(values[0].equals("fileid") ){
										mPlazaGift.setFileid( values[1] );
									}else if ( values[0].equals("username") ) {
										sendGift = true;
										mUser.setJid(values[1]);
									}else if ( values[0].equals("avatar") ) {
										String avatar = values[1];
										Photo p = new Photo();
										p.setThumbnailFileid(avatar);
										p.setPicFileid(avatar);
										mUser.getPhotos().add(p);
									}else if ( values[0].equals("nick") ) {
										String nick = values[1];
										if ( !TextUtils.isEmpty(nick) ) {
											try {
												nick = URLDecoder.decode(nick, "UTF-8");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
											}
										mUser.setNick(nick);
									}
								}
							}
						}
						// a username means sending a gift back to that user
						if (sendGift) {
							intent.putExtra("user", mUser);
							gototype = GOTO_BACKGIFT;
						} else {
							gototype = GOTO_GIFTS;
							intent.putExtra("plazagift", mPlazaGift);
						}
					}
		    	} else if( innerUrl.startsWith("leave") ){
		    		//innerUrl的为：leave username=xxx@mk,则jid为xxx@mk
					String jid = url.substring( url.indexOf("=")+1 );
		    		User mUser = new User();
		    		mUser.setJid(jid);
		    		intent.putExtra("user", mUser);
		    		gototype = GOTO_SEND_LEAVE_MSG;
		    	} else if( innerUrl.startsWith("sendgift")){
		    		//innerUrl的格式为：sendgift jid=11111@mk&sex=xxx&photo=xxx&nick=xxx
		    		String jid = "";
					// Always sends GOTO_BACKGIFT. jid, sex, photo and nick fill the User, and
					// photo becomes both the thumbnail and the full picture id of one added Photo.
					String sex = "";
					String paraString = url.substring( url.indexOf("?")+1 );
					String photoAvatar = "";
					String nick = "";
					User mUser = new User();
					String[] params = paraString.split("&");
					if( params.length > 0 ){
						for(int i=0; i<params.length; ++i){
							String[] values = params[i].split("=");
							if( values.length == 2){
								if( values[0].equals("jid") ){
									jid = values[1];
									mUser.setJid(jid);
								}else if( values[0].equals("sex") ){
									sex = values[1];
									mUser.setSex(sex);
									
								}else if ( values[0].equals("photo") ) {
									photoAvatar = values[1];
									Photo p = new Photo();
									p.setThumbnailFileid(photoAvatar);
									p.setPicFileid(photoAvatar);
									mUser.getPhotos().add(p);
									
								}else if ( values[0].equals("nick") ) {
									nick = values[1];
									if ( !TextUtils.isEmpty(nick) ) {
										try {
											nick = URLDecoder.decode(nick, "UTF-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
										}
									mUser.setNick(nick);
								}
							}
						}
					}
					intent.putExtra("user", mUser);
					gototype = GOTO_BACKGIFT;
		    	} else if( innerUrl.startsWith("propdetail") ){
		    		// The prop id is everything after the first "=" and is resolved through
		    		// App.dbUtil.getPropByProp. The returned Prop is attached unchanged.
		    		String propid = url.substring( url.indexOf("=")+1 );
		    		Prop prop = App.dbUtil.getPropByProp(propid);
		    		intent.putExtra("prop", prop);
	    			gototype = GOTO_PROP;
		    	} else if (innerUrl.startsWith("buyvip")) {
					// Same prop lookup as propdetail, but it sends GOTO_BUY_VIP.
					String paraString = url.substring(url.indexOf("=") + 1);
					Prop prop = App.dbUtil.getPropByProp(paraString);
					intent.putExtra("prop", prop);
					gototype = GOTO_BUY_VIP;
				} else if( innerUrl.startsWith("honors")){
		    		// "honors" and "honorhtml" are tested before the plain "honor" branch, which
		    		// would otherwise catch them both.
		    		gototype = GOTO_MEDAL_HALL;
		    	} else if( innerUrl.startsWith("honorhtml")){
					// The id parameter becomes the User's jid and nick is URL-decoded when
					// non-empty; the User goes out with code MINGRENTANG_TO_MEDAL.
					String paraString = url.substring( url.indexOf("?")+1 );
					User mUser = new User();
					String[] params = paraString.split("&");
					if( params.length > 0 ){
						for(int i=0; i<params.length; ++i){
							String[] values = params[i].split("=");
							if( values.length == 2){
								if( values[0].equals("id") ){
									mUser.setJid(values[1]);
								}else if( values[0].equals("nick") ){
									String nick = values[1];
									if( !TextUtils.isEmpty(nick)){
										try {
											nick = URLDecoder.decode(nick, "UTF-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									}
									mUser.setNick(nick);
								}
							}
						}
					}
					intent.putExtra("user", mUser);
					gototype = MINGRENTANG_TO_MEDAL;
		    	} else if( innerUrl.startsWith("overseashtml")){
		    		gototype = HAIWAI_RECHARGE_SUC;
		    	} else if(innerUrl.startsWith("sendbirthgift")){
		    		// Reads the same parameters as the sendgift branch into a User, but sends
		    		// GOTO_SENDBIRTHGIFT.
		    		String jid = "";
					String sex = "";
					String photoAvatar = "";
					String nick = "";
					String paraString = url.substring( url.indexOf("?")+1 );
					User mUser = new User();
					String[] params = paraString.split("&");
					if( params.length > 0 ){
						for(int i=0; i<params.length; ++i){
							String[] values = params[i].split("=");
							if( values.length == 2){
								if( values[0].equals("jid") ){
									jid = values[1];
									mUser.setJid(jid);
								}else if( values[0].equals("sex") ){
									sex = values[1];
									mUser.setSex(sex);
								}else if( values[0].equals("photo") ){
									photoAvatar = values[1];
									Photo p = new Photo();
									p.setThumbnailFileid(photoAvatar);
									p.setPicFileid(photoAvatar);
									mUser.getPhotos().add(p);
								}else if( values[0].equals("nick") ){
									nick = values[1];
									if( !TextUtils.isEmpty(nick)){
										try {
											nick = URLDecoder.decode(nick, "UTF-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									}
									mUser.setNick(nick);
								}
							}
						}
					}
					intent.putExtra("user", mUser);
					gototype = GOTO_SENDBIRTHGIFT;
		    	} else if ( innerUrl.startsWith("proprenew") ){
		    		// Same prop lookup as propdetail, sending GOTO_PROPRENEW for the renewal
		    		// screen.
		    		String propid = url.substring( url.indexOf("=")+1 );
		    		Prop prop = App.dbUtil.getPropByProp(propid);
		    		intent.putExtra("prop", prop);
		    		gototype = GOTO_PROPRENEW;
		    	} else if ( innerUrl.startsWith("halloffame")){
		    		gototype = GOTO_HALLOFFAME;
		    	} else if ( innerUrl.startsWith("event")){
		    		String httpUrl = url.substring(url.indexOf("=")+1);
		    		intent.putExtra("url", httpUrl);
		    		gototype = GOTO_EVENT;
		    	} else if (innerUrl.startsWith("honor")){
		    		int index = url.indexOf("=");
		    		if( index < url.length() ){
		    			// Medal fields come from id, name, desc, exp, glamour and fileid. Only
		    			// desc is URL-decoded, it is stored as the condition, and fileid is stored
		    			// as the avatar.
		    			ALMedal medal = new ALMedal();
		    			String paraString = url.substring( url.indexOf("?")+1 );
		    			String[] params = paraString.split("&");
		    			if( params.length > 0 ){
		    				for(int i=0; i<params.length; ++i){
		    					String[] values = params[i].split("=");
		    					if( values.length == 2 ){
		    						if( values[0].equals("id") ){
		    							medal.setId(values[1]);
		    						}else if( values[0].equals("name") ){
		    							medal.setName(values[1]);
		    						}else if( values[0].equals("desc")){
		    							String desc = values[1];
		    							try {
											desc = URLDecoder.decode(desc,"UTF-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
											desc = values[1];
										}
										medal.setCondition(desc);
		    						}else if( values[0].equals("exp") ){
		    							medal.setExp(values[1]);
		    						}else if( values[0].equals("glamour")){
		    							medal.setGlmour(values[1]);
		    						}else if( values[0].equals("fileid")){
		    							medal.setAvatar(values[1]);
		    						}
		    					}
		    				}
		    			}
		    			gototype = PLAZA_SHOW_MEDAL;
		    			intent.putExtra("medal", medal);
		    		}
		    	} else if (innerUrl.startsWith("truewords")) {
		    		// Fields are separated by TAG_SPLIT rather than by a query string: the text
		    		// after its first occurrence is split again. params[0] goes to parseLongParam
		    		// and params[1] becomes the "id" extra, and fewer than two fields leave
		    		// gototype at -1. The TweetTruewords extra is attached only when
		    		// parseLongParam returns true.
		    		String paraString = url.substring(url.indexOf(TAG_SPLIT) + TAG_SPLIT.length());
		    		String[] params = paraString.split(TAG_SPLIT);
		    		if( params.length > 1 ) {
		    			gototype = GOTO_ANSWER_TRUEWORDS;
		    			TweetTruewords mTweetTrueWords = new TweetTruewords();
		    			if ( mTweetTrueWords.parseLongParam(params[0]) ) {
		    				intent.putExtra("mTweetTrueWords", mTweetTrueWords);
		    			}
		    			intent.putExtra("id", params[1]);
		    		}
				} else if ( innerUrl.startsWith("vauth") ){
		    		gototype = GOTO_VAUTH;
		    	} else if (innerUrl.startsWith("shareto")) {
		    		int index = url.indexOf( "=" );
		    		if( index < url.length() ){
		    			String type="";
		    			String body="";
		    			String realUrl="";
		    			String paraString = url.substring( url.indexOf("?")+1 );
		    			String[] params = paraString.split("&");
		    			if( params.length > 0 ){
		    				for(int i=0; i<params.length; ++i){
		    					String[] values = params[i].split("=");
		    					if( values.length == 2 ){
		    						if( values[0].equals("type")){
		    							type = values[1];
		    						}else if( values[0].equals("body") ){
		    							body = values[1];
		    						}else if( values[0].equals("url") ){
		    							realUrl = values[1];
		    						}
		    					}
		    				}
		    			}
		    			gototype = GOTO_SNS_SHARE;
		    			intent.putExtra("text", body);
		    			intent.putExtra("url", realUrl);
		    		}
		    	} else if( innerUrl.startsWith("showroom")) {
		    		// roomid, ip and port are passed as strings without conversion, each empty
		    		// when its parameter is missing.
		    		int index = url.indexOf("=");
		    		if(index < url.length()) {
		    			String roomid = "";
		    			String ip = "";
		    			String port = "";
		    			String paraString = url.substring(url.indexOf("?") + 1);
		    			String[] params = paraString.split("&");
		    			if(params.length > 0) {
		    				for(int i=0; i<params.length; ++i){
		    					String[] values = params[i].split("=");
		    					if( values.length == 2 ){
		    						if(values[0].equals("roomid")){
		    							roomid = values[1];
		    						} else if(values[0].equals("ip"))	{
		    							ip = values[1];
		    						} else if(values[0].equals("port")) {
		    							port = values[1];
		    						} 
		    					}
		    				}
		    			}
		    			gototype = GOTO_SHOW_ROOM;
		    			intent.putExtra("roomid", roomid);
		    			intent.putExtra("ip", ip);
		    			intent.putExtra("port", port);
		    		}
		    	} else if (!innerUrl.startsWith("version")) {
					//做兼容处理
					url = url.trim();
					intent.putExtra("url", (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url);
					intent.putExtra("isNeedToken", isNeedToken);
					gototype = GOTO_WEBVIEW;
		    	}

    		// Exactly one message is sent per call with a non-null ctx, whichever branch ran.
    		ALLog.i("----gototype" + gototype);
			msg.what = gototype;
        	msg.obj = intent;
        	handler.sendMessage(msg);
        }
    }
    /**
     * 处理http前缀的应用内跳转
     * @param ctx
     * @param url
     */
    public void HttpPrefixGoto(BaseActivity ctx, String url) {
    	// Only the vcard, money and pointstore branches set a class on the Intent, and this flag
    	// limits the final startMyActivity call to them. The other branches navigate on their own.
    	boolean isSetClass = false;
  
		Intent intent = new Intent();
		//应用内跳转：以http://前缀
		if( url.contains("vcard") ){
			int index =url.indexOf("username");
			if ( url.substring(index + 9) != null) {
				isSetClass = true;
				String contactuserjid = "";
				if ( !url.contains("@mk") ) {
					contactuserjid = url.substring(index + 9) + "@mk";
				} else {
					contactuserjid = url.substring(index + 9);
				}
				User tempUser;
				// The jid is extracted as in gotoInner's vcard branch. When it equals the
				// logged-in user's jid, the App.myVcard object itself is passed instead of a new
				// User holding only the jid.
				if (contactuserjid.equals(App.myVcard.getJid())) {
					tempUser = App.myVcard;
					intent.setClass(ctx, HomepageActivity.class);
					intent.putExtra("user", tempUser);
				} else {
					intent.setClass(ctx, HomepageActivity.class);
					tempUser = new User();
					tempUser.setJid(contactuserjid);
					intent.putExtra("user", tempUser);
				}
			}
		} else if (url.contains("ranking")) {
			int type = 0;
			int index = url.indexOf("type");
			// param is all text after "type" plus one character, so it equals a name only when
			// type is the last parameter. The mapping is popular 0, rich 1, rookie 2, glamour 3,
			// anything else 0. The result is posted on EventBus as GOTO_MEACH_FRAGMENT instead of
			// starting an activity.
			if( url.substring(index + 5) != null ){
				String param = url.substring(index + 5);
	    		if ( param.equals("popular")) {
	    			type = 0;
	    		} else if (param.equals("rich")) {
	    			type = 1;
	    		} else if (param.equals("rookie")) {
	    			type = 2; 
	    		} else if (param.equals("glamour")) {
	    			type = 3;
	    		}
			}
			
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_MEACH_FRAGMENT);
			event.setIntData(type);
			EventBus.getDefault().post(event);
		} else if (url.contains("money")) {
			isSetClass = true;
			intent.setClass(ctx, MyWallet.class);
		} else if (url.contains("pointstore")) {
			isSetClass = true;
			intent.setClass(ctx, MyWallet.class);
			intent.putExtra("toPoint", true);
		} else if (url.contains("goods")) {
			int index = App.myVcard.getJid().indexOf("@");
			String user = "";
			if ( index != -1 ) {
				user = App.myVcard.getJid().substring(0, index);
			}
			if ( url.contains("url=") && url.substring(url.indexOf("url=")+4) != null) {
				url = url.substring(url.indexOf("url=")+4);
				if( url.indexOf("http://") == -1 ) {
					url = "http://"+url;
				}
			}

			url = url + "/" + user + "/" + App.myAccount.getToken();
			String title = ctx.getResources().getString(R.string.chat_main_services_item_name_points);
			WebViewManager.getInstance().gotoSpecUrlActivity(ctx, title, url, false);
		} else {
			// Any other link opens unchanged in a web page with no title.
			WebViewManager.getInstance().gotoSpecUrlActivity(ctx, null, url, false);
		}
		
		if( isSetClass ){
			ctx.startMyActivity(intent);
		}
    }
}
