/*
 * One entry of a coin history holding a reason, a time, a signed amount, a type code and a yuanbao
 * flag. getConsumeGold turns the amount into display text, and the unit name comes from Android
 * string resources.
 */
package net.dalrira;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.io.Serializable;
import java.util.Date;

public class ConsumptionRecords implements Serializable {
    private static final long serialVersionUID = 8299046856068580637L;
    private String reason;
    private Date time;
    private int gold;
    private int type;
    private boolean isYuanbao;

    public ConsumptionRecords() {
	time = null;
	gold = 0;
	type = -1;
	isYuanbao = false;
    }

    public void setTime(Date time) {
	this.time = time;
    }

    public Date getTime() {
	return this.time;
    }

    /**
     * Parses the code, then for "2" replaces it by the sign of gold, so setGold must run first.
     * With gold -50 the result is 2, and with gold 0 or 50 it is 1. Non-numeric input throws
     * NumberFormatException.
     */
    public void setType(String type) {
	this.type = Integer.parseInt(type);

	if (type.equals("2")) {
	    if (gold < 0) {
		this.type = 2;
	    } else {
		this.type = 1;
	    }
	}
    }

    public void setType(int type) {
	this.type = type;
    }

    public int getType() {
	return this.type;
    }

    /**
     * Non-numeric text throws NumberFormatException and leaves gold unchanged.
     */
    public void setGold(String gold) {
	this.gold = Integer.parseInt(gold);
    }

    public String getGold() {
	return "" + this.gold;
    }

    public void setConsumeReason(String s) {
	this.reason = s;
    }

    public String getConsumeReason() {
	return this.reason;
    }

    /**
     * Only positive amounts get a "+", while negatives keep their own minus and zero gets no sign.
     * For example, 30 gives "+30" and -20 gives "-20", each followed by the yuanbao or
     * silver-ingots string.
     */
    public String getConsumeGold() {
	String sufix = App.ctx.getResources().getString(R.string.silver_ingots);

	if (isYuanbao) {
	    sufix = App.ctx.getResources().getString(R.string.string_yuanbao);
	}

	if (this.gold > 0) {
	    return "+" + gold + sufix;
	} else {
	    return this.gold + sufix;
	}
    }

    public boolean isYuanbao() {
	return isYuanbao;
    }

    public void setYuanbao(boolean isYuanbao) {
	this.isYuanbao = isYuanbao;
    }
}
