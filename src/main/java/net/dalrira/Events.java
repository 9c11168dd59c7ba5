/*
 * Defines the action strings that the app's parts put on intents and match in receivers, plus one
 * permission name, all as public static final String fields with no methods and no instance state.
 * Apart from NOTIFY_UI_UPLOAD_AVATAR_SUCCESS, which is a single literal, each value is computed
 * when the class is initialized by joining a fixed text with App.ctx.getPackageName(), so App.ctx
 * must already hold a usable object before any of those fields is first read. Most texts begin
 * with talrera_molove_cn_, but several use other openings, including two written in a
 * colon-separated namespace form, so selecting actions by prefix or substring needs care. No field
 * reads another field, so reordering them changes no value.
 */
package net.dalrira;

import com.elvavan.cnmeach.App;

/**
 * Events declares no constructor, so Java supplies a public no-argument one, and an instance would
 * carry nothing; callers use the static fields directly. Loading the class does not run its
 * initializer. The first read of any field other than the compile-time constant below, or a
 * reflective call that initializes the class, runs it once, and that single run computes every
 * remaining value in textual order.
 */
public class Events {

    /**
     * This is the one field written as a single literal, so it is a compile-time constant. javac
     * copies its text into each class that reads it, such reads neither initialize Events nor
     * touch App.ctx, and it can serve as a switch case label. Its text carries no package suffix,
     * so every install builds the same action. Because callers hold their own copy, a change to
     * this text reaches them only once they are recompiled.
     */
    public static final String NOTIFY_UI_UPLOAD_AVATAR_SUCCESS = "talrera_molove_cn_notify_ui_upload_avatar_success";

    /**
     * From here on the values are built at run time, so they are not compile-time constants. They
     * cannot be switch case labels, and each is its own String object, so compare an incoming
     * action with equals, never with ==. The suffix ties the text to the installed package. For a
     * package named a.b, this field's value is "talrera_molove_cn_notify_ui_register_success_a.b".
     */
    /** The signature permission that the app's own request receivers ask of a sender below Android 13. */
    public static final String PERMISSION_INTERNAL_BROADCAST = App.ctx.getPackageName() + ".permission.INTERNAL_BROADCAST";
    /**
     * Like the permission name above, this value calls App.ctx.getPackageName() during class
     * initialization. If App.ctx is null at that moment, the call throws NullPointerException and
     * the JVM reports it as ExceptionInInitializerError. Every later attempt in the same process
     * to use Events then fails with NoClassDefFoundError, so App.ctx has to be assigned before any
     * code reads one of these fields.
     */
    public static final String NOTIFY_UI_REGISTER_SUCCESS = "talrera_molove_cn_notify_ui_register_success_" + App.ctx.getPackageName();
    /**
     * Login success and failure are two separate actions whose texts end login_success_ and
     * login_fail_ before the package name; the text says fail where the failure field's name says
     * FAILED. An IntentFilter matches an action only when the whole string is equal, so a receiver
     * that wants both outcomes adds both values.
     */
    public static final String NOTIFY_UI_LOGIN_SUCCESS = "talrera_molove_cn_notify_ui_login_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_LOGIN_FAILED = "talrera_molove_cn_notify_ui_login_fail_" + App.ctx.getPackageName();

    /**
     * Received-message notifications start here, each reading talrera_molove_cn_notify_ui_receive_
     * followed by its own words. A contains check for new_message_ would match this one, the
     * system variant below, the secretary message, NEW_MESSAGE_RECEIVED and the chat-main send
     * notification, so dispatch has to compare the whole value.
     */
    public static final String NOTIFY_UI_RECEIVE_NEW_MESSAGE = "talrera_molove_cn_notify_ui_receive_new_message_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE = "talrera_molove_cn_notify_ui_receive_system_new_message_" + App.ctx.getPackageName();
    /**
     * The receipt and presence texts end receive_message_receipt_ and receive_presence_. For a
     * package named a.b the presence action is talrera_molove_cn_notify_ui_receive_presence_a.b.
     */
    public static final String NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT = "talrera_molove_cn_notify_ui_receive_message_receipt_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_RECEIVE_PRESENCE = "talrera_molove_cn_notify_ui_receive_presence_" + App.ctx.getPackageName();

    /**
     * Attachment download results come as a success action and a fail action. Neither text
     * contains the other, so a filter that lists only one of them never receives the other
     * outcome.
     */
    public static final String NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS = "talrera_molove_cn_notify_ui_download_attachment_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL = "talrera_molove_cn_notify_ui_download_attachment_fail_" + App.ctx.getPackageName();

    /**
     * For a package a.b the upload success action is
     * talrera_molove_cn_notify_ui_upload_attachment_success_a.b. The failure action beside it is a
     * separate string with its own text, so each outcome has to be registered on its own.
     */
    public static final String NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS = "talrera_molove_cn_notify_ui_upload_attachment_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL = "talrera_molove_cn_notify_ui_uploadattachment_fail_" + App.ctx.getPackageName();

    /**
     * With package a.b this action is talrera_molove_cn_notify_ui_goto_home_page_a.b; it carries
     * no success or fail word.
     */
    public static final String NOTIFY_UI_GOTO_HOME_PAGE = "talrera_molove_cn_notify_ui_goto_home_page_" + App.ctx.getPackageName();

    /**
     * For package a.b this field yields
     * talrera_molove_cn_notify_ui_delete_date_record_success_a.b. The text says date_record in the
     * singular while the field name says RECORDS, so a log search should use the text.
     */
    public static final String NOTIFY_UI_DELETE_DATE_RECORDS_SUCCESS = "talrera_molove_cn_notify_ui_delete_date_record_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_DATE_DETAILS_WITH_PEOPLE = "talrera_molove_cn_notify_ui_get_date_details_with_people_" + App.ctx.getPackageName();
    /**
     * The notification text ends get_recommend_date_user_list_, the same words the recommend
     * request in the action block uses. The two differ only in having notify_ui_ instead of
     * action_request_ after talrera_molove_cn_, so the opening word is what keeps request and
     * result apart.
     */
    public static final String NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST = "talrera_molove_cn_notify_ui_get_recommend_date_user_list_" + App.ctx.getPackageName();
    /**
     * For package a.b this is talrera_molove_cn_notify_ui_get_check_email_validation_result_a.b.
     * The request field with similar words reads action_request_check_email_validation_, without
     * get_ or result_.
     */
    public static final String NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT = "talrera_molove_cn_notify_ui_get_check_email_validation_result_" + App.ctx.getPackageName();

    /**
     * The unbind text ends get_unbind_custom_account_result_, which contains
     * bind_custom_account_result_ as its tail. A contains check for bind_custom_account would
     * therefore match both the bind and the unbind results; only equals keeps them apart.
     */
    public static final String NOTIFY_UI_GET_BIND_CUSTOM_ACCOUNT_RESULT = "talrera_molove_cn_notify_ui_get_bind_custom_account_result_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_UNBIND_CUSTOM_ACCOUNT_RESULT = "talrera_molove_cn_notify_ui_get_unbind_custom_account_result_" + App.ctx.getPackageName();
    /**
     * Password change outcomes are two actions, change_password_success_ and
     * change_password_fail_. A contains check for change_password_ would also match the request
     * text action_request_change_password_ in the action block.
     */
    public static final String NOTIFY_UI_CHANGE_PASSWORD_SUCCESS = "talrera_molove_cn_notify_ui_change_password_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_CHANGE_PASSWORD_FAIL = "talrera_molove_cn_notify_ui_change_password_fail_" + App.ctx.getPackageName();

    /**
     * A contains check for lottery would match this text, get_lottery_draw_result_, and also the
     * lottery draw request, NOTIFY_UI_LOTTERY_SUCCESS and ACTION_REQUEST_LOTTERYING. Only
     * comparing the whole string singles this one out.
     */
    public static final String NOTIFY_UI_GET_LOTTERY_DRAW_RESULT = "talrera_molove_cn_notify_ui_get_lottery_draw_result_" + App.ctx.getPackageName();

    /**
     * With package a.b this yields talrera_molove_cn_notify_ui_get_system_give_gold_a.b; unlike
     * most of its neighbours, the text has no success or result word.
     */
    public static final String NOTIFY_UI_GET_SYSTEM_GIVE_GOLD = "talrera_molove_cn_notify_ui_get_system_give_gold_" + App.ctx.getPackageName();

    /**
     * The four profile notifications from here combine user_ or my_ with plain or extra_. With
     * package a.b the second reads talrera_molove_cn_notify_ui_get_user_extra_infomation_a.b.
     * Since get_user_infomation_ is not a substring of get_user_extra_infomation_, even a contains
     * check keeps the plain and extra variants apart.
     */
    public static final String NOTIFY_UI_GET_USER_INFOMATION = "talrera_molove_cn_notify_ui_get_user_infomation_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_USER_EXTRA_INFOMATION = "talrera_molove_cn_notify_ui_get_user_extra_infomation_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_MY_INFOMATION = "talrera_molove_cn_notify_ui_get_my_infomation_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_MY_EXTRA_INFOMATION = "talrera_molove_cn_notify_ui_get_my_extra_infomation_" + App.ctx.getPackageName();

    /**
     * The upload and delete notifications for icons carry picture in their text, not icon:
     * upload_picture_success_, upload_picture_fail_, delete_picture_success_ and
     * delete_picture_fail_. A log search based on the field names' wording finds none of these
     * four.
     */
    public static final String NOTIFY_UI_UPLOAD_ICON_SUCCESS = "talrera_molove_cn_notify_ui_upload_picture_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_UPLOAD_ICON_FAIL = "talrera_molove_cn_notify_ui_upload_picture_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_DELETE_ICON_SUCCESS = "talrera_molove_cn_notify_ui_delete_picture_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_DELETE_ICON_FAIL = "talrera_molove_cn_notify_ui_delete_picture_fail_" + App.ctx.getPackageName();

    /**
     * Unlike the upload and delete pairs above, the download pair keeps icon in its texts:
     * download_icon_success_ and download_icon_fail_.
     */
    public static final String NOTIFY_UI_DOWNLOAD_ICON_SUCCESS = "talrera_molove_cn_notify_ui_download_icon_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_DOWNLOAD_ICON_FAIL = "talrera_molove_cn_notify_ui_download_icon_fail_" + App.ctx.getPackageName();

    /**
     * The set and get privacy results read set_privacy_status_success_ and
     * get_privacy_status_success_. They differ only in set_ versus get_, so a filter that lists
     * one does not receive the other.
     */
    public static final String NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS = "talrera_molove_cn_notify_ui_set_privacy_status_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS = "talrera_molove_cn_notify_ui_get_privacy_status_success_" + App.ctx.getPackageName();

    /**
     * The privilege text is get_privilege_status_success_, distinct from
     * get_privacy_status_success_ just above and from get_my_privilege_state_ further down.
     * Because the wording is so close, values should come from these fields rather than being
     * retyped.
     */
    public static final String NOTIFY_UI_GET_PRIVILEGE_STATUS_SUCCESS = "talrera_molove_cn_notify_ui_get_privilege_status_success_" + App.ctx.getPackageName();

    /**
     * The version update result reads get_check_version_update_result_, while the version request
     * in the action block reads action_request_check_version_update_, without get_ or result_.
     */
    public static final String NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT = "talrera_molove_cn_notify_ui_get_check_version_update_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_WEIBO_REWARD = "talrera_molove_cn_notify_ui_get_weibo_reward_" + App.ctx.getPackageName();

    /**
     * The favourite add and delete results are get_add_favorite_result_ and
     * get_delete_favorite_result_. Both contain favorite_result_, so only equals tells them apart.
     */
    public static final String NOTIFY_UI_GET_ADD_FAVORITE_RESULT = "talrera_molove_cn_notify_ui_get_add_favorite_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_DELETE_FAVORITE_RESULT = "talrera_molove_cn_notify_ui_get_delete_favorite_result_" + App.ctx.getPackageName();

    /**
     * This list notification ends get_my_favorite_list_, and the later to-me list ends
     * get_to_me_favorite_list_. They differ only in the words before favorite_list_.
     */
    public static final String NOTIFY_UI_GET_MY_FAVORITE_LIST = "talrera_molove_cn_notify_ui_get_my_favorite_list_" + App.ctx.getPackageName();

    /**
     * The search notification's text ends get_search_event_, not get_search_result_, so it must be
     * matched through this field rather than by assembling words from the field name.
     */
    public static final String NOTIFY_UI_GET_SEARCH_RESULT = "talrera_molove_cn_notify_ui_get_search_event_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_LEAVE_MESSAGE = "talrera_molove_cn_notify_ui_receive_leave_message_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE = "talrera_molove_cn_notify_ui_receive_favotite_message_" + App.ctx.getPackageName();

    /**
     * The third-party login result ends third_part_login_result_. The request with the same stem,
     * action_request_third_part_login_, sits in the action block.
     */
    public static final String NOTIFY_UI_THIRD_PART_LOGIN_RESULT = "talrera_molove_cn_notify_ui_third_part_login_result_" + App.ctx.getPackageName();

