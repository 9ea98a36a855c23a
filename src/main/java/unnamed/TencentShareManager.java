/*
 * Holds one SDK client and uses it to share links to QQ and Qzone. Each share gets a listener that
 * closes the share activity when it ends. Credentials saved by TencentAuthListener are read back
 * to compute the remaining token lifetime. onActivityResult passes activity results to the SDK
 * with fresh TencentAuthListener instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;
import com.waqu.android.framework.Application;

import java.util.ArrayList;

public class TencentShareManager {
    /**
     * Created lazily in getInstance; the synchronized method keeps two threads from creating
     * separate clients.
     */
    private static TencentShareManager instance;

    private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";

    private Tencent tencent;

    private TencentShareManager() {
        if (tencent == null) {
            // The client takes its app id from a string resource and the application context.
            tencent = Tencent.createInstance(Application.getInstance().getString(R.string.tencent_hl_appid), Application.getInstance());
        }
    }

    public static synchronized TencentShareManager getInstance() {
        if (instance == null) {
            instance = new TencentShareManager();
        }
        return instance;
    }

    /**
     * Returns the seconds until the stored expiry, e.g. an expiry 90,000 ms ahead gives 90. The
     * result is zero or negative once the expiry has passed or when none is stored.
     */
    public long getExpiresInSeconds() {
        return (PrefUtil.getPrefLong("tencent_expires_in", 0) - System.currentTimeMillis()) / 1000;
    }

    private boolean isAuthorized() {
        return getExpiresInSeconds() > 0;
    }

    private void login(Activity context, IUiListener authListener) {
        tencent.login(context, SCOPE, authListener);
    }

    public void shareToQQ(final Activity context, String title, String desc, String imgUrl, String link) {
        Bundle bundle = new Bundle();
        // 这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", link);
        bundle.putString("title", title);
        // 分享的消息摘要
        bundle.putString("summary", desc);
        // 应用名称
        bundle.putString("appName", context.getString(R.string.app_name));
        // 分享的图片URL
        if (!TextUtils.isEmpty(imgUrl))
            bundle.putString("imageUrl", imgUrl);
        tencent.shareToQQ(context, bundle, new QqShareListener(this, context));
    }

    public void shareToQzone(final Activity context, String title, String desc, String imgUrl, String link) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetUrl", link);
        bundle.putString("summary", desc);

        // Sets req_type to 1, and the single image URL is wrapped in a list under "imageUrl" even
        // when it is null or empty.
        bundle.putInt("req_type", 1);
        ArrayList<String> imgs = new ArrayList<String>(1);
        imgs.add(imgUrl);
        bundle.putStringArrayList("imageUrl", imgs);
        tencent.shareToQzone(context, bundle, new QzoneShareListener(this, context));
    }

    final void finishActivity(Activity context) {
        // Only a BlutoothShareActivity that is not already finishing is closed; any other activity
        // stays open.
        if (context != null && !context.isFinishing() && context instanceof BlutoothShareActivity) {
            context.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            // Every result goes to the SDK first. For request code 10100 with result 10101, or
            // 10103 and 10104 with RESULT_OK, handleResultData also runs with a fresh base
            // listener that stores any returned credentials.
            Tencent.onActivityResultData(requestCode, resultCode, data, new TencentAuthListener());
            if (requestCode == 10100) {
                if(resultCode == 10101) {
                    Tencent.handleResultData(data, new TencentAuthListener());
                }
            }
            if (requestCode == 10103 || requestCode == 10104) {
                if(resultCode == Activity.RESULT_OK) {
                    Tencent.handleResultData(data, new TencentAuthListener());
                }
            }
        }

    }
}
