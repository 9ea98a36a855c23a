package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;
import com.waqu.android.framework.store.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 应用内网页：打开给的链接；通知打开的活动页是最后一个页面时，关掉后回到启动页
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

	@Test
	public void pushActionPageLoadsItsUrlAndLeavesToLaunchWhenLast() {
		// The push message supplies both the URL to load and the title bar text.
		PushMessageContent pmc = new PushMessageContent();
		pmc.actionUrl = "http://m.videoshare.example/act/1";
		pmc.actionId = "a1";
		pmc.title = "活动";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionWebviewActivity.class);
		intent.putExtra("notification_extra_msg", pmc);
		ActionWebviewActivity activity = Robolectric.buildActivity(ActionWebviewActivity.class, intent).setup().get();
		assertEquals(pmc.actionUrl, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("活动", activity.titleBar.titleView.getText().toString());

		// Finishing this page, the only one open, must start LaunchActivity.
		activity.finish();
		assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLinkToAnotherAppGoesToThatAppInsteadOfThePage() {
		Message message = new Message();
		message.url = "http://m.acme.example/career";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class).putExtra("extra_message", message);
		CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "weixin://dl/business"));
		assertEquals("weixin://dl/business", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void pageWithoutAUrlClosesItself() {
		// With no extras at all, the action page must start LaunchActivity and finish during
		// setup.
		ActivityController<ActionWebviewActivity> action = Robolectric.buildActivity(ActionWebviewActivity.class).setup();
		assertEquals(LaunchActivity.class.getName(), shadowOf(action.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(action.get().isFinishing());
		action.destroy();

		// An empty Message with no url must make the detail page finish on its own.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaoBaoDetailWebViewActivity.class).putExtra("extra_message", new Message());
		ActivityController<TaoBaoDetailWebViewActivity> page = Robolectric.buildActivity(TaoBaoDetailWebViewActivity.class, intent).setup();
		assertTrue(page.get().isFinishing());
		page.destroy();
	}

	@Test
	public void taobaoAdPageOpensTheAdsUrl() {
		Activity card = Robolectric.setupActivity(Activity.class);
		Message message = new Message();
		message.title = "淘宝商品";
		message.url = "http://item.taobao.example/1";
		// start() builds the intent, and the page is built from it. This covers how the extras are
		// packed and read back.
		TaoBaoDetailWebViewActivity.start(card, message);

		Intent intent = shadowOf(card).getNextStartedActivity();
		TaoBaoDetailWebViewActivity page = Robolectric.buildActivity(TaoBaoDetailWebViewActivity.class, intent).setup().get();
		assertEquals(message.url, shadowOf(page.webView).getLastLoadedUrl());
	}
}
