/*
 * Turns a roster XML stream into User objects split between fans and friends. parse resets the
 * section flag and hands itself to the base XML parser. onStartTag then tracks which list section
 * is open and records its version and number attributes, and every item tag builds a User from its
 * attributes and appends it to the open section's list. At document end, onParseFinished passes
 * both lists and the four header values to the RosterListener. The lists come from the constructor
 * and are only appended to here, never cleared.
 */
package com.elvavan.cnmeach.newpack.util.roster;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.PinYinUtil;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;

import net.dalrira.User;
import net.dorroria.BaseXmlParser;
import net.dorroria.baseparser.base.BaseHttpXmlParser;
import net.dorroria.callback.BaseXmlResultCallback;

public class AlRosterParser extends BaseHttpXmlParser implements
        BaseXmlParser.XmlParseCallback {

    /**
     * 调试标签
     */
    private final String tag = "AlRosterParser";


    /**
     * 从服务器端获得数据文件的格式如下:
     * <fanslist version="..." number="...">
     * <item jid="..." nick="..." sex="..." age="..." sig="..." avatar="..." isfriend="..." isspecial="..." subscribed="1" subendtime="..." vip="..." halloffame="..." starlevel="..." viplevel="..." online="true" status="0" />
     * </fanslist>
     * <friendslist version="..." number="...">
     * <item ... />
     * </friendslist>
     */

    /** 好友列表回调 */
    private RosterListener listener;
    /** 好友列表 */
    private ArrayList friends;
    /** 粉丝列表 */
    private ArrayList fans;
    private User currentUser=null;
    private String fansVersion;
    /**
     * Shared between onStartTag and parseUser: each item joins the list of the most recent section
     * tag.
     */
    private boolean pFan = true;
    private String friendsVersion;
    /** 粉丝数目 */
    private String fansNumber=null;
    /** 好友数目 */
    private String friendsNumber=null;

    private final String fansListTag = "fanslist";
    private final String friendsListTag = "friendslist";

    private final String itemTag = "item";

    @Override
    public void onStartTag(String tagName) {
        if (fansListTag.equals(tagName)) {

            pFan = true;
            fansVersion=getAttribute("version");
            fansNumber=getAttribute("number");
        } else if (friendsListTag.equals(tagName)) {
            pFan = false;
            friendsNumber=getAttribute("number");
            friendsVersion=getAttribute("version");

        }else if (itemTag.equals(tagName)) {
            parseUser(pFan);
        }
    }

    @Override
    public void onStartDocument() {

    }

    @Override
    public void onEndTag(String tagName) {
    }

    @Override
    public void onEndDocument() {
        onParseFinished();

    }



    public AlRosterParser(ArrayList fans,ArrayList friends,RosterListener listener) {
        this.fans=fans;
        this.friends=friends;
        this.listener=listener;
    }

    /**
     * 解析用户信息
     */
    private void parseUser(boolean isFan) {

        currentUser = new User();

        // 设置jid
        currentUser.setJid(getAttribute("jid"));
        // 昵称
        String nick = getAttribute("nick");
        currentUser.setNick(nick);

        currentUser.setPinyin(PinYinUtil.toPinYin(nick));

        currentUser.setSex(getAttribute("sex"));
        currentUser.setAge(getAttribute("age"));
        currentUser.setSignature(getAttribute("sig"));
        // 头像url
        currentUser.setAvatar(getAttribute("avatar"));
        currentUser.setIsFriend(getAttribute("isfriend"));
        currentUser.setIsSpecial(getAttribute("isspecial"));
        // Only the value "1" sets the subscription; any other or missing value leaves the User's
        // own default.
        if(!StringUtil.isEmpty(getAttribute("subscribed"))&&getAttribute("subscribed").equals("1")){
            currentUser.setSubscription("to");
        }
        currentUser.setSubEndTime(getAttribute("subendtime"));

        String viplevelTemp = getAttribute("vip");
        // Anything but "0" counts as VIP, including a missing attribute, since "0".equals(null) is
        // false.
        if("0".equals(viplevelTemp)){
            currentUser.setVip(false);
        }else{
            currentUser.setVip(true);
        }
        currentUser.setHallOfFame(getAttribute("halloffame"));
        currentUser.setStarLevel(NumericUtils.parseInt(getAttribute("starlevel"), 0));

        String viplevel = getAttribute("viplevel");
        // Only all-digit values are applied: "5" gives 5, while "v2" or "-1" leave the level
        // unset.
        if(!StringUtil.isEmpty(viplevel)&&viplevel.matches("\\d*")){
            currentUser.setVipLevel(Integer.parseInt(viplevel));
        }

        //设置在线信息
        String onlineStatus = getAttribute("online");

        if (onlineStatus!=null && onlineStatus.equals("true")) {
            currentUser.setOnline(true);
        }

        // 解析用户的状态
        String st = getAttribute("status");
        // A non-numeric status is printed and skipped, so the User keeps its default status.
        if(st!=null&&!st.equals("")){
            try {
                currentUser.setStatus(Integer.parseInt(st));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if(isFan){
            fans.add(currentUser);
        }else{
            friends.add(currentUser);
        }

        //重置临时节点
        currentUser=null;
    }


    @Override
    public void parse(InputStream inputStream, BaseXmlResultCallback callback) {
        // Reset so that items appearing before any section tag go to the fans list. The result
        // callback is then set before parsing, so the base class holds it when parsing finishes.
        pFan = true;
        //要所有节点都解析完之后才回调的数据路径
        setResultCallback(callback);
        parseXml(inputStream, this);//整体解析

    }

    @Override
    protected void onParseFinished() {
        // The base class finishes first, then the listener, if any, gets the lists; a section
        // absent from the XML leaves its version and number null.
        super.onParseFinished();
        if (listener != null) {
            listener.onRosterLoaded(fans,friends,fansVersion,friendsVersion,fansNumber,friendsNumber);
        }
    }
}
