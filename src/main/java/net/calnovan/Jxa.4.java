package net.calnovan;

import java.io.IOException;
import net.dalrira.Interest;
import net.dalrira.SnsData;
import net.dalrira.User;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

public class Jxa extends Thread {
	private XmlWriter writer;
	private final String DES_KEY = TalreraService.getUsbPort();// 赋值该DES密钥

	private final String host;
	private void uploadRechargeInfoIq(final int type, final String order,
			final String productId) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();

					xml.startTag("iq");
					String tmp;
					switch (type) {
					case 3:
						xml.attribute("to", "googlecharge" + "."
								+ host);
						xml.attribute("type", "set");
						xml.attribute("id", "googlecharge");

						xml.startTag("query");
						xml.attribute("xmlns", "jabber:moblove:google:charge");
						tmp = order + "," + productId;
						xml.startTag("verify");

						xml.text(DES.encryptDES(tmp, DES_KEY));
						xml.endTag();
						xml.endTag();
						break;
					default:
						xml.attribute("to", "productorder" + "." + host);
						xml.attribute("type", "set");
						xml.attribute("id", "uploadorder");

						xml.startTag("query");
						xml.attribute("xmlns", "jabber:moblove:yibao:order");
						xml.startTag("order");
						xml.text(order);
						xml.endTag();
						xml.startTag("productid");
						xml.text(productId);
						xml.endTag();
						xml.endTag();
						break;
					}
					xml.endTag();
					writer.write(xml.getXml());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}));
	}

	// 获取我的消费记录
	private void getMyConsumptionRecordsIq(final boolean yuanbao,
			final String type, final int startIndex, final int endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "moneyhistory" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getconsumrecord");
					xml.startTag("query");
					if (!yuanbao)
						xml.attribute("xmlns",
								"jabber:iq:moblove:moneyhistory");
					else
						xml.attribute("xmlns",
								"jabber:iq:moblove:jindouhistory");
					xml.startTag("type");
					xml.text(type);
					xml.endTag();
					xml.startTag("index");
					xml.attribute("start", startIndex + "");
					xml.attribute("end", endIndex + "");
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

	// 删除我的消费记录
	private void deleteMyConsumptionRecordsIq(final boolean isYuanbao) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "moneyhistory" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "deleteconsumrecord");
					xml.startTag("query");
					if (isYuanbao)
						xml.attribute("xmlns",
								"jabber:iq:moblove:jindouhistory:delete");
					else
						xml.attribute("xmlns",
								"jabber:iq:moblove:moneyhistory:delete");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	private void getVipPackageIq() {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vip" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkvipprice");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:vip:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	private void buyVipPackageIq(final String id) {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vip" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buyvip");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:vip:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void giveVipIq(final String jid, final String type) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vip" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "givevip");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:vip:giveto");
					xml.startTag("jid");
					xml.text(jid);
					xml.endTag();
					xml.startTag("vip");
					xml.attribute("type", type);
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

	private void getkickoutPackageIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "kickout" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkkickprice");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:kickout:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}));
	}

	private void buykcikPackageIq(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "kickout" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buykick");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:kickout:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void kcikSomeoneIq(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "kickout" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "kicksomeone");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:kickout:kick");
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

	private void getadvertisePackageIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "advertise" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkdvertiseprice");
					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:moblove:advertise:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void buyadvertisePackageIq(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "advertise" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buyadvertise");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:advertise:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void getadvertisePeopleIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "advertise" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getadvertisepeople");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:advertise:get");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void getPresencePackageIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checksubscribeprice");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:subscribe:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void buyPresencePackageIq(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buypresence");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:subscribe:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void buyPresencePeopleIq(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buypresencepeople");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:subscribe");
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

	private void unSubscribePeopleIq(final String jid) {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "unsubscribe");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:unsubscribe");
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

	private void getMysubscribeListIq(final String ver) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					// 协议
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					// type
					xml.attribute("type", "get");
					// id

					xml.attribute("id", "getsubscribelist");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:roster");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	/* 得到订阅推荐 */
	private void getSubRecommendListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					// 协议
					XMLGenerator xml = new XMLGenerator();
					// to
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					// type
					xml.attribute("type", "get");
					// id

					xml.attribute("id", "getSubRecommendList");
					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:moblove:subscribe:recommend:list");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	private void getWeiboRewardIq(final boolean isFriend,
			final boolean isTwitter, final SnsData data) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					if (isFriend) {
						if (isTwitter) {
							xml.attribute("to", "twitter" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "twitterfriend");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:twitter:create:friend");
							xml.startTag("username");
							xml.text(data.getTwitterUser());
							xml.endTag();
							xml.startTag("password");
							xml.text(data.getTwitterPwd());
							xml.endTag();

						} else {
							xml.attribute("to", "weiboreward" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "facebookfriend");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:weibo:facebook:friend");

						}
					} else {
						if (isTwitter) {
							xml.attribute("to", "twitter" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "twittershare");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:twitter:send:message");
							xml.startTag("username");
							xml.text(data.getTwitterUser());
							xml.endTag();
							xml.startTag("password");
							xml.text(data.getTwitterPwd());
							xml.endTag();
							xml.startTag("picture");
							xml.text(data.getPicUrl());
							xml.endTag();
							xml.startTag("message");
							xml.text(data.getMessage());
							xml.endTag();

						} else {
							xml.attribute("to", "facebook" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "facebookshare");
							xml.startTag("query");
							xml.attribute("xmlns", "jabber:sns:facebook:message");
							xml.startTag("accesstoken");
							xml.text(data.getToken());
							xml.endTag();
							xml.startTag("message");
							xml.text(data.getMessage());
							xml.endTag();
							xml.startTag("link");
							xml.text(data.getLink());
							xml.endTag();
							xml.startTag("picture");
							xml.text(data.getPicUrl());
							xml.endTag();
							xml.startTag("name");
							xml.text(data.getAppName());
							xml.endTag();
							xml.startTag("caption");
							xml.text(data.getCaption());
							xml.endTag();
							xml.startTag("description");
							xml.text(data.getDescription());
							xml.endTag();

						}
					}
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void getCommonTipsIq() {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "meachhelper" + "." + host);
					// type
					xml.attribute("type", "get");
					// id
					
					xml.attribute("id", "getcommon");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:helper:common");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}));
	}

	private void getStrikeTipsIq() {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "meachhelper" + "." + host);
					// type
					xml.attribute("type", "get");
					// id
					
					xml.attribute("id", "getstrike");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:helper:strike");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}));
	}

	private void modifyMyInfoIq(final User u) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "modifymyinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
					xml.startTag("vcard");
					xml.startTag("nick");
					xml.text(u.getNick());
					xml.endTag();

					xml.startTag("province");
					xml.text(u.getProvince());
					xml.endTag();

					xml.startTag("city");
					xml.text(u.getCity());
					xml.endTag();

					xml.startTag("height");
					xml.text(u.getHeight());
					xml.endTag();

					xml.startTag("weight");
					xml.text(u.getWeight());
					xml.endTag();

					xml.startTag("marriystatus");
					xml.text(u.getMarriystatus());
					xml.endTag();

					xml.startTag("sex");
					xml.text(u.getSex());
					xml.endTag();

					xml.startTag("phone");
					xml.text(u.getPhone());
					xml.endTag();

					xml.startTag("birthday");
					xml.text(u.getBirtyday());
					xml.endTag();

					xml.startTag("sig");
					xml.text(u.getSignature());
					xml.endTag();
					xml.startTag("background");
					xml.text(u.getIconBackground());
					xml.endTag();

					xml.startTag("avatar");
					xml.attribute("small_avatar", u.getSmall_avatar());
					xml.attribute("large_avatar", u.getLarge_avatar());
					xml.attribute("picindex", u.getPicindex());
					xml.endTag();
					if (u.isGotPhotos()) {
						xml.startTag("photos");
						if (u.getPhotos() != null) {
							for(int i=0;i<u.getPhotos().size();i++){
								if(u.getPhotos().get(i).getThumbnailFileid().length()!=0){
									xml.startTag("photo");
									xml.attribute("index", i+"");
									xml.attribute("small_pic", u.getPhotos().get(i)
											.getThumbnailFileid());
									xml.attribute("large_pic", u.getPhotos().get(i)
											.getPicFileid());
									xml.endTag();
								}
							}
						}
						xml.endTag();
					}

					xml.startTag("interests");
					if (u.getInterests() != null) {
						for (Interest inte : u.getInterests()) {
							xml.startTag("item");
							xml.attribute("id", inte.getInterest_id());
							xml.endTag();
						}
					}
					xml.endTag();
					xml.startTag("position");
					xml.text(u.getPosition());
					xml.endTag();

					if (u.getJob() != null) {
						xml.startTag("profession");
						xml.attribute("id", u.getJob().getid());
						xml.attribute("name", u.getJob().getname());
						xml.endTag();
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
	
}