    /**
     * From here the field names insert THE_ but the texts do not.
     * NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST, for example, reads
     * talrera_molove_cn_notify_ui_get_to_me_favorite_list_ followed by the package name.
     */
    public static final String NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST = "talrera_molove_cn_notify_ui_get_to_me_favorite_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS = "talrera_molove_cn_notify_ui_delete_to_me_favorite_success_" + App.ctx.getPackageName();

    /**
     * The voice score outcomes read get_voice_score_result_ and get_voice_score_failure_. The
     * failure text ends in failure_, not the fail_ that most outcome pairs in this class use.
     */
    public static final String NOTIFY_UI_THE_GET_VOICE_SCORE_RESULT = "talrera_molove_cn_notify_ui_get_voice_score_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_THE_GET_VOICE_SCORE_FAILURE = "talrera_molove_cn_notify_ui_get_voice_score_failure_" + App.ctx.getPackageName();

    /**
     * The delete, save, download and upload voice file results all end in voice_file_result_ and
     * differ only in the verb before it, so a contains check on voice_file_result_ matches all
     * four.
     */
    public static final String NOTIFY_UI_THE_DELETE_VOICE_FILE_RESULT = "talrera_molove_cn_notify_ui_delete_voice_file_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT = "talrera_molove_cn_notify_ui_save_voice_file_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT = "talrera_molove_cn_notify_ui_download_voice_file_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT = "talrera_molove_cn_notify_ui_upload_voice_file_result_" + App.ctx.getPackageName();
    /**
     * The blacklist texts put user before black_list for adding and deleting
     * (add_user_black_list_result_, del_user_black_list_result_), and the fetch is
     * get_user_black_list_result_. The field names order these words differently, so copy the
     * value from here instead of rebuilding it.
     */
    public static final String NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT = "talrera_molove_cn_notify_ui_add_user_black_list_result_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT = "talrera_molove_cn_notify_ui_del_user_black_list_result_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT = "talrera_molove_cn_notify_ui_get_user_black_list_result_" + App.ctx.getPackageName();

    /**
     * The points list text is get_my_points_list_. A contains check for get_my_points_ also
     * matches NOTIFY_UI_GET_MY_POINTS further down, whose text ends get_my_points_.
     */
    public static final String NOTIFY_UI_GET_MY_POINTS_LIST = "talrera_molove_cn_notify_ui_get_my_points_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_CLEAR_MY_POINTS_LIST_RESULT = "talrera_molove_cn_notify_ui_clear_my_points_list_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_POINTS_TRANSFER_RESULT = "talrera_molove_cn_notify_ui_points_transfer_result_" + App.ctx.getPackageName();

    /**
     * The dating task pair reads new_dating_task_arrived_ and all_dating_task_finished_; neither
     * text contains the other.
     */
    public static final String NOTIFY_UI_NEW_DATING_TASK_ARRIVED = "talrera_molove_cn_notify_ui_new_dating_task_arrived_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_ALL_DATING_TASK_FINISHED = "talrera_molove_cn_notify_ui_all_dating_task_finished_" + App.ctx.getPackageName();

    /**
     * The inviting pair's texts say inviting_task_arrived_ and inviting_task_removed_ after
     * notify_ui_new_, though the field names say REQUEST.
     */
    public static final String NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED = "talrera_molove_cn_notify_ui_new_inviting_task_arrived_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED = "talrera_molove_cn_notify_ui_new_inviting_task_removed_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_MY_ACTIVITY_RESULT = "talrera_molove_cn_notify_ui_get_my_activity_result_" + App.ctx.getPackageName();

    /**
     * Unlike its neighbours, this text has no ui_ segment: it reads
     * talrera_molove_cn_notify_refuch_activity_info_ plus the package name. A filter that selects
     * by the talrera_molove_cn_notify_ui_ opening therefore passes it by.
     */
    public static final String NOTIFY_UI_REFUSH_ACTIVITY_INFO = "talrera_molove_cn_notify_refuch_activity_info_" + App.ctx.getPackageName();

    /**
     * The texts giving_gifts_, give_gifts_success_ and give_gifts_fail_ are three separate
     * actions. A contains check for give_gifts_ matches the success and fail actions and also
     * NOTIFY_UI_USER_GIVE_GIFTS, whose text ends user_give_gifts_, so only equals isolates one of
     * them.
     */
    public static final String NOTIFY_UI_GET_GIFTS_LIST = "talrera_molove_cn_notify_ui_get_gifts_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GIVING_GIFTS = "talrera_molove_cn_notify_ui_giving_gifts_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GIVE_GIFTS_SUCCESS = "talrera_molove_cn_notify_ui_give_gifts_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GIVE_GIFTS_FAIL = "talrera_molove_cn_notify_ui_give_gifts_fail_" + App.ctx.getPackageName();

    /**
     * The exchange rate notification reads get_gifts_exchange_rate_, while the request that shares
     * most of its words reads check_gifts_exchange_rate_ after action_request_.
     */
    public static final String NOTIFY_UI_GET_GIFTS_EXCHANGE_RATE = "talrera_molove_cn_notify_ui_get_gifts_exchange_rate_" + App.ctx.getPackageName();

    /**
     * These two gift list texts use gift in the singular (get_my_gift_list_, get_user_gift_list_)
     * while the field names say GIFTS. The earlier NOTIFY_UI_GET_GIFTS_LIST uses get_gifts_list_,
     * so all three are distinct strings.
     */
    public static final String NOTIFY_UI_GET_MY_GIFTS_LIST = "talrera_molove_cn_notify_ui_get_my_gift_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_USER_GIFTS_LIST = "talrera_molove_cn_notify_ui_get_user_gift_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_USE_GIFT_SUCCESS = "talrera_molove_cn_notify_ui_use_gift_success_" + App.ctx.getPackageName();

    /**
     * Gift exchange results name the target before the outcome: gift_exchange_for_gold_success_,
     * gift_exchange_for_object_success_ and gift_exchange_for_object_fail_. A contains check on
     * gift_exchange_for_ matches all three and also the two exchange requests in the action block.
     */
    public static final String NOTIFY_UI_GIFT_EXCHANGE_FOR_GOLD_SUCCESS = "talrera_molove_cn_notify_ui_gift_exchange_for_gold_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_SUCCESS = "talrera_molove_cn_notify_ui_gift_exchange_for_object_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_FAIL = "talrera_molove_cn_notify_ui_gift_exchange_for_object_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_USER_GIVE_GIFTS = "talrera_molove_cn_notify_ui_user_give_gifts_" + App.ctx.getPackageName();

    /**
     * Gift picture and audio file downloads each have a success text and a fail text:
     * download_gift_picture_ and download_audio_file_, followed by success_ or fail_.
     */
    public static final String NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS = "talrera_molove_cn_notify_ui_download_gift_picture_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL = "talrera_molove_cn_notify_ui_download_gift_picture_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS = "talrera_molove_cn_notify_ui_download_audio_file_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL = "talrera_molove_cn_notify_ui_download_audio_file_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO = "talrera_molove_cn_notify_ui_get_recevie_gift_detail_info_" + App.ctx.getPackageName();

    /**
     * This text ends get_my_points_, so with package a.b the action is
     * talrera_molove_cn_notify_ui_get_my_points_a.b. That differs from the list action, which ends
     * get_my_points_list_a.b.
     */
    public static final String NOTIFY_UI_GET_MY_POINTS = "talrera_molove_cn_notify_ui_get_my_points_" + App.ctx.getPackageName();

    /**
     * The invitation notifications from here read cancel_my_invitation_success_,
     * user_accept_my_invitation_ and user_reject_my_invitation_. The accept and reject texts
     * differ only in that one word.
     */
    public static final String NOTIFY_UI_CANCEL_MY_INVITATION_SUCCESS = "talrera_molove_cn_notify_ui_cancel_my_invitation_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_USER_ACCEPT_MY_INVITATION = "talrera_molove_cn_notify_ui_user_accept_my_invitation_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_USER_REJECT_MY_INVITATION = "talrera_molove_cn_notify_ui_user_reject_my_invitation_" + App.ctx.getPackageName();

    /**
     * Entering a chatroom reports through enter_chatroom_success_ or enter_chatroom_fail_. These
     * are two separate actions, so a screen waiting for the outcome has to register both.
     */
    public static final String NOTIFY_UI_ENTER_CHATROOM_SUCCESS = "talrera_molove_cn_notify_ui_enter_chatroom_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_ENTER_CHATROOM_FAIL = "talrera_molove_cn_notify_ui_enter_chatroom_fail_" + App.ctx.getPackageName();

    /**
     * The two user list texts read receive_the_user_list_of_chatroom_ and
     * receive_the_user_list_of_online_; in this group the text keeps the, just as the field names
     * do.
     */
    public static final String NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_CHATROOM = "talrera_molove_cn_notify_ui_receive_the_user_list_of_chatroom_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_ONLINE = "talrera_molove_cn_notify_ui_receive_the_user_list_of_online_" + App.ctx.getPackageName();

    /**
     * The tips texts are receive_the_common_tips_ and receive_the_strike_tips_. The tips requests
     * in the action block use get_common_tips_ and get_strike_tips_ after action_request_.
     */
    public static final String NOTIFY_UI_RECEIVE_THE_COMMON_TIPS = "talrera_molove_cn_notify_ui_receive_the_common_tips_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_THE_STRIKE_TIPS = "talrera_molove_cn_notify_ui_receive_the_strike_tips_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_AVENTURE_USER = "talrera_molove_cn_notify_ui_receive_the_aventure_user_" + App.ctx.getPackageName();

    /**
     * The scene texts read receive_scene_background_resource_list_, receive_scene_infomation_ and
     * receive_all_scene_infomation_. The last two both contain scene_infomation_, so only equals
     * separates the single-scene notification from the all-scene one.
     */
    public static final String NOTIFY_UI_RECEIVE_SCENE_BACKGROUND_RESOURCE_LIST = "talrera_molove_cn_notify_ui_receive_scene_background_resource_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_SCENE_INFOMATION = "talrera_molove_cn_notify_ui_receive_scene_infomation_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_ALL_SCENE_INFOMATION = "talrera_molove_cn_notify_ui_receive_all_scene_infomation_" + App.ctx.getPackageName();

    /**
     * Although the field name says RECEIVE, the text reads notify_ui_set_dnd_mode_success_, with
     * no receive word.
     */
    public static final String NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS = "talrera_molove_cn_notify_ui_set_dnd_mode_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_INVITE_RESULT = "talrera_molove_cn_notify_ui_invite_result_" + App.ctx.getPackageName();

    /**
     * The texts here and around contain invitation in many forms: cancel_my_invitation_success_,
     * user_accept_my_invitation_, user_cancel_invitation_, receive_new_date_invitation_,
     * send_invitation_success_ and send_invitation_fail_. A contains check on invitation matches
     * every one of them.
     */
    public static final String NOTIFY_UI_USER_CANCEL_INVITATION = "talrera_molove_cn_notify_ui_user_cancel_invitation_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECEIVE_NEW_DATE_INVITATION = "talrera_molove_cn_notify_ui_receive_new_date_invitation_" + App.ctx.getPackageName();

    /**
     * Sending an invitation reports through send_invitation_success_ or send_invitation_fail_.
     * These are separate from the earlier invite_result_ notification, whose text has no
     * invitation word.
     */
    public static final String NOTIFY_UI_SEND_INVITATION_SUCCESS = "talrera_molove_cn_notify_ui_send_invitation_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_SEND_INVITATION_FAIL = "talrera_molove_cn_notify_ui_send_invitation_fail_" + App.ctx.getPackageName();

    /**
     * The text is kickout_by_user_. A contains check for kickout_ would also match the kickout
     * package and kickout user notifications, as well as the kickout requests in the action block.
     */
    public static final String NOTIFY_UI_KICKOUT_BY_USER = "talrera_molove_cn_notify_ui_kickout_by_user_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_USER_IS_TALKING = "talrera_molove_cn_notify_ui_user_is_talking_" + App.ctx.getPackageName();

    /**
     * Network state uses two actions, network_out_of_service_ and network_available_. A receiver
     * that tracks connectivity has to register both, since neither text contains the other.
     */
    public static final String NOTIFY_UI_NETWORK_OUT_OF_SERVICE = "talrera_molove_cn_notify_ui_network_out_of_service_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_NETWORK_AVAILABLE = "talrera_molove_cn_notify_ui_network_available_" + App.ctx.getPackageName();

    /**
     * With package a.b this is talrera_molove_cn_notify_ui_user_typing_state_change_a.b. The
     * request for the local typing state reads action_request_change_my_typing_state_.
     */
    public static final String NOTIFY_UI_USER_TYPING_STATE_CHANGE = "talrera_molove_cn_notify_ui_user_typing_state_change_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_THE_USER_INTEREST_LIST = "talrera_molove_cn_notify_ui_user_interest_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_USER_JOB_LIST = "talrera_molove_cn_notify_ui_get_user_job_list_" + App.ctx.getPackageName();

    /**
     * The two state texts are change_user_state_success_ and, on the next field,
     * user_status_change_. One says state and the other status, so they remain distinct strings.
     */
    public static final String NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS = "talrera_molove_cn_notify_ui_change_user_state_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_USER_STATUS_CHANGE = "talrera_molove_cn_notify_ui_user_status_change_" + App.ctx.getPackageName();

