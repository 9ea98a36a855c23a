/*
 * Stand-in for the app's wrapper of the WeChat (微信) share SDK, whose SDK is not in the code and is not
 * served here. It shares nothing: like the SDK's sendReq it hands a web-page message to the WeChat app
 * (com.tencent.mm) with startActivity, the page's title, description and link and the scene
 * (0 friend, 1 moments) in the intent's extras under the SDK's keys. The thumbnail is not sent.
 * Without WeChat on the device nothing happens. Only the member the app (BlutoothShareActivity) calls.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import com.waqu.android.framework.Application;

public class WeixinShareManager {

    private static final int SCENE_SESSION = 0;
    private static final int SCENE_TIMELINE = 1;

    public static void shareWebPage(String title, Bitmap thumb, String description, String url, boolean toTimeline) {
        Application app = Application.getInstance();
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("_mmessage_appPackage", app.getPackageName());
        intent.putExtra("_wxobject_title", title);
        intent.putExtra("_wxobject_description", description);
        intent.putExtra("_wxwebpageobject_webpageUrl", url);
        intent.putExtra("_wxapi_sendmessagetowx_req_scene", toTimeline ? SCENE_TIMELINE : SCENE_SESSION);
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }
}
