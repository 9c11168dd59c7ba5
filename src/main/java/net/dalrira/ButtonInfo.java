/*
 * Holds a server-supplied button's name and url and turns the url into an int jump code: gotoInner
 * drops everything up to "://", tests the rest against a fixed chain of startsWith prefixes and
 * returns the first match's code, or -1 when a matched branch's extra test fails; getImgResource
 * maps that code to a drawable. Any url that matches no prefix is treated as an external link, and
 * gotoInner then rewrites the url field, so it is not a pure lookup.
 */
package net.dalrira;

import com.elvavan.xiaolianai.R;

import java.io.Serializable;

/**
 * 轻应用 ，服务端传过来的按钮的自定义名字和url
 * 
 *
 */
public class ButtonInfo implements Serializable {
	private final String TAG = "ButtonInfo";
	private static final long serialVersionUID = -5667470475933945627L;

	private String name;
	
	private String url;
	
	public boolean click;//相邻时间 不能点击2次
	
	

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
	
	
	/*
	 * 根据url的schema得到跳转类型
	 */
	public int gotoInner() {
		// Stays -1 unless a branch sets it. A null url throws NullPointerException below; without
		// "://" indexOf gives -1 and -1 + 3 = 2, so the first two characters are dropped, e.g.
		// "taskboard" is tested as "skboard" and falls through to the external-link branch.
		int gototype = -1;
		// 去掉 "://" 之前的部分
		String innerUrl = url.substring(url.indexOf("://") + 3);
		// Branches are checked in order, so the second alert check is never reached.
		if (innerUrl.startsWith("alert")) {
			int index = url.indexOf("=");
			// indexOf returns -1 or a position below the length, so this test always passes and
			// every alert url yields 145.
			if (index < url.length() ) {
				String _s = url.substring(url.indexOf("?") + 1);
				String[] pms = _s.split("&");
				if (pms.length > 0) {
					for (int i = 0; i < pms.length; i++) {
						String[] pv = pms[i].split("=");
						if (pv.length == 2) {
							if (pv[0].equals("msg")) {
								String s = pv[1];
							}
						}
					}
				}
				gototype = 145;
			}
		} else if (innerUrl.startsWith("task")) {
			gototype = 147;
		} else if (innerUrl.startsWith("search")) {
			// search, dating, plazasuper, plazanormal and master all share code 203.
			gototype = 203;
		} else if (innerUrl.startsWith("dating")) {
			gototype = 203;
		} else if (innerUrl.startsWith("plazasuper")) {
			gototype = 203;
		} else if (innerUrl.startsWith("plazanormal")) {
			gototype = 203;
		} else if (innerUrl.startsWith("master")) {
			gototype = 203;
		} else if (innerUrl.startsWith("looklook")) {
			gototype = 204;
		} else if (innerUrl.startsWith("custgift")) {
			gototype = 299;
		} else if (innerUrl.startsWith("plazagroup")) {
			//new Schema('plazagroup://inner_id=1')
			String group = url.substring(url.indexOf("=") + 1);
			// group is everything after the first "=", so only a url ending in exactly "1" there
			// gets 129; "inner_id=2" or "inner_id=1&x=y" leave -1.
			if (group != null && group.equals("1")) {	
				gototype = 129;
			}
		}else if (innerUrl.startsWith("plazagroup")) {
			//new Schema('plazagroup://inner_id=1')
			String group = url.substring(url.indexOf("=") + 1);
			if (group != null && group.equals("1")) {	
				gototype = 129;
			}
		}
		else if (innerUrl.startsWith("vcard")) {
			gototype = 101;
		} else if (innerUrl.startsWith("goods")) {
			gototype = 103;
		} else if (innerUrl.startsWith("pointstore")) {
			gototype = 104;
		} else if (innerUrl.startsWith("ranking")) {
			int i = url.indexOf("type");
			if(url.substring(i + "type".length()+1) == null){
				
			}else {
				String typeString = url.substring(i + "type".length()+1);
				if(typeString.equals("popular")){
					gototype = 105;
				}else if(typeString.equals("rich")){
					gototype = 105;
				}else if(typeString.equals("rookie")){
					gototype = 105;
				}else if(typeString.equals("glamour")){
					gototype = 105;
				}else if(url.contains("hot")){
					gototype = 105;
				}else if(url.contains("rich")){
					gototype = 105;
				}else if(url.contains("new")){
					gototype = 105;
				}else if(!url.contains("glamour")){
					if(typeString.equals("glatotal")){
						gototype = 130;
					}else if(typeString.equals("poptotal")){
						gototype = 140;
					}
				}
			}			
		} else if (innerUrl.startsWith("rank")) {	
			// Reached only by urls that start with rank but not ranking, since ranking is tested
			// first.
			gototype = 105;
		}else if (innerUrl.startsWith("money")) {
			gototype = 106;
			// A money url containing page=goldlist anywhere after "://" gets 318 instead of 106.
			if (innerUrl.contains("page=goldlist")) {//做任务那
				gototype = 318;	 
			}			
		} else if (innerUrl.startsWith("shareto")) {
			int index = url.indexOf("=");
			if (index < url.length()) {
				gototype =  144;
			}
		} else if (innerUrl.startsWith("openshare")) {
			gototype = 146;
		} else if (innerUrl.startsWith("share") && !innerUrl.startsWith("shareplaza")) {
			// shareto is caught above, and shareplaza is excluded here so it reaches its own
			// branch below and gets 324.
			gototype = 107;
		} else if (innerUrl.startsWith("voice")) {
			gototype = 108;
		} else if (innerUrl.startsWith("avatar")) {
			gototype = 109; 
		} else if (innerUrl.startsWith("speeddating")) {
			// speeddating must be tested before speeddate, since every speeddating url also starts
			// with speeddate.
			gototype = 111;
		} else if (innerUrl.startsWith("speeddate")) {
			gototype = 110;
		} else if (innerUrl.startsWith("spread")) {
			gototype = 113;
		} else if (innerUrl.startsWith("praise")) {
			gototype = 114;
		} else if (innerUrl.startsWith("alert")) {
			if(url.contains("msg")){
				gototype = 115;
			}
		} else if (innerUrl.startsWith("appstore")) {
			gototype =116;
		} else if (innerUrl.startsWith("download")) {
			gototype =117;
		} else if (innerUrl.startsWith("flowerball")) {
			gototype =118;
		} else if (innerUrl.startsWith("gift")) {
			int index = url.indexOf("=");
			if (index < url.length()) {
				gototype = 119;
			}
		} else if (innerUrl.startsWith("leave")) {
			String jid = url.substring(url.indexOf("=") + 1);
			User mUser = new User();
			mUser.setJid(jid);
			gototype = 120;
		} else if (innerUrl.startsWith("sendgift")) {
			String jid = url.substring(url.indexOf("=") + 1);
			User mUser = new User();
			mUser.setJid(jid);
			gototype =122;
		}else if(innerUrl.startsWith("propdetail")){
			gototype = 121;
		}
		else if(innerUrl.startsWith("honors")){
			// honors is tested before honor for the same reason, so only other honor urls reach
			// the branch that yields 127.
			gototype = 123;
		}
		else if(innerUrl.startsWith("sendbirthgift")){
			gototype = 124;
		}
		else if(innerUrl.startsWith("proprenew")){
			gototype = 125;
		}
		else if(innerUrl.startsWith("halloffame")){
			gototype = 126;
		}
		else if(innerUrl.startsWith("event")){
			gototype = 128;
		}else 
		if (innerUrl.startsWith("honor")) {
			int index = url.indexOf("=");
			if (index < url.length()) {
				ALMedal mPlazaGift = new ALMedal();
				String _s = url.substring(url.indexOf("?") + 1);
				String[] pms = _s.split("&");
				if (pms.length > 0) {
					for (int i = 0; i < pms.length; i++) {
						String[] pv = pms[i].split("=");
						if (pv.length == 2) {
							if (pv[0].equals("id")) {							
								mPlazaGift.setId(pv[1]);
							} else if (pv[0].equals("name")) {
								mPlazaGift.setName(pv[1]);
							} else if (pv[0].equals("desc")) {							
								mPlazaGift.setCondition(pv[1]);
							} else if (pv[0].equals("exp")) {																	
								mPlazaGift.setExp(pv[1]);
							} else if (pv[0].equals("glamour")) {									
								mPlazaGift.setGlmour(pv[1]);
							} else if (pv[0].equals("fileid")) {								
								mPlazaGift.setAvatar(pv[1]);
							}
						}
					}
				}
				gototype = 127;
	
			}
		}else if (innerUrl.startsWith("truewords")) {
			// Cuts after the first separator character; if there is none, indexOf gives -1 and -1
			// + 1 = 0, so the whole url is split. Code 200 needs at least two pieces after the
			// cut: "a", sep, "b", sep, "c" qualifies, while "a", sep, "b" leaves one piece and -1,
			// as does a trailing separator, because split drops trailing empty strings.
			String param = url.substring(url.indexOf("\u3041") + "\u3041".length());

			String[] ps = param.split("\u3041");
			if (ps.length > 1) {
				gototype = 200;
			}
		} else if (innerUrl.startsWith("vauth")) {
			gototype = 143;
		} else if (innerUrl.startsWith("shareto")) {
			int index = url.indexOf("=");
			if (index < url.length()) {
				String _s = url.substring(url.indexOf("?") + 1);
				String[] pms = _s.split("&");
				if (pms.length > 0) {
					for (int i = 0; i < pms.length; i++) {
						String[] pv = pms[i].split("=");
						if (pv.length == 2) {
							if (pv[0].equals("type")) {
								String s = pv[1];
							} else if (pv[0].equals("body")) {
								String s = pv[1];
							} else if (pv[0].equals("url")) {
								String s = pv[1];
							}
						}
					}
				}
				gototype = 144;
			}
		} else if (innerUrl.startsWith("at")) {
			gototype = 201;
		} else if (innerUrl.startsWith("version")) {
			gototype = 202;
		}else if (innerUrl.startsWith("down")) {
			// download is tested earlier, so only down urls that are not download urls reach 314.
			gototype = 314;
			
		}
		// 第三方广告
		else if (innerUrl.startsWith("adswall")) {
			// adswall and rsporginvite both give 322 for any such url, since the index test always
			// passes.
			int index = url.indexOf("=");
			if (index < url.length()) {
				String _s = url.substring(url.indexOf("?") + 1);
				String[] pms = _s.split("&");
				if (pms.length > 0) {
					for (int i = 0; i < pms.length; i++) {
						// 切割字符串
						String[] pv = pms[i].split("=");
						if (pv.length == 2) {
							if (pv[0].equals("vendor")) {
								// 第三方广告加入的id标识
								String s = pv[1];
								
							}
						}
					}
				}
				gototype = 322;
			}
		} else if (innerUrl.startsWith("shareplaza")) {
			// shareplaza needs an "=" somewhere in the url for 324; without one the result stays
			// -1.
			if(url.contains("=")){
				int index = url.indexOf("=");
				if (index < url.length()){					
					String videoId = url.substring(index + 1);					
				}
				gototype = 324;
			}
		
		}//邀请渠道统计
		else if (innerUrl.startsWith("rsporginvite")) {
			int index = url.indexOf("=");
			if (index < url.length()) {
				String _s = url.substring(url.indexOf("?") + 1);
				String[] pms = _s.split("&");
				if (pms.length > 0) {
					for (int i = 0; i < pms.length; i++) {
						String[] pv = pms[i].split("=");
						if (pv.length == 2) {
							if (pv[0].equals("vendor")) {
								String vendor = pv[1];															
							}
						}
					}
				}
				gototype = 322;
			}
		}//外链
		else {
			url = url.trim();
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			gototype = 100;
		}
		return gototype;
	}
	
	/*
	 * 根据跳转类型选择按钮图标
	 */
	public int getImgResource(){
		// Starts from the detail icon, which every code not listed below keeps, including -1 and
		// 100. Calling gotoInner here can also rewrite url for external links.
		int res = R.drawable.mailbox_icon_detail;
		switch (gotoInner()) {
		case 114:
			res = R.drawable.mailbox_icon_backcomment;
			break;
		case 120:
			res = R.drawable.mailbox_icon_reply;
			break;
		case 122:
			res = R.drawable.mailbox_icon_backgift;
			break;
		case 144:
			res = R.drawable.mailbox_icon_share;
			break;
		case 201:
			// Code 201 gets 0, meaning no icon resource at all.
			res = 0;
			break;
		case 202:
			res = R.drawable.mailbox_icon_update;
			break;
		default:
			break;
		}
		
		return res;
	}
	
	
	
	
}
