/*
 * Holds compile-time constants shared across the app: string keys, single-character separators,
 * integer codes and digit-only id strings. Because static final strings and ints are inlined into
 * the classes that use them, changing a value means recompiling every class that refers to it. No
 * two string values in this class are equal. A new key needs a fresh value, or two names would
 * read and write the same entry.
 */
package unnamed;

public class Constants {

	// --------------------------------SP相关-----------------------------
	public static final String FLAG_CHECK_SID_DAY = "flag_check_sid_day";
	public static final String FLAG_NEED_CHECK_SID = "flag_need_check_sid";

	/**
	 * TopicTransferClickListener removes the preference stored under this key when the user
	 * presses the button of the transferred-topics dialog.
	 */
	public static final String SYNC_TRAN_PL = "sync_tran_pl";
	/**
	 * The album counterpart of the key above. It is a separate string, so clearing one key leaves
	 * the other untouched.
	 */
	public static final String SYNC_TRAN_ALBUM = "sync_tran_album";

	public static final String FLAG_PLAY_RESOLUTION = "flag_play_resolution";
	public static final String FLAG_FIRST_ENTER_TOPIC = "flag_first_enter_topic";
	public static final String FLAG_FIRST_ENTER_PLAYLIST = "flag_first_enter_playlist";
	public static final String FLAG_FIRST_ENTER_KEEP_VIDEO = "flag_first_enter_keep_video";
	public static final String FLAG_FIRST_ENTER_HIS_VIDEO = "flag_first_enter_his_video";

	public static final String FLAG_FIRST_ENTER_MAIN = "flag_first_enter_main";
	public static final String FLAG_FIND_VIDEO_SUCCESS = "flag_find_video_success";

	public static final String FLAG_SYNC_DATA_STATUS = "flag_sync_data_status";
	public static final String FLAG_UID_UNSYNC_VIDEO_DATA = "flag_uid_unsync_video_data";
	public static final String FLAG_UID_UNSYNC_HIS_DATA = "flag_uid_unsync_his_data";
	public static final String FLAG_UID_UNSYNC_TOPIC_DATA = "flag_uid_unsync_topic_data";

	public static final String FLAG_NEED_CLEAR_ZERO = "flag_need_clear_zero";
	public static final String FLAG_NEED_CLEAR_USER_ZERO = "flag_need_clear_user_zero";

	public static final String FLAG_SWITCH_MOBILE_PLAY = "flag_switch_mobile_play";
	public static final String FLAG_UPLOAD_LOCAL_WIDS_SUCCESS = "flag_upload_local_wids_success";

	/**
	 * These five keys share one prefix but are distinct values, each naming its own entry.
	 */
	public static final String FLAG_BOOTSTRAP_GENERAL = "flag_bootstrap_general";
	public static final String FLAG_BOOTSTRAP_GENERAL_PL = "flag_bootstrap_general_pl";
	public static final String FLAG_BOOTSTRAP_GENERAL_ALBUM = "flag_bootstrap_general_album";
	public static final String FLAG_BOOTSTRAP_GENERAL_OFFLINE_PL = "flag_bootstrap_general_offline_pl";
	public static final String FLAG_BOOTSTRAP_GENERAL_OFFLINE_ALBUM = "flag_bootstrap_general_offline_album";
	public static final String FLAG_NEED_UPLOAD_LOCAL_WIDS_FOR_UPDATE = "flag_need_upload_local_wids_for_update";

	public static final String FLAG_HOT_KEYS = "flag_hot_keys";

	/**
	 * A single character with no special meaning in a Java regular expression, so it can be passed
	 * to String.split as it is.
	 */
	public static final String SEPARATOR_TILDE = "~";
	/**
	 * Each integer's value equals the number in its name. Code should compare against the
	 * constant, not the literal, so every use can be found.
	 */
	public static final int CODE_116 = 116;
	public static final int CODE_117 = 117;
	public static final int CODE_119 = 119;
	public static final int CODE_120 = 120;
	/**
	 * These keys are kept exactly as written. Their short values are stored strings, and renaming
	 * a value would stop old entries from being found.
	 */
	public static final String PREF_CS = "sp_c_s";
	public static final String PREF_PC = "sp_p_c";
	public static final String PREF_ZVC = "sp_z_v_c";
	public static final String PREF_KVC = "sp_k_v_c";
	public static final String PREF_RTC = "sp_r_t_c";
	public static final String PREF_PHOD = "sp_p_h_o_d";
	public static final String PLAY_IT = "play_i_t";

