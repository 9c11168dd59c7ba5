package net.calnovan;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;

import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.RankData;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

/**
 * Builds XMPP IQ stanzas and queues each one on XmppTaskSender, so the XML is built and written on
 * the sender's worker rather than on the caller's thread.
 */
public class Jxa extends Thread {
	/**
	 * Every request in this class goes out through this writer. It must be set before a queued
	 * task runs, or the write fails.
	 */
	private XmlWriter writer;
	private String username;
	private String version = "";

	/**
	 * Domain suffix for the service addresses built at run time, such as "ranking." + host. Other
	 * methods send to fixed ".mk" addresses instead.
	 */
	private final String host;
	
	/**
	 * Asks the gift-receivers ranking for the index window from start to end. Unlike the other
	 * methods, start and end are not final here, but the anonymous class may still read them
	 * because they are never reassigned.
	 */
	public void xmppRequestGiftSendersRank(String jid, int start, int end) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				// Only IOException from the write is caught and printed. Nothing reports the
				// failure back to the caller, and the request is not retried.
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					// Each stanza gets a fresh id from the shared generator, asked for at length
					// 8, so the reply can be matched to this request.
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "ranking.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:iq:moblove:ranking:recvgifts");
					// The jid element is sent only when jid is neither null nor empty; without it
					// the query carries only the index window.
					if (!(TextUtils.isEmpty(jid))) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}

					xml.startTag("index");
					// The ints are sent as decimal text, so start 0 and end 19 become start="0"
					// end="19".
					xml.attribute("start", start+"");
					xml.attribute("end", end+"");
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

	/**
	 * Asks favorites for the friends list in the index window from start to end.
	 */
	public void xmppGetXianghuGuanzhu(final int start, final int end) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "favorites.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:friends");

					xml.startTag("index");
					xml.attribute("start", start+"");
					xml.attribute("end", end+"");
					xml.endTag();

					xml.endTag();

					xml.endTag();

					// Writes the whole stanza in one call, so the server never sees a partial
					// element.
					writer.write(xml.getXml());

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	/**
	 * Asks for user info on many jids in one request. Null or empty entries are skipped. If every
	 * entry is skipped, or the list is empty, an empty query is still sent.
	 */
	public void xmppCheckUserInfoMass(final ArrayList<String> jids) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "favorites.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:userinfo:mass");

					// The list is read when the task runs, not when this method is called, so
					// later changes to jids by the caller show up in what is sent.
					for (String jid : jids) {
						if (!(TextUtils.isEmpty(jid))) {
							xml.startTag("item");
							xml.attribute("jid", jid);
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

	/**
	 * Asks for the mini vcard of one jid. The jid is written as text whether or not it is empty.
	 */
	public void xmppRequestMiniVcard(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "vcard2.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:minivcard");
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

	/**
	 * Sets the chat type toward jid. True sends "encounter" and false sends "flowerball"; there is
	 * no third value.
	 */
	public void xmppSetChatType(final String jid, final boolean isXiehou) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "chat.mk");
					xml.attribute("type", "set");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:chat:settype");
					xml.startTag("destjid");
					xml.text(jid);
					xml.endTag();
					xml.startTag("type");
					if (isXiehou)
						xml.text("encounter");
					else
						xml.text("flowerball");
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

	/**
	 * Sends the local friends-list version and count, so the server can compare them with its own.
	 */
	public void xmppCheckFriendsVer(final String ver, final int count) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "favorites.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:friends:ver");

					xml.startTag("version");
					xml.text(ver);
					xml.endTag();

					xml.startTag("count");
					// The int is turned into decimal text; a count of 0 is sent as "0".
					xml.text(count + "");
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

	/**
	 * Queues a ready-made stanza and writes it unchanged. The caller must supply well-formed XML,
	 * because no element is built or checked here.
	 */
	public void sendXml(final String xml) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					writer.write(xml);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

    /**
     * Asks for a ranking page. Type, area and scope come from rankData, and the index bounds are
     * passed through as strings.
     */
    public void getRankDataIq(RankData rankData, String startIndex, String endIndex) {
        // These copies are final, so the anonymous callback can capture them.
        final RankData rankDataTemp = rankData;
        final String startIndexTemp = startIndex;
        final String endIndexTemp = endIndex;

        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // The address is built from host, so it follows whatever server this instance
                    // was created for.
                    xml.attribute("to", "ranking." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        {
                            xml.attribute("xmlns", "jabber:iq:moblove:rankingnew:list");
                            xml.startTag("maintype");
                            {
                                // The getters are called when the task runs, not when this method
                                // is called. Changes to rankData made after the call but before
                                // the send are therefore included.
                                xml.text(rankDataTemp.getRanking());
                            }
                            xml.endTag();
                            xml.startTag("area");
                            {
                                xml.text(rankDataTemp.getArea());
                            }
                            xml.endTag();
                            xml.startTag("scope");
                            {
                                xml.text(rankDataTemp.getScope());
                            }
                            xml.endTag();
                            xml.startTag("index");
                            {
                                // The bounds go out exactly as given; no number check or range
                                // check is done here.
                                xml.attribute("start", startIndexTemp);
                                xml.attribute("end", endIndexTemp);
                            }
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }
    /**
     * Asks for the home screen data and sends the current screen size with the request.
     */
    public void xmppGetHomeDataIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    xml.attribute("to", "functions." + host);
                    xml.attribute("type", "get");
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:moblove:home:all");
                        {
                            xml.startTag("screen");
                            // Width and height are read from App when the task runs, not when this
                            // method is called.
                            xml.attribute("width", App.screen_width + "");
                            xml.attribute("height", App.screen_height + "");
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the latest vauth users, paged by a start position and a count rather than by start
     * and end.
     */
    public void xmppGetVauthUserIQ(final String filter, final String start, final String count) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {

                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    xml.attribute("to", "vcard." + host);
                    xml.attribute("type", "get");

                    xml.startTag("query");
                    // This namespace string has to match the server exactly, so it must not be
                    // changed on its own.
                    xml.attribute("xmlns", "jabber:moblve:vauth:users:latest");

                    xml.startTag("page");
                    xml.attribute("start", start);
                    xml.attribute("count", count);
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

    /**
     * Nearby search filtered by sex, with an index window and a time value. All are passed as
     * strings and sent without checks.
     */
    public void xmppGetFaxianNearDataIQ(final String sex, final String startIndex, final String endIndex, final String time) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "search." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        {
                            xml.attribute("xmlns", "jabber:iq:search:nearby");
                            xml.startTag("sex");
                            {
                                xml.text(sex);
                            }
                            xml.endTag();
                            xml.startTag("index");
                            {
                                xml.attribute("start", startIndex);
                                xml.attribute("end", endIndex);
                            }
                            xml.endTag();
                            xml.startTag("time");
                            {
                                xml.text(time);
                            }
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the top-three ranking lists. isnew is always sent as "true".
     */
    public void xmppGetRankTop3DataIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "ranking." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:rankingnew:toplist");
                        xml.startTag("isnew");
                        {
                            xml.text("true");
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Sets the avatar by picture index and two image references. The values are sent as
     * attributes, not as element text.
     */
    public void xmppUploadAvatarIQ(final String largeAvatar, final String smallAvatar, final String picIndex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "vcard.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        {
                            xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
                            xml.startTag("vcard");
                            {
                                xml.startTag("avatar");
                                {
                                    // XMLGenerator writes attributes on the open element, so these
                                    // calls must come after startTag("avatar") and before its
                                    // endTag.
                                    xml.attribute("picindex", picIndex);
                                    xml.attribute("small_avatar", smallAvatar);
                                    xml.attribute("large_avatar", largeAvatar);
                                }
                                xml.endTag();
                            }
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the honor list of the given jid.
     */
    public void xmppGetUserMedalsIQ(final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:honor:list");
                        xml.startTag("jid");
                        {
                            xml.text(jid);

                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Names a honor by id, together with the current user's jid taken from App.myVcard.
     */
    public void xmppGrantUserMedalsIQ(final String medalId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:honor:grant");
                        xml.startTag("honorId");
                        {
                            xml.text(medalId);

                        }
                        xml.endTag();
                        xml.startTag("jid");
                        {
                            // App.myVcard is read on the worker thread when the task runs, so it
                            // must already be set by then.
                            xml.text(App.myVcard.getJid());

                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for love-protect privileges. The query body is empty, and the jid argument is not used
     * in the stanza.
     */
    public void xmppGetProtectPrivileges(final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "loveprot.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:moblove:loveprotect:privilege");
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the current user's task list, along with the client version.
     */
    public void xmppGetUserTaskListIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:task:list");
                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();

                        // The first character of version is dropped, so "x1.2" is sent as "1.2".
                        // version must hold at least one character. Otherwise substring throws an
                        // unchecked exception, which the IOException catch does not handle.
                        String temp = version.substring(1);

                        xml.startTag("version");
                        xml.text(temp);
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Claims the reward for taskId on behalf of the current user.
     */
    public void xmppGetNewTaskIQ(final String taskId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:task:reward");
                        xml.startTag("taskId");
                        {
                            xml.text(taskId);
                        }
                        xml.endTag();

                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Reports a task update for taskId. This is the only stanza here with an explicit from
     * address, built as username@host.
     */
    public void xmppUpdateNewTaskIQ(final String taskId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // username and host must both be set, or the from address becomes "null@..."
                    // or "...@null".
                    xml.attribute("from", username + "@" + host);
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:task:update");
                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();
                        xml.startTag("taskId");
                        {
                            xml.text(taskId);
                        }
                        xml.endTag();

                        // The first character of version is dropped the same way as in the task
                        // list request. The same rule applies: version must hold at least one
                        // character.
                        String temp = version.substring(1);

                        xml.startTag("version");
                        xml.text(temp);
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the current user's VIP information. The query is empty, so the user is identified
     * only by the connection.
     */
    public void xmppGetMyVipIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "props.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:vip:vipinfo");
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the VIP price list. platform is always "android".
     */
    public void xmppGetVipPriceListIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "props.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:vip:buyitem:list");
                        xml.startTag("platform"); {
                            xml.text("android");
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Updates the honor honorId for the current user, identified by the jid in App.myVcard.
     */
    public void xmppHonorUpdateIQ(final String honorId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:honor:update");
                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();
                        xml.startTag("honorId");
                        {
                            xml.text(honorId);
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }
}