    /**
     * The ranking notification ends get_ranking_list_, and the request in the action block ends
     * action_request_get_ranking_list_. The two share every word after their openings.
     */
    public static final String NOTIFY_UI_GET_RANKING_LIST = "talrera_molove_cn_notify_ui_get_ranking_list_" + App.ctx.getPackageName();

    /**
     * The recharge and free gold list notifications end in _package_list_, while the request
     * fields in the action block end in recharge_package_ and free_gold_package_, without list_.
     */
    public static final String NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST = "talrera_molove_cn_notify_ui_get_recharge_package_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_FREE_GOLD_PACKAGE_LIST = "talrera_molove_cn_notify_ui_get_free_gold_package_list_" + App.ctx.getPackageName();

    /**
     * Recharge uploads report through upload_recharge_info_success_. A contains check for
     * recharge_success_ does not hit it, because its text has info_ between recharge_ and
     * success_.
     */
    public static final String NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS = "talrera_molove_cn_notify_ui_upload_recharge_info_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_RECHARGE_SUCCESS = "talrera_molove_cn_notify_ui_recharge_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_RECHARGE_FAIL = "talrera_molove_cn_notify_ui_recharge_fail_" + App.ctx.getPackageName();

    /**
     * The consumption texts read get_my_consumption_records_ and
     * get_delete_my_consumption_records_result_. Both contain my_consumption_records_, as do the
     * two consumption requests in the action block.
     */
    public static final String NOTIFY_UI_GET_MY_CONSUMPTION_RECORDS = "talrera_molove_cn_notify_ui_get_my_consumption_records_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_DELETE_MY_CONSUMPTION_RECORDS_RESULT = "talrera_molove_cn_notify_ui_get_delete_my_consumption_records_result_" + App.ctx.getPackageName();

    /**
     * The text ends get_my_privilege_state_, distinct from get_privilege_status_success_ earlier;
     * state and status are different words here.
     */
    public static final String NOTIFY_UI_GET_MY_PRIVILEGE_STATE = "talrera_molove_cn_notify_ui_get_my_privilege_state_" + App.ctx.getPackageName();

    /**
     * The vip, kickout, advertise and subscription package fields follow one pattern:
     * get_<kind>_package_list_, buy_<kind>_package_success_ and buy_<kind>_package_fail_. For kind
     * kickout and package a.b, the failure action is
     * talrera_molove_cn_notify_ui_buy_kickout_package_fail_a.b.
     */
    public static final String NOTIFY_UI_GET_VIP_PACKAGE_LIST = "talrera_molove_cn_notify_ui_get_vip_package_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_BUY_VIP_PACKAGE_SUCCESS = "talrera_molove_cn_notify_ui_buy_vip_package_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_BUY_VIP_PACKAGE_FAIL = "talrera_molove_cn_notify_ui_buy_vip_package_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_VIP_DIGNITY_EXPIRED = "talrera_molove_cn_notify_ui_vip_dignity_expired_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_KICKOUT_PACKAGE_LIST = "talrera_molove_cn_notify_ui_get_kickout_package_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_BUY_KICKOUT_PACKAGE_SUCCESS = "talrera_molove_cn_notify_ui_buy_kickout_package_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_BUY_KICKOUT_PACKAGE_FAIL = "talrera_molove_cn_notify_ui_buy_kickout_package_fail_" + App.ctx.getPackageName();

    /**
     * Kicking out a user reports kickout_user_success_ or kickout_user_fail_. These differ from
     * kickout_by_user_ earlier, which has by_ between the words.
     */
    public static final String NOTIFY_UI_KICKOUT_USER_SUCCESS = "talrera_molove_cn_notify_ui_kickout_user_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_KICKOUT_USER_FAIL = "talrera_molove_cn_notify_ui_kickout_user_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_ADVERTISE_PACKAGE_LIST = "talrera_molove_cn_notify_ui_get_advertise_package_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_BUY_ADVERTISE_PACKAGE_SUCCESS = "talrera_molove_cn_notify_ui_buy_advertise_package_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_BUY_ADVERTISE_PACKAGE_FAIL = "talrera_molove_cn_notify_ui_buy_advertise_package_fail_" + App.ctx.getPackageName();

    /**
     * The popular list notification ends get_popular_user_list_, while the request in the action
     * block ends popular_users_list_, with users.
     */
    public static final String NOTIFY_UI_GET_POPULAR_USER_LIST = "talrera_molove_cn_notify_ui_get_popular_user_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST = "talrera_molove_cn_notify_ui_get_subscription_package_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_SUCCESS = "talrera_molove_cn_notify_ui_buy_subscription_package_success_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_FAIL = "talrera_molove_cn_notify_ui_buy_subscription_package_fail_" + App.ctx.getPackageName();

    /**
     * The unsubscribe text contains subscribe_user_success_ as its tail. A contains check for
     * subscribe_user_ therefore matches subscribe success, unsubscribe success and the subscribe
     * failure below.
     */
    public static final String NOTIFY_UI_SUBSCRIBE_USER_SUCCESS = "talrera_molove_cn_notify_ui_subscribe_user_success_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS = "talrera_molove_cn_notify_ui_unsubscribe_user_success_" + App.ctx.getPackageName();

    /**
     * The failure text subscribe_user_fail_ shares subscribe_user_ with both the success text and
     * the unsubscribe text, so only equals isolates it.
     */
    public static final String NOTIFY_UI_SUBSCRIBE_USER_FAIL = "talrera_molove_cn_notify_ui_subscribe_user_fail_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST = "talrera_molove_cn_notify_ui_get_recomment_subscribe_list_" + App.ctx.getPackageName();

    /**
     * The delete praise result reads notify_ui_delete_praise_result_, and the delete praise
     * request in the action block reads action_request_delete_praise_. The two share
     * delete_praise_.
     */
    public static final String NOTIFY_UI_DELETE_PRAISE_RESULT = "talrera_molove_cn_notify_ui_delete_praise_result_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_MUL_USER_INFO_RESULT = "talrera_molove_cn_notify_ui_get_mul_user_info_result_" + App.ctx.getPackageName();
    /**
     * The offline message result reads get_send_offline_message_result_, and the request reads
     * action_request_send_offline_message_. Both contain send_offline_message_.
     */
    public static final String NOTIFY_UI_GET_SEND_OFFLINE_MESSAGE_RESULT = "talrera_molove_cn_notify_ui_get_send_offline_message_result_" + App.ctx.getPackageName();
    /**
     * With package a.b this is talrera_molove_cn_notify_ui_receive_gold_award_a.b, distinct from
     * the mission award text receive_mission_awards_ further down.
     */
    public static final String NOTIFY_UI_RECEIVE_GOLD_AWARD = "talrera_molove_cn_notify_ui_receive_gold_award_" + App.ctx.getPackageName();

    /**
     * These service notifications use notify_service_ after talrera_molove_cn_ instead of
     * notify_ui_, so filters built for the UI opening do not match them. The chat-main one reads
     * notify_service_chatmain_init_init_complete_.
     */
    public static final String NOTIFY_SERVICE_DIALOG_DISMISS = "talrera_molove_cn_notify_service_dialog_dismiss_" + App.ctx.getPackageName();

    public static final String NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG = "talrera_molove_cn_notify_service_need_show_dialog_" + App.ctx.getPackageName();

    public static final String NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE = "talrera_molove_cn_notify_service_chatmain_init_init_complete_" + App.ctx.getPackageName();
    /**
     * This value starts with "talrera_molove_fac_" rather than the "talrera_molove_cn_" prefix most
     * fields share. Code that selects actions by that common prefix would not match it.
     */
    public static final String NOTIFY_SERVICE_APK_DOWNLOAD_COMPLETED = "talrera_molove_fac_notify_service_apk_download_completed_" + App.ctx.getPackageName();

    /**
     * This text uses notify_server_ after talrera_molove_cn_, neither notify_ui_ nor
     * notify_service_, so it falls outside filters built for either of those openings.
     */
    public static final String NOTIFY_SERVER_INVITING_ACTIVITY_HIDED = "talrera_molove_cn_notify_server_inviting_activity_hided_" + App.ctx.getPackageName();


    /**
     * the actions we send to the service
     */
    public static final String ACTION_CONNECT_TO_XMPP_SERVER = "talrera_molove_cn_action_connect_to_xmpp_server_" + App.ctx.getPackageName();
    /**
     * From here, texts mostly put action_ after talrera_molove_cn_, but some add request_ and some
     * do not. Several texts have neither word, such as the voice file trio and the open and stop
     * application actions, and the message receipt text repeats molove after cn_.
     */
    public static final String ACTION_UPLOAD_MY_PHONE_CONTACTS = "talrera_molove_cn_action_upload_my_phone_contacts_" + App.ctx.getPackageName();
    /**
     * The unsubscribe text contains subscribe_presence_ as its tail, so a contains check on that
     * stem matches both presence actions.
     */
    public static final String ACTION_SUBSCRIBE_PRESENCE = "talrera_molove_cn_action_subscribe_presence_" + App.ctx.getPackageName();
    public static final String ACTION_UNSUBSCRIBE_PRESENCE = "talrera_molove_cn_action_unsubscribe_presence_" + App.ctx.getPackageName();
    /**
     * The GPS text is action_start_gps_service_, without request_. With package a.b it reads
     * talrera_molove_cn_action_start_gps_service_a.b.
     */
    public static final String ACTION_START_GPS_SERVICE = "talrera_molove_cn_action_start_gps_service_" + App.ctx.getPackageName();

    /**
     * The local people request reads action_request_the_list_of_local_people_; its words differ in
     * order from the field name.
     */
    public static final String ACTION_REQUEST_THE_LIST_OF_LOCAL_PEOPLE = "talrera_molove_cn_action_request_the_list_of_local_people_" + App.ctx.getPackageName();

    /**
     * The enter and exit chatroom requests differ only in enter_ versus exit_. The finish request
     * after them reads request_finish_all_chat_task_.
     */
    public static final String ACTION_REQUEST_ENTER_CHATROOM = "talrera_molove_cn_action_request_enter_chatroom_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_EXIT_CHATROOM = "talrera_molove_cn_action_request_exit_chatroom_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_FINISH_ALL_CHAT_TASK = "talrera_molove_cn_action_request_finish_all_chat_task_" + App.ctx.getPackageName();

    /**
     * The three current-scene requests end the_list_of_current_scene_,
     * the_resource_of_current_scene_ and the_info_of_current_scene_. The first has no user_ and
     * the third says info, unlike their field names.
     */
    public static final String ACTION_REQUEST_THE_USER_LIST_OF_CURRENT_SCENE = "talrera_molove_cn_action_request_the_list_of_current_scene_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_THE_RESOURCE_OF_CURRENT_SCENE = "talrera_molove_cn_action_request_the_resource_of_current_scene_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_THE_INFOMATION_OF_CURRENT_SCENE = "talrera_molove_cn_action_request_the_info_of_current_scene_" + App.ctx.getPackageName();

    /**
     * The invitation requests share the action_request_ opening. The cancel text ends
     * cancel_invite_user_to_chat_, which contains invite_user_to_chat_, so a contains check on
     * that stem matches both the invite and the cancel request.
     */
    public static final String ACTION_REQUEST_SET_NEW_DND_STATE = "talrera_molove_cn_action_request_set_dnd_state_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_INVITE_USER_TO_CHAT = "talrera_molove_cn_action_request_invite_user_to_chat_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_CANCEL_INVITE_USER_TO_CHAT = "talrera_molove_cn_action_request_cancel_invite_user_to_chat_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_ACCEPT_INVITATION = "talrera_molove_cn_action_request_accept_invitation_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_REJECT_INVITATION = "talrera_molove_cn_action_request_reject_invitation_" + App.ctx.getPackageName();

    /**
     * The kickout request ends action_request_kickout_user_, and the outcome notifications end
     * kickout_user_success_ and kickout_user_fail_. All three contain kickout_user_.
     */
    public static final String ACTION_REQUEST_KICKOUT_USER = "talrera_molove_cn_action_request_kickout_user_" + App.ctx.getPackageName();

    /**
     * The send text is talrera_molove_cn_action_send_message_, and the receipt text is
     * talrera_molove_cn_molove_action_send_message_receipt_. A filter on talrera_molove_cn_action_
     * catches the first but not the second, while a contains check for action_send_message_
     * matches both.
     */
    public static final String ACTION_REQUEST_SEND_MESSAGE = "talrera_molove_cn_action_send_message_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SEND_MESSAGE_RECEIPT = "talrera_molove_cn_molove_action_send_message_receipt_" + App.ctx.getPackageName();
    /**
     * The attachment request reads action_download_attachment_, without request_. It and the two
     * download notifications all contain download_attachment_.
     */
    public static final String ACTION_DOWNLOAD_ATTACHMENT = "talrera_molove_cn_action_download_attachment_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_CHANGE_MY_TYPING_STATE = "talrera_molove_cn_action_request_change_my_typing_state_" + App.ctx.getPackageName();
    /**
     * The text says clear_my_snapshot_, spelled as in the text rather than as in the field name.
     */
    public static final String ACTION_REQUEST_CLEAR_MY_SNAPPSHOT = "talrera_molove_cn_action_request_clear_my_snapshot_" + App.ctx.getPackageName();

