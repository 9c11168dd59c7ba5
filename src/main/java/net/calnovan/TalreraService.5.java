package net.calnovan;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest.permission;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.elvavan.cnmeach.App;
import net.dalrira.Events;

public class TalreraService extends Service implements XmppEventsListener,
        LocationListener {
    private LocationManager mLocationManager = null;
    private String lat ="";
    private String lng ="";

    private BroadcastReceiver iReceiver;

    private void registerIntentReceiver() {

        IntentFilter inf = new IntentFilter();
        inf.addAction(Events.ACTION_STOP_APPLICATION);
        inf.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        inf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        inf.addAction(Intent.ACTION_LOCALE_CHANGED);
        inf.addAction(Events.ACTION_REQUEST_SEND_MESSAGE);
        inf.addAction(Events.ACTION_REQUEST_SEND_MESSAGE_RECEIPT);
        inf.addAction(Events.ACTION_DOWNLOAD_ATTACHMENT);
        inf.addAction(Events.ACTION_CONNECT_TO_XMPP_SERVER);
        inf.addAction(Events.ACTION_UPLOAD_MY_PHONE_CONTACTS);
        inf.addAction(Events.ACTION_SUBSCRIBE_PRESENCE);
        inf.addAction(Events.ACTION_UNSUBSCRIBE_PRESENCE);
        inf.addAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_THE_LIST_OF_LOCAL_PEOPLE);
        inf.addAction(Events.ACTION_REQUEST_ENTER_CHATROOM);
        inf.addAction(Events.ACTION_REQUEST_EXIT_CHATROOM);
        inf.addAction(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);

        inf.addAction(Events.ACTION_REQUEST_THE_USER_LIST_OF_CURRENT_SCENE);

        inf.addAction(Events.ACTION_REQUEST_THE_RESOURCE_OF_CURRENT_SCENE);

        inf.addAction(Events.ACTION_REQUEST_THE_INFOMATION_OF_CURRENT_SCENE);

        inf.addAction(Events.ACTION_REQUEST_GET_ALL_SCENE_INFOMATION);

        inf.addAction(Events.ACTION_REQUEST_SET_NEW_DND_STATE);
        inf.addAction(Events.ACTION_REQUEST_INVITE_USER_TO_CHAT);
        inf.addAction(Events.ACTION_REQUEST_ACCEPT_INVITATION);
        inf.addAction(Events.ACTION_REQUEST_CANCEL_INVITE_USER_TO_CHAT);
        inf.addAction(Events.ACTION_REQUEST_REJECT_INVITATION);
        inf.addAction(Events.ACTION_REQUEST_BIND_CUSTOM_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION);
        inf.addAction(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_CHANGE_PASSWORD);
        inf.addAction(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION);
        inf.addAction(Events.ACTION_REQUEST_MY_ALL_DATE_RECORDS);
        inf.addAction(Events.ACTION_REQUEST_DATE_DETAIL_WITH_SPECIFIED_USER);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_INFOMATION);
        inf.addAction(Events.ACTION_REQUEST_KICKOUT_USER);
        inf.addAction(Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE);
        inf.addAction(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_FREE_GOLD_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
        inf.addAction(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
        inf.addAction(Events.ACTION_REQUEST_MY_CONSUMPTION_RECORDS);
        inf.addAction(Events.ACTION_REQUEST_DELETE_MY_CONSUMPTION_RECORDS);
        inf.addAction(Events.ACTION_REQUEST_GET_MY_PRIVILEGE_STATE);
        inf.addAction(Events.ACTION_REQUEST_VIP_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_VIP_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_KICKOUT_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_KICKPACKAGE_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_ADVERTISE_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_ADVERTISE_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_GET_POPULAR_USERS_LIST);
        inf.addAction(Events.ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_SUBSCRIPTION_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_RECOMMEND_SUBSCRIBE_LIST);
        inf.addAction(Events.ACTION_REQUEST_SUBSCRIBE_USER);
        inf.addAction(Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
        inf.addAction(Events.ACTION_REQUEST_MY_GIFT_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_CURRENT_GIFT_LIST);
        inf.addAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
        inf.addAction(Events.ACTION_REQUEST_CHECK_GIFTS_EXCHANGE_RATE);
        inf.addAction(Events.ACTION_REQUEST_USE_GIFTS);
        inf.addAction(Events.ACTION_REQUEST_GIFT_EXCHANGE_FOR_GOLD);
        inf.addAction(Events.ACTION_REQUEST_GIFT_EXCHANGE_FOR_OBJECT);
        inf.addAction(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
        inf.addAction(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
        inf.addAction(Events.ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER);
        inf.addAction(Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
        inf.addAction(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
        inf.addAction(Events.ACTION_REQUEST_GET_PRIVACY_STATUS);
        inf.addAction(Events.ACTION_REQUEST_GET_PRIVILEGE_STATUS);
        inf.addAction(Events.ACTION_REQUEST_REPORT_USER);
        inf.addAction(Events.ACTION_REQUEST_PRAISE_USER);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_PRAISE_LIST);
        inf.addAction(Events.ACTION_REQUEST_LOTTERY_DRAW);
        inf.addAction(Events.NOTIFY_SERVICE_DIALOG_DISMISS);
        inf.addAction(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
        inf.addAction(Events.ACTION_REQUEST_COMMIT_INTRODUCTOR);
        inf.addAction(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);

        inf.addAction(Events.ACTION_REQUEST_GET_WEIBO_REWARD);

        inf.addAction(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE);

        inf.addAction(Events.ACTION_REQUEST_GET_MY_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_SEARCH_USER);
        inf.addAction(Events.ACTION_REQUEST_USER_GIFT_LIST);
        inf.addAction(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
        inf.addAction(Events.ACTION_REQUEST_CLEAR_MY_SNAPPSHOT);

        inf.addAction(Events.ACTION_REQUEST_GET_USER_INTEREST_LIST);
        inf.addAction(Events.ACTION_REQUEST_CHANGE_USER_STATE);

        inf.addAction(Events.ACTION_REQUEST_SEND_OFFLINE_MESSAGE);

        inf.addAction(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        inf.addAction(Events.ACTION_REQUEST_GET_TO_ME_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE);

        inf.addAction(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
        inf.addAction(Events.ACTION_REQUEST_SAVE_VOICE_FILE);
        inf.addAction(Events.ACTION_REQUEST_DELETE_VOICE_FILE);
        inf.addAction(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);

        inf.addAction(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
        inf.addAction(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_BLACK_LIST);

        inf.addAction(Events.ACTION_REQUEST_GET_RECOMMEND_DATE_USER_LIST);

        inf.addAction(Events.ACTION_REQUEST_MY_POINTS);
        inf.addAction(Events.ACTION_REQUEST_TRANSFER_POINTS);
        inf.addAction(Events.ACTION_REQUEST_MY_POINTS_HISTORY);
        inf.addAction(Events.ACTION_REQUEST_CLEAR_MY_POINTS_HISTORY);

        inf.addAction(Events.ACTION_REQUEST_GET_MUL_USER_INFO_LIST);

        inf.addAction(Events.ACTION_REQUEST_GET_JOB_LIST);

        inf.addAction(Events.ACTION_REQUEST_GET_COMMON_TIPS);
        inf.addAction(Events.ACTION_REQUEST_GET_STRIKE_TIPS);

        inf.addAction(Events.ACTION_REQUEST_ENTER_AVENTURE_ROOM);
        inf.addAction(Events.ACTION_REQUEST_EXIT_AVENTURE_ROOM);
        inf.addAction(Events.ACTION_REQUEST_GET_AVENTURE_USER);

        inf.addAction(Events.ACTION_REQUEST_DELETE_DATE_RECORDS);

        inf.addAction(Events.ACTION_REQUEST_DISCONNECT_FROM_SERVER);

        inf.addAction(Events.ACTION_REQUEST_GET_RANKING_LIST);

        inf.addAction(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);

        inf.addAction(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);

        inf.addAction(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED);

        inf.addAction(Events.ACTION_REQUEST_CHECK_MY_APPOINMENTS);

        inf.addAction(Events.ACTION_REQUEST_SHOW_SHARE_DIALOG);

        inf.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        inf.addAction(Events.NOTIFY_UI_GET_MY_ACTIVITY_RESULT);
        inf.addAction(Events.NOTIFY_SERVER_INVITING_ACTIVITY_HIDED);

        inf.addAction(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
        inf.addAction(Events.ACTION_REQUEST_GET_MY_PROPS_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_PURCHASE_INFO_LIST);
        inf.addAction(Events.ACTION_REQUEST_DELETE_PURCHASE_INFO);

        inf.addAction(Events.ACTION_REQUEST_V_AUTHETICATION);
        inf.addAction(Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION);
        inf.addAction(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
        inf.addAction(Events.ACTION_REQUEST_V_AUTHETICATION_STATE);
        inf.addAction(Events.ACTION_REQUEST_DELETE_PRAISE);

        inf.addAction(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);

        inf.addAction(Events.ACTION_PLAZA_PUBLISH);

        inf.addAction(Events.ACTION_REQUEST_EFFECTIVE_PROP);

        inf.addAction(Events.NOTIFY_SERVICE_APK_DOWNLOAD_COMPLETED);

        inf.addAction(Events.ACTION_REQEUST_SEND_TIME_GIFT);

        inf.addAction(Events.ACTION_REQUEST_SEND_TIMEOUT);

        inf.addAction(Events.ACTION_NOTIFY_GIFT_TIMER_OVER);

        inf.addAction(Events.ACTION_REQUEST_SET_NOTE_NAME);

        inf.addAction(Events.ACTION_REQUEST_GET_MEDAL_LIST);

        inf.addAction(Events.ACTION_REQUEST_ACTIVE_MEDAL);

        inf.addAction(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);

        inf.addAction(Events.ACTION_REQUEST_FLOWERBALL_TRENDS_EXIT);

        inf.addAction(Events.ACTION_REQUEST_BIND_SINA_WEIBO);

        inf.addAction(Events.ACTION_REQUEST_UNBIND_SINA_WEIBO);

        inf.addAction(Events.ACTION_REQUEST_SET_ADD_SPECIAL);

        inf.addAction(Events.ACTION_REQUEST_SET_DEL_SPECIAL);

        inf.addAction(Events.ACTION_REQUEST_DATING_SCENE);

        inf.addAction(Events.ACTION_REQUEST_GET_DATING_SCENE);

        inf.addAction(Events.ACTION_REQUEST_CHAT_FACE);

        inf.addAction(Events.ACTION_SEEND_NEW_CHAT_FACE);

        inf.addAction(Events.ACTION_REQUEST_MYSELF_LOCATION);
        inf.addAction(Events.ACTION_REQUEST_SET_RANK_LOCATION);
        inf.addAction(Events.ACTION_REQUEST_ZONE_TOTAL_RANK_LIST);
        inf.addAction(Events.ACTION_REQUEST_LOCATION_ALL);
        inf.addAction(Events.ACTION_REQUEST_CITY_LOCATION);
        inf.addAction(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
        inf.addAction(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);

        inf.addAction(Events.ACTION_REQUEST_LUCK_HEART_PRICE);

        inf.addAction(Events.ACTION_REQUEST_LOTTERYING);

        inf.addAction(Events.ACTION_REQUEST_ACTIVITY_VOTE);

        inf.addAction(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);

        inf.addAction(Events.ACTION_REQUEST_GET_PERSON_RECOMMEND_BACKGROUND);
        inf.addAction(Events.ACTION_REQUEST_BUY_PERSON_RECOMMEND_BACKGROUND);
        inf.addAction(Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);

        inf.addAction(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_BIRTHDAY);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_MARRIAGE);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_NICK);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_JOB);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_SIGNATURE);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_INTERST);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_BACKGROUND);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_REGION);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_HEIGHT);
        inf.addAction(Events.ACTION_REQUEST_TO_CHOOICE_CARD);
        inf.addAction(Events.ACTION_REQUEST_TO_JOIN_CHOOICE_CARD);
        inf.addAction(Events.ACTION_REQUEST_TO_EXIT_CHOOICE_CARD);
        inf.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY);
        inf.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_STOP_PLAY);
        inf.addAction(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY);
        inf.addAction(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY);

        inf.addAction(Events.ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID);

        inf.addAction(Events.ACTION_REQUEST_PHOTOS_NOT_CAN_WRITE_AND_DELETE_CACHE);

        inf.addAction(Events.ACTION_REQUEST_EDIT_PERSON_INTRO);

        inf.addAction(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
        inf.addAction(Events.ACTION_REQUEST_ROOM_SHARE_TEXT);

        inf.addAction(Events.ACTION_REQUEST_PROTECT_PRICE_LIST);


        inf.addAction(Events.ACTION_REQUEST_LIKE_PEOPLE_OF_LOOK);
        inf.addAction(Events.ACTION_REQUEST_NEW_PEOPLE);
        inf.addAction(Events.ACTION_REQUEST_NEW_PEOPLE);
        inf.addAction(Events.ACTION_REQUEST_MY_ATTENTION);
        inf.addAction(Events.ACTION_REQUEST_GET_VERIFICATION);
        inf.addAction(Events.ACTION_REQUEST_CHECK_VERIFICATION);
        inf.addAction(Events.ACTION_REQUEST_LOGIN_AWARD);
        inf.addAction(Events.ACTION_REQUEST_INIT_SECRETARY);
        inf.addAction(Events.ACTIONI_REQUEST_RANK_DATA);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_HOME_DATA);
        inf.addAction(Events.ACTIONI_REQUEST_CHAT_SEND_FREE_FLOWER);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_VAUTH_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_FAXIAN_NEAR_DATA);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_ALL_RANK_TOP3_DATA);
        inf.addAction("talrera_molove_cn_notify_ui_upload_avatar_success");
        inf.addAction(Events.NOTIFY_UI_TO_DO_LOGIN_PROCESS);
        inf.addAction(Events.ACTION_REQUEST_TO_UPDATE_MY_VOICE_INTRODUCE_MESSAGE);

        inf.addAction(Events.ACTION_REQUEST_HONORS_NEW_LIST);
        inf.addAction(Events.ACTION_REQUEST_PRIVILEGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_GRANT_HONOR);
        inf.addAction(Events.ACTION_REQUEST_TASK_NEW_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_TASK);
        inf.addAction(Events.ACTION_REQUEST_TO_UPDATE_TASK);

        inf.addAction(Events.ACTION_REQUEST_TO_GET_MY_VIP);
        inf.addAction(Events.ACTION_REQUEST_GET_FANS_LIST);
        inf.addAction(Events.ACTION_REQUEST_PROTECT_PRICE_LIST_NEW);
        inf.addAction(Events.ACTION_REQUEST_GET_VIP_PRICE_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_UPDATE_HONOR);

        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(iReceiver, inf, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(iReceiver, inf);
        }
    }

    public void startLocationService() {
        if (mLocationManager != null) {
            startGpsLocationListener(LocationManager.NETWORK_PROVIDER, this);
            startGpsLocationListener(LocationManager.GPS_PROVIDER, this);
            startGpsLocationListener(LocationManager.PASSIVE_PROVIDER, this);

            if (!mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && App.sysSettings.isNeedEnableGpsModule()) {
                App.isNeedEnableGpsModule = true;
            }

            if (Build.VERSION.SDK_INT >= 23
                    && (checkSelfPermission(permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                    || checkSelfPermission(permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                    )) {
                // Prefer the last GPS fix, then the network fix, then the saved coordinates
                Location location = mLocationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    Location location1 = mLocationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    if(location1 == null){
                        lat = App.mConfigure.getLat();
                        lng = App.mConfigure.getLng();
                    }else{

                        lat = location1.getLatitude() + "";
                        lng = location1.getLongitude() + "";
                    }
                } else {

                    lat = location.getLatitude() + "";
                    lng = location.getLongitude() + "";
                }

            }

        }
    }

}
