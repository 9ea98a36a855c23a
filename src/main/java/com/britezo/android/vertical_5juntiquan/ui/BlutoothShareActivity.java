/*
 * Presents a bottom share panel and sends an app invite, video, playlist, topic or plain URL to
 * the chosen share target, or copies its link. Launch data arrives either as Intent extras from
 * the start overloads or as a URI whose host picks the share type and whose type parameter picks a
 * target directly. parseIntent fills the fields, then initViews either shares at once (URI with a
 * target) or fills the grid from buildShareTargets. A grid tap maps the item label to a TARGET_
 * constant in selectedTarget and dispatches on shareType. selectedTarget also steers
 * onActivityResult, and every exit path runs through animateOut on shareGridLayout.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.account.auth.thirdparty.SinaAuth;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.analytics.AnalyticsActivity;
import com.waqu.android.framework.store.model.AppInfo;
import com.waqu.android.framework.store.model.Message;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.WeixinShareManager;
import unnamed.AppConfig;
import unnamed.EventManager;
import unnamed.CollectionUtils;
import unnamed.ImageLoader;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.TencentShareManager;
import unnamed.ShareEnterAnimationRunnable;
import unnamed.ShareCloseListener;
import unnamed.ShareAnimationListener;
import unnamed.AppListAdapter;

/**
 * Share panel listing the available share targets.
 */
public class BlutoothShareActivity extends AnalyticsActivity implements AdapterView.OnItemClickListener {

    // share types
    public static final int SHARE_TYPE_APP = 0;
    /**
     * Values of shareType; parseIntent reads them from the share_type extra or sets them from the
     * URI host, and onItemClick and buildShareTargets branch on them.
     */
    public static final int SHARE_TYPE_VIDEO = 1;
    public static final int SHARE_TYPE_PLAYLIST = 2;
    public static final int SHARE_TYPE_URL = 3;
    public static final int SHARE_TYPE_TOPIC = 4;
    public static final int SHARE_TYPE_NONE = 5;

    // share targets
    public static final int TARGET_WEIXIN_FRIEND = 0;
    /**
     * Values of selectedTarget and of the URI type parameter; they are also formatted into the
     * share links as the appfrom value, so changing a number changes the URLs produced.
     */
    public static final int TARGET_WEIXIN_MOMENTS = 1;
    public static final int TARGET_QQ = 2;
    public static final int TARGET_SINA_WEIBO = 3;
    public static final int TARGET_QZONE = 4;
    public static final int TARGET_SMS = 5;
    public static final int TARGET_TENCENT_WEIBO = 6;
    public static final int TARGET_BLUETOOTH = 7;
    public static final int TARGET_TIEBA = 8;
    public static final int TARGET_DOUBAN = 9;
    public static final int TARGET_COPY_LINK = 10;

    /**
     * Base for QQ/Qzone thumbnails of a video; the video wid is appended directly, e.g. wid "abc"
     * gives .../is/img/abc.
     */
    private static final String IMAGE_BASE_URL = "http://picstat.videoshare.example/is/img/";
    /**
     * Its single %s is filled with AppConfig.APP_NAME to give the app screenshot used as the
     * QQ/Qzone thumbnail when the app is shared.
     */
    private static final String SCREEN_APK_URL = "http://www.videoshare.example/screen-apk/%s/1.jpg";
    /**
     * Built once when the class loads; format arguments are the video wid and then the target
     * number, e.g. wid "abc" and TARGET_QQ give ...&wid=abc&appfrom=2&platform=....
     */
    private static String VIDEO_SHARE_URL = "http://www.videoshare.example/vshare/index.php?source=mobileclient&appname=" + AppConfig.APP_NAME + "&wid=%s&appfrom=%s&platform="
            + AppConfig.PLATFORM;

    /**
     * Takes three arguments: playlist id, target number (appended after PLATFORM-APP_NAME- in
     * appfrom) and the type value, which every caller passes as "playlist".
     */
    private static String PLAYLIST_SHARE_URL = "http://www.videoshare.example/vshare/playlist.php?source=mobileclient&playlistid=%s&appfrom=" + AppConfig.PLATFORM + "-"
            + AppConfig.APP_NAME + "-%s&type=%s&platform=" + AppConfig.PLATFORM;

    /**
     * Arguments are the topic cid and the target number, which ends the appfrom value.
     */
    private static String CHANNEL_SHARE_URL = "http://m.videoshare.example/channel?source=mobileclient&cid=%s&appfrom=" + AppConfig.PLATFORM + "-" + AppConfig.APP_NAME + "-%s&platform="
            + AppConfig.PLATFORM;

    /**
     * Its %s takes the target number, so each target gets its own appfrom, e.g. TARGET_COPY_LINK
     * gives appfrom=10.
     */
    private static final String APP_INFO_URL = "http://videoshare.example/appinfo.php?source=mobileclient&appname=" + AppConfig.APP_NAME + "&appfrom=%s&platform=" + AppConfig.PLATFORM;

