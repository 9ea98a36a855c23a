package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.AppInfo;
import com.waqu.android.framework.store.model.Message;
import com.waqu.android.framework.store.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * 分享面板：每种分享目标都交到它的去处（QQ、微信、微博的应用，贴吧/豆瓣的网页，蓝牙，剪贴板）；waqu:// 链接打开面板
 */
@RunWith(RobolectricTestRunner.class)
public class BlutoothShareActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Opens the panel for video w1 with refer "pplay".
	 */
	private BlutoothShareActivity shareVideo() {
		Video video = new Video();
		video.wid = "w1";
		video.title = "军体拳第一套";
		Intent intent = new Intent(app, BlutoothShareActivity.class);
		intent.putExtra("video", video);
		intent.putExtra("refer", "pplay");
		intent.putExtra("share_type", BlutoothShareActivity.SHARE_TYPE_VIDEO);
		return Robolectric.buildActivity(BlutoothShareActivity.class, intent).setup().get();
	}

	/**
	 * Labels in adapter order, so an item's label index is its grid position.
	 */
	private static List<String> labels(BlutoothShareActivity activity) {
		List<String> labels = new ArrayList<String>();
		for (Object item : activity.shareAdapter.getItems()) {
			labels.add(((AppInfo) item).label);
		}
		return labels;
	}

	private static void click(BlutoothShareActivity activity, String label) {
		GridView grid = (GridView) activity.findViewById(R.id.gv_share_view);
		// A label that is not offered gives index -1.
		grid.performItemClick(null, labels(activity).indexOf(label), 0);
	}

	@Test
	public void qqGetsTheVideoLinkAndItsAnswerBroadcastsTheShare() {
		BlutoothShareActivity activity = shareVideo();
		click(activity, "QQ");

		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.tencent.mobileqq", sent.intent.getPackage());
		assertEquals(10103, sent.requestCode);
		String link = sent.intent.getData().getQueryParameter("targetUrl");
		// Each target tags its link with its own appfrom: the QQ item 2, WeChat Moments 1 and
		// Weibo 3.
		assertTrue(link, link.startsWith("http://www.videoshare.example/vshare/index.php?") && link.contains("&wid=w1&appfrom=2&"));

		// A result with ret 0 must be broadcast as a successful share.
		shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
		assertEquals("action_share_success", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void wechatMomentsGetsTheAppPageFromTheDeepLink() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waqu://share.app?type=1"));
		Robolectric.buildActivity(BlutoothShareActivity.class, intent).setup();

		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		// The scene extra separates Moments from a chat with a friend.
		assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		String link = sent.getStringExtra("_wxwebpageobject_webpageUrl");
		assertTrue(link, link.startsWith("http://videoshare.example/appinfo.php?") && link.contains("&appfrom=1&"));
	}

	@Test
	public void weiboGetsTitleAndLinkAndItsAnswerClosesThePanel() {
		BlutoothShareActivity activity = shareVideo();
		click(activity, "新浪微博");

		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.sina.weibo", sent.intent.getPackage());
		String text = sent.intent.getStringExtra("_weibo_message_text");
		// The title is followed directly by the link, with no separator.
		assertTrue(text, text.startsWith("军体拳第一套http://www.videoshare.example/vshare/index.php?") && text.contains("&wid=w1&appfrom=3&"));

		// An OK result with no data is enough to close the panel.
		shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tiebaAndDoubanOpenTheBaiduSharePage() {
		BlutoothShareActivity activity = shareVideo();
		click(activity, "百度贴吧");
		Intent tieba = shadowOf(activity).getNextStartedActivity();
		assertEquals(TieBaWebviewActivity.class.getName(), tieba.getComponent().getClassName());
		String url = ((Message) tieba.getSerializableExtra("extra_message")).url;
		// The share link travels URL-encoded inside the url parameter, and the target is named in
		// "to".
		assertTrue(url, url.startsWith("http://s.share.baidu.com/?click=1&url=http%3A%2F%2Fwww.videoshare.example%2Fvshare%2Findex.php") && url.contains("&to=tieba&"));

		click(activity, "豆瓣");
		Intent douban = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebviewActivity.class.getName(), douban.getComponent().getClassName());
		assertTrue(((Message) douban.getSerializableExtra("extra_message")).url.contains("&to=douban&"));
	}

	@Test
	public void bluetoothInvitationSendsTheAppsOwnApk() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("*/*");
		ResolveInfo bluetooth = new ResolveInfo();
		bluetooth.activityInfo = new ActivityInfo();
		bluetooth.activityInfo.packageName = "com.android.bluetooth";
		bluetooth.activityInfo.name = "com.android.bluetooth.opp.BluetoothOppLauncherActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, bluetooth);
		PackageInfo bluetoothPackage = new PackageInfo();
		bluetoothPackage.packageName = "com.android.bluetooth";
		shadowOf(app.getPackageManager()).installPackage(bluetoothPackage);

		Intent intent = new Intent(app, BlutoothShareActivity.class);
		// No video or share type is given, so the panel is in its default mode.
		BlutoothShareActivity activity = Robolectric.buildActivity(BlutoothShareActivity.class, intent).setup().get();
		click(activity, "蓝牙邀请");

		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
		assertEquals(bluetooth.activityInfo.name, sent.intent.getComponent().getClassName());
		// The stream sent is the app's own installed APK at sourceDir.
		assertEquals(Uri.fromFile(new File(app.getApplicationInfo().sourceDir)), sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void urlDeepLinkOpensThePanelAndCopyLinkCopiesTheUrl() {
		String url = "http://m.videoshare.example/channel?cid=jtq1";
		// The URL is encoded into the url parameter, and the copied text must be the decoded
		// original.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waqu://share.url?url=" + Uri.encode(url)));
		BlutoothShareActivity activity = Robolectric.buildActivity(BlutoothShareActivity.class, intent).setup().get();
		// A URL share offers exactly these six targets in this order, with no Tieba, Douban or
		// Bluetooth.
		assertEquals("[微信好友, 微信朋友圈, 新浪微博, QQ, QQ空间, 复制链接]", labels(activity).toString());

		click(activity, "复制链接");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