    /**
     * The points requests read request_my_points_ and request_transfer_points_. The first is also
     * contained in the points history request, whose text ends request_my_points_history_.
     */
    public static final String ACTION_REQUEST_MY_POINTS = "talrera_molove_cn_action_request_my_points_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_TRANSFER_POINTS = "talrera_molove_cn_action_request_transfer_points_" + App.ctx.getPackageName();

    /**
     * The text ends action_request_disconnect_ and carries none of the from_server wording in the
     * field name.
     */
    public static final String ACTION_REQUEST_DISCONNECT_FROM_SERVER = "talrera_molove_cn_action_request_disconnect_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_CHECK_EMAIL_VALIDATION = "talrera_molove_cn_action_request_check_email_validation_" + App.ctx.getPackageName();
    /**
     * These two lack request_: they read action_bind_custom_account_ and
     * action_unbind_custom_account_, so a filter on talrera_molove_cn_action_request_ misses both.
     * The unbind text also contains the bind text's words.
     */
    public static final String ACTION_REQUEST_BIND_CUSTOM_ACCOUNT = "talrera_molove_cn_action_bind_custom_account_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT = "talrera_molove_cn_action_unbind_custom_account_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_CHANGE_PASSWORD = "talrera_molove_cn_action_request_change_password_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_LOTTERY_DRAW = "talrera_molove_cn_action_request_lottery_draw_" + App.ctx.getPackageName();

    /**
     * The login, register and upload-information requests also lack request_. Their texts are
     * action_login_with_custom_account_, action_register_new_account_ and
     * action_upload_my_infomation_.
     */
    public static final String ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT = "talrera_molove_cn_action_login_with_custom_account_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_REGISTER_NEW_ACCOUNT = "talrera_molove_cn_action_register_new_account_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_UPLOAD_MY_INFOMATION = "talrera_molove_cn_action_upload_my_infomation_" + App.ctx.getPackageName();

    /**
     * The date record requests read request_my_date_records_, request_delete_date_records_ and
     * request_date_detail_with_specified_user_. The first has no all_, unlike its field name.
     */
    public static final String ACTION_REQUEST_MY_ALL_DATE_RECORDS = "talrera_molove_cn_action_request_my_date_records_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DELETE_DATE_RECORDS = "talrera_molove_cn_action_request_delete_date_records_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DATE_DETAIL_WITH_SPECIFIED_USER = "talrera_molove_cn_action_request_date_detail_with_specified_user_" + App.ctx.getPackageName();

    /**
     * The user information requests end request_user_infomation_ and
     * request_user_extra_infomation_, without the get_ in their field names.
     */
    public static final String ACTION_REQUEST_GET_USER_INFOMATION = "talrera_molove_cn_action_request_user_infomation_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_USER_EXTRA_INFOMATION = "talrera_molove_cn_action_request_user_extra_infomation_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_SEND_FEEDBACK_MESSAGE = "talrera_molove_cn_action_request_send_feedback_message_" + App.ctx.getPackageName();
    /**
     * These media server requests say picture, not icon: upload_picture_to_media_server_,
     * delete_picture_from_media_server_ and download_picture_from_media_server_.
     */
    public static final String ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER = "talrera_molove_cn_action_request_upload_picture_to_media_server_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER = "talrera_molove_cn_action_request_delete_picture_from_media_server_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER = "talrera_molove_cn_action_request_download_picture_from_media_server_" + App.ctx.getPackageName();
    /**
     * The privacy set and get requests differ only in set_ versus get_. The privilege request
     * after them reads request_get_privilege_status_.
     */
    public static final String ACTION_REQUEST_SET_PRIVACY_STATUS = "talrera_molove_cn_action_request_set_privacy_status_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_PRIVACY_STATUS = "talrera_molove_cn_action_request_get_privacy_status_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_PRIVILEGE_STATUS = "talrera_molove_cn_action_request_get_privilege_status_" + App.ctx.getPackageName();

    /**
     * The all-scene request ends get_all_scene_infomation_. It shares those words with the
     * all-scene notification, which has notify_ui_receive_ where this has action_request_.
     */
    public static final String ACTION_REQUEST_GET_ALL_SCENE_INFOMATION = "talrera_molove_cn_action_request_get_all_scene_infomation_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_COMMIT_INTRODUCTOR = "talrera_molove_cn_action_request_commit_introductor_" + App.ctx.getPackageName();
    /**
     * The version request reads action_request_check_version_update_, and the result notification
     * reads get_check_version_update_result_ after notify_ui_.
     */
    public static final String ACTION_REQUEST_CHECK_VERSION_UPDATE = "talrera_molove_cn_action_request_check_version_update_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_WEIBO_REWARD = "talrera_molove_cn_action_request_get_weibo_reward_" + App.ctx.getPackageName();

    /**
     * The favourite add and delete requests read add_user_to_my_favorite_list_ and
     * delete_user_from_my_favorite_list_. Both contain my_favorite_list_, as does the get request
     * after them.
     */
    public static final String ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST = "talrera_molove_cn_action_request_add_user_to_my_favorite_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST = "talrera_molove_cn_action_request_delete_user_from_my_favorite_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_MY_FAVORITE_LIST = "talrera_molove_cn_action_request_get_my_favorite_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SEARCH_USER = "talrera_molove_cn_action_request_search_user_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_TO_ME_FAVORITE_LIST = "talrera_molove_cn_action_request_get_to_me_favorite_list_" + App.ctx.getPackageName();
    /**
     * Its text reads talrera_molove_cn_action_requset_delete_to_me_favorithe_, so a filter on
     * talrera_molove_cn_action_request_ does not match it.
     */
    public static final String ACTION_REQUEST_DELETE_TO_ME_FAVORITE = "talrera_molove_cn_action_requset_delete_to_me_favorithe_" + App.ctx.getPackageName();
    /**
     * The score request keeps action_request_, but the delete, save and download voice file texts
     * after it have neither word. For example, the save action is
     * talrera_molove_cn_save_voice_file_ plus the package name.
     */
    public static final String ACTION_REQUEST_SET_VOICE_FILE_SCORE = "talrera_molove_cn_action_request_set_voice_file_score_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DELETE_VOICE_FILE = "talrera_molove_cn_delete_voice_file_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SAVE_VOICE_FILE = "talrera_molove_cn_save_voice_file_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DOWNLOAD_VOICE_FILE = "talrera_molove_cn_download_voice_file_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_MUL_USER_INFO_LIST = "talrera_molove_cn_action_request_get_mul_user_info_list_" + App.ctx.getPackageName();
    /**
     * The job list request ends request_get_job_list_, while the earlier job list notification
     * ends get_user_job_list_, with user_.
     */
    public static final String ACTION_REQUEST_GET_JOB_LIST = "talrera_molove_cn_action_request_get_job_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_COMMON_TIPS = "talrera_molove_cn_action_request_get_common_tips_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_STRIKE_TIPS = "talrera_molove_cn_action_request_get_strike_tips_" + App.ctx.getPackageName();
    /**
     * The offline request ends send_offline_message_, and its result notification adds get_ before
     * and result_ after those words.
     */
    public static final String ACTION_REQUEST_SEND_OFFLINE_MESSAGE = "talrera_molove_cn_action_request_send_offline_message_" + App.ctx.getPackageName();
    /**
     * The blacklist requests read add_user_black_list_ and del_user_black_list_. These are the
     * same words as the result notifications, which add result_ and use notify_ui_ instead of
     * action_request_.
     */
    public static final String ACTION_REQUEST_ADD_USER_BLACK_LIST = "talrera_molove_cn_action_request_add_user_black_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DEL_USER_BLACK_LIST = "talrera_molove_cn_action_request_del_user_black_list_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_GET_USER_BLACK_LIST = "talrera_molove_cn_action_request_get_user_black_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_RECOMMEND_DATE_USER_LIST = "talrera_molove_cn_action_request_get_recommend_date_user_list_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_SEND_MESSAGE_TO_USER_FAVORITE = "talrera_molove_cn_action_request_send_message_to_user_favoite_" + App.ctx.getPackageName();

    /**
     * The request text ends get_my_privilege_state_, exactly the words of the notification with
     * that name after notify_ui_.
     */
    public static final String ACTION_REQUEST_GET_MY_PRIVILEGE_STATE = "talrera_molove_cn_action_request_get_my_privilege_state_" + App.ctx.getPackageName();

    /**
     * A contains check for recharge_ matches these list, upload, submit and check requests, the
     * recharge notifications and the two fields with uppay in their names. Whole-string equality
     * is the only way to tell them apart.
     */
    public static final String ACTION_REQUEST_RECHARGE_PACKAGE_LIST = "talrera_molove_cn_action_request_recharge_package_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_FREE_GOLD_PACKAGE_LIST = "talrera_molove_cn_action_request_free_gold_package_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_UPLOAD_RECHARGE_INFO = "talrera_molove_cn_action_request_upload_recharge_info_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SUBMIT_RECHARGE_ORDER = "talrera_molove_cn_action_request_submit_recharge_order_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_CHECK_RECHARGE_STATUS = "talrera_molove_cn_action_request_check_recharge_status_" + App.ctx.getPackageName();

    /**
     * The consumption requests end my_consumption_records_ and delete_my_consumption_records_. The
     * second contains the first as its tail.
     */
    public static final String ACTION_REQUEST_MY_CONSUMPTION_RECORDS = "talrera_molove_cn_action_request_my_consumption_records_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DELETE_MY_CONSUMPTION_RECORDS = "talrera_molove_cn_action_request_delete_my_consumption_records_" + App.ctx.getPackageName();

    /**
     * The vip list request ends vip_package_, without list_, and the buy request ends
     * buy_vip_package_.
     */
    public static final String ACTION_REQUEST_VIP_PACKAGE_LIST = "talrera_molove_cn_action_request_vip_package_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_BUY_VIP_PACKAGE = "talrera_molove_cn_action_request_buy_vip_package_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_KICKOUT_PACKAGE_LIST = "talrera_molove_cn_action_request_kickout_package_list_" + App.ctx.getPackageName();
    /**
     * The field name says KICKPACKAGE_PACKAGE, but the text reads
     * action_request_buy_kickout_package_.
     */
    public static final String ACTION_REQUEST_BUY_KICKPACKAGE_PACKAGE = "talrera_molove_cn_action_request_buy_kickout_package_" + App.ctx.getPackageName();

    /**
     * The advertise requests read advertise_package_list_ and buy_advertise_package_, following
     * the same shape as the kickout pair.
     */
    public static final String ACTION_REQUEST_ADVERTISE_PACKAGE_LIST = "talrera_molove_cn_action_request_advertise_package_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_BUY_ADVERTISE_PACKAGE = "talrera_molove_cn_action_request_buy_advertise_package_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_GET_POPULAR_USERS_LIST = "talrera_molove_cn_action_request_popular_users_list_" + App.ctx.getPackageName();

    /**
     * The subscription requests read subscription_package_list_ and buy_subscription_package_.
     * Neither contains subscribe_user_, so they stay distinct from the user subscription requests
     * below.
     */
    public static final String ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST = "talrera_molove_cn_action_request_subscription_package_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_BUY_SUBSCRIPTION_PACKAGE = "talrera_molove_cn_action_request_buy_subscription_package_" + App.ctx.getPackageName();

    /**
     * The unsubscribe request contains subscribe_user_ as its tail, so a contains check on that
     * stem matches both requests.
     */
    public static final String ACTION_REQUEST_SUBSCRIBE_USER = "talrera_molove_cn_action_request_subscribe_user_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_UNSUBSCRIBE_USER = "talrera_molove_cn_action_request_unsubscribe_user_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_RECOMMEND_SUBSCRIBE_LIST = "talrera_molove_cn_action_request_recomment_subscribe_list_" + App.ctx.getPackageName();
    /**
     * The text ends action_request_interest_list_, without the get_user_ wording of the field
     * name.
     */
    public static final String ACTION_REQUEST_GET_USER_INTEREST_LIST = "talrera_molove_cn_action_request_interest_list_" + App.ctx.getPackageName();
    /**
     * The request ends change_user_state_, and the success notification ends
     * change_user_state_success_. Both contain change_user_state_.
     */
    public static final String ACTION_REQUEST_CHANGE_USER_STATE = "talrera_molove_cn_action_request_change_user_state_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_THIRD_PART_LOGIN = "talrera_molove_cn_action_request_third_part_login_" + App.ctx.getPackageName();
    /**
     * The enter and exit texts read enter_aventure_room_ and exit_aventure_room_, and the user
     * request after them reads get_aventure_user_.
     */
    public static final String ACTION_REQUEST_ENTER_AVENTURE_ROOM = "talrera_molove_cn_action_request_enter_aventure_room_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_EXIT_AVENTURE_ROOM = "talrera_molove_cn_action_request_exit_aventure_room_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_AVENTURE_USER = "talrera_molove_cn_action_request_get_aventure_user_" + App.ctx.getPackageName();
    public final static String ACTION_REQUEST_CHECK_MY_APPOINMENTS = "talrera_molove_cn_action_request_check_my_appoinments_" + App.ctx.getPackageName();