    /**
     * Set by parseIntent only for SHARE_TYPE_VIDEO and stays null otherwise; shareVideo does
     * nothing when it is null.
     */
    private Video video;
    /**
     * Set only for SHARE_TYPE_PLAYLIST; sharePlaylist skips all work when null.
     */
    private PlayList playList;
    /**
     * Source tag from the refer extra; stays "" on the URI path and is sent with the page event
     * and most share events.
     */
    private String refer = "";
    /**
     * Falls back to SHARE_TYPE_APP both as the field default (URI without a matching host) and as
     * the extra default.
     */
    private int shareType;
    /**
     * Sent only as the tid value of the video share event.
     */
    private String channelWid = "";
    /**
     * Set only for SHARE_TYPE_TOPIC; shareTopic ignores taps while it is null.
     */
    private Topic topic;
    /**
     * Compared with ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE in initViews; the default 1 does not
     * match it, so the orientation is left alone unless a caller passes the landscape value.
     */
    private int screenMode = 1;
    /**
     * -1 means no known label was tapped; onItemClick sets it before dispatching and
     * onActivityResult reads it later to decide which SDK gets the result.
     */
    private int selectedTarget = -1;
    /**
     * Link for SHARE_TYPE_URL, read from the url query parameter of the launch URI; shareUrl
     * refuses to share while it is empty.
     */
    private String shareUrl = "";
    /**
     * Target number from the URI type parameter; -1 means none, which makes initViews show the
     * grid instead of sharing at once.
     */
    private int uriType = -1;

    /**
     * Assigned first in initViews on both paths, because animateOut animates this layout and can
     * run from the URI path before the grid exists.
     */
    public LinearLayout shareGridLayout;

    /**
     * Only set on the grid path of initViews; on the direct URI share path it stays null.
     */
    public GridView shareGridView;

    public AppListAdapter shareAdapter;

    /**
     * Static entry so other classes can start the exit animation; it needs the activity to have
     * run initViews so shareGridLayout is set.
     */
    public static void animateOutOf(BlutoothShareActivity activity) {
        activity.animateOut();
    }

