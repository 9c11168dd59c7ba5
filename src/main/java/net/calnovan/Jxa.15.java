package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;

import java.io.IOException;
import java.util.ArrayList;

import net.dalrira.AccountManager;
import net.dalrira.Gifts;
import net.dalrira.User;

/**
 * Parses iq packets received from the server and dispatches the results to the listeners.
 */
public class Jxa extends Thread {

	private XmlReader reader;
	private XmlWriter writer;

	// change user's password
	private String newPwd = "";
	/**
	 * These are static, so every instance shares the same listeners and parser configuration.
	 */
	private static XmppListener listener = null;
	private static XmppEventListener2 newListener = null;
	private static XmppParseConfigue mParseConfigure;
	
	/**
	 * Reads the attributes of the current iq start tag, wraps them in an IQ and dispatches on type
	 * and then on id. Each branch keeps reading until the packet's closing iq tag, so the reader
	 * stops at the end of this packet.
	 */
	private void parseIq() throws IOException {
		String nameSpace = "";
		
		String type = reader.getAttribute("type");
		String id = reader.getAttribute("id");
		String from = reader.getAttribute("from");
		String to = reader.getAttribute("to");
		
		IQ iqPackact = new IQ(from, to, id);
		iqPackact.setType(getIQType(type));
		if (type.equals("error")) {
			// Stays empty unless an error child carries a code attribute. Several branches below
			// turn it into an int.
			String errorCode = "";
			// A list exists only for registration requests. Account entries from the error body
			// are collected here and passed to onJxaRegisterEvent.
			ArrayList<User> accounts = null;
			if ("getaccountiq".equals(id)) {
				accounts = new ArrayList<User>();
			}
			// event types: 2 = start tag, 3 = end tag
			for (;;) {
				// Tags are matched by reader type: 2 is a start tag and 3 is an end tag. Reading
				// stops only at the end tag of iq.
				reader.next();
				String tagName = reader.getName();

				// Events that have no tag name are skipped.
				if (tagName == null)
					continue;

				if (reader.getType() == 2 && tagName.equals("query")) {
					nameSpace = reader.getAttribute("xmlns");
					iqPackact.setNameSpace(nameSpace);
					
					// The timer gift request namespace replaces the id, so none of the id branches
					// below match it. Only the configured parser reacts to that error packet.
					if (nameSpace != null && nameSpace.equals("jabber:moblove:timer:gift:request")) {
						id = "timergiftRequestIq";
					}
				} else if (reader.getType() == 2 && tagName.equals("error")) {
					errorCode = reader.getAttribute("code");
				} else if (reader.getType() == 2 && tagName.equals("gold")) {
					try {
						Integer.parseInt(parseText());
					} catch (NumberFormatException e) {
					}
				} else if (reader.getType() == 2 && tagName.equals("jid")) {
					String jid = parseText();
					if (jid.indexOf('/') == -1)
						continue;
					jid.substring(0, jid.indexOf('/'));
				} else if (reader.getType() == 2 && tagName.equals("operate")) {
					parseText();
				} else if (reader.getType() == 2 && tagName.equals("group")) {
					parseText();
				} else if (reader.getType() == 2 && tagName.equals("account")) {
					User u = new User();
					u.setJid(reader.getAttribute("username"));
					u.setNick(reader.getAttribute("nick"));
					accounts.add(u);
				} else if (reader.getType() == 3 && tagName.equals("iq")) {
					
					// The configured parser gets the raw buffered packet text before any listener
					// callback. It runs for every error iq, including ones with a null id.
					mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
					
					printRecvMsg();
					// With no id there is no way to pick a callback, so only the configured parser
					// above sees the error.
					if (id == null)
						return;
					if (id.equals("logout")) {
						listener.onJxaLogoutEvent(false);
					} else if (id.equals("bindaccount")) {
						listener.onJxaBindCustomAccountEvent(false);
					} else if (id.equals("invitesomone")) {
						listener.onJxaGetInviteResult(null, Integer.parseInt(errorCode), null);
					} else if (id.equals("cancelinvite")) {
						listener.onJxaGetCancelInviteResult(false);
					} else if (id.equals("acceptsomone")) {
						listener.onJxaGetAcceptInvitationResult(false, null, Integer.parseInt(errorCode));
					} else if (id.equals("modifymyinfo")) {
						EventUtil eventUtil = new EventUtil();
						// An error reports code 201 on the upload event. The matching success
						// branch reports 200.
						eventUtil.with(false, 201, EventType.UPLOAD_PHOTO_TO_PHOTOS);
					} else if (id.equals("givegift")) {
						listener.onJxaGetGiveGiftResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("exchangeforobject")) {
						Gifts g = new Gifts();
						g.setType("exchange");

						listener.onJxaGetGiftUseResult(Integer.parseInt(errorCode), g);
					} else if (id.equals("kicksomeone")) {
						listener.onJxaGetKickUsersResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buyvip")) {
						listener.onJxaGetBuyVipResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buykick")) {
						listener.onJxaGetBuyKickPrivResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buypresence")) {
						listener.onJxaGetBuySubscribePackageResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buyadvertise")) {
						listener.onJxaGetBuyAdvertiseResultEvent(null);
					} else if (id.equals("buypresencepeople")) {
						listener.onJxaGetBuySubscribePeopleResultEvent(Integer.parseInt(errorCode), null, null);
					} else if (id.equals("changepassword")) {
						// The pending new password goes back to the listener on failure as well as
						// on success.
						listener.onJxaChangePasswordEvent(Integer.parseInt(errorCode), newPwd);
					} else if (id.equals("getaccountiq")) {
						// A failed registration closes the socket before the listener is told, so
						// the listener sees the connection already closed.
						closeSocket();
						listener.onJxaRegisterEvent(null, null, null, Integer.parseInt(errorCode), accounts);
					} else if (id.equals("checkIntroductor")) {
						listener.onJxaGetEnterIntroductorStateEvent(false);
					} else if (id.equals("commitIntroductor")) {
						listener.onJxaGetCommitIntroductorStateEvent(false);
					} else if (id.equals("deleteconsumrecord")) {
						listener.onJxaGetDeleteMyConsumptionRecordResultEvent(false);
					} else if (id.equals("twitterfriend")) {
						listener.onJxaGetTwitterFriendRewardEvent(false);
					} else if (id.equals("twittershare")) {
						listener.onJxaGetTwitterShareRewardEvent(false);
					} else if (id.equals("facebookfriend")) {
						listener.onJxaGetFacebookFriendRewardEvent(false);
					} else if (id.equals("facebookshare")) {
						listener.onJxaGetFacebookShareRewardEvent(false);
					} else if (id.equals("googlecharge")) {
						listener.onJxaGetUploadGooglePlayRechargeInfoEvent(null);
					} else if (id.equals("addFavorite")) {//收藏
						listener.onJxaGetFavoritesAddResult(Integer.parseInt(errorCode), null, null, 0, "0");
					} else if (id.equals("delFavorite")) {//删除收藏
						listener.onJxaGetFavoritesDeleteResult(Integer.parseInt(errorCode), null, "0", "0");
					} else if (id.equals("changeuserstate")) {
						listener.onJxaGetChangeUserStateResult(Integer.parseInt(errorCode));
					} else if (id.equals("c2s_ping")) {
						// A ping error is reported with the same flag, 1, as a ping result, so the
						// listener cannot tell the two apart.
						listener.onJxaGetPingEvent(1,id,from,to);
					} else if (id.equals("sitdown")) {
						listener.onJxaGetEnterChatRoomResultEvent(0,Integer.parseInt(errorCode),null);
					} else if (id.equals("adduserblacklist")) {
						listener.onJxaGetAddUserBlackListResult("", errorCode);
					} else if (id.equals("setvoicefilescore")) {
						listener.onJxaGetVoiceFileScoreResult("", 0, 0, 0, 0, 0, false);
					} else if (id.equals("deletePurchaseInfoList")) {
						listener.onJxadeletePurchaseInfoListResult(false);
					} else if (id.equals("seteffectiveprop")) {
						listener.onJxaEffectivePropResult(false);
					} else if(id.equals("transferpoint")){
						listener.onJxaPointsTransferFailed(errorCode);
					} else if ("reportuser".equals(id)) {
						listener.onJxaReportResult(errorCode);
					}
					return;
				}
			}
		}
		// In the result branch each parse method reads the rest of the packet itself. printRecvMsg
		// runs once after the chosen branch.
		if (type.equals("result")) {
			if (id != null) {
				if (id.equals("getaccountiq")) {// 注册
					parseRegister();
				} else if (id.equals("cancelvauth"))
				{
					parseIgnore();
					listener.onJxaCancelVAutheticationState();
				} else if (id.equals("checkdatingstate")) {
					parseDatingStateResult();
				} else if (id.equals("checkapp")) {
					// when result is null dont need parse
				} else if (id.equals("popular")) {
					// The ranking kind is passed as an int: popular 0, rich 1, glamour 2, rookie
					// 3.
					parseRankingList(0);
				} else if (id.equals("endall")) {
					parseIgnore();
					listener.onJxaGetEndAllDatingTaskSuccessEvent();
				} else if (id.equals("rich")) {
					parseRankingList(1);
				} else if (id.equals("rookie")) {
					parseRankingList(3);
				} else if (id.equals("glamour")) {
					parseRankingList(2);
				} else if (id.equals("deleteconsumrecord")) {
					parseIgnore();
					listener.onJxaGetDeleteMyConsumptionRecordResultEvent(true);
				} else if (id.equals("modifymyaccount")) {
					parseIgnore();
				} else if (id.equals("getprivileges")) {
					parseGetprivilegesIq();
				} else if (id.equals("setprivacy")) {
					parseIgnore();
					listener.onJxaGetSetPrivacyStatusEvent();
				} else if (id.equals("getPrivacy")) {
					parseGetPrivacyIq();
				} else if (id.equals("getmyinfo")) {
					// The vcard mode selects the request: 0 is my info, 1 is another user's info,
					// 2 is my extra info, 3 is another user's extra info.
					parseGetVcardIq(0);
					// This flag is set only after my own vcard has been fully parsed.
					App.isParseVcard = true;
				} else if (id.equals("getuserinfo")) {
					parseGetVcardIq(1);
				} else if (id.equals("getmyextrainfo")) {
					parseGetVcardIq(2);
				} else if (id.equals("getuserextrainfo")) {
					parseGetVcardIq(3);
				} else if (id.equals("modifymyinfo")) {
					parseIgnore();
					// The vcard is marked synchronized before it is saved, so the stored copy
					// already carries the flag.
					App.myVcard.setSynchronized(true);
					AccountManager.saveMyVcard(App.myVcard);
					EventUtil eventUtil = new EventUtil();
					// A success reports code 200, the counterpart of the 201 sent by the error
					// branch.
					eventUtil.with(true, 200, EventType.UPLOAD_PHOTO_TO_PHOTOS);
				} else if (id.equals("c2s_ping")) {
					parseIgnore();
					listener.onJxaGetPingEvent(1,id,from,to);
				} else if (id.equals("sendLocalInfo")) {
					parseLoginInfo();
				} else if (id.equals("logout")) {
					parseIgnore();
					listener.onJxaLogoutEvent(true);
				} else if (id.equals("bindaccount")) {
					parseIgnore();
					listener.onJxaBindCustomAccountEvent(true);
				} else if (id.equals("changepassword")) {
					parseIgnore();
					listener.onJxaChangePasswordEvent(0, newPwd);
				} else if (id.equals("getmyappointment")) {
					parseMyDateRecords();
				} else if (id.equals("getappointmentbyhot")) {
					parseMyDateRecords();
				} else if (id.equals("getspecappointment")) {
					parseMyDatewithSomeone();
				} else if (id.equals("invitesomone")) {
					parseInviteResult();
				} else if (id.equals("cancelinvite")) {
					parseIgnore();
					listener.onJxaGetCancelInviteResult(true);
				} else if (id.equals("acceptsomone")) {
					parseCreateSession();
				} else if (id.equals("getgiftversion")) {
					parseGiftVersion();
				} else if (id.equals("goldprice")) {
					parseGoldPrice();
				} else if (id.equals("googlecharge")) {
					parseInAppBillingResult();
				} else if (id.equals("getconsumrecord")) {
					parseMyConsumptionRecords();
				} else if (id.equals("givegift")) {
					parseGiveGift();
				} else if (id.equals("getmygifts")) {
					parseGetMyGifts(true);
				} else if (id.equals("getusergifts")) {
					parseGetMyGifts(false);
				} else if (id.equals("checkexchangerate")) {
					parseExchangeRate();
				} else if (id.equals("exchangforgold")) {
					parseExchangeGold();
				} else if (id.equals("usegift")) {
					parseUseGift();
				} else if (id.equals("exchangeforobject")) {
					parseExchangeObject();
				} else if (id.equals("checkvipprice")) {
					parseVipPrice();
				} else if (id.equals("buyvip")) {
					parseBuyVip();
				} else if (id.equals("givevip")) {
					parseGiveVip();
				} else if (id.equals("checkkickprice")) {
					parseKickPrice();
				} else if (id.equals("buykick")) {
					parseBuyKick();
				} else if (id.equals("kicksomeone")) {
					parseKickState();
				} else if (id.equals("checkdvertiseprice")) {
					parseAdPrice();
				} else if (id.equals("buyadvertise")) {
					parseBuyAdResult();
				} else if (id.equals("getadvertisepeople")) {
					parseGetAdPeople();
				} else if (id.equals("checksubscribeprice")) {
					parseSubPrice();
				} else if (id.equals("buypresence")) {
					parseBuyPresence();
				} else if (id.equals("buypresencepeople")) {
					parseBuyPresencePeople();
				} else if (id.equals("getsubscribelist")) {
					parseGetSubList();
				} else if (id.equals("getSubRecommendList")) {
					parseRecommendSubList();
				} else if (id.equals("unsubscribe")) {
					parseUnsubscribe();
				} else if (id.equals("lottery")) {
					parseLotteryResult();
				}else if(id.equals("getscenebg")){
					parseSceneBgResource();
				}
				else if(id.equals("getsceneinfo")){
					parseSceneInfo();
				}else if(id.equals("getallsceneinfo")){
					parseAllSceneInfo();
				}else if(id.equals("getsceneusers")){
					parseSceneUsers();
				}else if(id.equals("sitdown")){
					parseEnterChatRoom();
				}else if (id.equals("standup")) {
					parseExitChatroomResult();
				} else if (id.equals("setDnd")) {
					parseSetDnd();
				} else if(id.equals("getonline")){
					parseOnlineUsers();
				} else if (id.equals("reportuser")) {
					parseReportUser();
				} else if (id.equals("goldfree")) {
					parseGoldFree();
				} else if (id.equals("twitterfriend")) {
					parseIgnore();
					listener.onJxaGetTwitterFriendRewardEvent(true);
				} else if (id.equals("twittershare")) {
					parseIgnore();
					listener.onJxaGetTwitterShareRewardEvent(true);
				} else if (id.equals("facebookfriend")) {
					parseIgnore();
					listener.onJxaGetFacebookFriendRewardEvent(true);
				} else if (id.equals("facebookshare")) {
					parseIgnore();
					listener.onJxaGetFacebookShareRewardEvent(true);
				} else if (id.equals("addFavorite")) {
					parseAddFavoriteResult();
				} else if (id.equals("delFavorite")) {
					parseDeleteFavoritesResult();
				} else if (id.equals("getMyFavorite")) {
					parseMyFavoriteList();
				} else if (id.equals("searchMyFavoriteListIq")) {
					parseSearchMyFavoriteList();
				} else if (id.equals("search")) {
					parseSearchResult();
				} else if (id.equals("getuserinterestlist")) {
					parseGetUserInterestList();
				} else if (id.equals("getjob")) {
					parseJob();
				} else if (id.equals("changeuserstate")) {
					parseGetChangeUserState();
				} else if (id.equals("thirdpartlogin")) {
					pareThirdPartLoginResult();
				} else if (id.equals("getomefavoitelist")) {
					pareGetToMeFavoiteList();
				} else if (id.equals("deletetomefavorite")) {
					pareDeleteToMeFavoriteResult();
				} else if (id.equals("setvoicefilescore")) {
					pareGetVoiceFileScoreResult(true);
				} else if (id.equals("adduserblacklist")) {
					pareGetAddUserBlackListResult();
				} else if (id.equals("deluserblacklist")) {
					pareDelAddUserBlackListResult();
				} else if (id.equals("getuserblacklist")) {
					pareGetUserBlackListResult();
				} else if (id.equals("getMyPoints")) {
					pareGetMyPointsResult();
				} else if (id.equals("getrecommenduser")) {
					parseRecommendDateUserList();
				} else if (id.equals("getMyPointsHistory")) {
					pareGetMyPointsHistoryResult();
				} else if (id.equals("clearMyPointsHistory")) {
					parseIgnore();
					listener.onJxaClearMyPointsHistoryResult();
				} else if (id.equals("muluserinfo")) {
					parseUserMulUserInfo();
				} else if (id.equals("getcommon")) {
					parseTips(true);
				} else if (id.equals("getstrike")) {
					parseTips(false);
				} else if (id.equals("aventurefind")) {
					parseAventureFind();
				} else if (id.equals("deleteapp")) {
					parseDeleteResult();
				} else if (id.equals("deleteallapp")) {
					parseIgnore();
					listener.onJxaGetDeleteAppointmentResultEvent(null);
				} else if (id.equals("sendleave")) {
					parseIgnore();
					listener.onJxaSendOfflineMessageSuccessEvent();
				} else if (id.equals("getPropsMallList")) {
					pareGetPropsMallListResult();
				} else if (id.equals("getCurrentBuyPropsInfo")) {
					pareGetCurrentBuyPropsInfoResult();
				} else if (id.equals("getMyProps")) {
					pareGetMyPropsResult();
				} else if (id.equals("getPurchaseInfoList")) {
					pareGetPurchaseInfoListResult();
				} else if (id.equals("deletePurchaseInfoList")) {
					parseIgnore();
					listener.onJxadeletePurchaseInfoListResult(true);
				} else if(id.equals("transferpoint")){
					parsePointsTransferSuccess();
				} else if(id.equals("queryinfo")){
					parseMatchInfo();
				} else if (id.equals("commitinfo")) {
					parseIgnore();
					listener.onJxaSaveDatingProfileResult(true);
				} else if (id.equals("vauthetication")) {
					pareVAutheticationResult();
				} else if (id.equals("requsetreceivegiftdetailinfo")) {
					pareRequestReceiveGiftDetailInfo();
				} else if (id.equals("vautheticationstate")) {
					pareVAutheticationStateResult();//查询v认证信息
				} else if(id.equals("seteffectiveprop")){
					parseIgnore();
					listener.onJxaEffectivePropResult(true);
				} else if (id.equals("pricelistIq")) {
					parsePricelistIq();
				} else {
					// unknown result: hand the whole packet to the configured parser
					for (;;) {
						reader.next();
						String tagName = reader.getName();
						if(tagName != null){
							if (reader.getType() == 2 && tagName.equals("query")) {
								nameSpace = reader.getAttribute("xmlns");
								iqPackact.setNameSpace(nameSpace);
								
							} else if (reader.getType() == 3 && tagName.equals("iq")) {
								
								mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
								
								printRecvMsg();
								return;
							}
						}
					}
				}
			} else {
				// A result without an id still has its body read, so the next packet starts at a
				// tag boundary.
				parseIgnore();
			}
			printRecvMsg();
			
		} else if (type.equals("get")) {
            // A get iq is treated only as a server ping. The listener is told with flag 0, and the
            // packet id and addresses are passed on so a reply can be built.
            for (;;) {
                reader.next();
                String tagName = reader.getName();
                if (tagName != null) {
                    if (reader.getType() == 2 && tagName.equals("ping")) {
                        String s = reader.getAttribute("xmlns");
                        if (s.equals("urn:xmpp:ping")) {
                        }

                    } else if (tagName.equals("iq")) {
                        listener.onJxaGetPingEvent(0,id, from, to);
                        return;
                    }
                }
            }
		} else if (type.equals("set")) {

            // For a set iq the query namespace decides which push handler runs. The namespace is
            // also stored on the IQ for the configured parser.
            for (;;) {
                reader.next();
                String tagName = reader.getName();
                if (tagName != null) {
                    if (reader.getType() == 2 && tagName.equals("query")) {
                        nameSpace = reader.getAttribute("xmlns");
                        iqPackact.setNameSpace(nameSpace);

                        // A query without an xmlns attribute only records null on the IQ and runs
                        // no handler.
                        if (nameSpace != null) { // not parse null
                            if (nameSpace.equals("jabber:moblove:appointment:invite")) {// 新的约会信息(不论是正在约会还是预约约会)
                                parseNewInvitation();

                            } else if (nameSpace.equals("jabber:free:for:gold")) {
                                parseLottery();
                            	
                            } else if (nameSpace.equals("jabber:moblove:gold:system:give")) {// 新的金币消息
                                parseSystemGiveGold();
                            } else if (nameSpace.equals("jabber:moblove:gift:receive")) {// 收到新的礼物
                                parseReceiveNewGift();
                            } else if (nameSpace.equals("jabber:moblove:kickout:kick")) {// 踢人
                                parseKickout();
                            } else if (nameSpace.equals("jabber:iq:typing:state")) {// 用户输入状态通知
                                parseUserTypingStateChange(from);
                            } else if (nameSpace.equals("jabber:moblove:scene:deskuser:status")) {// 用户网络状态
                                parseUserStatusChange(from);
                            } else if (nameSpace.equals("jabber:moblove:gold:change")) {// 我的金币或积分变动
                                parseMyPointAndGold();
                            } else if (nameSpace.equals("jabber:iq:business:version:update")) {// 版本升级
                                versionUpdate();
                            } else if (nameSpace.equals("jabber:iq:vrecognize:status:notify")) {
                            	pareVAutheticationStateNotify();
                            } 
                        }
                    } else if (tagName.equals("iq")) {

                        // The configured parser runs before the server is acknowledged.
                        mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
                        
                        printRecvMsg();
                        // The acknowledgement is sent only after the whole packet has been read.
                        // It carries the namespace seen, or an empty string if no query came.
                        sendIqResultWithNs(id, from,nameSpace);
                        return;
                    }
                }

            }
        } else {

            // Other iq types are read child by child while start tags follow. Anything
            // unrecognised is skipped with parseIgnore.
            while (reader.next() == 2) {
                if (reader.getName().equals("query")) {
                    // For roster pushes the item attributes are read and then dropped. Group
                    // children end up skipped or ignored.
                    if (reader.getAttribute("xmlns").equals("jabber:iq:roster")) {
                        while (reader.next() == 2) {
                            if (reader.getName().equals("item")) {
                                reader.getAttribute("type");
                                reader.getAttribute("jid");
                                reader.getAttribute("name");
                                reader.getAttribute("subscription");
                                boolean b = true;
                                while (reader.next() == 2) {
                                    if (reader.getName().equals("group")) {
                                        b = false;
                                    } else
                                        parseIgnore();
                                }
                            } else
                                parseIgnore();
                        }
                    } else if (reader.getAttribute("xmlns").equals("jabber:iq:version")) {
                        // The query children are skipped before replying, so the reply is written
                        // only after the request body has been read.
                        while (reader.next() == 2) {
                            parseIgnore();
                        }
                        // send iq results xml
                        XMLGenerator xml = new XMLGenerator();
                        xml.startTag("iq");
                        xml.attribute("type", "result");
                        xml.attribute("id", id);
                        xml.attribute("to", from);

                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:version");
                        xml.startTag("name");
                        xml.text("jxa");
                        xml.endTag();
                        xml.startTag("version");
                        xml.text("1.0");
                        xml.endTag();
                        xml.startTag("os");
                        xml.text("Android");
                        xml.endTag();
                        xml.endTag();
                        // The reply is written before the configured parser sees the packet.
                        writer.write(xml.getXml());
                    } else {
                        parseIgnore();
                    }
                } else {
                    parseIgnore();
                }
            }

            // As in the other branches, the configured parser gets the buffered packet before
            // printRecvMsg logs it.
            mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
            
            printRecvMsg();
        }
    }

}