    /**
     * The gift list requests read request_my_gift_list_, request_user_gift_list_ and
     * request_get_current_gift_list_. All three contain gift_list_.
     */
    public static final String ACTION_REQUEST_MY_GIFT_LIST = "talrera_molove_cn_action_request_my_gift_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_USER_GIFT_LIST = "talrera_molove_cn_action_request_user_gift_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_CURRENT_GIFT_LIST = "talrera_molove_cn_action_request_get_current_gift_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GIVE_GIFT_TO_USER = "talrera_molove_cn_action_request_give_gift_to_user_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_CHECK_GIFTS_EXCHANGE_RATE = "talrera_molove_cn_action_request_check_gifts_exchange_rate_" + App.ctx.getPackageName();
    /**
     * The text reads request_use_gift_ with gift in the singular, where the field name says GIFTS.
     */
    public static final String ACTION_REQUEST_USE_GIFTS = "talrera_molove_cn_action_request_use_gift_" + App.ctx.getPackageName();
    /**
     * The gold and object exchange requests differ only in gold_ versus object_ after
     * gift_exchange_for_.
     */
    public static final String ACTION_REQUEST_GIFT_EXCHANGE_FOR_GOLD = "talrera_molove_cn_action_request_gift_exchange_for_gold_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GIFT_EXCHANGE_FOR_OBJECT = "talrera_molove_cn_action_request_gift_exchange_for_object_" + App.ctx.getPackageName();
    /**
     * The picture request ends request_download_gift_picture_. The notifications contain
     * download_gift_picture_ followed by success_ or fail_.
     */
    public static final String ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE = "talrera_molove_cn_action_request_download_gift_picture_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO = "talrera_molove_cn_action_request_get_receice_gift_detail_info_" + App.ctx.getPackageName();

    /**
     * The history requests read my_points_history_ and clear_my_points_history_. The second
     * contains the first's words as its tail.
     */
    public static final String ACTION_REQUEST_MY_POINTS_HISTORY = "talrera_molove_cn_action_request_my_points_history_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_CLEAR_MY_POINTS_HISTORY = "talrera_molove_cn_action_request_clear_my_points_history_" + App.ctx.getPackageName();

    /**
     * With package a.b this is talrera_molove_cn_action_request_get_ranking_list_a.b.
     */
    public static final String ACTION_REQUEST_GET_RANKING_LIST = "talrera_molove_cn_action_request_get_ranking_list_" + App.ctx.getPackageName();

    /**
     * The report request ends request_report_user_. It contains no praise wording, unlike the
     * requests after it.
     */
    public static final String ACTION_REQUEST_REPORT_USER = "talrera_molove_cn_action_request_report_user_" + App.ctx.getPackageName();
    /**
     * The praise texts read optional_praise_, praise_user_, user_praise_list_ and delete_praise_.
     * A contains check on praise_ matches all of these and also the delete praise result
     * notification.
     */
    public static final String ACTION_REQUEST_OPTIONAL_PRAISE = "talrera_molove_cn_action_request_optional_praise_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_PRAISE_USER = "talrera_molove_cn_action_request_praise_user_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_USER_PRAISE_LIST = "talrera_molove_cn_action_request_user_praise_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_DELETE_PRAISE = "talrera_molove_cn_action_request_delete_praise_" + App.ctx.getPackageName();

    /**
     * The finish dialog and update text message requests both keep the action_request_ opening.
     */
    public static final String ACTION_REQUEST_FINISH_DIALOG = "talrera_molove_cn_action_request_finish_dialog_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_UPDATE_TEXT_MESSAGE = "talrera_molove_cn_action_request_update_text_message_" + App.ctx.getPackageName();

    /**
     * The share dialog request keeps action_request_, while the share result text reads
     * action_notify_server_share_result_.
     */
    public static final String ACTION_REQUEST_SHOW_SHARE_DIALOG = "talrera_molove_cn_action_request_show_share_dialog_" + App.ctx.getPackageName();
    public static final String ACTION_NOTIFY_SERVER_SHARE_RESULT = "talrera_molove_cn_action_notify_server_share_result_" + App.ctx.getPackageName();

    /**
     * The plaza texts read action_plaza_login_req_, action_plaza_publish_req_,
     * action_plaza_publish_ and action_plaza_logout_req_. None of them has request_, so a filter
     * on talrera_molove_cn_action_request_ skips them.
     */
    public static final String ACTION_PLAZA_LOGIN_REQ = "talrera_molove_cn_action_plaza_login_req_" + App.ctx.getPackageName();
    public static final String ACTION_PLAZA_PUBLISH_REQ = "talrera_molove_cn_action_plaza_publish_req_" + App.ctx.getPackageName();
    /**
     * This text and the publish request above both contain plaza_publish_. With package a.b they
     * are talrera_molove_cn_action_plaza_publish_a.b and
     * talrera_molove_cn_action_plaza_publish_req_a.b, so only equals tells them apart.
     */
    public static final String ACTION_PLAZA_PUBLISH = "talrera_molove_cn_action_plaza_publish_" + App.ctx.getPackageName();
    public static final String ACTIOIN_PLAZA_LOGOUT_REQ = "talrera_molove_cn_action_plaza_logout_req_" + App.ctx.getPackageName();
    /**
     * The text reads action_takeoff_gold_, without request_.
     */
    public static final String ACTION_TAKEOFF_GOLD = "talrera_molove_cn_action_takeoff_gold_" + App.ctx.getPackageName();

    /**
     * This value and the next start with "talrera_molove_plaza_cn_" and "talrera_molove_plaza_vcn_",
     * not the common "talrera_molove_cn_" prefix. A prefix-based filter would not match them.
     */
    public static final String ACTION_PLAZA_RECEIVE_SYSTEM_TWEET = "talrera_molove_plaza_cn_receive_system_tweet_" + App.ctx.getPackageName();
    public static final String ACTION_PLAZA_RECEIVE_PRICELIST = "talrera_molove_plaza_vcn_receive_pricelist_" + App.ctx.getPackageName();
    /**
     * The props requests read get_props_mall_list_, get_current_buy_props_info_,
     * get_my_props_list_ and get_purchage_list_ after action_request_. The notifications further
     * down reuse several of these stems.
     */
    public static final String ACTION_REQUEST_GET_PROPS_MALL_LIST = "talrera_molove_cn_action_request_get_props_mall_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO = "talrera_molove_cn_action_request_get_current_buy_props_info_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_MY_PROPS_LIST = "talrera_molove_cn_action_request_get_my_props_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_PURCHASE_INFO_LIST = "talrera_molove_cn_action_request_get_purchage_list_" + App.ctx.getPackageName();
    /**
     * The delete purchase text reads action_delete_purchase_info_, without request_, while the
     * effective prop request after it keeps action_request_.
     */
    public static final String ACTION_REQUEST_DELETE_PURCHASE_INFO = "talrera_molove_cn_action_delete_purchase_info_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_EFFECTIVE_PROP = "talrera_molove_cn_action_request_effective_prop_" + App.ctx.getPackageName();

    /**
     * This notification reads notify_get_props_mall_list_, without ui_. It also contains
     * get_props_mall_list_, the tail of the props mall request, so a contains check on that stem
     * matches both.
     */
    public static final String NOTIFY_UI_GET_PROPS_MALL_LIST = "talrera_molove_cn_notify_get_props_mall_list_" + App.ctx.getPackageName();
    /**
     * Although the field is a notification, its text reads
     * talrera_molove_cn_action_request_get_buy_props_info_. It differs from the current buy props
     * request only by the missing current_, so both pass a filter on the
     * talrera_molove_cn_action_request_ opening and only equals separates them.
     */
    public static final String NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO = "talrera_molove_cn_action_request_get_buy_props_info_" + App.ctx.getPackageName();
    /**
     * These four notifications use action_notify_ after talrera_molove_cn_, with no ui_. For
     * instance, get_my_props_list_ here is also the tail of the my props request.
     */
    public static final String NOTIFY_UI_GET_MY_PROPS_LIST = "talrera_molove_cn_action_notify_get_my_props_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_PURCHASE_INFO_LIST = "talrera_molove_cn_action_notify_get_purchase_info_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT = "talrera_molove_cn_action_notify_delete_purchase_info_result_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_EFFECTIVE_PROP_RESULT = "talrera_molove_cn_action_notify_effective_prop_" + App.ctx.getPackageName();


    /**
     * The V authentication requests keep action_request_, while the two notifications use
     * action_notify_ui_, so a filter on talrera_molove_cn_notify_ui_ misses them.
     */
    public static final String ACTION_REQUEST_V_AUTHETICATION = "talrera_molove_cn_action_request_v_authetication_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_CANCEL_V_AUTHETICATION = "talrera_molove_cn_action_request_cancel_v_authetication_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_THROUGHT_V_AUTHETICATION = "talrera_molove_cn_action_notify_ui_throught_v_authetication_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_V_AUTHETICATION_STATE = "talrera_molove_cn_action_request_v_authetication_state_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_V_AUTHETICATION_STATE = "talrera_molove_cn_action_notify_ui_v_authetication_state_" + App.ctx.getPackageName();

    /**
     * The opened and closed texts share action_page_ and differ only in opened_ versus closed_
     * before the package name.
     */
    public static final String ACTION_PAGE_OPENED = "talrera_molove_cn_action_page_opened_" + App.ctx.getPackageName();         // 打开画面的时候
    public static final String ACTION_PAGE_CLOSED = "talrera_molove_cn_action_page_closed_" + App.ctx.getPackageName();         // 关闭画面的时候


    /**
     * The award request reads request_system_receive_awards_. The mission notification reads
     * receive_mission_awards_, and the task result reads get_taskcomplete_result_.
     */
    public static final String ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS = "talrera_molove_cn_action_request_system_receive_awards_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_RECEIVE_MISSION_AWARD = "talrera_molove_cn_notify_ui_receive_mission_awards_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_TASKCOMPLETE_RESULT = "talrera_molove_cn_notify_ui_get_taskcomplete_result_" + App.ctx.getPackageName();

    /**
     * This text uses notify_chatmain_ with no ui_, so filters on the notify_ui_ opening miss it.
     * It also contains new_message_.
     */
    public static final String NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS = "talrera_molove_cn_notify_chatmain_send_new_message_sucess_" + App.ctx.getPackageName();

    /**
     * 发送时间里程碑奖励
     */
    public static final String ACTION_REQEUST_SEND_TIME_GIFT = "talrera_molove_cn_action_reqeust_send_time_gift_" + App.ctx.getPackageName();
    /**
     * This text uses action_notify_ui_, so a filter on talrera_molove_cn_notify_ui_ misses it.
     * With package a.b it is talrera_molove_cn_action_notify_ui_send_time_gift_a.b.
     */
    public static final String NOTIFY_UI_SEND_TIME_GIFT_RESULT = "talrera_molove_cn_action_notify_ui_send_time_gift_" + App.ctx.getPackageName();
    /**
     * 计时器到时间,断开连接
     */
    public static final String ACTION_NOTIFY_GIFT_TIMER_OVER = "talrera_molove_cn_action_notify_gift_timer_over_" + App.ctx.getPackageName();
    /**
     * 收到好友请求方,发送广播请求
     */
    public static final String ACTION_NOTIFY_GIFT_RECEIVE_REQUEST = "talrera_molove_cn_action_gift_receive_request_" + App.ctx.getPackageName();
    /**
     * 对方同意通讯请求
     */
    public static final String ACTION_NOTIFY_GIFT_RECEIVE_AGREE = "talrera_molove_cn_action_notify_gift_receive_agree_" + App.ctx.getPackageName();
    /**
     * 当对方拒绝你的请求
     */
    public static final String ACTION_NOTIFY_GIFT_RECEIVE_REFUSE = "talrera_molove_cn_action_notify_gift_receive_refuse_" + App.ctx.getPackageName();

    /**
     * 当对方取消回话
     */
    public static final String ACTION_NOTIFY_GIFT_RECEIVE_CANCLE = "talrera_molove_cn_action_notify_gift_receive_cancle_" + App.ctx.getPackageName();
    /**
     * 接收到对方出现错误
     */
    public static final String ACTION_NOTIFY_GIFT_RECEIVE_ERROR = "talrera_molove_cn_action_nofity_gift_receive_error_" + App.ctx.getPackageName();

    /**
     * 请求超时,发送广播
     */
    public static final String ACTION_REQUEST_SEND_TIMEOUT = "talrera_action_request_send_timeout_" + App.ctx.getPackageName();

    /**
     * The note name request keeps action_request_. The search favourite request and its
     * notification both contain search_favorite_list_, and the notification's text has no ui_.
     */
    public static final String ACTION_REQUEST_SET_NOTE_NAME = "talrera_molove_cn_action_request_set_note_name_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SEARCH_FAVORITE_LIST = "talrera_molove_cn_action_request_search_favorite_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_SEARCH_FACORITE_LIST = "talrera_molove_cn_notify_search_favorite_list_" + App.ctx.getPackageName();
    /**
     * The medal requests read get_medal_list_ and active_medal_, and both contain medal_.
     */
    public static final String ACTION_REQUEST_GET_MEDAL_LIST = "talrera_molove_cn_action_request_get_medal_list_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_ACTIVE_MEDAL = "talrera_molove_cn_action_request_active_medal_" + App.ctx.getPackageName();

