package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.xiaolianai.R;

import java.io.IOException;
import net.dalrira.ChatFace;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

/**
 * Builds and sends IQ requests for chat faces, locations, dating, events,
 * plaza, intimate, turn card, profile, search, login and recharge features.
 */
public class Jxa extends Thread {

    /**
     * Every request is written through this writer. It must be ready before any queued task runs,
     * or the write cannot happen.
     */
    private XmlWriter writer;
    /**
     * This is the server domain, used only to build the location service address.
     */
    private final String host;

    /**
     * Sends a chat message that carries a face reference next to a plain text body. The body asks
     * the recipient to upgrade, so clients that do not read the face element still show something.
     */
    public void sendNewChatFaceIQ(final ChatFace chatFace, final String to_jid) {
        // Every public method here follows the same pattern. It queues a task and returns at once,
        // and the stanza is built and written later in doingBackground. Because of this, no method
        // reports success or failure to its caller.
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator xml = new XMLGenerator();
                try {
                    xml.startTag("message");
                    // The sender JID and nick are read from App.myVcard when the background task
                    // runs, not when this method is called.
                    xml.attribute("from", App.myVcard.getJid());
                    xml.attribute("to", to_jid);
                    xml.attribute("fromnick", App.myVcard.getNick());
                    xml.attribute("type", "text");
                    xml.attribute("xml:lang", "en");
                    // Every request gets a fresh id from the shared generator. The argument sets
                    // the id length, which is 8 here and 5 or 7 in some other requests.
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    xml.startTag("body");
                    xml.text("我发了有趣的表情，请升级到最新版本");
                    xml.endTag();
                    // <face fileid='...' name='...'/>
                    xml.startTag("face");
                    xml.attribute("fileid", chatFace.getFileid());
                    xml.attribute("name", chatFace.getName());
                    xml.endTag();
                    xml.endTag();
                    // The whole stanza is written in one call after it is fully built, so a
                    // half-built element is never written. An IOException is only printed and the
                    // message is dropped without a retry or a callback.
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Location requests are the only ones addressed through host, as "location." + host. The other
     * requests in this class use fixed ".mk" addresses.
     */
    public void requestMyselfLocation() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    // With host "example.org", this gives "location.example.org".
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:get:location");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Province and city are written as text in that order inside the query, and the query is
     * closed before the iq.
     */
    public void requestSetRankLocation(final String province, final String city) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:set:location");
                    indexXML.startTag("province");
                    indexXML.text(province);
                    indexXML.endTag();

                    indexXML.startTag("city");
                    indexXML.text(city);
                    indexXML.endTag();

                    // This closes query. The endTag after it closes iq.
                    indexXML.endTag();

                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Asks for every area. requestCityLocation asks for a single city under a different namespace.
     */
    public void requestLocationAll() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:location:area:all");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void requestCityLocation(final String city) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:location:area");
                    indexXML.startTag("city");
                    indexXML.text(city);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * <iq to='dating.mk' id='...' type='get'> <query
     * xmlns='jabber:iq:chance:useprop:list'/> </iq>
     */
    public void requestLuckHeartPriceList() {
        // The recipient is the fixed dating.mk address, not derived from host.
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "dating.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:chance:useprop:list");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * The event and award ids are read from App fields when the task runs. Values changed between
     * calling this method and running the task are the ones sent.
     */
    public void requestLotterying() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    // This id uses length 5, like requestActivityVote. Most other requests use 7
                    // or 8.
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(5));
                    indexXML.attribute("to", "eventaward.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:eventaward:open");
                    indexXML.startTag("eventid");
                    indexXML.text(App.eventid);
                    indexXML.endTag();
                    indexXML.startTag("awardid");
                    indexXML.text(App.awardid);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Both the event URL and the jid are sent as child text elements, eventurl first.
     */
    public void requestActivityVote(final String eventUrl, final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(5));
                    indexXML.attribute("to", "meachact.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:meachact:join");
                    indexXML.startTag("eventurl");
                    indexXML.text(eventUrl);
                    indexXML.endTag();

