/*
 * Carries one card-choosing offer as a serializable value: the room jid, the prompt text, the ore
 * cost, the reward name and the selectable card items, plus an error code and a selcard value. It
 * only stores and returns values, and no field is checked or derived.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooiceCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No constructor is declared, so this and every other object field stays null until its setter
     * is called.
     */
    private String errorCode;
    /**
     * 房间jid.
     */
    private String jid;

    /**
     * 客户端显示的文字消息，例如：“再选一次+15”
     */
    private String message;

    /**
     * 矿石消耗
     */
    private int spend;

    /**
     * 选牌奖励商品名，用于展现给用户，例如红豆，关注特权
     */
    private String selecard_reward;

    /**
     * 可选卡片列表.
     */
    private ArrayList<ChooiceCardInfoItem> cardInfoItemList;

    /**
     * No constructor assigns this, so it defaults to 0.
     */
    private int selcard;

    public int getSelcard() {
        return selcard;
    }

    public void setSelcard(int selcard) {
        this.selcard = selcard;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSpend() {
        return spend;
    }

    public void setSpend(int spend) {
        this.spend = spend;
    }

    public String getSelecard_reward() {
        return selecard_reward;
    }

    public void setSelecard_reward(String selecard_reward) {
        this.selecard_reward = selecard_reward;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object. It is null until setCardInfoItemList is called.
     */
    public ArrayList<ChooiceCardInfoItem> getCardInfoItemList() {
        return cardInfoItemList;
    }

    public void setCardInfoItemList(ArrayList<ChooiceCardInfoItem> cardInfoItemList) {
        this.cardInfoItemList = cardInfoItemList;
    }

}
