package com.elvavan.cnmeach.newpack.plazanet;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A gift as a plaza message or an inner link names it (gift?id=..&name=..&gold=..); the rest of
 * its data comes from the gift list in the database.
 */
public class PlazaGift implements Serializable {
    /**
     * Every value is kept as the text it was given; nothing here parses numbers.
     */
    private String id;
    private String name;
    private String gold;
    private String points;
    private String exp;
    private String glamour;
    private String fileid;
    private String yuanbao;
    private String moneyType;

    /** A gift can be shown once its id is known. */
    public boolean isAvaliable() {
        // Only the id decides, so a gift with an id but no name or gold still counts as available;
        // a null or empty id does not.
        return !TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getYuanbao() {
        return yuanbao;
    }

    public void setYuanbao(String yuanbao) {
        this.yuanbao = yuanbao;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }
}
