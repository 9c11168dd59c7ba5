/*
 * Serializable value object for one item: id, name, file id, price strings per currency, a
 * duration, start, end and buy times, display texts, counters and a money type, each behind a
 * getter and setter. The fields are declared after most of the accessors. toString renders every
 * instance field.
 */
package net.dalrira;

import java.io.Serializable;

public class Prop implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public static but not final, so any code can reassign these three strings at run time. The
	 * first constant's value differs from the suffix of its name, so compare against the values,
	 * not the names.
	 */
	public static String MONEY_TYPE_YUANBAO = "jindou";
	public static String MONEY_TYPE_GOLD = "gold";
	public static String MONEY_TYPE_RMB = "rmb";
	private String id;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPropFileId() {
		return propFileId;
	}

	public void setPropFileId(String propFileId) {
		this.propFileId = propFileId;
	}

	/**
	 * Prices are kept as strings, so arithmetic or comparison needs a parse by the caller, and a
	 * null or non-numeric value must be handled there.
	 */
	public String getPropGold() {
		return propGold;
	}

	public void setPropGold(String propGold) {
		this.propGold = propGold;
	}

	public String getPropVipGold() {
		return propVipGold;
	}

	public void setPropVipGold(String propVipGold) {
		this.propVipGold = propVipGold;
	}

	public String getPropItunesid() {
		return propItunesid;
	}

	public void setPropItunesid(String propItunesid) {
		this.propItunesid = propItunesid;
	}

	public String getPropRmb() {
		return propRmb;
	}

	public void setPropRmb(String propRmb) {
		this.propRmb = propRmb;
	}

	public String getPropDollar() {
		return propDollar;
	}

	public void setPropDollar(String propDollar) {
		this.propDollar = propDollar;
	}

	/**
	 * The duration and the start, end and buy times are longs that stay 0 until their setters run.
	 */
	public long getPropDuration() {
		return propDuration;
	}

	public void setPropDuration(long propDuration) {
		this.propDuration = propDuration;
	}

	public String getPropPeople() {
		return propPeople;
	}

	public void setPropPeople(String propPeople) {
		this.propPeople = propPeople;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public String getPropTypeName() {
		return propTypeName;
	}

	public void setPropTypeName(String propTypeName) {
		this.propTypeName = propTypeName;
	}

	public long getPropStartTime() {
		return propStartTime;
	}

	public void setPropStartTime(long propStartTime) {
		this.propStartTime = propStartTime;
	}

	public long getPropEndTime() {
		return propEndTime;
	}

	public void setPropEndTime(long propEndTime) {
		this.propEndTime = propEndTime;
	}

	/**
	 * Plain stored flag, false by default; it is not computed from the start or end times.
	 */
	public boolean isPropeffective() {
		return propeffective;
	}

	public void setPropeffective(boolean propeffective) {
		this.propeffective = propeffective;
	}

	public long getPropBuyTime() {
		return propBuyTime;
	}

	public void setPropBuyTime(long propBuyTime) {
		this.propBuyTime = propBuyTime;
	}

	public String getPropDesc() {
		return propDesc;
	}

	public void setPropDesc(String propDesc) {
		this.propDesc = propDesc;
	}

	/**
	 * displayDateText starts as null while moneyType starts as "", so callers checking these two
	 * need different empty tests.
	 */
	public String getDisplayDateText() {
		return displayDateText;
	}

	public void setDisplayDateText(String displayDateText) {
		this.displayDateText = displayDateText;
	}

	public String getPropAvgDesc() {
		return propAvgDesc;
	}

	public void setPropAvgDesc(String propAvgDesc) {
		this.propAvgDesc = propAvgDesc;
	}

	public String getPropPriceDesc() {
		return propPriceDesc;
	}

	public void setPropPriceDesc(String propPriceDesc) {
		this.propPriceDesc = propPriceDesc;
	}

	public String getPropSaveDesc() {
		return propSaveDesc;
	}

	public void setPropSaveDesc(String propSaveDesc) {
		this.propSaveDesc = propSaveDesc;
	}

	public int getPropLevel() {
		return propLevel;
	}

	public void setPropLevel(int propLevel) {
		this.propLevel = propLevel;
	}

	public int getPropSave() {
		return propSave;
	}

	public void setPropSave(int propSave) {
		this.propSave = propSave;
	}

	public int getPropBuyCount() {
		return propBuyCount;
	}

	public void setPropBuyCount(int propBuyCount) {
		this.propBuyCount = propBuyCount;
	}

	/**
	 * propIndex and propsIndex are two separate ints, both starting at 0; each setter touches only
	 * its own field.
	 */
	public int getPropIndex() {
		return propIndex;
	}

	public void setPropIndex(int propIndex) {
		this.propIndex = propIndex;
	}

	public int getPropsIndex() {
		return propsIndex;
	}

	public void setPropsIndex(int propsIndex) {
		this.propsIndex = propsIndex;
	}

	/**
	 * propsSubscribeCount has no initializer, but as an int field it also starts at 0.
	 */
	public int getPropsSubscribeCount() {
		return propsSubscribeCount;
	}

	public void setPropsSubscribeCount(int propsSubscribeCount) {
		this.propsSubscribeCount = propsSubscribeCount;
	}

	private String prop;
	private String propName;
	private String propFileId;
	private String propGold;
	private String propVipGold;
	private String propItunesid;
	private String propRmb;
	private String propDollar;
	/**
	 * These explicit zero and false initializers match Java's defaults and change nothing at run
	 * time.
	 */
	private long propDuration = 0;
	private String propPeople;
	private String propType;
	private String propTypeName;
	private long propStartTime = 0;
	private long propEndTime = 0;
	private boolean propeffective = false;
	private long propBuyTime = 0;
	private String propDesc;
	private String propAvgDesc;
	private String propPriceDesc;
	private String propSaveDesc;
	private int propLevel = 0;
	private int propSave = 0;
	private int propBuyCount = 0;
	private int propIndex = 0;
	private int propsIndex = 0;
	private int propsSubscribeCount;
	private String jindou;
	/**
	 * Starts as "", which equals none of the three MONEY_TYPE constants, so an item whose money
	 * type was never set matches no money type.
	 */
	private String moneyType = "";
	private String displayDateText = null;
	/**
	 * The accessors are isForever and setForever, so bean introspection sees this as a boolean
	 * property named "forever".
	 */
	private boolean isForever = false;

	/**
	 * Stores whatever string it is given, without checking it against the MONEY_TYPE constants.
	 */
	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getMoneyType() {
		return this.moneyType;
	}

	/**
	 * jindou is a separate string from propGold and propRmb; setting one leaves the others
	 * unchanged.
	 */
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getJindou() {
		return jindou;
	}

	public boolean isForever() {
		return isForever;
	}

	public void setForever(boolean isForever) {
		this.isForever = isForever;
	}

	/**
	 * Concatenates every instance field in declaration order, starting with id; the static
	 * constants are left out, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "Prop [id=" + id + ", prop=" + prop + ", propName=" + propName + ", propFileId=" + propFileId + ", propGold=" + propGold + ", propVipGold=" + propVipGold + ", propItunesid=" + propItunesid + ", propRmb=" + propRmb + ", propDollar=" + propDollar + ", propDuration=" + propDuration + ", propPeople=" + propPeople + ", propType=" + propType + ", propTypeName=" + propTypeName + ", propStartTime=" + propStartTime + ", propEndTime=" + propEndTime + ", propeffective=" + propeffective + ", propBuyTime=" + propBuyTime + ", propDesc=" + propDesc + ", propAvgDesc=" + propAvgDesc + ", propPriceDesc=" + propPriceDesc + ", propSaveDesc=" + propSaveDesc + ", propLevel=" + propLevel + ", propSave=" + propSave + ", propBuyCount=" + propBuyCount + ", propIndex=" + propIndex + ", propsIndex=" + propsIndex + ", propsSubscribeCount=" + propsSubscribeCount + ", jindou=" + jindou + ", moneyType=" + moneyType + ", displayDateText=" + displayDateText + ", isForever=" + isForever + "]";
	}

}
