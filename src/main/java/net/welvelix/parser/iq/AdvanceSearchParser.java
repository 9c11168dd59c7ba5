/*
 * Turns an advanced search IQ reply into a list of User objects plus a more flag. parseIQPackage
 * gives each parse a fresh list and clears hasMore. addSeachResult turns the attributes of each
 * result item into one User and appends it, and a more element sets hasMore. At document end, the
 * list, an empty second list, null and hasMore go to onJxaGetSearchResult. Error, set and get tags
 * are ignored.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.User;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 
 *         处理：高级搜索时候返回的解析, result 中每个 item 是一个用户,
 *         more 表示是否还有更多结果
 */

public class AdvanceSearchParser extends BaseIQParser implements
        IQParseEventHandler.IQXmlParseEventCallback {

    // XML对象标记
    private final String ITEM_TAG = "item";
    private final String MORE_TAG = "more";

    // XML属性值
    private final String JID_ATT = "jid"; // 用户的JID
    private final String NICK_ATT = "nick"; // 用户昵称
    private final String SEX_ATT = "sex"; // 性别： 1
    private final String AGE_ATT = "age"; // 年龄 ： 16
    private final String SIG_ATT = "sig"; // 签名 ： good
    private final String AVATAR_ATT = "avatar"; // 头像 ： 32位字符串
    private final String HALL_OF_FAME_ATT = "halloffame"; // 名人堂 ：名人堂等级
    private final String BIRTHDAY_ATT = "birthday";
    private final String VIP_ATT = "viplevel";// vip级别属性
    // Vauth认证
    private final String VAUTH_ATT = "vauthed";
    private final String DISTANCE_ATT = "distance";// 距离
    private final String FAMOUSLEVEL_ALL = "famouslevel";

    // 运行数据
    private boolean hasMore = false;
    /**
     * Replaced with a new list at the start of every parse, so each callback receives its own
     * list.
     */
    private ArrayList<User> list = null;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppListener callback)
            throws Exception {
        super.parseIQPackage(packact, stream, callback);
        hasMore = false;
        list = null;
        list = new ArrayList<User>();
        mListener = callback;
        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String tag) {

    }

    @Override
    public void processSetStartTag(String tag) {

    }

    @Override
    public void processGetStartTag(String tag) {

    }

    @Override
    public void processResultStartTag(String tag) {
        if (ITEM_TAG.equals(tag)) {
            addSeachResult();
        } else if(MORE_TAG.equals(tag)){
            // Only the exact text "true" sets the flag; "TRUE", "1", or null from a failed read
            // all give false.
            hasMore = "true".equals(readText());
        }
    }

    @Override
    public void processEndTag(String tag) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        onCallback();

    }

    @Override
    protected void onCallback() {
        super.onCallback();
        // mListener is not null-checked here, so parseIQPackage must be given a non-null callback.
        mListener.onJxaGetSearchResult(list, new ArrayList<>(), null,
                hasMore);
    }

    // 保存数据
    private void addSeachResult() {
        User u = new User();
        u.setJid(getAttValue(JID_ATT));
        u.setNick(getAttValue(NICK_ATT));
        u.setSex(getAttValue(SEX_ATT));
        u.setBirthday(getAttValue(BIRTHDAY_ATT));
        u.setSignature(getAttValue(SIG_ATT));
        u.setImageFileId(getAttValue(AVATAR_ATT));
        // 0 is passed as the fallback for famouslevel.
        u.setFamouslevel(NumericUtils.parseInt(getAttValue(FAMOUSLEVEL_ALL), 0));
        u.shen = getAttValue("shenlev");
        final String viplevel = getAttValue(VIP_ATT);
        // Applied only to a non-empty, all-digit value: "3" becomes 3, while "v3" is skipped and
        // the User keeps its default; digits beyond int range make Integer.parseInt throw
        // NumberFormatException.
        if(!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")){
            u.setViplevel(Integer.parseInt(viplevel));
        }
        final String vauth = getAttValue(VAUTH_ATT);
        // vauthed is set only when the parsed value is 1; any other value leaves the User's own
        // default.
        if(NumericUtils.parseInt(vauth, 0)==1){
            u.setVauthed(1);
        }
        u.setDistance(getAttValue(DISTANCE_ATT));
        u.setHalloffame(getAttValue(HALL_OF_FAME_ATT));
        list.add(u);
    }
}
