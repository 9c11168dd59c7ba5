package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.xiaolianai.R;

import java.io.IOException;
import net.dalrira.DeviceInfo;
import net.dalrira.LogisticsInfo;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

/**
 * Each request method here follows the same pattern. It wraps the stanza building in an
 * IQCallBack, hands the XmppTask to XmppTaskSender.multilXmppSend, and returns without waiting.
 * The XML is only built and written when the sender runs doingBackground. So host, writer and
 * mDeviceInfo are read at that later moment, not at call time.
 */
public class Jxa extends Thread {
    private final String host;
    private DeviceInfo mDeviceInfo;


    private XmlWriter writer;

    private void getMyPointsHistoryIq(final int startIndex,final int endIndex) {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // The iq is addressed to a service subdomain of host. For example, a host of h
                    // gives moneyhistory.h. Every method in this class builds its to attribute the
                    // same way with its own prefix.
                    xml.attribute("to", "moneyhistory."+host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getMyPointsHistory");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:moblove:pointshistory");
                    xml.startTag("index");
                    // The int indices are turned into decimal strings by concatenation. For
                    // example, startIndex 0 and endIndex 19 are sent as start="0" and end="19".
                    xml.attribute("start", startIndex + "");
                    xml.attribute("end", endIndex + "");
                    xml.endTag();
                    // This closes index, and the next endTag closes query. Each endTag closes the
                    // most recently opened tag, so the number of endTag calls must match the
                    // nesting of startTag calls.
                    xml.endTag();

                    // This closes iq. The stanza is complete only after this point and before
                    // getXml is called.
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    private void getClearMyPointsHistoryIq() {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "moneyhistory."+host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "clearMyPointsHistory");

                    xml.startTag("query");
                    // Clearing uses its own namespace with a clear suffix and sends type set with
                    // an empty query, so there is no range to pass, unlike the get request above.
                    xml.attribute("xmlns", "jabber:iq:moblove:pointshistory:clear");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    private void getUserBlackListIq(final String start, final String count){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "blacklist." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getuserblacklist");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:moblove:blacklist:list");
                    xml.startTag("page");
                    // start and count are passed through as given strings, with no conversion or
                    // check in this method.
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

        });

        XmppTaskSender.multilXmppSend(task);
    }

    /**
     * The scene id is sent as element text, not as an attribute. The base-info request below uses
     * the same layout with a different namespace and id.
     */
    private void getChatRoomBgListIq(final String scene){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getscenebg");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:scene:bglist");
                    xml.startTag("sceneid");
                    xml.text(scene);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getChatRoomInfoIq(final String scene){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getsceneinfo");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:scene:baseinfo");
                    xml.startTag("sceneid");
                    xml.text(scene);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getAllSceneInfoIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getallsceneinfo");

                    xml.startTag("query");
                    // This request has no scene id, and the empty query asks for every scene under
                    // one namespace.
                    xml.attribute("xmlns", "jabber:moblove:scene:all:baseinfo");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }


    private void setDndEnableIq(final String state){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "setDnd");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:scene:set:undisturbed");
                    xml.startTag("undisturbed");
                    // The state string is sent as the text of the undisturbed element exactly as
                    // given. This method does not restrict its values.
                    xml.text(state);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void inviteSomebodyIq(final String jid, final String postscript){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "invitesomone");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    // A null jid or a null postscript leaves out that element. The query is still
                    // sent, possibly empty.
                    if (jid != null){
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                    }
                    if (postscript != null){
                        xml.startTag("postscript");
                        xml.text(postscript);
                        xml.endTag();
                    }
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void cancelInviteSomebodyIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "cancelinvite");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    xml.startTag("operate");
                    xml.text("cancel");
                    xml.endTag();
                    // The operate element is always written before the optional jid. When jid is
                    // null, only the cancel operation is sent.
                    if (jid != null){
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                    }
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void acceptSomebodyIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "acceptsomone");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    xml.startTag("operate");
                    xml.text("agree");
                    xml.endTag();
                    // Same layout as the cancel request, but with operate set to agree. All of the
                    // invite, cancel, accept and refuse requests share one namespace and differ
                    // only in operate and the iq id.
                    if (jid != null){
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                    }
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void refuseSomebodyIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "refusesomone");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    xml.startTag("operate");
                    xml.text("refuse");
                    xml.endTag();
                    // Same layout as accept, but with operate set to refuse.
                    if (jid != null){
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                    }
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getRecommendDateUserIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getrecommenduser");

                    xml.startTag("query");
                    // This namespace uses the jabber:iq prefix, while the other appointment
                    // requests use jabber:moblove.
                    xml.attribute("xmlns", "jabber:iq:appointment:recommend");

                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void enterAventureRoomIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // Entering and leaving both use type set against the aventure service and are
                    // told apart only by namespace and id. Finding uses type get.
                    xml.attribute("to", "aventure." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "enteraventure");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:aventure:come:in");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void exitAventureRoomIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "aventure." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "exitaventure");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:aventure:get:out");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void findAventureIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "aventure." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "aventurefind");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:aventure:find");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void sendTalkedIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "talked." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "talked");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:talked");
                    // Here the jid is written without a null check, unlike the appointment
                    // requests above, so callers are expected to pass one.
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

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getRankingListIq(final int type,final String start,final String end) {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "ranking." + host);
                    xml.attribute("type", "get");
                    // The type selects both the iq id and the query namespace. 0 is popular, 1 is
                    // rich, 2 is glamour and 3 is rookie. Type 3 uses the rookie2 namespace, not
                    // rookie. The query tag is only opened inside a case, so the index element and
                    // the closing tags below assume type is one of 0 to 3.
                    switch (type) {
                        case 0:
                            xml.attribute("id", "popular");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:popular");
                            break;
                        case 1:
                            xml.attribute("id", "rich");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:rich");
                            break;
                        case 2:
                            xml.attribute("id", "glamour");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:glamour");
                            break;
                        case 3:
                            xml.attribute("id", "rookie");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:rookie2");
                            break;
                        default:
                            break;
                    }

                    xml.startTag("index");
                    xml.attribute("start", start);
                    xml.attribute("end", end);
                    xml.endTag();
                    // This closes query, which was opened in the switch above. The next endTag
                    // closes iq.
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    private void checkGiftVersionIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getgiftversion");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:list:newversion");
                    xml.startTag("device");
                    xml.attribute("platform", "android");
                    // mDeviceInfo must be set before this task runs, because its screen width and
                    // height are read inside doingBackground. The platform attribute is always
                    // android.
                    xml.attribute("width", mDeviceInfo.getScreeWidth());
                    xml.attribute("height", mDeviceInfo.getScreenHeight());
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void giveGiftIq(final String jid,final String id,final boolean notice){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "givegift");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:give");
                    xml.startTag("jid");
                    xml.text(jid);
                    xml.endTag();
                    xml.startTag("giftid");
                    xml.text(id);
                    xml.endTag();
                    xml.startTag("notice");
                    // The boolean is sent as the text true or false.
                    xml.text(notice+"");
                    xml.endTag();
                    xml.endTag(); 
                    xml.endTag(); 
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    /**
     * @param jid jid不为空的话就查询他人，为空则是查询自己的礼物
     */
    public void getMyGiftsIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "get");
                    // A null jid means the caller's own gifts, with id getmygifts. A non-null jid
                    // asks for that user's gifts, with id getusergifts. Both cases use the same
                    // selflist namespace, and the only difference in the query body is the jid
                    // element.
                    if(jid==null){
                        xml.attribute("id", "getmygifts");
                    }else{
                        xml.attribute("id", "getusergifts");
                    }

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:selflist");
                    if(jid!=null){
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                    }
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void checkGiftInfoIq(final String id,final String count){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "giftinfo." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "checkexchangerate");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:infor");
                    xml.startTag("gift");
                    // The gift id and count are attributes of the gift element here, while the
                    // give and limit requests send the gift id as element text.
                    xml.attribute("id", id);
                    xml.attribute("count", count);
                    xml.endTag(); 
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void consumeGiftIq(final int type,final String id,final String count,final LogisticsInfo info){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "giftinfo." + host);
                    xml.attribute("type", "set");
                    // userType stays empty when type is not 0, 1 or 2. In that case neither the iq
                    // id nor the gift type attribute gets a real value.
                    String userType = "";
                    switch (type) {
                        case 0:
                            xml.attribute("id", "exchangforgold");
                            userType = "gold";
                            break;
                        case 1:
                            xml.attribute("id", "usegift");
                            userType = "use";
                            break;
                        case 2:
                            xml.attribute("id", "exchangeforobject");
                            userType = "exchange";
                            break;

                        default:
                            break;
                    }
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:consume");

                    xml.startTag("gift");
                    xml.attribute("id", id);
                    xml.attribute("count", count);
                    xml.attribute("type", userType);
                    xml.endTag();

                    // The info argument is only read when type is 2, the exchange for an object.
                    // For types 0 and 1 it may be null. For type 2 it must be non-null, and its
                    // name, phone and address are each sent as their own element.
                    if (type == 2){
                        xml.startTag("name");
                        xml.text(info.getName());
                        xml.endTag();

                        xml.startTag("phone");
                        xml.text(info.getPhone());
                        xml.endTag();

                        xml.startTag("address");
                        xml.text(info.getAddress());
                        xml.endTag();
                    }

                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void checkLimitGiftInfoIq(final String id){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "get");
                    // Unlike the other requests, this one has no fixed id. A fresh value from
                    // PackactIdGenerator is used for each request, so any reply handler cannot
                    // match on a constant id string here.
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:limit");
                    xml.startTag("giftid");
                    xml.text(id);
                    xml.endTag();

                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getGoldPackageIq() {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "goldprice." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "goldprice");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:gold:price");
                    xml.startTag("appname");
                    // The app name comes from a string resource through App.ctx, so App.ctx must
                    // be initialised before this task runs. The os element is always android.
                    xml.text(App.ctx.getString(R.string.xla_app_name));
                    xml.endTag();
                    xml.startTag("os");
                    xml.text("android");
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    /**
     * This parameter shadows the writer field. The stanza is written to the writer passed in, not
     * to the field used by every other method in this class.
     */
    private void getFreeGoldPackageIq(final XmlWriter writer) {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "goldfree." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "goldfree");
                    xml.startTag("query");
                    // This query carries no body. Only the namespace tells the service what is
                    // asked.
                    xml.attribute("xmlns", "jabber:free:for:gold");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

}