	public static final String PREF_AD_SWITCH = "sp_ad_switch";
	public static final String PREF_SEARCH_SHOW_SWITCH = "sp_search_show_switch";
	public static final String FLAG_ZPST = "flag_z_p_s_t";
	public static final String TEXT_SIZE_STYLE = "text_size_style";
	public static final String TEXT_SIZE_NORMAL = "text_size_normal";
	public static final String GENERAL_MEN = "general_men";
	public static final String GENERAL_WOMEN = "general_women";
	public static final String GENERAL_AGED = "general_aged";
	public static final String GENERAL_CHILD = "general_child";
	public static final String GENERAL_AND = "general_and";
	public static final String PUSH_BIND_CID_VALUE = "push_bind_cid_value";
	public static final String FLAG_LAST_REQUEST_HOME_DATA = "flag_last_request_home_data";
	public static final String FLAG_UPDATE_VIDEO_COUNT = "flag_update_video_count";
	public static final String FLAG_PUSH_NUMBER = "flag_push_number";
	public static final String FLAG_HAS_SHOW_IN_MAIN = "flag_has_show_in_main";
	public static final String FLAG_HAS_SHOW_IN_TOPIC = "flag_has_show_in_topic";
	public static final String FLAG_HAS_SHOW_IN_PLAYLIST = "flag_has_show_in_playlist";
	public static final String TOPIC_SHOW_FLAG = "topic_show_flag";

	// 强制用户安装应用信息------------------- Start
	public static final String APP_FORCE_RECOMM = "app_force_recomm";
	/**
	 * The force-recommend keys build on the APP_FORCE_RECOMM value with a suffix. They are still
	 * separate keys, so removing the base entry does not remove them.
	 */
	public static final String APP_FORCE_RECOMM_WID = "app_force_recomm_wid";
	public static final String APP_FORCE_RECOMM_PID = "app_force_recomm_pid";
	public static final String APP_FORCE_RECOMM_PROFILE = "app_force_recomm_profile";
	public static final String FORCE_INSTALL_TAG = "force_install_tag";
	public static final String APP_FORCE_RECOMM_HIS = "app_force_recomm_his";
	// 强制用户安装应用信息------------------- End

	public static final String AD_CONTROLLER_RESPONSE = "ad_controller_response";

	// --------------------------------广播相关-----------------------------
	public static final String ACTION_SHARE_SUCCESS = "action_share_success";
	/**
	 * The two login keys differ only in their last word. A listener that registers for one does
	 * not receive the other.
	 */
	public static final String ACTION_WX_LOGIN_SUCCESS = "action_wx_login_success";
	public static final String ACTION_WX_LOGIN_CANCEL = "action_wx_login_cancel";
	public static final String ACTION_PLAYLIST_UPDATE = "action_playlist_update";


	// --------------------------------返回码定义-----------------------------
	public static final int CODE_100 = 100;
	/**
	 * As with the codes above, each value matches its name's suffix. The numbering has gaps, so a
	 * new code cannot be assumed to be the next free integer.
	 */
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;


    public static final int CODE_103 = 103;

	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;

    public static final int CODE_115 = 115;

	// --------------------------------其他相关-----------------------------
	public static final String SEPARATOR_HASH = "#";
	/**
	 * Like the tilde separator, this is one character that split treats literally.
	 */
	public static final String SEPARATOR_SEMICOLON = ";";

	// --------------------------------应用相关-----------------------------
	public static final String APP_2086811 = "2086811";
	/**
	 * These ids are Strings, not ints, so they must be compared with equals. Leading digits are
	 * kept exactly as written.
	 */
	public static final String APP_2088595 = "2088595";
	public static final String APP_2081116 = "2081116";
	public static final String APP_2281252 = "2281252";

	/**
	 * Plain string keys. A sender and a receiver must use the same constant for a value to be
	 * found.
	 */
	public static final String EXTRA_VIDEO = "extra_video";
	public static final String EXTRA_MESSAGE = "extra_message";
	public static final String EXTRA_TOPIC_CHANGE_LIKE = "extra_topic_change_like";
	public static final String EXTRA_PLAYLIST = "extra_playlist";
	public static final String EXTRA_TOPIC = "extra_topic";
	public static final String EXTRA_ALBUM = "extra_album";

	// --------------------------------sp相关-----------------------------
	public static final String FLAG_AUTO_PLAY_NEXT = "flag_auto_play_next";
	/**
	 * The string values in this group do not repeat any earlier key in the class, even though the
	 * group reopens the same category.
	 */
	public static final String FLAG_FEEDBACK_CONTACT = "flag_feedback_contact";
	public static final String FLAG_LATEST_LAUNCH_DATE = "flag_latest_launch_date";
	public static final String FLAG_FETCH_FEEDBACK_INFO = "flag_fetch_feedback_info";

	public static final String FLAG_KEEP_DOWN_NOTICE = "flag_keep_down_notice";
	public static final String FLAG_PRE_VIEW_MUTE = "flag_pre_view_mute";
	public static final String FLAG_PRE_AUTO_ROTATE = "flag_pre_auto_rotate";

	public static final String FLAG_APP_LAUNCH_COUNT = "flag_app_launch_count";
	public static final String FLAG_CHECK_IDENTITY = "flag_check_identity";
	public static final String APP_ROOT_TOPIC_IDS = "app_root_topic_ids";
	public static final String ROOT_TOPIC_SYNCH_TIME = "root_topic_synch_time";

	public static final String FLAG_SWITCH_CHILD_COUNT = "flag_switch_child_count";
	public static final String FLAG_SYNC_DATA_RESULT = "flag_sync_data_result";

}