    /**
     * These notifications read notify_get_global_gmlour_list_ and notify_get_limit_gift_count_,
     * with no ui_. The limit request below also contains get_limit_gift_count_.
     */
    public static final String NOTIFY_UI_GET_GLOBAL_GMLOUR_LIST = "talrera_molove_cn_notify_get_global_gmlour_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_LIMIT_GIFT_COUNT = "talrera_molove_cn_notify_get_limit_gift_count_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_GET_LIMIT_GIFT_COUNT = "talrera_molove_cn_action_request_get_limit_gift_count_" + App.ctx.getPackageName();


    /**
     * The text ends action_request_flowerball_trends_exit_.
     */
    public static final String ACTION_REQUEST_FLOWERBALL_TRENDS_EXIT = "talrera_molove_cn_action_request_flowerball_trends_exit_" + App.ctx.getPackageName();
    /**
     * This value uses "talrera_molove_notify_ui_" without the "cn" part, so it does not share the
     * common "talrera_molove_cn_" prefix.
     */
    public static final String NOTIFY_UI_LOVE_BALL_BOOM = "talrera_molove_notify_ui_love_ball_boom_" + App.ctx.getPackageName();
    /**
     * The unbind text contains the bind text's words after request_, so a contains check on the
     * bind wording matches both requests.
     */
    public static final String ACTION_REQUEST_BIND_SINA_WEIBO = "talrera_molove_cn_action_request_bind_sina_weibo_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_UNBIND_SINA_WEIBO = "talrera_molove_cn_action_request_unbind_sina_weibo_" + App.ctx.getPackageName();
    /**
     * The add and delete special requests differ in add_ versus del_. The result field's name
     * starts with ACTION_REQUEST, but its text reads action_result_set_add_user_special_.
     */
    public static final String ACTION_REQUEST_SET_ADD_SPECIAL = "talrera_molove_cn_action_request_set_add_user_special_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_RESULT_ADD_SPECIAL = "talrera_molove_cn_action_result_set_add_user_special_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_DEL_SPECIAL = "talrera_molove_cn_action_request_set_del_user_special_" + App.ctx.getPackageName();

    /**
     * Like NOTIFY_UI_LOVE_BALL_BOOM, this value omits "cn" and starts with
     * "talrera_molove_notify_ui_".
     */
    public static final String NOTIFY_UI_LOGIN_PROCCESS_DONE = "talrera_molove_notify_ui_login_proccess_done_" + App.ctx.getPackageName();
    /**
     * The get variant inserts get_ after request_. Otherwise the two texts share
     * dating_scene_backgroud_, so neither contains the other.
     */
    public static final String ACTION_REQUEST_DATING_SCENE = "talrera_molove_cn_action_request_dating_scene_backgroud_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_GET_DATING_SCENE = "talrera_molove_cn_action_request_get_dating_scene_backgroud_" + App.ctx.getPackageName();
    /**
     * These two texts use action_result_ after talrera_molove_cn_, an opening that neither the
     * request filters nor the notify_ui_ filters cover.
     */
    public static final String ACTION_RESULT_BUY_DATING_SCENE = "talrera_molove_cn_action_result_buy_dating_scene_backgroud_" + App.ctx.getPackageName();
    public static final String ACTION_RESULT_GET_DATING_SCENE_LIST = "talrera_molove_cn_action_result_get_dating_scene_list_" + App.ctx.getPackageName();
    /**
     * The chat face request keeps action_request_, but the next field's text reads
     * action_send_dating_new_chat_face_.
     */
    public static final String ACTION_REQUEST_CHAT_FACE = "talrera_molove_cn_action_request_dating_chat_face_" + App.ctx.getPackageName();
    public static final String ACTION_SEEND_NEW_CHAT_FACE = "talrera_molove_cn_action_send_dating_new_chat_face_" + App.ctx.getPackageName();
    /**
     * The text reads notify_ui_chage_chat_scene_. It is the only way to match this action, since
     * the field name's wording differs from it.
     */
    public static final String NOTIFY_UI_CHANGE_CHAT_SCENE = "talrera_molove_cn_notify_ui_chage_chat_scene_" + App.ctx.getPackageName();
    /**
     * The location request and notification both end myself_location_ and differ only in their
     * openings. The rank location request after them reads set_rank_location_.
     */
    public static final String ACTION_REQUEST_MYSELF_LOCATION = "talrera_molove_cn_action_request_myself_location_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_MYSELF_LOCATION = "talrera_molove_cn_notify_ui_myself_location_" + App.ctx.getPackageName();
    /**
     * With package a.b this is talrera_molove_cn_action_request_set_rank_location_a.b. It does not
     * contain myself_location_, so it stays apart from the pair above.
     */
    public static final String ACTION_REQUEST_SET_RANK_LOCATION = "talrera_molove_cn_action_request_set_rank_location_" + App.ctx.getPackageName();

    // 全城某个地区的人气比。经验比
    public static final String ACTION_REQUEST_ZONE_TOTAL_RANK_LIST = "talrera_molove_cn_action_request_zone_total_rank_list_" + App.ctx.getPackageName();
    /**
     * This text is talrera_molove_cn_notify_ui_zone_total_rank_list_ plus the package name. It
     * differs from the zone request above only by notify_ui_ in place of action_request_.
     */
    public static final String NOTIFY_UI_ZONE_TOTAL_RANK_LIST = "talrera_molove_cn_notify_ui_zone_total_rank_list_" + App.ctx.getPackageName();

    // 请求地区列表排行榜
    public static final String ACTION_REQUEST_LOCATION_ALL = "talrera_molove_cn_action_request_location_all_" + App.ctx.getPackageName();
    /**
     * The notification ends notify_ui_location_all_, the same words as the location request above
     * after a different opening.
     */
    public static final String NOTIFY_UI_LOCATION_ALL = "talrera_molove_cn_notify_ui_location_all_" + App.ctx.getPackageName();

    // 请求城市列表
    public static final String ACTION_REQUEST_CITY_LOCATION = "talrera_molove_cn_action_request_city_location_" + App.ctx.getPackageName();

    /**
     * The two fields with uppay in their names share uppay_upload_recharge_info_ and differ only
     * in action_request_ versus notify_ui_.
     */
    public static final String ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO = "talrera_molove_cn_action_request_uppay_upload_recharge_info_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO = "talrera_molove_cn_notify_ui_uppay_upload_recharge_info_" + App.ctx.getPackageName();

    /**
     * The field names say CODE_REGISTER_INFO, but both texts read check_vitedate_code_info_, the
     * request after action_request_ and the result after notify_ui_.
     */
    public static final String ACTION_REQUEST_CHECK_CODE_REGISTER_INFO = "talrera_molove_cn_action_request_check_vitedate_code_info_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_CHECK_CODE_REGISTER_INFO = "talrera_molove_cn_notify_ui_check_vitedate_code_info_" + App.ctx.getPackageName();

    /**
     * The text reads send_msg_failed_, with msg and failed rather than message and fail.
     */
    public static final String NOTIFY_UI_SEND_MESSAGE_FAILED = "talrera_molove_cn_notify_ui_send_msg_failed_" + App.ctx.getPackageName();

    /**
     * This value is just "talrera_molove_memory_low_" plus the package name, with neither "cn" nor
     * an action or notify word. Prefix-based matching would miss it.
     */
    public static final String ACTION_MEMORY_LOW = "talrera_molove_memory_low_" + App.ctx.getPackageName();

    /**
     * The price request ends luck_heart_price_info_. The success notifications read
     * get_luck_heart_price_success_ and buy_luck_heart_success_.
     */
    public static final String ACTION_REQUEST_LUCK_HEART_PRICE = "talrera_molove_cn_action_request_luck_heart_price_info_" + App.ctx.getPackageName();
    /**
     * 获取勇气心价格成功
     */
    public static final String NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS = "talrera_molove_cn_notify_ui_get_luck_heart_price_success_" + App.ctx.getPackageName();
    /**
     * 购买勇气心成功
     */
    public static final String NOTIFY_UI_BUY_LUCK_HEART_SUCCESS = "talrera_molove_cn_notify_ui_buy_luck_heart_success_" + App.ctx.getPackageName();
    /**
     * 下载完成
     */
    public static final String NOTIFY_UI_DOWNLOAD_FINISH = "talrera_molove_cn_notify_ui_download_finish_" + App.ctx.getPackageName();
    /**
     * The lottery success text is notify_ui_lottery_success_, and the request after it ends
     * request_lotterying_.
     */
    public static final String NOTIFY_UI_LOTTERY_SUCCESS = "talrera_molove_cn_notify_ui_lottery_success_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_LOTTERYING = "talrera_molove_cn_action_request_lotterying_" + App.ctx.getPackageName();

    // 添加投票
    public static final String ACTION_REQUEST_ACTIVITY_VOTE = "talrera_molove_cn_action_request_activity_vote_" + App.ctx.getPackageName();
    /**
     * Although its name starts with ACTION_REQUEST, this text ends activity_vote_success_. It and
     * the vote request above differ only by success_ before the package name.
     */
    public static final String ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS = "talrera_molove_cn_action_request_activity_vote_success_" + App.ctx.getPackageName();

    //个人推荐购买背景
    public static final String ACTION_REQUEST_GET_PERSON_RECOMMEND_BACKGROUND = "talrera_molove_cn_action_request_get_person_recommend_background_" + App.ctx.getPackageName();
    /**
     * The buy text ends buy_person_recommend_background_, and the get request above ends
     * get_person_recommend_background_. Both contain person_recommend_background_.
     */
    public static final String ACTION_REQUEST_BUY_PERSON_RECOMMEND_BACKGROUND = "talrera_molove_cn_action_request_buy_person_recommend_background_" + App.ctx.getPackageName();

    /**
     * The text reads talrera_molove_cn_request_plaza_send_flower_, with no action_, so a filter on
     * talrera_molove_cn_action_ misses it.
     */
    public final static String ACTION_REQUEST_PLAZA_SEND_FLOWER = "talrera_molove_cn_request_plaza_send_flower_" + App.ctx.getPackageName();

    /**
     * The text ends action_request_get_my_inticate_friends_list_.
     */
    public static final String ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST = "talrera_molove_cn_action_request_get_my_inticate_friends_list_" + App.ctx.getPackageName();

    //获取用户相册
    public static final String ACTION_REQUEST_GET_USER_PHOTO_LIST = "talrera_molove_cn_action_request_get_user_photo_list_" + App.ctx.getPackageName();
    /**
     * The photo list notification ends get_user_photo_list_, the same words as the request above
     * after notify_ui_ instead of action_request_.
     */
    public static final String NOTIFY_UI_GET_USER_PHOTO_LIST = "talrera_molove_cn_notify_ui_get_user_photo_list_" + App.ctx.getPackageName();

    /**
     * With package a.b this is talrera_molove_cn_notify_ui_sworn_details_result_a.b.
     */
    public final static String NOTIFY_UI_SWORN_DETAILS_RESULT = "talrera_molove_cn_notify_ui_sworn_details_result_" + App.ctx.getPackageName();

    //播放录音
    public static final String NOTIFY_UI_PLAZA_AUDIO_START_PLAY = "talrera_molove_cn_notify_ui_plaza_audio_start_play_" + App.ctx.getPackageName();
    /**
     * The photo upload text reads action_upload_my_photos_, without request_.
     */
    public static final String ACTION_REQUEST_UPLOAD_MY_PHOTOS = "talrera_molove_cn_action_upload_my_photos_" + App.ctx.getPackageName();

    /**
     * The profile setters from here share talrera_molove_cn_action_request_set_my_ and differ only
     * in the last word: birthday, marriage, nick, job, signature, interest, icon_back, region or
     * height.
     */
    public static final String ACTION_REQUEST_SET_MY_BIRTHDAY = "talrera_molove_cn_action_request_set_my_birthday_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_MARRIAGE = "talrera_molove_cn_action_request_set_my_marriage_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_NICK = "talrera_molove_cn_action_request_set_my_nick_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_JOB = "talrera_molove_cn_action_request_set_my_job_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_SIGNATURE = "talrera_molove_cn_action_request_set_my_signature_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_INTERST = "talrera_molove_cn_action_request_set_my_interest_" + App.ctx.getPackageName();
    /**
     * The field name says BACKGROUND, but the text ends set_my_icon_back_.
     */
    public static final String ACTION_REQUEST_SET_MY_BACKGROUND = "talrera_molove_cn_action_request_set_my_icon_back_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_REGION = "talrera_molove_cn_action_request_set_my_region_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_SET_MY_HEIGHT = "talrera_molove_cn_action_request_set_my_height_" + App.ctx.getPackageName();

    //抽签卡
    public static final String ACTION_REQUEST_TO_CHOOICE_CARD = "talrera_molove_cn_action_request_chooice_card_" + App.ctx.getPackageName();
    /**
     * The plain result ends chooice_card_result_ and the dynamic one ends
     * chooice_card_dynamic_result_. A contains check for chooice_card_result_ misses the dynamic
     * variant, since dynamic_ sits between card_ and result_.
     */
    public static final String NOTIFY_UI_CHOOICE_CARD_RESULT = "talrera_molove_cn_notify_ui_chooice_card_result_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_CHOOICE_CARD_DYNAMIC_RESULT = "talrera_molove_cn_notify_ui_chooice_card_dynamic_result_" + App.ctx.getPackageName();

