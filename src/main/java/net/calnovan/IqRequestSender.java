package net.calnovan;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.DeviceInfo;
import net.dalrira.LogisticsInfo;
import net.dalrira.Photo;
import net.dalrira.SnsData;
import net.dalrira.User;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

// 构建并发送 XMPP IQ 请求
public class IqRequestSender extends Thread {
    /**
     * All requests share this writer. Each background task writes one complete IQ string in a
     * single write call.
     */
    private XmlWriter writer;
    /**
     * host is used to build the target addresses for the vrecognize and vcard subdomains. Other
     * requests use fixed targets such as gift.mk, props.mk and plaza.mk.
     */
    private final String host;

    // 取消认证
    public void requestCancelVAutheticationStateIq() {
        // The IQ is built and written inside the task's doingBackground, not on the calling
        // thread. The target is the vrecognize subdomain of host, so host must be set before any
        // request is sent.
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "vrecognize." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "cancelvauth");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:vrecognize:cancel");
                    // Each endTag() closes the most recently opened tag. Here the first closes
                    // query and the second closes iq, so the number of endTag() calls must match
                    // the number of startTag() calls.
                    xml.endTag();
                    xml.endTag();
                    // An IOException from the write is printed and dropped. The caller gets no
                    // signal that the request failed.
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    // 查询收到礼物的详细信息
    public void requestReceiveGiftDetailInfoIq(final String giftid, final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", "requsetreceivegiftdetailinfo");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:receive:detail");
                    xml.startTag("id");
                    xml.text(giftid);
                    xml.endTag();
                    // The jid element and the empty detail element are sent only when jid is
                    // non-null and non-empty. With no jid, the query carries just the gift id.
                    if (!TextUtils.isEmpty(jid)) {
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                        xml.startTag("detail");
                        xml.endTag();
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

    //设置道具生效
    public void requestEffectivePropIq(String propType, String prop) {
        // These final copies let the anonymous IQCallBack capture the arguments. The callback runs
        // later, so it reads these values rather than the parameters.
        final String finalPropType = propType;
        final String finalProp = prop;
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "props.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", "seteffectiveprop");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:props:effective");
                    // The props element is written before propstype. Both are sent as given, and
                    // nothing here checks for null or empty values.
                    xml.startTag("props");
                    xml.text(finalProp);
                    xml.endTag();
                    xml.startTag("propstype");
                    xml.text(finalPropType);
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
     * Returns true once pricelistIq() has returned without throwing. The write itself runs inside
     * doingBackground, where an IOException is caught and printed, so a failed write never reaches
     * this catch.
     */
    public boolean sendPricelist() {
        boolean re = false;
        try {
            pricelistIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Asks plaza.mk for the price list with an empty query. The reply is matched by the id
     * "pricelistIq".
     */
    private void pricelistIq() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("type", "get");
                    xml.attribute("id", "pricelistIq");
                    xml.attribute("to", "plaza.mk");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:plaza:price:list");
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
     * checkregistered
     */
    private void getAccount(DeviceInfo info, String imei, String intorduction, User u,
                            int thirdPartType, String thirdPartUid, String invitecode,
                            String phone, String verifycode, String third_part_unionid) {
        // The check-registered IQ is sent only when openStream() returns true. Any exception from
        // it is printed, and no result reaches the caller.
        if (openStream())
            try {
                checkRegisteredIq(info, imei, intorduction, u, thirdPartType, thirdPartUid, invitecode, phone, verifycode, third_part_unionid);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * 请求其他用户基本信息
     *
     * @param jid 用户JID地址
     * @return boolean:是否成功
     */
    public boolean requestUserInfo(String jid) {
        // The same pattern applies to every boolean wrapper in this class. false means the Iq
        // method threw before returning, and true does not mean the server received or answered
        // the request.
        boolean re = false;
        try {
            requestUserInfoIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * This wrapper has no try/catch, so any exception from requestUserExtraInfoIq reaches the
     * caller. The same holds for the other void wrappers that call their Iq method directly.
     */
    public void requestUserExtraInfo(String jid) {
        requestUserExtraInfoIq(jid);
    }

    public boolean requestBindUserSinaWeiboStatus(String sinaUid, String sinaNick) {
        boolean re = false;
        try {
            requestBindUserSinaWeiboStatusIq(sinaUid, sinaNick);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean requestUnBindUserSinaWeiboStatus() {
        boolean re = false;
        try {
            requestunBindSinaWeiboStatusIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 准备举报信息
     *
     * @param jid     被举报人的JID
     * @param reason  举报原因
     * @param comment 举报备注
     * @param forshow 是否展示
     * @param msgid   消息ID
     * @param msgtype 消息类型
     */
    public boolean reportUser(String jid, String reason, String comment,
                              boolean forshow, String msgid, String msgtype) {
        boolean re = false;
        try {
            reportUserIq(jid, reason, comment, forshow, msgid, msgtype);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 请求点赞
     *
     * @param jid  被赞用户的JID
     * @param id   引用ID
     * @param name 名称
     * @return boolean:是否成功
     */
    public boolean praiseUser(String jid, String id, String name) {
        boolean re = false;
        try {
            praiseUserIq(jid, id, name);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 获取用户的点赞信息列表
     *
     * @param jid        用户JID
     * @param startIndex 起始值
     * @param endIndex   结束值
     * @return boolean 是否成功
     */
    public boolean getUserPraiseList(String jid, String startIndex, String endIndex) {
        boolean re = false;
        try {
            getUserPraiseListIq(jid, startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 删除自己指定ID的点赞信息
     *
     * @return boolean 是否成功
     * @param sid 点赞信息ID
     */
    public boolean deletePraise(String sid) {
        boolean re = false;
        try {
            deletePraiseIq(sid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean modifyMyInfo(User u) {
        boolean re = false;
        try {
            modifyMyInfoIq(u);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Same as modifyMyInfo(User), but updateType is passed on to modifyMyInfoIq.
     */
    public boolean modifyMyInfo(final User u, int updateType) {
        boolean re = false;
        try {
            modifyMyInfoIq(u, updateType);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }


    /**
     * Always returns true, even when the background write later fails. The avatar attributes
     * depend on App.myVcard's picindex, not on u, so App.myVcard must already be loaded.
     */
    public boolean modifyMyPhotos(final User u){
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "vcard." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "modifymyinfo");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
                    xml.startTag("vcard");
                    // When u has no fetched photos, an empty vcard element is sent with neither
                    // photos nor avatar.
                    if (u.isGotPhotos()) {
                        String user_small_avatar = "";
                        String user_large_avatar = "";
                        xml.startTag("photos");
                        // A null photo list still produces an empty photos element and an avatar
                        // element with empty small and large values.
                        if (u.getPhotos() != null) {
                            for (int i = 0; i < u.getPhotos().size(); i++) {
                                // Photos with an empty thumbnail id are skipped, but the index
                                // attribute keeps the list position i. For example, if photo 1 has
                                // no thumbnail, the indices sent are 0 and 2.
                                if (((Photo) u.getPhotos().get(i)).getThumbnailFileid().length() != 0) {
                                    // A picindex that does not parse as a number falls back to 0.
                                    // The avatar URLs are copied from u only when the selected
                                    // photo has a thumbnail. Otherwise both are sent as empty
                                    // strings.
                                    if (i == NumericUtils.parseInt(App.myVcard
                                            .getPicindex(), 0)) {
                                        user_small_avatar = u.getSmall_avatar();
                                        user_large_avatar = u.getLarge_avatar();
                                    }
                                    xml.startTag("photo");
                                    xml.attribute("index", "" + i);
                                    xml.attribute("small_pic", ((Photo) u.getPhotos().get(i)).getThumbnailFileid());
                                    xml.attribute("large_pic", ((Photo) u.getPhotos().get(i)).getPicFileid());
                                    xml.endTag();
                                }

                            }
                        }
                        xml.endTag();
                        xml.startTag("avatar");
                        // The picindex attribute is the raw string from App.myVcard, not the
                        // parsed value. An unparsable picindex is therefore sent as is, while
                        // photo 0 supplies the avatar URLs.
                        xml.attribute("picindex", App.myVcard.getPicindex());
                        xml.attribute("small_avatar", user_small_avatar);
                        xml.attribute("large_avatar", user_large_avatar);
                        xml.endTag();
                    }
                    // These three endTag() calls close vcard, query and iq, in that order.
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
        return true;
    }

    public void setNoteName(User u) {
        setNoteNameIq(u);
    }

    public boolean getMyAppointment(final String time, final String jid, final boolean byHot,
                                    final String page, final ArrayList<String> list) {
        boolean re = false;
        try {
            requestMyAppointmentIq(time, jid, byHot, page, list);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public void checkMyAppointment() {
        checkMyAppointmentIq();
    }

    public void deletMyAppointments(ArrayList<String> list, boolean isEndAll) {
        deletMyAppointmentsIq(list, isEndAll);
    }

    public boolean enterChatRoom(final String scene, final String desk, final String vipMode,
                                 final String nearby, final boolean first) {
        boolean re = false;
        try {
            enterChatRoomIq(scene, desk, vipMode, nearby, first);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean enterChatRoomWithJid(String jid) {
        boolean re = false;
        try {
            enterChatRoomIqWithJid(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * The isFast flag is passed on to enterChatRoomIqWithJid unchanged.
     */
    public boolean enterChatRoomWithJid(String jid,boolean isFast) {
        boolean re = false;
        try {
            enterChatRoomIqWithJid(jid,isFast);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean exitChatRoom(final String scene, final String desk, final String jid) {
        boolean re = false;
        try {
            exitChatRoomIq(scene, desk, jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * An exception is printed and dropped, so the caller cannot tell whether the request was sent.
     */
    public void endAllDatingTask() {
        try {
            endAllDatingTaskIq();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getChatRoomUsers(final boolean refresh, final String startIndex,
                                    final String endIndex) {
        boolean re = false;
        try {
            getChatRoomUsersIq(refresh, startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean cleanSceneSnapshot() {
        boolean re = false;
        try {
            cleanSceneSnapshotIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取用户擅长领域
    public boolean getUserInterestList() {
        boolean re = false;
        try {
            getUserInterestListIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取专业认证列表
    public void getProfessionalList() {
        getProfessionalListIq();
    }

    public boolean changeUserState(String param) {
        boolean re = false;
        try {
            changeUserStateIq(param);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * The result is false only when the login IQ throws IOException. If openStream() returns
     * false, nothing is sent and the method still returns true.
     */
    public boolean requestThirdPartLogin(int third_part_type, String third_part_uid, String third_part_unionid) {
        boolean state = true;
        if (openStream()) {
            try {
                requestThirdPartLoginIq(third_part_type, third_part_uid, third_part_unionid);
            } catch (IOException e) {
                state = false;
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Always returns true, because no exception from getToMeFavoiteListIq is caught here.
     */
    public boolean GetToMeFavoiteList(int start, int end) {
        getToMeFavoiteListIq(start, end);
        return true;
    }

    public boolean deleteToMeFavorite(String id, String jid) {
        boolean re = false;
        try {
            deleteToMeFavoriteIq(id, jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean setVoiceFileScore(String url, String save, String len) {
        boolean re = false;
        try {
            setVoiceFileScoreIq(url, save, len);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Reuses the score IQ with save set to "true", and with url and len as empty strings.
     */
    public boolean setSaveVoiceFile() {
        boolean re = false;
        try {
            // The empty url and len here differ from setVoiceFileScore, which sends whatever
            // strings the caller passes.
            setVoiceFileScoreIq("", "true", "");
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Reuses the score IQ with save set to "delete", and with url and len as empty strings.
     */
    public boolean setDeleteVoiceFile() {
        boolean re = false;
        try {
            setVoiceFileScoreIq("", "delete", "");
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean AddUserBlackList(String jid) {
        boolean re = false;
        try {
            addUserBlackListIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 从黑名单删除
    public boolean delUserBlackList(String jid) {
        boolean re = false;
        try {
            delUserBlackListIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 从黑名单获取用户列表
    public boolean getUserBlackList(String start, String count) {
        boolean re = false;
        try {
            getUserBlackListIq(start, count);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取我的积分信息
    public boolean getMyPoints() {
        boolean re = false;
        try {
            getMyPointsIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 赠送积分
    public boolean transferPoints(String uid, long points) {
        boolean re = false;
        try {
            // A failure inside the background write is not reflected in the returned value.
            transferPointsIq(uid, points);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取我的积分历史
    public boolean getMyPointsHistory(int startIndex, int endIndex) {
        boolean re = false;
        try {
            getMyPointsHistoryIq(startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 清除我的积分历史
    public boolean getClearMyPointsHistory() {
        boolean re = false;
        try {
            getClearMyPointsHistoryIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取聊天室背景列表
    public boolean getChatRoomBgList(String scene) {
        boolean re = false;
        try {
            getChatRoomBgListIq(scene);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取聊天室信息
    public boolean getChatRoomInfo(String scene) {
        boolean re = false;
        try {
            getChatRoomInfoIq(scene);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取所有聊天室信息
    public boolean getAllSceneInfo() {
        boolean re = false;
        try {
            getAllSceneInfoIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 设置勿扰模式
    public boolean setDndEnable(final String state) {
        boolean re = false;
        try {
            setDndEnableIq(state);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 邀请用户
    public boolean inviteSombody(String jid, String postscript) {
        boolean re = false;
        try {
            inviteSomebodyIq(jid, postscript);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 取消邀请
    public boolean cancelInviteSombody(String jid) {
        boolean re = false;
        try {
            cancelInviteSomebodyIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 接受邀请
    public boolean acceptInvitation(String jid) {
        boolean re = false;
        try {
            acceptSomebodyIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 拒绝邀请
    public boolean refuseInvitation(String jid) {
        // Always returns true, and an exception from refuseSomebodyIq passes to the caller.
        refuseSomebodyIq(jid);
        return true;
    }

    public void getRecommendDateUser() {
        getRecommendDateUserIq();
    }

    // 进入奇遇房间
    public void enterAventureRoom() {
        enterAventureRoomIq();
    }

    public void exitAventureRoom() {
        exitAventureRoomIq();
    }

    // 查找奇遇
    public void findAventure() {
        findAventureIq();
    }

    // 获取排行榜
    public void getRankingList(final int type, final String start ,final String end) {
        getRankingListIq(type, start,end);
    }

    // 检查礼物版本
    public boolean checkGiftVersion() {
        boolean re = false;
        try {
            checkGiftVersionIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 送礼物
    public boolean giveGift(String jid, String id, boolean notice) {
        boolean re = false;
        try {
            giveGiftIq(jid, id, notice);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取礼物列表
    public boolean getMyGifts(String jid) {
        // Always returns true, and an exception from getMyGiftsIq passes to the caller.
        getMyGiftsIq(jid);
        return true;
    }

    // 检查礼物数据
    public boolean checkGiftInfo(final String id, String count) {
        boolean re = false;
        try {
            checkGiftInfoIq(id, count);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 礼物消费
    public boolean consumeGift(int type, String id, String count,
                               LogisticsInfo info) {
        boolean re = false;
        try {
            consumeGiftIq(type, id, count, info);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 检查限量礼物信息
    public void checkLimitGiftInfo(String id) {
        checkLimitGiftInfoIq(id);
    }

    /**
     * Always returns true, and an exception from getGoldPackageIq passes to the caller.
     */
    public boolean getGoldPackage() {
        getGoldPackageIq();
        return true;
    }

    public boolean getFreeGoldPackage() {
        // Unlike the other Iq helpers called here, this one receives the writer as an argument.
        getFreeGoldPackageIq(writer);
        return true;
    }

    public boolean uploadRechargeInfo(int type, String order, String productId) {
        boolean re = false;
        try {
            uploadRechargeInfoIq(type, order, productId);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean getMyConsumptionRecords(boolean isYuanbao, String type, int startIndex, int endIndex) {
        boolean re = false;
        try {
            getMyConsumptionRecordsIq(isYuanbao, type, startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean deleteMyConsumptionRecords(boolean isYuanbao) {
        boolean re = false;
        try {
            deleteMyConsumptionRecordsIq(isYuanbao);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }


    // 获取贵族服务列表
    public boolean getVipPackage() {
        boolean re = false;
        try {
            getVipPackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 升级服务
    public boolean buyVip(String id) {
        boolean re = false;
        try {
            buyVipPackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取踢人服务列表
    public boolean getKickoutPackage() {
        boolean re = false;
        try {
            getkickoutPackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 购买踢人服务
    public boolean buyKickoutPackage(String id) {
        boolean re = false;
        try {
            buykcikPackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 踢人
    public boolean kickoutSomeone(String jid) {
        boolean re = false;
        try {
            kcikSomeoneIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取轰炸服务列表
    public boolean getAdvertisePackage() {
        boolean re = false;
        try {
            getadvertisePackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 购买轰炸服务
    public boolean buyAdvertise(String id) {
        boolean re = false;
        try {
            buyadvertisePackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取轰炸用户
    public boolean getAdvertisePeople() {
        boolean re = false;
        try {
            getadvertisePeopleIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取跟踪服务列表
    public boolean getPresencePackage() {
        boolean re = false;
        try {
            getPresencePackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 购买跟踪服务
    public boolean buyPresence(String id) {
        boolean re = false;
        try {
            buyPresencePackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 订阅某人
    public boolean subscribePeople(String jid) {
        boolean re = false;
        try {
            buyPresencePeopleIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 取消订阅某人
    public boolean unSubscribePeople(String jid) {
        boolean re = false;
        try {
            unSubscribePeopleIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取订阅列表
    public boolean getSubscritionList(String ver) {
        boolean re = false;
        try {
            getMysubscribeListIq(ver);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取订阅推荐列表
    public boolean getSubRecommendList() {
        boolean re = false;
        try {
            getSubRecommendListIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取微博奖励
    public boolean getWeiboReward(boolean isFriend, boolean isTwitter, SnsData data) {
        boolean re = false;
        try {
            getWeiboRewardIq(isFriend, isTwitter, data);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取通用tips
    public void getCommonTips() {
        // An exception is printed and dropped, so the caller cannot tell whether the tips request
        // was sent.
        try {
            getCommonTipsIq();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取警告tips
    public void getStrikeTips() {
        getStrikeTipsIq();
    }

    // 绑定自定义账号
    public boolean bindCustomAccount(String user, String pwd) {
        boolean re = false;
        try {
            // The password string is passed on to bindCustomAccountIq unchanged.
            bindCustomAccountIq(user, pwd);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

}
