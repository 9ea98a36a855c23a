/*
 * Settings page with rows for history, playback resolution, auto-rotate, mobile-network playback,
 * sharing, a jobs web page and an optional promotional banner; settings live in preferences
 * through PrefUtil. Row taps arrive in onClick. Switch changes arrive in onSwitchChanged, which
 * stores the new value and records an "esetting" event. The banner is re-evaluated on every resume
 * from the force-install state and a JSON tag kept in preferences. The resolution dialog gets a
 * ResolutionChoiceListener bound to this activity; resolutionIndex, its preselected item, can be
 * read, set and re-derived from outside through the static methods at the end.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.ForceAppContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.MainTabTitleBar;
import com.britezo.android.vertical_5juntiquan.ui.widget.SlipButton;
import com.waqu.android.framework.store.model.Message;

import unnamed.BackgroundTask;
import unnamed.EventManager;
import unnamed.ForceInstallManager;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.OnChangedListener;
import unnamed.PrefUtil;
import unnamed.ResolutionChoiceListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

public class UserCenterActivity extends BaseTabActivity implements OnChangedListener,View.OnClickListener{

	private RelativeLayout historyLayout;

	private RelativeLayout resolutionLayout;

	private TextView resolutionValue;

	private RelativeLayout autoRotateLayout;

	private SlipButton autoRotateSwitch;

	private SlipButton mobilePlaySwitch;

	private RelativeLayout mobilePlayLayout;

	/**
	 * 0 when the stored resolution is "normal" and 1 for any other stored value; used as the
	 * checked item of the resolution dialog.
	 */
	private int resolutionIndex;

	private RelativeLayout appShareLayout;

	private RelativeLayout employLayout;
	
	private ImageView forceBanner;

	@Override
	public String getPageName() {
		return "pme";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_center);
		initViews();
		bindListeners();

		new BackgroundTask().start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on each resume, so changes to the force-install state made while away show up on
		// return.
		refreshForceBanner();
	}

	private void initViews() {
		((MainTabTitleBar)findViewById(R.id.mtitle_bar)).setUserCenterView();
		historyLayout = (RelativeLayout) findViewById(R.id.rlayout_user_history_layout);
		resolutionLayout = (RelativeLayout) findViewById(R.id.rl_play_resolu_change);
		resolutionValue = (TextView) findViewById(R.id.tv_play_resolu_value);
		autoRotateSwitch = (SlipButton) findViewById(R.id.sv_auto_rotate_screen);
		autoRotateLayout = (RelativeLayout) findViewById(R.id.rl_auto_rotate_screen);
		mobilePlaySwitch = (SlipButton) findViewById(R.id.sv_mobile_play_video);
		mobilePlayLayout = (RelativeLayout) findViewById(R.id.rl_mobile_play_video);
		// Auto-rotate defaults to on when no value has been stored.
		autoRotateSwitch.setChecked(PrefUtil.getPrefBoolean("flag_pre_auto_rotate",true));
		employLayout = (RelativeLayout) findViewById(R.id.rl_employ_people);
		appShareLayout = (RelativeLayout) findViewById(R.id.rl_app_share);
		forceBanner = (ImageView)findViewById(R.id.iv_force_banner);
		
		// Keeps a 160:720 ratio to the screen width; for example, a 1080-pixel-wide screen gives a
		// banner 240 pixels high.
		forceBanner.getLayoutParams().height = ScreenUtils.getScreenWidth(this)*160/720;
		updateResolutionText();
		loadMobilePlaySetting();
	}

	private void bindListeners() {
		historyLayout.setOnClickListener(this);
		resolutionLayout.setOnClickListener(this);
		mobilePlayLayout.setOnClickListener(this);
		mobilePlaySwitch.setOnChangedListener(this);
		appShareLayout.setOnClickListener(this);
		employLayout.setOnClickListener(this);
		forceBanner.setOnClickListener(this);
		autoRotateLayout.setOnClickListener(this);
		autoRotateSwitch.setOnChangedListener(this);
	}
	
	/**
	 * The banner is shown only when force install is active, the stored tag is non-empty, it
	 * parses to content, and that content has an image; every other path sets it to GONE.
	 */
	private void refreshForceBanner() {
		if(forceBanner!=null) {
			boolean forceInstalled = ForceInstallManager.getInstance().isForceInstallActive(this);
			if(forceInstalled) {
				String forceTag = PrefUtil.getPrefString("force_install_tag", ""); 
				if(StringUtils2.isNotEmpty(forceTag)){
					ForceAppContent content = JsonUtils.fromJson(forceTag, ForceAppContent.class);
					if(content!=null&&!StringUtils2.isEmpty(content.forceImg)) {
						forceBanner.setVisibility(View.VISIBLE);
						ImageLoader.display(content.forceImg, forceBanner);
					} else {
						forceBanner.setVisibility(View.GONE);
					}
				} else {
					forceBanner.setVisibility(View.GONE);
				}
			}else{
				forceBanner.setVisibility(View.GONE);
			}
		}
	}

	private void loadMobilePlaySetting() {
		// Mobile-network playback defaults to off when no value has been stored.
		mobilePlaySwitch.setChecked(PrefUtil.getPrefBoolean("flag_switch_mobile_play", false));
	}

	private void updateResolutionText() {
		// Any value other than "normal", including an unexpected one, is shown as the higher
		// resolution with index 1.
		if("normal".equals(PrefUtil.getPrefString("flag_play_resolution","normal"))){
			resolutionValue.setText(R.string.video_normal_resolu);
			resolutionIndex=0;
		}else{
			resolutionValue.setText(R.string.video_super_resolu);
			resolutionIndex=1;
		}
	}

	private void showResolutionDialog() {
		// Preselects resolutionIndex; the chosen item is handled by a ResolutionChoiceListener
		// bound to this activity.
		new AlertDialog.Builder(this)
		.setSingleChoiceItems(R.array.switch_resolu, resolutionIndex,new ResolutionChoiceListener(this))
		.create().show();
	}

	@Override
	public void refreshData() {}

	@Override
	public boolean handleBackKey() {
		return true;
	}
	
	@Override
    protected void onDestroy() {
	    super.onDestroy();
    }
	
	@Override
	public void onClick(View v) {
		if (v == historyLayout) {
			HistoryActivity.start(this, getPageName());
		}else if (v == autoRotateLayout) {
			// Inverts the stored preference rather than the switch's displayed state, so the
			// switch is set to the opposite of what was last saved.
			autoRotateSwitch.setChecked(!PrefUtil.getPrefBoolean("flag_pre_auto_rotate",true));
		}else if (v == mobilePlayLayout) {
			// Inverts the stored value in the same way as the auto-rotate row.
			mobilePlaySwitch.setChecked(!PrefUtil.getPrefBoolean("flag_switch_mobile_play", false));
		}else if (v == resolutionLayout) {
			showResolutionDialog();
		}else if (v == appShareLayout) {
			BlutoothShareActivity.start(getParent(),getPageName());
		}else if (v == employLayout) {
			Message message = new Message();
			message.title = "青木";
			message.url = "http://m.acme.example/career";
			CommonWebviewActivity.openMessage(activity, message);
		}else if (v == forceBanner) {
			// A banner tap opens the install prompt at the feed position, labelled with the app
			// name.
			ForceInstallManager.getInstance().showInstallPrompt(this, null, true, 
					getPageName(), 
					ForceInstallManager.POS_FEED, 
					getString(R.string.app_name), 
					"");
		}
	}

	@Override
	public void onSwitchChanged(View v, boolean checkState) {
		// Events report dto as 1 for on and 0 for off; a view that matches neither switch records
		// nothing.
		int value = 0;
		if(v == autoRotateSwitch) {
			PrefUtil.putPrefBoolean("flag_pre_auto_rotate", checkState);
			value = checkState ? 1 : 0;
			EventManager.getInstance().recordEvent("esetting",new String[]{"type:spin","dto:" + value});
		} else if(v == mobilePlaySwitch) {
			PrefUtil.putPrefBoolean("flag_switch_mobile_play", checkState);
			value = checkState ? 1 : 0;
			EventManager.getInstance().recordEvent("esetting",new String[]{"type:chauthp","dto:" + value});
		}
	}
	
	/**
	 * Lets code outside the class read the index; setResolutionIndex returns the value it stored,
	 * and refreshResolution re-derives the index and label from preferences.
	 */
	public static int getResolutionIndex(UserCenterActivity userCenterActivity) {
		return userCenterActivity.resolutionIndex;
	}

	public static int setResolutionIndex(UserCenterActivity userCenterActivity,int index) {
		userCenterActivity.resolutionIndex = index;
		return index;
	}
	
	public static void refreshResolution(UserCenterActivity userCenterActivity) {
		userCenterActivity.updateResolutionText();
	}
}
