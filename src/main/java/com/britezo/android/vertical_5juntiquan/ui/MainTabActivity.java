/*
 * Hosts the app's main screen: three tabs (attention, recommend, user center), each an embedded
 * activity started from an intent, switched by a row of radio buttons. onCreate builds the views
 * first, then the tabs, then selects the tab named by the "selectTab" extra. It then runs startup
 * work: initialization, notification playback, a download-consistency event, and either an install
 * prompt or an update check. A radio check moves the TabHost and sets pendingRefresh, which the
 * following click consumes, so only a later tap on the current tab refreshes it. Back presses go
 * to the current tab first, then need a second press within two seconds.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.BootStrapContent;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.model.Message;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.io.File;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.AlertDialogHelper;
import unnamed.CacheStorage;
import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.DnsChecker;
import unnamed.ErrorLogger;
import unnamed.EventManager;
import unnamed.ForceInstallManager;
import unnamed.JsonUtils;
import unnamed.MainTabHandler;
import unnamed.OfflineFlagClearListener;
import unnamed.PageTracker;
import unnamed.PrefUtil;
import unnamed.StartupTracker;
import unnamed.StringUtils2;
import unnamed.UpdateChecker;
import unnamed.UpdateCountCallback;
import unnamed.UpdateCountLoader;

/**
 * 主页Tab
 */
public class MainTabActivity extends TabActivity implements View.OnClickListener, RadioButton.OnCheckedChangeListener {

    public static final int MSG_SELECT_TAB = 104;
    public static final int MSG_REFRESH_ATTENTION = 105;
    public static final int REQUEST_CODE_106 = 106;
    public static final int MSG_OFFLINE_NOTICE = 108;

    /** 关注 */
    public static final int TAB_ATTENTION = 0;
    /** 推荐 */
    public static final int TAB_RECOMMEND = 1;
    /** 个人中心 */
    public static final int TAB_USER_CENTER = 2;

    /**
     * Static handler created in onCreate with this activity, registered with AppInitializer, and
     * nulled in onDestroy, so getTabHelper returns null before creation and after destruction.
     */
    public static MainTabHandler tabHelper;

    private TabHost tabHost;
    private RadioButton[] radioButtons;

    /**
     * Used directly as an index into radioButtons and into the TabHost tab order, so it must stay
     * within 0..2 and match the TAB_* constants.
     */
    private int selectedTab = TAB_ATTENTION;

    /** 刚切换tab时忽略一次点击 */
    private boolean pendingRefresh;
    private TextView countText;
    private ImageView adImage;
    private LinearLayout tipLayout;
    /** Intent */
    private Intent attentionIntent, recommendIntent, userCenterIntent;
    /**
     * Milliseconds of the back press that opened the exit window; zero means no press has been
     * recorded yet.
     */
    private long firstBackKeyTime;

    private Topic topic;

    /** 刷新关注Tab */
    public static void refreshAttentionTab(MainTabActivity activity) {
        activity.refreshAttentionTab();
    }

    /**
     * These static wrappers let code holding the instance reach its private tab operations.
     */
    public static void scrollAttentionToTab(MainTabActivity activity, int position) {
        activity.scrollAttentionToTab(position);
    }

    /** 选中tab */
    public static void selectTabWithFlag(MainTabActivity activity, boolean changeToFlag, int index) {
        activity.selectTab(changeToFlag, index);
    }

    public static void showOfflineNoticeFor(MainTabActivity activity) {
        activity.showOfflineNotice();
    }

    /**
     * The index travels in the "selectTab" extra, which onCreate reads; pass one of the TAB_*
     * constants.
     */
    public static void startWithTab(Activity activity, int selectTab) {
        Intent mainIntent = new Intent(activity, MainTabActivity.class);
        mainIntent.putExtra("selectTab", selectTab);
        activity.startActivity(mainIntent);
    }

    /** 启动 */
    public static void start(Activity activity) {
        Intent mainIntent = new Intent(activity, MainTabActivity.class);
        activity.startActivity(mainIntent);
    }