                    indexXML.startTag("jid");
                    indexXML.text(jid);
                    indexXML.endTag();

                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The query has no children. The server answers with the plaza price list.
     */
    public void onGetPlazaFlowerPriceInfo() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "plaza.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:plaza:price:list");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Paging values are passed as strings and written unchanged as attributes of page. Nothing
     * here checks them as numbers or as a range.
     */
    public void onGetMyInticateFriendList(final String startIndex, final String count) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "intimate.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:intimate:toots");

                    indexXML.startTag("page");
                    // start and count go into attributes of one element, not into separate child
                    // elements.
                    indexXML.attribute("start", startIndex);
                    indexXML.attribute("count", count);
                    indexXML.endTag();

                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The chosen card is sent as text of selcard, exactly as the caller passes it.
     */
    public void requestChooiceCard(final String cardIndex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                // The generator is created outside the try here, while some other methods create
                // it inside. Either way it is only used within this task.
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "turncard.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:turncard:commit");

                    indexXML.startTag("selcard");
                    indexXML.text(cardIndex);
                    indexXML.endTag();

                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Join and exit differ from commit only by namespace and by having an empty query.
     */
    public void requestJoinChooiceCard() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "turncard.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:turncard:join");

                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void requestExitChooiceCard() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "turncard.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:turncard:exit");

                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The reason value is a fixed string. The server gets the same reason on every call.
     */
    public void request360Reward() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "operation.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:operation:360regreward");

                    indexXML.startTag("reason");
                    indexXML.text("360springfestival");
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The parameter is sent as the introduct element, so renaming the parameter does not change
     * the wire format.
     */
    public void requestEditPersonIntro(final String postscript) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "vcard2.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:moblove:individual:edit");

                    indexXML.startTag("introduct");
                    indexXML.text(postscript);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The flag chooses between exactly two type values: taskshare when true and invite when false.
     * Both go to the same namespace.
     */
    public void requestTaskShareDucument(final boolean isTaskTXT) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "systext.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:description:words");
                    if (isTaskTXT) {
                        indexXML.startTag("type");
                        indexXML.text("taskshare");
                        indexXML.endTag();
                    } else {
                        indexXML.startTag("type");
                        indexXML.text("invite");
                        indexXML.endTag();
                    }
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The type is always roomshare. Only platapp varies, taking the caller's shareType.
     */
    public void requestRoomShareDucument(final String shareType) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "systext.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:description:words");

                    indexXML.startTag("type");
                    indexXML.text("roomshare");
                    indexXML.endTag();

                    indexXML.startTag("platapp");
                    indexXML.text(shareType);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * level is accepted but is never written into the request. Only the platform and app name are
     * sent.
     */
    public void xmppRequestProtectPriceList(final int level) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "loveprot.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:loveprotect:price");
                    indexXML.startTag("platform");
                    indexXML.text("android");
                    indexXML.endTag();
                    indexXML.startTag("appname");
                    // The app name comes from the string resource at send time, so it follows the
                    // current locale of App.ctx.
                    indexXML.text(App.ctx.getString(R.string.xla_app_name));
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Likes and newest people differ only by query namespace. The index range and sex are sent the
     * same way in both.
     */
    public void requestLikePeople(final String start, final String end, final String sex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "search.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:recmmend:interest");
                    indexXML.startTag("index");
                    // The start and end bounds are attributes of one index element, passed through
                    // as strings.
                    indexXML.attribute("start", start);
                    indexXML.attribute("end", end);
                    indexXML.endTag();

                    indexXML.startTag("sex");
                    indexXML.text(sex);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void requestNewPeople(final String start, final String end, final String sex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "search.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:recmmend:latest");
                    indexXML.startTag("index");
                    indexXML.attribute("start", start);
                    indexXML.attribute("end", end);
                    indexXML.endTag();

                    indexXML.startTag("sex");
                    indexXML.text(sex);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * The target jid is sent as child text, and the request goes to the same address as the
     * protect price list.
     */
    public void requestMyAttentionSetting(final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "loveprot.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:loveprotect:setting:get");
                    indexXML.startTag("jid");
                    indexXML.text(jid);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * This is a set request with an empty query. The server infers the user from the session.
     */
    public void requestGetLoginAward() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "loginprocess.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:moblove:login:award:take");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Charge home and amount list both go to goldprice.mk with platform fixed to android. Only the
     * namespace differs.
     */
    public void requestChargeIndexInfo() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "goldprice.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:charge:home");
                    indexXML.startTag("platform");
                    indexXML.text("android");
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void xmppRequestNewRechargeList() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "goldprice.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:charge:amount:list");
                    indexXML.startTag("platform");
                    indexXML.text("android");
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * This is a get request with an empty query, sent to the same vcard address that
     * requestEditPersonIntro uses for edits.
     */
    public void xmppRequestSelfCenter() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "vcard2.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:moblove:selfcenter");

                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

}
