package net.dalrira;

/**
 * Event ids posted with BaseActivity.setEventBus when a profile field changes; PersonalInfoActivity
 * refreshes the matching row.
 */
public class EventBusConstant {
	/**
	 * The ids must stay distinct, because the receiver picks the row to refresh by the number.
	 */
	public static final int NICK_CHANGE = 1;
	public static final int AGE_CHANGE = 2;
	public static final int SIGNATURE_CHANGE = 3;
	public static final int ADDRESS_CHANGE = 4;
	public static final int HEIGHT_CHANGE = 5;
	public static final int JOB_CHANGE = 6;
	public static final int AFFECTION_CHANGE = 7;
	public static final int HOBBY_CHANGE = 8;
	public static final int BIND_PHONE_CESSUSS = 9;
}
