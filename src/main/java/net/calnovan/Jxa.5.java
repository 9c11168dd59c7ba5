package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.android.ALFileUtils;
import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.xiaolianai.R;

import java.io.IOException;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.Interest;
import net.dalrira.Message;
import net.dalrira.User;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

public class Jxa extends Thread{
	private String model = "";
	private String downUrl = "";
	private String version = "";
	private final String DES_KEY = TalreraService.getUsbPort();
	private final String host;
	private XmlWriter writer;

	private void modifyMyInfoIq(final User u,final int updateType)
    {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "modifymyinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
					xml.startTag("vcard");
					switch (updateType) {
						case 0:
							xml.startTag("birthday");
							xml.text(u.getBirtyday());
							xml.endTag();
							break;

						case 1:
							xml.startTag("marriystatus");
							xml.text(u.getMarriystatus());
							xml.endTag();
							break;

						case 2:
							LoveRequest.changeType = "nick";
							LoveRequest.changeDetail = u.getNick();
							xml.startTag("nick");
							xml.text(u.getNick());
							xml.endTag();
							break;

						case 3:
							xml.startTag("position");
							xml.text(u.getPosition());
							xml.endTag();
							if(u.getJob()!=null){
								xml.startTag("profession");
								xml.attribute("id", u.getJob().getid());
								xml.attribute("name", u.getJob().getname());
								xml.endTag();
							}
							break;

						case 4:
							xml.startTag("sig");
							xml.text(u.getSignature());
							xml.endTag();
							LoveRequest.changeType = "sign";
							LoveRequest.changeDetail = u.getSignature();
							break;

						case 5:
							xml.startTag("interests");
							if(u.getInterests()!=null){
								for (Interest interest : u.getInterests()) {
									xml.startTag("item");
									xml.attribute("id", interest.getInterest_id());
									xml.endTag();
								}
							}
							xml.endTag();
							break;
						case 6:
							xml.startTag("background");
							xml.text(u.getIconBackground());
							xml.endTag();
							break;
						case 7:
							xml.startTag("province");
							xml.text(u.getProvince());
							xml.endTag();
							xml.startTag("city");
							xml.text(u.getCity());
							xml.endTag();
							break;
						case 8:
							xml.startTag("height");
							xml.text(u.getHeight());
							xml.endTag();
							break;
						case 9:
							xml.startTag("weight");
							xml.text(u.getWeight());
							xml.endTag();
							break;
						default:
							// unknown update type: nothing is sent
							return;
					}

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
	
	private void setNoteNameIq(final User u){
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "setnotename");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:notename");
					xml.startTag("jid");
					xml.text(u.getJid());
					xml.endTag();
					xml.startTag("notename");
					xml.text(u.getNoteName());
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
	
	
	
	private void bindCustomAccountIq(final String username, final String password) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "customaccount."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "bindaccount");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:custom:register");
					xml.startTag("customaccount");
					xml.attribute("username", DES.encryptDES(username, DES_KEY));
					xml.attribute("password", DES.encryptDES(password, DES_KEY));
					xml.endTag();
					xml.startTag("version");
					xml.text(version);
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void changePassWordIq(final String orgPwd, final String newPwd) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "customaccount."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "changepassword");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:custom:changepassword");
					if (!App.isThreeLoginSet) {
						xml.startTag("thirdpart");
						xml.endTag();
					} else {
						xml.startTag("oripassword");
						xml.text(DES.encryptDES(orgPwd, DES_KEY));
						xml.endTag();
					}
					xml.startTag("password");
					xml.text(DES.encryptDES(newPwd, DES_KEY));
					xml.endTag();
					xml.startTag("version");
					xml.text(version);
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void lotteryDrawIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "lottery."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "lottery");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:lottery:draw");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void getPrivacyStatusIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "useroption."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "getPrivacy");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:useroption:privacy");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void setPrivacyStatusIq(final  boolean isShowPhoto, 
			final  boolean isShowDistance , 
			final  boolean isShowStrangerpic , 
			final  boolean isShowNewVoice , 
			final  boolean isVisit) {
		
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "useroption."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "setprivacy");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:useroption:privacy");
					xml.startTag("photo");
					if(isShowPhoto){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("distance");
					if(isShowDistance){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("strangerphoto");
					if(isShowStrangerpic){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("newvoice");
					if(isShowNewVoice){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("visit");
					if(isVisit){
						xml.text("show");
					}else{
						xml.text("hide");
					}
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
	
	private void getPrivilegeStatusIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "useroption."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "getprivileges");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:privileges:state");
					xml.endTag();
					xml.endTag();
					 writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void feedBackMsg(final String appcomment, final String emailaddress) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("iq");
					xml.attribute("type", "set");
					xml.attribute("to", "suggest."+host);
					xml.attribute("id", "feedBackMsg");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:suggest");
					xml.startTag("body");
					xml.text(appcomment);
					xml.endTag();

					xml.startTag("version");
					xml.text(version);
					xml.endTag();

					xml.startTag("os");
					xml.text("Android");
					xml.endTag();

					xml.startTag("model");
					xml.text(model);
					xml.endTag();

					xml.startTag("downfrom");
					xml.text(downUrl);
					xml.endTag();

					xml.startTag("firmware");
					xml.text(getSdkVersion());
					xml.endTag();

					xml.startTag("email");
					xml.text(emailaddress);
					xml.endTag();
					xml.startTag("appname");
					xml.text(App.ctx.getString(R.string.xla_app_name));
					xml.endTag();

					xml.startTag("sdcard");
					xml.text(ALFileUtils.formatFileSize(ALSdcardUtils.getAvailableStorage()));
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
	
	private void searchMyFavoriteListIq(final int searchType, final String searchKey) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "searchMyFavoriteListIq");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:search");
					xml.startTag("type");
					xml.text(searchType+"");
					xml.endTag();
					xml.startTag("keyword");
					xml.text(searchKey);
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
	
	private void getMyFavoriteListIq(final int startIndex, final int endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "getMyFavorite");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:list");
					xml.startTag("index");
					xml.attribute("start", startIndex+"");
					xml.attribute("end", endIndex+"");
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
	
	private void favoriteOperationIq(final boolean add, final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "set");
					if(add){
						xml.attribute("id", "addFavorite");
						xml.startTag("query");
						xml.attribute("xmlns", "jabber:iq:moblove:favorites:add");
					}else{
						xml.attribute("id", "delFavorite");
						xml.startTag("query");
						xml.attribute("xmlns", "jabber:iq:moblove:favorites:del");
					}
					xml.startTag("jid");
					xml.text(jid);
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

	private void searchUserIq(final String searchType, final String keyWord, final String startIndex,
					final  String endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "search");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:search");

					xml.startTag("type");
					xml.text(searchType);
					xml.endTag();

					xml.startTag("index");
					xml.attribute("start", startIndex);
					xml.attribute("end", endIndex);
					xml.endTag();

					xml.startTag("keyword");
					xml.text(keyWord);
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
	
	private void advanceSearchIq(final AdvanceSearchCondition condition,
			final String startNum, final String endNum) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "search."+host);
					xml.attribute("type", "get");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:search:advanced");
					xml.startTag("index");
					xml.attribute("start", startNum);
					xml.attribute("end", endNum);
					xml.endTag();
					xml.startTag("sex");
					xml.text(condition.getSex());
					xml.endTag();
					xml.startTag("age");
					xml.attribute("from", condition.getAgeFrom());
					xml.attribute("to", condition.getAgeTo());
					xml.endTag();
					xml.startTag("distance");
					xml.text(condition.getDistance());
					xml.endTag();
					xml.startTag("vauthed");
					xml.text(condition.isvAuth()?"1":"0");
					xml.endTag();
					xml.startTag("online");
					xml.text(condition.isOnline()?"1":"0");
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

	public void sendOfflineMessage(Message msg){
		sendMessageLeave(msg);
	}
	
	private void sendMyTypingStateIq(final boolean isTyping, final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", jid);
					xml.attribute("type", "set");
					xml.attribute("id", System.currentTimeMillis() / 10000+"");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:typing:state");

					xml.startTag("state");
					if (isTyping) {
						xml.text("on");
					} else {
						xml.text("off");
					}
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
	
	public void getCurrentBuyPropsInfoIq(final String propid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "getCurrentBuyPropsInfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:query");
					xml.startTag("props");
					xml.text(propid);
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
	
	public void getPurchaseInfoListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "getPurchaseInfoList");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:buy:history");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	public void deletePurchaseInfoListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "set");
					xml.attribute("id", "deletePurchaseInfoList");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:buy:history:delete");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	public void requestVAutheticationIq(final String bigUrlAvatar, final String smallUrlAvatar,
			final String index,	final String hashString) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vrecognize.mk");
					xml.attribute("type", "set");
					xml.attribute("id", "vauthetication");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:vrecognize:commit");
					xml.startTag("url");
					xml.text(bigUrlAvatar);
					xml.endTag();
					xml.startTag("smallurl");
					xml.text(smallUrlAvatar);
					xml.endTag();
					xml.startTag("vavatar");
					xml.attribute("index", index);
					xml.text(hashString);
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
	
	public void requestVAutheticationStateIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vrecognize.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "vautheticationstate");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:vrecognize:status");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

}
