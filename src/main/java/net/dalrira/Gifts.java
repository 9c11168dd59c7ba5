/*
 * Holds one gift as a serializable bean. It carries catalog data such as name, category, image and
 * a base price with three VIP price tiers. It also carries message data such as msgId, jid, nick
 * and receive time, plus many display flags. Apart from getPriceOf, each method only reads or
 * writes one field, and getPriceOf picks the price tier from a User's VIP level. Equality and
 * hashing depend on fileid alone, so two gifts with the same fileid match in sets and maps
 * whatever their other fields hold.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class Gifts implements Serializable {

	/**
	 * Fixed stream id: Java serialization rejects a stream whose id differs from this one, so keep
	 * it unchanged while stored or sent Gifts must still read back.
	 */
	private static final long serialVersionUID = 1262600507053159027L;
	
	/**
	 * Most String fields start as the empty string, so their getters return "" rather than null
	 * until a setter passes null; the fields declared without an initializer, such as voclen,
	 * hotLevel, sell and customizeid, start as null.
	 */
	private String msgId = "";
	private String id = "";
	private String fileid = "";
	private String name = "";
	private String price = "";
	private String type = "";
	private String jid = "";
	private String nick = "";
	private String exchangeRate = "";
	private String period = "";
	private String cost = "";
	private String function = "";
	private String priceVip1 = "";
	private String priceVip2 = "";
	private String priceVip3 = "";
	private String count = "";
	private String sumCount = "";
    private String imagePath = "";
    private String gold = "";
    private String day = "";
    private String points = "";
    private String precious = "";
    /**
     * Zero until setRecieveTime is called; the class does no time conversion and only stores the
     * long as given.
     */
    private long recieveTime = 0;
    /**
     * Unlike its neighbours this starts as null, so callers of getDisplayDateText must handle null
     * before a setter runs.
     */
    private String displayDateText = null;
    /**
     * Starts at -1, which getPointType returns until setPointType is called.
     */
    private int pointType = -1;
    private String categoryId = "";
	private String exp = "";
	private String glamour = "";
	private String desc = "";
	private String moneyType = "";
	private boolean isLimit = false; 
	private String desc2 = "";
	private boolean isMingren = false;
	private boolean isHot = false;
	/**
	 * Starts as an empty list, not null; getSenderList hands out this same list object, so adding
	 * to what it returns changes this gift.
	 */
	private ArrayList<Sender> senderList = new ArrayList<Sender>();
	private boolean isTimerGift = false;
	private boolean isSend = false;

	private String voclen;
	
	private String gifttext;
	private String giftvoice;
	
    public static final String TYPE_FOR_USE = "use";
    public static final String TYPE_FOR_EXCHANGE_OBJECT = "exchange";
    public static final String TYPE_FOR_FREE = "free";
    public static String MONEY_TYPE_YUANBAO = "jindou";
    /**
     * Holds the same text, "gold", as TYPE_FOR_EXCHANGE_GOLD below, so comparing a string against
     * either constant gives the same answer.
     */
    public static String MONEY_TYPE_GOLD = "gold";
    public static final String TYPE_FOR_EXCHANGE_GOLD = "gold";
    private String hotLevel;

	/**
	 * Primitive int, so it is 0 until setIndex runs; no method here derives it from other fields.
	 */
	private int index;

	private String sell;
	private String categoryFileid;
	private String categoryName;
	private String fileid2 = "";
	private String appear = "";
	private String senderavatar = "";
	private boolean isCustomGift = false;

	private boolean isNotice = false;
	private String backpic;
	public String yinbi="";
	private String sendNick;
	private String customizeid;
	public String url1;
	public String url2;
	public boolean typeIsGold = false;
	private String sex;
	private boolean checked = false;
	
	private boolean isMarry = false;
	private boolean isDiscount = false;
	private String discountScale;
	/**
	 * Stored as given by setDiscountEnd and 0 until then; isDiscount, discountScale and this value
	 * are kept apart and nothing here checks one against the others.
	 */
	private long discountEnd;
	// Bonuses named in the older chat screen's gift caption; no parser fills them at present.
	private String honor = "";
	private String presentValue = "";
	/**
	 * Public field with no accessor, read and written directly.
	 */
	public String diamond = "";
	/**
	 * Starts as "0" rather than the empty string used by the neighbouring fields, so
	 * getAttachedMoney can be parsed as a number before any value is stored.
	 */
	private String attachedMoney = "0";
	private String intimacy = "";

	public String getHonor() {
		return honor;
	}

	public String getPresentValue() {
		return presentValue;
	}

	public String getAttachedMoney() {
		return attachedMoney;
	}

	public String getIntimacy() {
		return intimacy;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	public void setMsgId(String s){
		msgId = s;
	}
	
	public String getmsgId(){
		return msgId;
	}

	public void setFileId(String id) {
		fileid = id;
	}

	public String getFileId() {
		return fileid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
	
	public void setPriceVip1(String price) {
        this.priceVip1 = price;
    }

    public String getPriceVip1() {
        return priceVip1;
    }
    
    public void setPriceVip2(String price) {
        this.priceVip2 = price;
    }

    public String getPriceVip2() {
        return priceVip2;
    }
    
    public void setPriceVip3(String price) {
        this.priceVip3 = price;
    }

    public String getPriceVip3() {
        return priceVip3;
    }
	
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return jid;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setExchangeRate(String rate) {
		this.exchangeRate = rate;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriod() {
		return period;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCost() {
		return cost;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getFunction() {
		return function;
	}
	
	public void setCount(String count){
		this.count = count;
	}
	public String getCount(){
		return this.count;
	}
	public void setSumCount(String count){
		this.sumCount = count;
	}
	public String getSumCount(){
		return this.sumCount;
	}
	public void setImagePath(String imagePath){
		this.imagePath = imagePath;
	}
	public String getImagePath(){
		return this.imagePath;
	}

	public void setGold(String gold){
		this.gold = gold;
	}
	public String getGold(){
		return this.gold;
	}

    public void setPoints(String points){
        this.points = points;
    }
    public String getPoints(){
        return this.points;
    }

	public void setPrecious(String precious){
		this.precious = precious;
	}
	public String getPrecious(){
		return this.precious;
	}

    public void setDay(String day){
        this.day = day;
    }
    public String getDay(){
        return this.day;
    }
	
	public void setRecieveTime(long recieveTime) {
		this.recieveTime = recieveTime;
	}
    public long getRecieveTime() {
		return recieveTime;
	}
	
	public String getDisplayDateText() {
		return displayDateText;
	}

	public void setDisplayDateText(String displayDateText) {
		this.displayDateText = displayDateText;
	}

	public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

	/**
	 * Returns the stored list itself, not a copy, so callers share it with this object.
	 */
	public ArrayList<Sender> getSenderList() {
		return senderList;
	}

	/**
	 * Replaces the reference; the list passed in is kept as is and may be null, after which
	 * getSenderList returns null.
	 */
	public void setSenderList(ArrayList<Sender> senderList) {
		this.senderList = senderList;
	}
	
	/**
	 * Picks the price for a buyer from User.getViplevel: level 1, 2 or 3 selects priceVip1,
	 * priceVip2 or priceVip3, while a null user or any other level, for example 0 or 4, gets the
	 * base price. A level-2 buyer thus sees whatever setPriceVip2 stored, which is "" if it was
	 * never set.
	 */
	public String getPriceOf(User user) {	
		
		// A null user cannot be asked for a level, so the base price is returned before the call
		// below.
		if(user == null) {
			return price;
		}
		int buyerVip = user.getViplevel();
		
		switch (buyerVip) {
			case 1:
				return priceVip1;
			case 2:
				return priceVip2;
			case 3:
				return priceVip3;
		}
		
		// Reached for levels with no case above, such as 0, negative values or 4 and higher.
		return price;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
	
	public void setDesc2(String desc) {
		this.desc2 = desc;
	}

	public String getDesc2() {
		return desc2;
	}

	public boolean isTimerGift() {
		return isTimerGift;
	}
	
	public void setIsTimerGift(boolean gift) {
		this.isTimerGift = gift;
	}
	
	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public void setLimit(boolean isLimit) {
		this.isLimit = isLimit;
	}

	public boolean isLimit() {
		return isLimit;
	}

	public void setHotLevel(String hotLevel) {
		this.hotLevel = hotLevel;
	}

	public String getHotLevel() {
		return hotLevel;
	}

	public void setSell(String sell) {
		this.sell = sell;
	}

	public String getSell() {
		return sell;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setMingren(boolean isMingren) {
		this.isMingren = isMingren;
	}

	public boolean isMingren() {
		return isMingren;
	}

	public void setCategoryFileid(String categoryFileid) {
		this.categoryFileid = categoryFileid;
	}

	public String getCategoryFileid() {
		return categoryFileid;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getFileid2() {
		return fileid2;
	}

	public void setFileid2(String fileid2) {
		this.fileid2 = fileid2;
	}

	public String getAppear() {
		return appear;
	}

	public void setAppear(String appear) {
		this.appear = appear;
	}

	public String getSenderavatar() {
		return senderavatar;
	}

	public void setSenderavatar(String senderavatar) {
		this.senderavatar = senderavatar;
	}

	public void setCustomGift(boolean isCustomGift) {
		this.isCustomGift = isCustomGift;
	}

	public boolean isCustomGift() {
		return isCustomGift;
	}

	public void setNotice(boolean isNotice) {
		this.isNotice = isNotice;
	}

	public boolean isNotice() {
		return isNotice;
	}

	public void setBackpic(String backpic) {
		this.backpic = backpic;
	}

	public String getBackpic() {
		return backpic;
	}
	
	public String getSendNick() {
		return sendNick;
	}

	public void setSendNick(String sendNick) {
		this.sendNick = sendNick;
	}

	public String getGifttext() {
		return gifttext;
	}

	public void setGifttext(String gifttext) {
		this.gifttext = gifttext;
	}

	public String getGiftvoice() {
		return giftvoice;
	}

	public void setGiftvoice(String giftvoice) {
		this.giftvoice = giftvoice;
	}
	
	public void setCustomizeid(String s){
		customizeid = s;
	}
	
	public String getCustomizeid(){
		return customizeid;
	}
	
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getVoclen() {
		return voclen;
	}

	public void setVoclen(String voclen) {
		this.voclen = voclen;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isMarry() {
		return isMarry;
	}

	public void setMarry(boolean isMarry) {
		this.isMarry = isMarry;
	}

	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getDiscountScale() {
		return discountScale;
	}

	public void setDiscountScale(String discountScale) {
		this.discountScale = discountScale;
	}

	public long getDiscountEnd() {
		return discountEnd;
	}

	public void setDiscountEnd(long discountEnd) {
		this.discountEnd = discountEnd;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Uses only fileid, matching equals, so equal gifts always share a hash: a null fileid gives
	 * 31 * 1 + 0 = 31.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fileid == null) ? 0 : fileid.hashCode());
        return result;
    }

    /**
     * Two gifts are equal when they are the same class and their fileid strings are equal; name,
     * price, msgId and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so an instance of a subclass never equals a plain Gifts
        // even with the same fileid.
        if (getClass() != obj.getClass())
            return false;
        Gifts other = (Gifts) obj;
        // A null fileid equals only another null fileid; a non-null one is compared with
        // String.equals.
        if (fileid == null) {
            if (other.fileid != null)
                return false;
        } else if (!fileid.equals(other.fileid))
            return false;
        return true;
    }
}