    /**
     * Opens the panel with only a refer extra, so share_type falls back to SHARE_TYPE_APP. Each
     * start overload replaces the launching Activity's transition with no enter animation and
     * slide_hold as the exit; for a non-Activity context the call is skipped.
     */
    public static void start(Context context, String refer) {
        Intent i = new Intent(context, BlutoothShareActivity.class);
        i.putExtra("refer", refer);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.slide_hold);
        }
    }

    /**
     * Topic sharing; shareType should be SHARE_TYPE_TOPIC because parseIntent only reads the topic
     * extra for that value.
     */
    public static void start(Context context, Topic topic, String refer, int shareType) {
        Intent i = new Intent(context, BlutoothShareActivity.class);
        i.putExtra("topic", topic);
        i.putExtra("refer", refer);
        i.putExtra("share_type", shareType);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.slide_hold);
        }
    }

    /**
     * Video sharing; parseIntent reads the video extra only when shareType is SHARE_TYPE_VIDEO.
     */
    public static void start(Context context, Video video, String refer, String channelWid, int shareType) {
        Intent i = new Intent(context, BlutoothShareActivity.class);
        i.putExtra("video", video);
        i.putExtra("refer", refer);
        i.putExtra("share_type", shareType);
        i.putExtra("channelWid", channelWid);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.slide_hold);
        }
    }

    /**
     * Playlist sharing; the playlist extra is read only when shareType is SHARE_TYPE_PLAYLIST.
     */
    public static void start(Context context, PlayList playlist, String refer, String channelWid, int shareType) {
        Intent i = new Intent(context, BlutoothShareActivity.class);
        i.putExtra("playlist", playlist);
        i.putExtra("refer", refer);
        i.putExtra("share_type", shareType);
        i.putExtra("channelWid", channelWid);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.slide_hold);
        }
    }

    /**
     * Same as the video overload plus screen_mode; passing
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE makes the panel lock to landscape.
     */
    public static void start(Context context, Video video, String refer, String channelWid, int shareType, int screenMode) {
        Intent i = new Intent(context, BlutoothShareActivity.class);
        i.putExtra("video", video);
        i.putExtra("refer", refer);
        i.putExtra("share_type", shareType);
        i.putExtra("channelWid", channelWid);
        i.putExtra("screen_mode", screenMode);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.slide_hold);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic page analytics is turned off; onResume records the page event itself with the
        // refer source.
        setAutoAnalytics(false);
        setContentView(R.layout.layer_blutooth_share);
        // Must run before initViews, which reads uriType, shareType and screenMode.
        parseIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the default page event with this page's name and the refer value, on every
        // resume.
        EventManager.getInstance().recordDefault(new String[] {
                "refer:" + getPageName(), "source:" + refer
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A launch URI takes priority: when present, none of the extras are read, so refer,
            // channelWid and the content objects keep their defaults.
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String type = uri.getQueryParameter("type");
                // Only the waqu scheme is handled; any other URI leaves shareType at
                // SHARE_TYPE_APP and uriType at -1, so the grid is shown.
                if ("waqu".equals(scheme)) {
                    if (!StringUtils2.isEmpty(type)) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric type,
                        // which propagates out of onCreate.
                        uriType = Integer.valueOf(type);
                    }
                    // Host share.url shares the link in the url parameter; host share.app shares
                    // the app invite; other hosts keep the field defaults.
                    if ("share.url".equals(host)) {
                        shareType = SHARE_TYPE_URL;
                        shareUrl = uri.getQueryParameter("url");
                    } else if ("share.app".equals(host)) {
                        shareType = SHARE_TYPE_APP;
                    }
                }
            } else {
                refer = intent.getStringExtra("refer");
                channelWid = intent.getStringExtra("channelWid");
                // Missing share_type defaults to SHARE_TYPE_APP, and missing screen_mode to 1.
                shareType = intent.getIntExtra("share_type", SHARE_TYPE_APP);
                screenMode = intent.getIntExtra("screen_mode", 1);
                // Only the extra that matches shareType is deserialized; SHARE_TYPE_NONE and
                // SHARE_TYPE_APP load no content object.
                if (shareType == SHARE_TYPE_VIDEO) {
                    video = (Video) intent.getSerializableExtra("video");
                } else if (shareType == SHARE_TYPE_PLAYLIST) {
                    playList = (PlayList) intent.getSerializableExtra("playlist");
                } else if (shareType == SHARE_TYPE_TOPIC) {
                    topic = (Topic) intent.getSerializableExtra("topic");
                } else if (shareType == SHARE_TYPE_NONE) {
                }
            }
        }
    }

    private void initViews() {
        this.shareGridLayout = (LinearLayout) findViewById(R.id.layout_share_grid);
        // A target from the URI means share immediately without building the grid; other share
        // types are ignored on this path.
        if (uriType != -1) {
            if (shareType == SHARE_TYPE_URL) {
                shareUrl(uriType);
            } else if (shareType == SHARE_TYPE_APP) {
                shareApp(uriType);
            }
            // TARGET_SINA_WEIBO keeps the activity up, so the result that onActivityResult
            // forwards to SinaAuth can still arrive; the isFinishing check avoids animating an
            // activity already closing.
            if (uriType != TARGET_SINA_WEIBO && !isFinishing()) {
                animateOut();
            }
        } else {
            if (screenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            this.shareGridView = (GridView) findViewById(R.id.gv_share_view);
            this.shareAdapter = new AppListAdapter(this);
            this.shareGridView.setAdapter(this.shareAdapter);
            // The list always holds at least the copy-link entry, so the emptiness check only
            // guards against an empty helper result.
            List<AppInfo> apps = buildShareTargets();
            if (!CollectionUtils.isEmpty(apps)) {
                this.shareAdapter.setItems(apps);
                this.shareAdapter.notifyDataSetChanged();
            }
            bindListeners();
            // Posted so the enter animation starts after the layout has been measured and
            // attached.
            this.shareGridLayout.post(new ShareEnterAnimationRunnable(this));
        }
    }

    private void bindListeners() {
        this.shareGridView.setOnItemClickListener(this);
        // Tapping the outer content area closes the panel through ShareCloseListener.
        findViewById(R.id.layout_content).setOnClickListener(new ShareCloseListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reset first so a label that matches nothing leaves -1 rather than the previous tap's
        // target.
        selectedTarget = -1;
        AppInfo appInfo = shareAdapter.getItems().get(position);
        String appName = appInfo.label;
        // These literal labels must match exactly the ones built in buildShareTargets; a label
        // changed in only one place leaves selectedTarget at -1.
        if (appName.equals("微信好友")) {
            selectedTarget = TARGET_WEIXIN_FRIEND;
        } else if (appName.equals("微信朋友圈")) {
            selectedTarget = TARGET_WEIXIN_MOMENTS;
        } else if (appName.equals("QQ")) {
            selectedTarget = TARGET_QQ;
        } else if (appName.equals("新浪微博")) {
            selectedTarget = TARGET_SINA_WEIBO;
        } else if (appName.equals("QQ空间")) {
            selectedTarget = TARGET_QZONE;
        } else if (appName.equals("腾讯微博")) {
            selectedTarget = TARGET_TENCENT_WEIBO;
        } else if (appName.equals("百度贴吧")) {
            selectedTarget = TARGET_TIEBA;
        } else if (appName.equals("豆瓣")) {
            selectedTarget = TARGET_DOUBAN;
        } else if (appName.equals("蓝牙邀请")) {
            selectedTarget = TARGET_BLUETOOTH;
        } else if (appName.equals("复制链接")) {
            selectedTarget = TARGET_COPY_LINK;
        }
        // SHARE_TYPE_NONE performs no share but still falls through to the animate-out step below;
        // any other unknown type shares the app.
        if (shareType == SHARE_TYPE_VIDEO) {
            shareVideo(selectedTarget);
        } else if (shareType == SHARE_TYPE_PLAYLIST) {
            sharePlaylist(selectedTarget);
        } else if (shareType == SHARE_TYPE_URL) {
            shareUrl(selectedTarget);
        } else if (shareType == SHARE_TYPE_TOPIC) {
            shareTopic(selectedTarget);
        } else if (shareType == SHARE_TYPE_NONE) {
        } else {
            shareApp(selectedTarget);
        }
        // QQ, Qzone and Sina return through onActivityResult, so the panel stays open for them; QQ
        // and Qzone animate out there instead.
        if (selectedTarget != TARGET_SINA_WEIBO && selectedTarget != TARGET_QQ && selectedTarget != TARGET_QZONE) {
            animateOut();
        }
    }

    /**
     * Static and tied to the application context, so it can be called with no activity reference;
     * empty or null content copies nothing and shows no toast.
     */
    private static void copyToClipboard(String content) {
        if (!StringUtils2.isEmpty(content)) {
            // Uses the android.text ClipboardManager, whose setText puts plain text on the system
            // clipboard.
            ClipboardManager cmb = (ClipboardManager) WaquApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
            CollectionUtils.showToast(WaquApplication.getInstance(), "已复制到剪贴板", Toast.LENGTH_SHORT);
        }
    }

    /**
     * With no network only a toast is shown and no event is recorded; otherwise the target is
     * dispatched and the sva event is logged for any target, including -1 and unlisted ones that
     * hit default.
     */
    private void shareApp(int target) {
        if (!NetworkUtils.isNetworkConnected(BlutoothShareActivity.this)) {
            CollectionUtils.showToast(BlutoothShareActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
        } else {
            switch (target) {
                case TARGET_WEIXIN_FRIEND: {
                    // The launcher icon is decoded as the thumbnail; the final flag is false for a
                    // chat share and true for the moments timeline.
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                    WeixinShareManager.shareWebPage(getString(R.string.app_name), bitmap, getString(R.string.weixi_app_about), String.format(APP_INFO_URL, target), false);
                }
                    break;
                case TARGET_WEIXIN_MOMENTS: {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                    WeixinShareManager.shareWebPage(getString(R.string.app_name), bitmap, getString(R.string.weixi_app_about), String.format(APP_INFO_URL, target), true);
                }
                    break;
                case TARGET_QQ:
                    // QQ and Qzone take a thumbnail URL rather than a bitmap, here the app
                    // screenshot built from SCREEN_APK_URL.
                    TencentShareManager.getInstance().shareToQQ(this, getString(R.string.app_name), getString(R.string.weixi_app_about), String.format(SCREEN_APK_URL, AppConfig.APP_NAME),
                            String.format(APP_INFO_URL, target));
                    break;
                case TARGET_QZONE:
                    TencentShareManager.getInstance().shareToQzone(this, getString(R.string.app_name), getString(R.string.weixi_app_about), String.format(SCREEN_APK_URL, AppConfig.APP_NAME),
                            String.format(APP_INFO_URL, target));
                    break;
                case TARGET_SINA_WEIBO:
                    // Sina receives a single text: the about string with the app info link
                    // appended directly, no separator.
                    SinaAuth.getInstance().sendMsgToSinaWeibo(this, getString(R.string.weixi_app_about) + String.format(APP_INFO_URL, target));
                    break;
                case TARGET_BLUETOOTH: {
                    // The bsc event is recorded only when a Bluetooth adapter exists, after the
                    // send intent has been attempted.
                    if (isBluetoothSupported()) {
                        shareViaBluetooth();
                        EventManager.getInstance().recordEvent("bsc", new String[0]);
                    } else {
                        CollectionUtils.showToast(this, "不支持蓝牙", Toast.LENGTH_SHORT);
                    }
                }
                    break;
                case TARGET_COPY_LINK:
                    copyToClipboard(String.format(APP_INFO_URL, target));
                    break;
                default:
                    break;
            }
            EventManager.getInstance().recordEvent("sva", new String[] {
                    "target:" + target
            });
        }
    }

    /**
     * Returns false and shows the not-supported toast when the device has no default Bluetooth
     * adapter; it does not check whether Bluetooth is turned on.
     */
    public boolean isBluetoothSupported() {
        boolean enable = true;
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            enable = false;
            Toast.makeText(this, R.string.blutooth_not_support, Toast.LENGTH_SHORT).show();
        }
        return enable;
    }

    /**
     * Sends this app's own installed APK file: sourceDir of the package's ApplicationInfo is the
     * path of the APK.
     */
    private void shareViaBluetooth() {
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = BlutoothShareActivity.this.getPackageManager().getPackageInfo(BlutoothShareActivity.this.getPackageName(), 0).applicationInfo;
            String path = ai.sourceDir;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            File file = new File(path);
            // The wildcard type lets every ACTION_SEND handler match, and the loop then picks one
            // by package name.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            ApplicationInfo applicationInfo = null;
            ResolveInfo resolveInfo = null;
            // Picks the first handler whose package name contains bluetooth; the break keeps
            // resolveInfo pointing at that handler. With no such handler applicationInfo stays
            // null and nothing is started.
            for (ResolveInfo info : appList) {
                resolveInfo = info;
                if (info.activityInfo.packageName.contains("bluetooth")) {
                    applicationInfo = getPackageManager().getApplicationInfo(info.activityInfo.packageName, PackageManager.GET_META_DATA);
                    break;
                }
            }
            if (applicationInfo != null) {
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                // Request code 10002 reaches onActivityResult, where selectedTarget is
                // TARGET_BLUETOOTH so neither SDK branch runs.
                startActivityForResult(intent, 10002);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public String getPageName() {
        // Page name used as the refer value of the page event in onResume.
        return "psaaa";
    }

    /**
     * Order of entries is the grid order: chat pair, Weibo, QQ pair, then type-specific entries,
     * and copy link last. A platform pair appears only when its app id or key string resource is
     * non-empty. The 6 is only the initial capacity; up to eight entries can be added.
     */
    public List<AppInfo> buildShareTargets() {
        List<AppInfo> sites = new ArrayList<AppInfo>(6);
        if (!StringUtils2.isEmpty(Application.getInstance().getString(R.string.weixin_appid))) {
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_login_wechat), "微信好友"));
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_login_friend), "微信朋友圈"));
        }
        if (!StringUtils2.isEmpty(Application.getInstance().getString(R.string.sina_wb_appkey))) {
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_login_weibo), "新浪微博"));
        }
        if (!StringUtils2.isEmpty(Application.getInstance().getString(R.string.tencent_hl_appid))) {
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_login_qq), "QQ"));
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_login_qzone), "QQ空间"));
        }
        // Tieba and Douban are offered only for videos and playlists, the only two types whose
        // share methods handle those targets.
        if (shareType == SHARE_TYPE_VIDEO || shareType == SHARE_TYPE_PLAYLIST) {
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_sns_baidu), "百度贴吧"));
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_sns_douban), "豆瓣"));
        }
        // The Bluetooth invite is offered only when sharing the app, matching the only share
        // method with a TARGET_BLUETOOTH case.
        if (shareType == SHARE_TYPE_APP) {
            sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_login_bluetooth), "蓝牙邀请"));
        }
        // Copy link is always added, so the grid is never empty.
        sites.add(new AppInfo(getResources().getDrawable(R.drawable.ic_copy_url), "复制链接"));
        return sites;
    }

    private void shareUrl(int target) {
        if (!NetworkUtils.isNetworkConnected(BlutoothShareActivity.this)) {
            CollectionUtils.showToast(BlutoothShareActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
        } else if (!StringUtils2.isEmpty(shareUrl) && (target <= TARGET_QZONE || target == TARGET_COPY_LINK)) {
            switch (target) {
                case TARGET_WEIXIN_FRIEND:
                case TARGET_WEIXIN_MOMENTS: {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                    // Both chat and timeline targets share one case; the boolean picks the
                    // timeline for TARGET_WEIXIN_MOMENTS.
                    WeixinShareManager.shareWebPage("星光影音", bitmap, "量身定制的海量视频平台；不费手机流量；无广告骚扰", shareUrl, target == TARGET_WEIXIN_MOMENTS);
                }
                    break;
                case TARGET_QQ:
                    // Title, description and logo URL are fixed literals here, not the app
                    // resources used by shareApp.
                    TencentShareManager.getInstance().shareToQQ(this, "星光影音", "量身定制的海量视频平台；不费手机流量；无广告骚扰", "http://videoshare.example/new/img/logo.png", shareUrl);
                    break;
                case TARGET_QZONE:
                    TencentShareManager.getInstance().shareToQzone(this, "星光影音", "量身定制的海量视频平台；不费手机流量；无广告骚扰", "http://videoshare.example/new/img/logo.png", shareUrl);
                    break;
                case TARGET_SINA_WEIBO:
                    SinaAuth.getInstance().sendMsgToSinaWeibo(this, "量身定制的海量视频平台；不费手机流量；无广告骚扰" + shareUrl);
                    break;
                case TARGET_COPY_LINK:
                    copyToClipboard(shareUrl);
                    break;
                default:
                    break;
            }
            EventManager.getInstance().recordEvent("svurl", new String[] {
                    "url:" + shareUrl, "refer:" + refer, "target:" + target
            });
        } else {
            animateOut();
        }
    }

    /**
     * Does nothing with no topic; with no network only a toast is shown.
     */
    private void shareTopic(int target) {
        if (!NetworkUtils.isNetworkConnected(BlutoothShareActivity.this)) {
            CollectionUtils.showToast(BlutoothShareActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
        } else if (topic != null) {
            // Same range rule as shareUrl: targets above TARGET_QZONE other than copy link close
            // the panel without sharing or recording.
            if (target > TARGET_QZONE && target != TARGET_COPY_LINK) {
                animateOut();
            } else {
                String content = "这里有好多" + topic.name + "视频，赶紧来看吧！";
                // Thumbnail URL derived from the topic cid, used as a URL for QQ/Qzone and loaded
                // as a bitmap for the chat targets.
                String thumb = String.format("http://img.videoshare.example/topics/icon/%s.jpg", topic.cid);

                // Local variable that hides the shareUrl field; it holds the channel link for this
                // topic and target, e.g. cid 7 and TARGET_QQ give cid=7 and appfrom ending in -2.
                String shareUrl = String.format(CHANNEL_SHARE_URL, topic.cid, target);

                switch (target) {
                    case TARGET_WEIXIN_FRIEND:
                    case TARGET_WEIXIN_MOMENTS: {
                        // ImageLoader.getBitmap returning null, for example when the image is not
                        // available, falls back to the launcher icon.
                        Bitmap bitmap = ImageLoader.getBitmap(thumb);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                        }
                        WeixinShareManager.shareWebPage(content, bitmap, "星光影音,量身定制的海量视频平台；不费手机流量；无广告骚扰", shareUrl, target == TARGET_WEIXIN_MOMENTS);
                    }
                        break;
                    case TARGET_QQ:
                        TencentShareManager.getInstance().shareToQQ(this, content, "星光影音,量身定制的海量视频平台；不费手机流量；无广告骚扰", thumb, shareUrl);
                        break;
                    case TARGET_QZONE:
                        TencentShareManager.getInstance().shareToQzone(this, content, "星光影音,量身定制的海量视频平台；不费手机流量；无广告骚扰", thumb, shareUrl);
                        break;
                    case TARGET_SINA_WEIBO:
                        // Sina gets the fixed description with the link appended directly.
                        SinaAuth.getInstance().sendMsgToSinaWeibo(this, "星光影音,量身定制的海量视频平台；不费手机流量；无广告骚扰" + shareUrl);
                        break;
                    case TARGET_COPY_LINK:
                        copyToClipboard(shareUrl);
                        break;
                    default:
                        break;
                }
                EventManager.getInstance().recordEvent("svt", new String[] {
                        "tid:" + topic.cid, "refer:" + refer, "target:" + target
                });
            }
        }
    }

    /**
     * Requires a video extra; without one a tap does nothing, and with no network only a toast is
     * shown and no event is logged.
     */
    private void shareVideo(int target) {
        if (!NetworkUtils.isNetworkConnected(BlutoothShareActivity.this)) {
            CollectionUtils.showToast(BlutoothShareActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
        } else if (video != null) {
            switch (target) {
                case TARGET_WEIXIN_FRIEND:
                case TARGET_WEIXIN_MOMENTS: {
                    // Uses the video's own image when ImageLoader can supply it, else the launcher
                    // icon.
                    Bitmap bitmap = ImageLoader.getBitmap(video.imgUrl);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                    }

                    WeixinShareManager.shareWebPage(video.title, bitmap, getString(R.string.weixi_app_about), String.format(VIDEO_SHARE_URL, video.wid, target),
                            target == TARGET_WEIXIN_MOMENTS);
                }
                    break;
                case TARGET_QQ:
                    // QQ and Qzone load the thumbnail from IMAGE_BASE_URL plus the wid rather than
                    // from video.imgUrl.
                    TencentShareManager.getInstance().shareToQQ(this, video.title, getString(R.string.weixi_app_about), IMAGE_BASE_URL + video.wid, String.format(VIDEO_SHARE_URL, video.wid, target));
                    break;
                case TARGET_QZONE:
                    TencentShareManager.getInstance().shareToQzone(this, video.title, getString(R.string.weixi_app_about), IMAGE_BASE_URL + video.wid, String.format(VIDEO_SHARE_URL, video.wid, target));
                    break;
                case TARGET_SINA_WEIBO:
                    // Sina text is the title followed directly by the share link.
                    SinaAuth.getInstance().sendMsgToSinaWeibo(this, video.title + String.format(VIDEO_SHARE_URL, video.wid, target));
                    break;
                case TARGET_COPY_LINK:
                    copyToClipboard(String.format(VIDEO_SHARE_URL, video.wid, target));
                    break;
                // Tieba and Douban shares both go through a web page whose URL is built by
                // buildThirdPartyShareUrl; only the page activity differs.
                case TARGET_TIEBA: {
                    Message message = new Message();
                    message.title = "百度贴吧";
                    message.url = buildThirdPartyShareUrl(video, target, "tieba");
                    TieBaWebviewActivity.startShare(this, message);
                }
                    break;
                case TARGET_DOUBAN: {
                    Message message = new Message();
                    message.title = "豆瓣";
                    message.url = buildThirdPartyShareUrl(video, target, "douban");
                    CommonWebviewActivity.openMessage(this, message);
                }
                    break;
                default:
                    break;
            }
            // Recorded for every target that reaches here, including -1 and unlisted values.
            EventManager.getInstance().recordEvent("sv", new String[] {
                    "wid:" + video.wid, "tid:" + channelWid, "refer:" + refer, "target:" + target
            });
        }
    }

    /**
     * Draws a play icon in the centre and the title on a dark band along the bottom of a copy of
     * the given image. A null or recycled input yields the plain launcher icon instead.
     */
    public Bitmap buildShareBitmap(String title, Bitmap bitmap, boolean smallScreen) {
        Bitmap shareBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
        } else {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();

            // A new ARGB_8888 bitmap of the same size, so the source bitmap is never drawn on.
            shareBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(shareBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.save();

            // Worked example: a 200x150 image with smallScreen false gets a 60px icon at (70, 45),
            // a band from y=114 to 150, and the title at x=10, y=140.
            int iconWidth = smallScreen ? 30 : 60;

            Bitmap playBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_play_player);
            // The play icon is scaled to a square of iconWidth on each side before centring.
            playBitmap = Bitmap.createScaledBitmap(playBitmap, iconWidth, iconWidth, true);

            Paint playPaint = new Paint();
            playPaint.setStyle(Paint.Style.STROKE);
            // Alpha 200 of 255 leaves the icon slightly see-through.
            playPaint.setAlpha(200);
            canvas.drawBitmap(playBitmap, (bmpWidth - iconWidth) / 2, (bmpHeight - iconWidth) / 2, playPaint);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(smallScreen ? 13 : 18);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(5);

            int top = smallScreen ? bmpHeight - 30 : bmpHeight - 36;
            Rect r = new Rect(0, top, bmpWidth, bmpHeight);
            // Clipping to the bottom band limits drawColor to that band instead of covering the
            // whole image.
            canvas.clipRect(r);
            canvas.drawColor(this.getResources().getColor(R.color.transparent_mid));
            float startX = 10;
            canvas.drawText(title, startX, bmpHeight - 10, paint);
        }
        return shareBitmap;
    }

    /**
     * Builds a Baidu share-page link whose url, pic, title, desc and comment values are
     * URL-encoded; source is the target number, which ends up as appfrom inside the encoded video
     * link.
     */
    private String buildThirdPartyShareUrl(Video video, int source, String to) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://s.share.baidu.com/?click=1&url=");
        sb.append(urlEncode(String.format(VIDEO_SHARE_URL, video.wid, source)));
        sb.append("&ie=utf-8");
        sb.append("&to=" + to);
        sb.append("&type=text");
        sb.append("&pic=" + urlEncode(IMAGE_BASE_URL + video.wid));
        sb.append("&title=" + urlEncode(video.title));
        sb.append("&sign=on");
        sb.append("&desc=" + urlEncode(getString(R.string.weixi_app_about)));
        sb.append("&comment=" + urlEncode(getString(R.string.weixi_app_about)));
        sb.append("&apiType=0&buttonType=0");
        // firstime carries the current time in milliseconds, so each call produces a different
        // URL.
        sb.append("&firstime=" + System.currentTimeMillis());
        String url = sb.toString();
        ErrorLogger.log("douban ----> share url = " + url);
        return url;
    }

    /**
     * Encodes as UTF-8 form data, where a space becomes a plus sign; empty or null input is
     * returned unchanged, and an encoding failure yields "".
     */
    private static String urlEncode(String src) {
        String encodedName = src;
        if (!StringUtils2.isEmpty(src)) {
            try {
                encodedName = URLEncoder.encode(src, "utf-8");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
                encodedName = "";
            }
        }
        return encodedName;
    }

    /**
     * Resolves a thumbnail first: the playlist image, else the first video's imgUrl, else "".
     * Without a playlist nothing happens; without network only a toast is shown.
     */
    private void sharePlaylist(int target) {
        if (!NetworkUtils.isNetworkConnected(BlutoothShareActivity.this)) {
            CollectionUtils.showToast(BlutoothShareActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
        } else if (playList != null) {
            String imgUrl = playList.image;
            if (StringUtils2.isEmpty(imgUrl) && !CollectionUtils.isEmpty(playList.videos)) {
                imgUrl = playList.videos.get(0).imgUrl;
            }
            if (StringUtils2.isEmpty(imgUrl)) {
                imgUrl = "";
            }
            switch (target) {
                case TARGET_WEIXIN_FRIEND:
                case TARGET_WEIXIN_MOMENTS: {
                    Bitmap bitmap = ImageLoader.getBitmap(imgUrl);
                    if (bitmap == null) {
                        // Falls back to the ic_headline drawable, not the launcher icon used for
                        // videos.
                        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_headline);
                    }
                    // The third format argument fills type=; every call here passes "playlist".
                    WeixinShareManager.shareWebPage(playList.name, bitmap, getString(R.string.weixi_app_about), String.format(PLAYLIST_SHARE_URL, playList.id, target, "playlist"),
                            target == TARGET_WEIXIN_MOMENTS);
                }
                    break;
                case TARGET_QQ:
                    TencentShareManager.getInstance().shareToQQ(this, playList.name, getString(R.string.weixi_app_about), imgUrl,
                            String.format(PLAYLIST_SHARE_URL, playList.id, target, "playlist"));
                    break;
                case TARGET_QZONE:
                    TencentShareManager.getInstance().shareToQzone(this, playList.name, getString(R.string.weixi_app_about), imgUrl,
                            String.format(PLAYLIST_SHARE_URL, playList.id, target, "playlist"));
                    break;
                case TARGET_SINA_WEIBO:
                    SinaAuth.getInstance().sendMsgToSinaWeibo(this, playList.name + String.format(PLAYLIST_SHARE_URL, playList.id, target, "playlist"));
                    break;
                case TARGET_COPY_LINK:
                    copyToClipboard(String.format(PLAYLIST_SHARE_URL, playList.id, target, "playlist"));
                    break;
                case TARGET_TIEBA: {
                    Message message = new Message();
                    message.title = "百度贴吧";
                    message.url = buildThirdPartyShareUrl(playList, target, "tieba");
                    TieBaWebviewActivity.startShare(this, message);
                }
                    break;
                case TARGET_DOUBAN: {
                    Message message = new Message();
                    message.title = "豆瓣";
                    message.url = buildThirdPartyShareUrl(playList, target, "douban");
                    CommonWebviewActivity.openMessage(this, message);
                }
                    break;
                default:
                    break;
            }
            // Event for every target that reaches the end of the switch, keyed by playlist id.
            EventManager.getInstance().recordEvent("svqd", new String[] {
                    "qdid:" + playList.id, "refer:" + refer, "target:" + target
            });
        }

    }

    /**
     * Playlist version of the share-page builder; it repeats the thumbnail fallback of
     * sharePlaylist without the final "" step.
     */
    private String buildThirdPartyShareUrl(PlayList playList, int source, String to) {
        StringBuilder sb = new StringBuilder();
        String playlistThumb = playList.image;
        if (StringUtils2.isEmpty(playlistThumb)) {
            if (!CollectionUtils.isEmpty(playList.videos)) {
                playlistThumb = playList.videos.get(0).imgUrl;
            }
        }
        sb.append("http://s.share.baidu.com/?click=1&url=");
        sb.append(urlEncode(String.format(PLAYLIST_SHARE_URL, playList.id, source, "playlist")));
        sb.append("&ie=utf-8");
        sb.append("&to=" + to);
        sb.append("&type=text");
        sb.append("&pic=" + urlEncode(playlistThumb));
        sb.append("&title=" + urlEncode(playList.name));
        sb.append("&sign=on");
        sb.append("&desc=" + urlEncode(getString(R.string.weixi_app_about)));
        sb.append("&comment=" + urlEncode(getString(R.string.weixi_app_about)));
        sb.append("&apiType=0&buttonType=0");
        sb.append("&firstime=" + System.currentTimeMillis());
        String url = sb.toString();
        ErrorLogger.log("playlist share ----> share url = " + url);
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (selectedTarget == TARGET_QQ || selectedTarget == TARGET_QZONE) {
            TencentShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
            if (!isFinishing()) {
                animateOut();
            }
        } else if (selectedTarget == TARGET_SINA_WEIBO) {
            SinaAuth.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needs shareGridLayout, which initViews always sets first. clearAnimation cancels the enter
     * animation or a prior exit so repeated calls restart the slide-out; the listener is attached
     * to the same Animation object before it first draws.
     */
    private void animateOut() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        this.shareGridLayout.clearAnimation();
        this.shareGridLayout.startAnimation(anim);
        anim.setAnimationListener(new ShareAnimationListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it only starts the exit animation instead of finishing at
        // once.
        animateOut();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition with slide_hold for both the incoming and the
        // outgoing activity.
        overridePendingTransition(R.anim.slide_hold, R.anim.slide_hold);
    }

}