    //报名抽签卡
    public static final String ACTION_REQUEST_TO_JOIN_CHOOICE_CARD = "talrera_molove_cn_action_request_join_chooice_card_" + App.ctx.getPackageName();
    //报名抽签卡成功与否广播
    public static final String NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT = "talrera_molove_cn_notify_ui_chooice_card_join_result_" + App.ctx.getPackageName();

    //请求退出抽签卡活动
    public static final String ACTION_REQUEST_TO_EXIT_CHOOICE_CARD = "talrera_molove_cn_action_request_exit_chooice_card_" + App.ctx.getPackageName();

    //获取广场礼物特效开启状态广播
    public static final String NOTIFY_UI_GET_CHECK_PLAZA_ANIMTION_STATE = "talrera_molove_cn_notify_ui_get_check_plaza_animtion_state_" + App.ctx.getPackageName();

    //chatMain 开启音乐播放
    public static final String NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY = "talrera_molove_cn_notify_ui_chat_main_start_music_play_" + App.ctx.getPackageName();

    //chatMain 关闭所有播放
    public static final String NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY = "talrera_molove_cn_notify_ui_chat_main_stop_music_play_" + App.ctx.getPackageName();

    /**
     * The stop text ends plaza_audio_stop_play_, and the start text ends plaza_audio_start_play_;
     * they differ only in that one word.
     */
    public static final String NOTIFY_UI_PLAZA_AUDIO_STOP_PLAY = "talrera_molove_cn_notify_ui_plaza_audio_stop_play_" + App.ctx.getPackageName();

    /**
     * The custom gift list and detail texts both contain get_custom_gift_, as does the background
     * id notification further down.
     */
    public static final String NOTIFY_UI_GET_CUSTOM_GIFT_LIST = "talrera_molove_cn_notify_ui_get_custom_gift_list_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_CUSTOM_GIFT_DETAIL = "talrera_molove_cn_notify_ui_get_custom_gift_detail_" + App.ctx.getPackageName();

    /**
     * The request and the notification share custom_gift_background_id_, after action_request_ and
     * notify_ui_get_ respectively.
     */
    public static final String ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID = "talrera_molove_cn_action_request_custom_gift_background_id_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID = "talrera_molove_cn_notify_ui_get_custom_gift_background_id_" + App.ctx.getPackageName();

    /**
     * The edit request ends edit_person_intro_, and the result notification adds result_ after
     * those words.
     */
    public static final String ACTION_REQUEST_EDIT_PERSON_INTRO ="talrera_molove_cn_action_request_edit_person_intro_"+ App.ctx.getPackageName();
    public static final String NOTIFY_UI_EDIT_PERSON_INTRO_RESULT = "talrera_molove_cn_notify_ui_edit_person_intro_result_" + App.ctx.getPackageName();

    /**
     * The text ends action_request_photos_not_can_write_and_delete_cache_.
     */
    public static final String ACTION_REQUEST_PHOTOS_NOT_CAN_WRITE_AND_DELETE_CACHE ="talrera_molove_cn_action_request_photos_not_can_write_and_delete_cache_"+ App.ctx.getPackageName();

    /**
     * The task and room share requests differ only in task_ versus room_. The result notification
     * ends get_task_share_text_result_.
     */
    public static final String ACTION_REQUEST_TASK_SHARE_TEXT = "talrera_molove_cn_action_request_task_share_text_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_ROOM_SHARE_TEXT = "talrera_molove_cn_action_request_room_share_text_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT = "talrera_molove_cn_notify_ui_get_task_share_text_result_" + App.ctx.getPackageName();

    /**
     * The protect list request ends request_protect_price_list_. The result notification ends
     * request_use_protect_result_, so a contains check for request_ would match this notification
     * too.
     */
    public static final String ACTION_REQUEST_PROTECT_PRICE_LIST = "talrera_molove_cn_action_request_protect_price_list_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_REQUEST_USE_PROTECT_RESULT = "talrera_molove_cn_notify_ui_request_use_protect_result_" + App.ctx.getPackageName();

    /**
     * The request ends action_request_like_people_, and the notification reads
     * action_notify_ui_like_people_of_look_result_.
     */
    public static final String ACTION_REQUEST_LIKE_PEOPLE_OF_LOOK = "talrera_molove_cn_action_request_like_people_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_LIKE_PEOPLE_OF_LOOK_RESULT = "talrera_molove_cn_action_notify_ui_like_people_of_look_result_" + App.ctx.getPackageName();

    /**
     * The notifications here use action_notify_ui_. The attention result text,
     * action_notify_ui_request_my_attention_result_, contains request_my_attention_, the tail of
     * the attention request.
     */
    public static final String ACTION_REQUEST_NEW_PEOPLE = "talrera_molove_cn_action_request_new_people_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_NEW_PEOPLE_RESULT = "talrera_molove_cn_action_notify_ui_new_people_result_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_MY_ATTENTION = "talrera_molove_cn_action_request_my_attention_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_REQUEST_MY_ATTENTION_RESULT = "talrera_molove_cn_action_notify_ui_request_my_attention_result_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_RESPONSE_DIVORCE = "talrera_molove_cn_action_request_response_divirce_" + App.ctx.getPackageName();
    /**
     * The get and check verification requests differ in get_ versus check_. Their notifications
     * both end verification_result_, after action_notify_ui_.
     */
    public static final String ACTION_REQUEST_GET_VERIFICATION = "talrera_molove_cn_action_request_get_verification_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_GET_VERIFICATION_RESULT = "talrera_molove_cn_action_notify_ui_get_verification_result_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_CHECK_VERIFICATION = "talrera_molove_cn_action_request_check_verification_" + App.ctx.getPackageName();
    public static final String NOTIFY_UI_CHECK_VERIFICATION_RESULT = "talrera_molove_cn_action_notify_ui_check_verification_result_" + App.ctx.getPackageName();

    //请求登录成功奖励
    public static final String ACTION_REQUEST_LOGIN_AWARD = "talrera_molove_cn_action_request_login_award_" + App.ctx.getPackageName();
    /**
     * This text uses action_notify_ui_, not notify_ui_, so filters on the
     * talrera_molove_cn_notify_ui_ opening do not match it.
     */
    public static final String NOTIFY_UI_GET_LOGIN_AWARD = "talrera_molove_cn_action_notify_ui_get_login_award_" + App.ctx.getPackageName();

    public static final String NOTIFY_UI_WEIXIN_PAY_SUCCESS = "talrera_molove_cn_action_notify_ui_weixin_pay_success_" + App.ctx.getPackageName();
    /**
     * The open and stop texts have no action_: they read talrera_molove_cn_open_application_ and
     * talrera_molove_cn_stop_application_.
     */
    public static final String ACTION_OPEN_APPLICATION = "talrera_molove_cn_open_application_" + App.ctx.getPackageName();
    public static final String ACTION_STOP_APPLICATION = "talrera_molove_cn_stop_application_" + App.ctx.getPackageName();


    /**
     * The secretary notification ends receive_secretary_new_message_, so it also contains
     * new_message_. The init request after it ends request_init_secretary_.
     */
    public static final String NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE = "talrera_molove_cn_notify_ui_receive_secretary_new_message_" + App.ctx.getPackageName();

    public static final String ACTION_REQUEST_INIT_SECRETARY = "talrera_molove_cn_action_request_init_secretary_" + App.ctx.getPackageName();

    /**
     * The field name spells ACTIONI, but its text is the regular
     * talrera_molove_cn_action_request_rank_data_.
     */
    public static final String ACTIONI_REQUEST_RANK_DATA = "talrera_molove_cn_action_request_rank_data_" + App.ctx.getPackageName();
    //显示喜欢的人头像
    public static final String ACTION_REQUEST_TO_GET_HOME_DATA = "talrera_molove_cn_action_request_to_get_home_data_" + App.ctx.getPackageName();
    /**
     * The text ends action_request_to_get_vauth_list_.
     */
    public static final String ACTION_REQUEST_TO_GET_VAUTH_LIST = "talrera_molove_cn_action_request_to_get_vauth_list_" + App.ctx.getPackageName();

    //聊天中选择免费花朵
    public static final String ACTIONI_REQUEST_CHAT_SEND_FREE_FLOWER = "talrera_molove_cn_action_request_chat_send_free_flower_" + App.ctx.getPackageName();
    //通知获取发现附近人数据
    public static final String ACTION_REQUEST_TO_GET_FAXIAN_NEAR_DATA = "talrera_molove_cn_action_request_to_get_faxian_near_data_" + App.ctx.getPackageName();
    //首页排行榜请求前3用户数据
    public static final String ACTION_REQUEST_TO_GET_ALL_RANK_TOP3_DATA = "talrera_molove_cn_action_request_to_get_all_rank_top3_data_" + App.ctx.getPackageName();

    //上传头像
    public static final String NOTIFY_UI_TO_UPLOAD_PHOTO = "talrera_molove_cn_notify_ui_to_upload_photo_" + App.ctx.getPackageName();
    //登陆成功保存用户信息后
    public static final String NOTIFY_UI_TO_DO_LOGIN_PROCESS = "talrera_molove_cn_notify_ui_to_do_login_process_" + App.ctx.getPackageName();

    //更新自我介绍
    public static final String ACTION_REQUEST_TO_UPDATE_MY_VOICE_INTRODUCE_MESSAGE = "talrera_molove_cn_action_update_my_voice_introduce_message_" + App.ctx.getPackageName();
    //我的荣誉
    public static final String ACTION_REQUEST_HONORS_NEW_LIST = "talrera_molove_cn_action_request_honors_new_list_" + App.ctx.getPackageName();
    //请求用户的荣誉信息
    public static final String ACTION_REQUEST_PRIVILEGE_LIST = "talrera_molove_cn_action_request_privilege_list_" + App.ctx.getPackageName();
    //请求授予用户荣誉
    public static final String ACTION_REQUEST_TO_GRANT_HONOR = "talrera_molove_cn_action_request_to_grant_honor_" + App.ctx.getPackageName();

    //我的任务
    public static final String ACTION_REQUEST_TASK_NEW_LIST = "talrera_molove_cn_action_request_task_new_list_" + App.ctx.getPackageName();
    //我的任务领取奖励
    public static final String ACTION_REQUEST_TO_GET_TASK = "talrera_molove_cn_action_request_to_get_task_" + App.ctx.getPackageName();
    //我的任务更新任务
    public static final String ACTION_REQUEST_TO_UPDATE_TASK = "talrera_molove_cn_action_request_to_update_task_" + App.ctx.getPackageName();
    //获取我的皇冠
    public static final String ACTION_REQUEST_TO_GET_MY_VIP= "talrera_molove_cn_action_request_to_get_my_vip_"+ App.ctx.getPackageName();
    //获取我的粉丝
    public static final String ACTION_REQUEST_GET_FANS_LIST = "jabber:ranking:fans:list_"+App.ctx.getPackageName();
    //保护我的爱情标签
    public static final String ACTION_REQUEST_PROTECT_PRICE_LIST_NEW = "jabber:moblove:loveprotect:price_new_"+App.ctx.getPackageName();

    //vip 列表
    public static final String ACTION_REQUEST_GET_VIP_PRICE_LIST = "talrera_molove_cn_action_request_to_get_vip_vip_list_"+ App.ctx.getPackageName();
    //修改头衔
    public static final String ACTION_REQUEST_TO_UPDATE_HONOR = "talrera_molove_cn_action_request_to_update_honor_"+ App.ctx.getPackageName();

