/*
 * Defines string constants that name events such as widget item moves, item and line clicks,
 * notification clicks and network fetches. Each value is a dotted name, and all but one sit under
 * the shared prefix "com.elmerex.mobilevideo3.". Every value differs from the others, so code that
 * compares a received string against these constants can tell each event apart, and a new constant
 * needs a value not already used.
 */
package com.elmerex.video;

/**
 * Holds only static final String fields with constant initialisers, so the compiler inlines each
 * value into the code that reads it; after a value changes, that code must be recompiled to see
 * it.
 */
public class VenusConstEventString {
	/* Click Event */
	public static final String appointmentclick = "com.elmerex.mobilevideo3.appointmentclick";
	public static final String NOTIFICATION_NET_GETDATA = "com.elmerex.mobilevideo3.notification.getNetData";
	public static final String ACTION_WIDGET_RELOAD_SKIN = "com.elmerex.mobilevideo3.widgetsreloadskin";
	public static final String ACTION_WIDGET_CONFIG_INFO = "com.elmerex.mobilevideo3.widgetsConfigInfo";
	/**
	 * The digit pair ending each name reappears at the end of its value, for example
	 * ACTION_WIDGET_ITEM_DOWN_1_5 maps to "itemdown15", and the same pattern holds for the
	 * CLICK_Item and line-click constants below.
	 */
	public static final String ACTION_WIDGET_ITEM_DOWN_1_5 = "com.elmerex.mobilevideo3.itemdown15";
	public static final String ACTION_WIDGET_ITEM_UP_1_5 = "com.elmerex.mobilevideo3.itemup15";
	public static final String ACTION_WIDGET_ITEM_DOWN_1_4 = "com.elmerex.mobilevideo3.itemdown14";
	public static final String ACTION_WIDGET_ITEM_UP_1_4 = "com.elmerex.mobilevideo3.itemup14";
	public static final String ACTION_WIDGET_ITEM_DOWN_2_4 = "com.elmerex.mobilevideo3.itemdown24";
	public static final String ACTION_WIDGET_ITEM_UP_2_4 = "com.elmerex.mobilevideo3.itemup24";
	public static final String WIDGETS_PULL_NET = "com.elmerex.mobilevideo3.widgetNetRequest";
	public static final String SEARCH_BTN_CLICK = "com.elmerex.mobilevideo3.clickSearchBtn";
	public static final String WAITVIEW_TEXT_CLICK24 = "com.elmerex.mobilevideo3.clickWaitViewText";
	public static final String CLICK_Item_UP_1_5 = "com.elmerex.mobilevideo3.btnup15";
	public static final String CLICK_Item_DOWN_1_5 = "com.elmerex.mobilevideo3.btndown15";
	public static final String CLICK_Item_UP_1_4 = "com.elmerex.mobilevideo3.btnup14";
	public static final String CLICK_Item_DOWN_1_4 = "com.elmerex.mobilevideo3.btndown14";
	public static final String CLICK_First_ACTION_1_5 = "com.elmerex.mobilevideo3.clickFirstLine15";
	public static final String CLICK_Second_ACTION_1_5 = "com.elmerex.mobilevideo3.clickSecondLine15";
	public static final String CLICK_First_ACTION_1_4 = "com.elmerex.mobilevideo3.clickFirstLine14";
	public static final String CLICK_Second_ACTION_1_4 = "com.elmerex.mobilevideo3.clickSecondLine14";
	public static final String CLICK_Img_ACTION_1_5 = "com.elmerex.mobilevideo3.clickImgLine15";
	public static final String CLICK_Img_ACTION_1_4 = "com.elmerex.mobilevideo3.clickImgLine14";
	/**
	 * The trailing number of each of these names matches the trailing digit of its value, for
	 * example CLICK_ITEM_IMAGE_2 is "imageItem2".
	 */
	public static final String CLICK_ITEM_TEXT_1 = "com.elmerex.mobilevideo3.textItem1";
	public static final String CLICK_ITEM_IMAGE_1 = "com.elmerex.mobilevideo3.imageItem1";
	public static final String CLICK_ITEM_TEXT_2 = "com.elmerex.mobilevideo3.textItem2";
	public static final String CLICK_ITEM_IMAGE_2 = "com.elmerex.mobilevideo3.imageItem2";
	public static final String CLICK_ITEM_TEXT_3 = "com.elmerex.mobilevideo3.textItem3";
	public static final String CLICK_ITEM_IMAGE_3 = "com.elmerex.mobilevideo3.imageItem3";
	public static final String CLICK_NOTIFICATION_ACTION = "com.elmerex.mobilevideo3.notificationclick";
	public static final String CLICK_NOTIFICATIONPROCESS_ACTION = "com.elmerex.mobilevideo3.notificaticustomProcessonclick";
	public static final String CLICK_NOTIFICATIONTEXT_ACTION = "com.elmerex.mobilevideo3.notificaticustomTextonclick";
	public static final String CLICK_NOTIFICATION_EVENT_COMMUNITY = "com.elmerex.mobilevideo3.community";
	public static final String CLICK_NOTIFICATION_EVENT_DOWNCOMPLETE = "com.elmerex.mobilevideo3.downcomplete";
	public static final String CLICK_NOTIFICATION_EVENT_PULLNEW = "com.elmerex.mobilevideo3.pullnews";
	/**
	 * This value's prefix differs from the shared one used above, so matching on that prefix alone
	 * would not catch this event.
	 */
	public static final String CLICK_NOTIFICATIONTEXT_GeTui = "com.fenmevik.zjsjt.notificationGetui";
	
	

}