    public static MainTabHandler getTabHelper() {
        return tabHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_main_tab);
        tabHelper = new MainTabHandler(this);
        tabHost = this.getTabHost();
        // Falls back to TAB_ATTENTION when the extra is absent; onNewIntent does not read this
        // extra again.
        selectedTab = getIntent().getIntExtra("selectTab", TAB_ATTENTION);
        AppInitializer.initialize();
        AppInitializer.prepare();
        initViews();
        // setupTabs needs the three intents built in initViews, and selectTab needs radioButtons
        // from initTabButtons, so these calls must stay in this order.
        setupTabs();
        selectTab(true, selectedTab);//设置默认tab
        AppInitializer.registerHandler(tabHelper);
        StartupTracker.track(this);
        handleNotificationIntent();
        // Update counts are loaded here only when the activity opens on a tab other than
        // attention.
        if(selectedTab != TAB_ATTENTION){
            initDeferredLoading();
        }
        DnsChecker.runDnsCheckIfOnline();
        // When kept-video records exist but the download directory is missing or empty, a "dvlc"
        // event records the count, e.g. 4 records and no files give "c:4".
        List list = DaoProvider.getDao(KeepVideoDao.class).getAll();
        if (!CollectionUtils.isEmpty(list)) {
            File downloads = new File(CacheStorage.getRealDownloadsPath());
            if (!downloads.exists() || CollectionUtils.isEmpty(downloads.listFiles())) {
                EventManager.getInstance().recordEvent("dvlc", new String[]{"c:" + list.size()});
            }
        }
        // At launch either the install prompt is shown or the update check runs, never both.
        if (ForceInstallManager.getInstance().shouldShowDescription(this)) {
            ForceInstallManager.getInstance().showInstallPrompt(this, null, true, "phome",
                    ForceInstallManager.POS_LAUNCH, getString(R.string.app_name), "");
        } else {
            UpdateChecker.check(this, false);
        }
        PageTracker.trackPage(this);
    }

    /**
     * 处理通知打开的PlayActivity
     */
    private void handleNotificationIntent() {
        // Acts only when a wid extra is present; a serialized Video plays directly from position
        // 0, otherwise playback starts from the wid and pid ids.
        String wid = getIntent().getStringExtra("notification_extra_wid");
        if (wid != null) {
            String refer = getIntent().getStringExtra("notification_refer");
            Video video = (Video) getIntent().getSerializableExtra("notification_extra");
            getIntent().getStringExtra("notification_action_key");
            if (video != null)
                PlayActivity.startPlayWithReferCid(this, video, 0, refer, "");
            else {
                String pid = getIntent().getStringExtra("notification_extra_pid");
                PlayActivity.startPlayByIds(this, wid, pid, refer);
            }
        }
    }

    public Topic getTopic() {
        return topic;
    }

    public void clearTopic() {
        topic = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes handleNotificationIntent read the new extras instead
        // of the launch ones.
        setIntent(intent);
        handleNotificationIntent();
        PageTracker.trackPage(this);
    }

    /** 选中tab */
    private void selectTab(boolean changeToFlag, int index) {
        selectedTab = index;
        // Before initTabButtons has run, only the index is stored and no button is checked.
        if (radioButtons != null) {
            // When the state changes, setChecked fires onCheckedChanged, which switches the
            // TabHost and sets pendingRefresh. A true changeToFlag then clears the flag, so the
            // next tap on this tab refreshes at once. If the button is already checked, no
            // callback fires.
            radioButtons[selectedTab].setChecked(true);
            if (changeToFlag) {
                pendingRefresh = false;
            }
        }
    }

    /** 初始化视图 */
    private void initViews() {
        tipLayout = (LinearLayout) findViewById(R.id.layer_tip_layout);
        countText = (TextView) findViewById(R.id.tv_count);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        adImage.setOnClickListener(this);
        // The ad image is visible only for the channels matched by isSpecialChannel; otherwise it
        // takes no space.
        if (isSpecialChannel()) {
            adImage.setVisibility(View.VISIBLE);
        } else {
            adImage.setVisibility(View.GONE);
        }
        initTabButtons();
        attentionIntent = new Intent(this, UserAttentionActivity.class);
        recommendIntent = new Intent(this, UserRecommendActivity.class);
        userCenterIntent = new Intent(this, UserCenterActivity.class);
    }

    /** 初始化tab按钮 */
    private void initTabButtons() {
        RadioGroup rbContainer = (RadioGroup) findViewById(R.id.main_radio);
        // Array order must follow btnIds and the TAB_* constants, since selectedTab indexes this
        // array.
        radioButtons = new RadioButton[3];
        int[] btnIds = new int[]{R.id.rb_attention_bar, R.id.rb_recommend_bar, R.id.rb_user_center_bar};
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i] = (RadioButton) rbContainer.findViewById(btnIds[i]);
            // Each button gets both listeners: the check change switches tabs, and the click
            // drives refresh on a repeat tap.
            radioButtons[i].setOnCheckedChangeListener(this);
            radioButtons[i].setOnClickListener(this);
        }
    }

    /** 初始化tab页 */
    private void setupTabs() {
        // Tabs are added in TAB_* order so setCurrentTab(selectedTab) hits the right one. Each tag
        // is the localized tab name, which refreshAttentionTab and scrollAttentionToTab use to
        // look the activity up.
        tabHost.clearAllTabs();
        TabHost.TabSpec spec = tabHost.newTabSpec(getString(R.string.main_tab_attention));
        tabHost.addTab(spec.setIndicator(getString(R.string.main_tab_attention)).setContent(attentionIntent));
        spec = tabHost.newTabSpec(getString(R.string.main_tab_recommend));
        tabHost.addTab(spec.setIndicator(getString(R.string.main_tab_recommend)).setContent(recommendIntent));
        spec = tabHost.newTabSpec(getString(R.string.main_tab_user_center));
        tabHost.addTab(spec.setIndicator(getString(R.string.main_tab_user_center)).setContent(userCenterIntent));
    }

    /** 是否为特殊渠道 */
    public static boolean isSpecialChannel() {
        // An exact, case-sensitive match against AppConfig.channel; calling equals on the literals
        // makes a null channel give false.
        return "3_gcwspdq".equals(AppConfig.channel) || "squaredance".equals(AppConfig.channel)
                || "shengsijuji".equals(AppConfig.channel) || "5ssjj".equals(AppConfig.channel)
                || "zhenggym".equals(AppConfig.channel);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the callback for the button being unchecked arrives
        // with isChecked false and does nothing.
        if (isChecked) {
            if (tabHost != null) {
                // The outgoing tab's activity gets handleBackKey before the switch, and its result
                // is ignored here; the cast expects every tab activity to extend BaseTabActivity.
                BaseTabActivity activity = (BaseTabActivity) getLocalActivityManager().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.handleBackKey();
                }
                // Set so that the click event following this check change is swallowed in onClick
                // instead of refreshing the new tab.
                pendingRefresh = true;
                switch (buttonView.getId()) {
                    case R.id.rb_attention_bar:
                        selectedTab = TAB_ATTENTION;
                        break;
                    case R.id.rb_recommend_bar:
                        selectedTab = TAB_RECOMMEND;
                        break;
                    case R.id.rb_user_center_bar:
                        selectedTab = TAB_USER_CENTER;
                        break;
                }
                tabHost.setCurrentTab(selectedTab);
                // Entering the attention tab hides the unread-count tip.
                if (selectedTab == TAB_ATTENTION) {
                    tipLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showOfflineNotice() {
        try {
            // Each stored JSON payload becomes a section listing its titles. For example, count 5
            // with titles A and B gives " • A\n • B\n等5个, 已下线", while a count below 3 ends with
            // just "已下线".
            String offlinePl = PrefUtil.getPrefString("flag_bootstrap_general_offline_pl", "");
            StringBuilder sb = new StringBuilder();
            if (StringUtils2.isNotEmpty(offlinePl)) {
                BootStrapContent.Action action = JsonUtils.fromJson(offlinePl, BootStrapContent.Action.class);
                sb.append("非常抱歉，您关注的趣单:").append("\n");
                for (String title : action.titles) {
                    sb.append(" • ").append(title).append("\n");
                }
                if (action.count >= 3) {
                    sb.append("等" + action.count + "个, 已下线");
                } else {
                    sb.append("已下线");
                }
            }
            String offlineAlbum = PrefUtil.getPrefString("flag_bootstrap_general_offline_album", "");
            if (StringUtils2.isNotEmpty(offlineAlbum)) {
                BootStrapContent.Action action = JsonUtils.fromJson(offlineAlbum, BootStrapContent.Action.class);
                // When the followed section is already present, this newline plus the next one
                // leave a blank line between the two sections.
                if (StringUtils2.isNotEmpty(sb.toString())) {
                    sb.append("\n");
                }
                sb.append("\n");
                sb.append("非常抱歉，您收藏的专辑:").append("\n");
                for (String title : action.titles) {
                    sb.append(" • ").append(title).append("\n");
                }
                if (action.count >= 3) {
                    sb.append("等" + action.count + "个, 已下线");
                } else {
                    sb.append("已下线");
                }
            }
            // The dialog appears only if at least one payload produced text, and it has a single
            // close button whose listener receives this activity.
            if (!StringUtils2.isEmpty(sb.toString())) {
                AlertDialogHelper.showDialog(this, "", sb.toString(),
                        "关闭", new OfflineFlagClearListener(this),
                        "", null);
            }
        } catch (Exception e) {
            // Any parse failure is logged, and no dialog is shown for this call.
            ErrorLogger.log(e);
        }
    }

    private void refreshAttentionTab() {
        // The tab is found by its tag and may be null before it is first created. refreshFragments
        // is told whether attention is the visible tab.
        UserAttentionActivity attentionAty = (UserAttentionActivity) getLocalActivityManager().getActivity(getString(R.string.main_tab_attention));
        if (attentionAty != null)
            attentionAty.refreshFragments(selectedTab == TAB_ATTENTION);
    }

    public void showUnreadCount(int count) {
        tipLayout.setVisibility(View.VISIBLE);
        if (countText != null) {
            // Counts above 9 show as "9+", e.g. 12 gives "9+" and 7 gives "7"; the tip is made
            // visible even when countText is null.
            countText.setText(String.valueOf(count > 9 ? "9+" : count));
        }
    }

    /** 加载更新数 */
    private void initDeferredLoading() {
        UpdateCountLoader.load(new UpdateCountCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Clearing the static handler means getTabHelper no longer hands out a handler bound to
        // this destroyed activity.
        tabHelper = null;
        selectedTab = 0;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only BACK key-up is intercepted; BACK key-down and every other key go straight to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    BaseTabActivity activity = (BaseTabActivity) getLocalActivityManager().getCurrentActivity();
                    // A false result from the tab stops the event here, so the exit logic runs
                    // only when the tab returns true or there is no tab activity.
                    if (activity != null && !activity.handleBackKey()) {
                        return false;
                    }
                    // Example: a press at 10000 ms stores the time and shows the toast; a press at
                    // 11500 ms falls through to super and exits; a press at 12500 ms would start a
                    // new window instead.
                    if (firstBackKeyTime == 0 || System.currentTimeMillis() - firstBackKeyTime > 2000) {
                        firstBackKeyTime = System.currentTimeMillis();
                        CollectionUtils.showToast(this, "再按一次退出", Toast.LENGTH_SHORT);
                        return false;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void scrollAttentionToTab(int position) {
        UserAttentionActivity attentionAty = (UserAttentionActivity) getLocalActivityManager().getActivity(getString(R.string.main_tab_attention));
        attentionAty.scrollToTab(position);
    }

    @Override
    public void onClick(View v) {
        // A tap on the selected button right after a check change only clears pendingRefresh; any
        // later tap on it calls refreshData on the current tab.
        if (v == radioButtons[selectedTab]) {
            if (pendingRefresh) {
                pendingRefresh = false;
            } else {
                BaseTabActivity activity = (BaseTabActivity) getLocalActivityManager().getCurrentActivity();
                activity.refreshData();
            }
        } else if (v == adImage) {
            Message message = new Message();
            // Tapping the ad opens this fixed URL in the in-app web view through a Message.
            message.url = "http://entry.baidu.com/rp/hot?mobile=true&di=YOUR_AD_ID&tus=YOUR_AD_ID_txt%7CYOUR_AD_ID_img&url=http%3A%2F%2Fwww.video-site.example";
            CommonWebviewActivity.openMessage(this, message);
        }
    }
}