    /**
     * Signals of the older screens (activity/TitleBarActivity, ChatMain, NewFriendInfo, MyHomePageActivity,
     * PhotoActivity, CollectionActivity, the gift and mall screens, FastDatingActivity, the invite screens)
     * that no service handler sends or handles.
     */
    public static final String ACTION_BACKGROUND_CHANGED = "talrera_molove_cn_ui_action_background_changed_" + App.ctx.getPackageName();
    /**
     * Every text in this block opens with talrera_molove_cn_ui_, distinct from the cn_action_ and
     * cn_notify_ui_ openings above, so this set can be selected by that prefix. For package a.b,
     * ACTION_BANNER_CHANGED is talrera_molove_cn_ui_action_banner_changed_a.b.
     */
    public static final String ACTION_BANNER_CHANGED = "talrera_molove_cn_ui_action_banner_changed_" + App.ctx.getPackageName();
    public static final String ACTION_BANNER_CLICKED = "talrera_molove_cn_ui_action_banner_clicked_" + App.ctx.getPackageName();
    /**
     * This text reads ui_action_buy_luck_heart_, distinct from the buy_luck_heart_success_
     * notification, which has notify_ui_ before it.
     */
    public static final String ACTION_BUY_LUCK_HEART = "talrera_molove_cn_ui_action_buy_luck_heart_" + App.ctx.getPackageName();
    public static final String ACTION_CHARM_CHANGED = "talrera_molove_cn_ui_action_charm_changed_" + App.ctx.getPackageName();
    public static final String ACTION_CUSTOM_EVENT = "talrera_molove_cn_ui_action_custom_event_" + App.ctx.getPackageName();
    /**
     * The data changed, date reopened and date user texts all follow the ui_action_ opening. A
     * contains check for date_ matches the last two.
     */
    public static final String ACTION_DATA_CHANGED = "talrera_molove_cn_ui_action_data_changed_" + App.ctx.getPackageName();
    public static final String ACTION_DATE_REOPENED = "talrera_molove_cn_ui_action_date_reopened_" + App.ctx.getPackageName();
    public static final String ACTION_DATE_USER = "talrera_molove_cn_ui_action_date_user_" + App.ctx.getPackageName();
    public static final String ACTION_ENTER_MALL = "talrera_molove_cn_ui_action_enter_mall_" + App.ctx.getPackageName();
    /**
     * The gift texts here read gift_page_refresh_, gift_price_changed_, gift_slot_synced_ and
     * gift_slot_updated_. The two slot texts differ only in synced_ versus updated_.
     */
    public static final String ACTION_FLOWER_STATE_CHANGED = "talrera_molove_cn_ui_action_flower_state_changed_" + App.ctx.getPackageName();
    public static final String ACTION_GIFT_PAGE_REFRESH = "talrera_molove_cn_ui_action_gift_page_refresh_" + App.ctx.getPackageName();
    public static final String ACTION_GIFT_PRICE_CHANGED = "talrera_molove_cn_ui_action_gift_price_changed_" + App.ctx.getPackageName();
    public static final String ACTION_GIFT_SLOT_SYNCED = "talrera_molove_cn_ui_action_gift_slot_synced_" + App.ctx.getPackageName();
    public static final String ACTION_GIFT_SLOT_UPDATED = "talrera_molove_cn_ui_action_gift_slot_updated_" + App.ctx.getPackageName();
    /**
     * The hint texts differ only in cleared_ versus refresh_ after ui_action_hint_.
     */
    public static final String ACTION_HINT_CLEARED = "talrera_molove_cn_ui_action_hint_cleared_" + App.ctx.getPackageName();
    public static final String ACTION_HINT_REFRESH = "talrera_molove_cn_ui_action_hint_refresh_" + App.ctx.getPackageName();
    public static final String ACTION_IMAGE_FILE_READY = "talrera_molove_cn_ui_action_image_file_ready_" + App.ctx.getPackageName();
    public static final String ACTION_INVITE_ACCOUNT_REFRESH = "talrera_molove_cn_ui_action_invite_account_refresh_" + App.ctx.getPackageName();
    public static final String ACTION_LEVEL_CHANGED = "talrera_molove_cn_ui_action_level_changed_" + App.ctx.getPackageName();
    public static final String ACTION_LOVER_CHANGED = "talrera_molove_cn_ui_action_lover_changed_" + App.ctx.getPackageName();
    /**
     * The mall result reads ui_action_mall_buy_result_, and the enter mall text above reads
     * ui_action_enter_mall_.
     */
    public static final String ACTION_MALL_BUY_RESULT = "talrera_molove_cn_ui_action_mall_buy_result_" + App.ctx.getPackageName();
    public static final String ACTION_MEDALS_CHANGED = "talrera_molove_cn_ui_action_medals_changed_" + App.ctx.getPackageName();
    /**
     * The new comment, follower, group message, message hint, praise and reply texts share
     * ui_action_new_. The message hint text also contains new_message_, like several notifications
     * above.
     */
    public static final String ACTION_NEW_COMMENT = "talrera_molove_cn_ui_action_new_comment_" + App.ctx.getPackageName();
    public static final String ACTION_NEW_FOLLOWER = "talrera_molove_cn_ui_action_new_follower_" + App.ctx.getPackageName();
    public static final String ACTION_NEW_GROUP_MESSAGE = "talrera_molove_cn_ui_action_new_group_message_" + App.ctx.getPackageName();
    public static final String ACTION_NEW_MESSAGE_HINT = "talrera_molove_cn_ui_action_new_message_hint_" + App.ctx.getPackageName();
    public static final String ACTION_NEW_PRAISE = "talrera_molove_cn_ui_action_new_praise_" + App.ctx.getPackageName();
    public static final String ACTION_NEW_REPLY = "talrera_molove_cn_ui_action_new_reply_" + App.ctx.getPackageName();
    public static final String ACTION_NOTICE_CHANGED = "talrera_molove_cn_ui_action_notice_changed_" + App.ctx.getPackageName();
    public static final String ACTION_NOTIFY_ONLINE = "talrera_molove_cn_ui_action_notify_online_" + App.ctx.getPackageName();
    public static final String ACTION_PICK_FREE_FLOWER = "talrera_molove_cn_ui_action_pick_free_flower_" + App.ctx.getPackageName();
    public static final String ACTION_PROTECTORS_CHANGED = "talrera_molove_cn_ui_action_protectors_changed_" + App.ctx.getPackageName();
    public static final String ACTION_RELATION_LIST_RESULT = "talrera_molove_cn_ui_action_relation_list_result_" + App.ctx.getPackageName();
    public static final String ACTION_RELOAD = "talrera_molove_cn_ui_action_reload_" + App.ctx.getPackageName();
    /**
     * Although these names start with ACTION_REQUEST, their texts read
     * talrera_molove_cn_ui_action_request_, so a filter on talrera_molove_cn_action_request_ does
     * not match them.
     */
    public static final String ACTION_REQUEST_FLOWER_COUNT = "talrera_molove_cn_ui_action_request_flower_count_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_INVITE_ACCOUNT = "talrera_molove_cn_ui_action_request_invite_account_" + App.ctx.getPackageName();
    public static final String ACTION_REQUEST_RELATION_LIST = "talrera_molove_cn_ui_action_request_relation_list_" + App.ctx.getPackageName();
    /**
     * The shake texts read shake_message_, shake_hidden_ and shake_stopped_ after ui_action_.
     */
    public static final String ACTION_SHAKE_MESSAGE = "talrera_molove_cn_ui_action_shake_message_" + App.ctx.getPackageName();
    public static final String ACTION_SHAKE_HIDDEN = "talrera_molove_cn_ui_action_shake_hidden_" + App.ctx.getPackageName();
    public static final String ACTION_SHAKE_STOPPED = "talrera_molove_cn_ui_action_shake_stopped_" + App.ctx.getPackageName();
    public static final String ACTION_SIGNATURE_CHANGED = "talrera_molove_cn_ui_action_signature_changed_" + App.ctx.getPackageName();
    public static final String ACTION_STATE_UPDATED = "talrera_molove_cn_ui_action_state_updated_" + App.ctx.getPackageName();
    /**
     * These two texts drop action_ and read ui_activity_notice_received_ and
     * ui_activity_vote_received_.
     */
    public static final String ACTIVITY_NOTICE_RECEIVED = "talrera_molove_cn_ui_activity_notice_received_" + App.ctx.getPackageName();
    public static final String ACTIVITY_VOTE_RECEIVED = "talrera_molove_cn_ui_activity_vote_received_" + App.ctx.getPackageName();
    public static final String FAVORITE_DELETED = "talrera_molove_cn_ui_favorite_deleted_" + App.ctx.getPackageName();
    /**
     * This text reads ui_file_download_finished_, distinct from the download finish notification
     * above, which reads notify_ui_download_finish_.
     */
    public static final String FILE_DOWNLOAD_FINISHED = "talrera_molove_cn_ui_file_download_finished_" + App.ctx.getPackageName();
    public static final String GIFT_BAG_UPDATED = "talrera_molove_cn_ui_gift_bag_updated_" + App.ctx.getPackageName();
    public static final String GIFT_STORE_UPDATED = "talrera_molove_cn_ui_gift_store_updated_" + App.ctx.getPackageName();
    /**
     * With package a.b this is talrera_molove_cn_ui_gold_changed_a.b.
     */
    public static final String GOLD_CHANGED = "talrera_molove_cn_ui_gold_changed_" + App.ctx.getPackageName();
    public static final String HIDE_SOFT_INPUT = "talrera_molove_cn_ui_hide_soft_input_" + App.ctx.getPackageName();
    public static final String HOME_PAGE_DATA_RECEIVED = "talrera_molove_cn_ui_home_page_data_received_" + App.ctx.getPackageName();
    /**
     * The home texts read home_page_data_received_, home_tab_changed_ and, further down,
     * refresh_home_page_. A contains check for home_page_ matches the first and the last.
     */
    public static final String HOME_TAB_CHANGED = "talrera_molove_cn_ui_home_tab_changed_" + App.ctx.getPackageName();
    public static final String MESSAGE_COUNT_CHANGED = "talrera_molove_cn_ui_message_count_changed_" + App.ctx.getPackageName();
    /**
     * The profile texts end my_profile_changed_, my_profile_loaded_ and my_profile_loaded_notify_.
     * The loaded pair differs only by notify_, so only equals tells them apart.
     */
    public static final String MY_PROFILE_CHANGED = "talrera_molove_cn_ui_my_profile_changed_" + App.ctx.getPackageName();
    public static final String MY_PROFILE_LOADED = "talrera_molove_cn_ui_my_profile_loaded_" + App.ctx.getPackageName();
    public static final String MY_PROFILE_LOADED_NOTIFY = "talrera_molove_cn_ui_my_profile_loaded_notify_" + App.ctx.getPackageName();
    /**
     * The name mark texts read name_mark_published_, name_mark_publish_error_ and
     * name_mark_removed_. A contains check for name_mark_publish matches the first two.
     */
    public static final String NAME_MARK_PUBLISHED = "talrera_molove_cn_ui_name_mark_published_" + App.ctx.getPackageName();
    public static final String NAME_MARK_PUBLISH_ERROR = "talrera_molove_cn_ui_name_mark_publish_error_" + App.ctx.getPackageName();
    public static final String NAME_MARK_REMOVED = "talrera_molove_cn_ui_name_mark_removed_" + App.ctx.getPackageName();
    public static final String NEW_MESSAGE_RECEIVED = "talrera_molove_cn_ui_new_message_received_" + App.ctx.getPackageName();
    /**
     * This text reads ui_on_request_timeout_. It differs from ACTION_REQUEST_SEND_TIMEOUT, whose
     * text opens with talrera_action_, not talrera_molove_cn_.
     */
    public static final String ON_REQUEST_TIMEOUT = "talrera_molove_cn_ui_on_request_timeout_" + App.ctx.getPackageName();
    public static final String ON_SAVE_PHOTOS_RESULT = "talrera_molove_cn_ui_on_save_photos_result_" + App.ctx.getPackageName();
    public static final String ON_SERVER_ERROR = "talrera_molove_cn_ui_on_server_error_" + App.ctx.getPackageName();
    /**
     * The user page, operation result and refresh texts are all ui_ actions. REFRESH_USER ends
     * refresh_user_, and REFRESH_HOME_PAGE ends refresh_home_page_.
     */
    public static final String OPEN_USER_PAGE = "talrera_molove_cn_ui_open_user_page_" + App.ctx.getPackageName();
    public static final String OPERATION_RESULT = "talrera_molove_cn_ui_operation_result_" + App.ctx.getPackageName();
    public static final String REFRESH_HOME_PAGE = "talrera_molove_cn_ui_refresh_home_page_" + App.ctx.getPackageName();
    public static final String REFRESH_USER = "talrera_molove_cn_ui_refresh_user_" + App.ctx.getPackageName();
    /**
     * The failure texts read ui_request_failed_ and, further down, ui_user_info_failed_. The
     * server error text is ui_on_server_error_.
     */
    public static final String REQUEST_FAILED = "talrera_molove_cn_ui_request_failed_" + App.ctx.getPackageName();
    public static final String REQUEST_INVITE_CODE = "talrera_molove_cn_ui_request_invite_code_" + App.ctx.getPackageName();
    public static final String REQUEST_PAGE_LOAD = "talrera_molove_cn_ui_request_page_load_" + App.ctx.getPackageName();
    public static final String SCHEDULE_REFRESH = "talrera_molove_cn_ui_schedule_refresh_" + App.ctx.getPackageName();
    /**
     * The visit texts read ui_send_visit_ and ui_visit_result_. Both contain visit_.
     */
    public static final String SEND_VISIT = "talrera_molove_cn_ui_send_visit_" + App.ctx.getPackageName();
    public static final String SPECIAL_FOLLOW_RESULT = "talrera_molove_cn_ui_special_follow_result_" + App.ctx.getPackageName();
    /**
     * With package a.b this is talrera_molove_cn_ui_upload_file_finished_a.b.
     */
    public static final String UPLOAD_FILE_FINISHED = "talrera_molove_cn_ui_upload_file_finished_" + App.ctx.getPackageName();
    public static final String USER_INFO_FAILED = "talrera_molove_cn_ui_user_info_failed_" + App.ctx.getPackageName();
    public static final String VISIT_RESULT = "talrera_molove_cn_ui_visit_result_" + App.ctx.getPackageName();
    /** Sent by util/ShareUtil (share into a chat) and newpack/util/RobotMsgUtil; no service handler. */
    public static final String SHARE_TO_CHAT = "talrera_molove_cn_ui_share_to_chat_" + App.ctx.getPackageName();
    /**
     * The robot text reads talrera_molove_cn_ui_action_robot_message_ and stays within this
     * block's talrera_molove_cn_ui_ opening.
     */
    public static final String ACTION_ROBOT_MESSAGE = "talrera_molove_cn_ui_action_robot_message_" + App.ctx.getPackageName();
}
