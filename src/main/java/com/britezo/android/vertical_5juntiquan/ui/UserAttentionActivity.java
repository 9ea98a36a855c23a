/*
 * Hosts a two-page pager of followed content, an update page and a second list page, under a
 * sliding tab indicator. onCreate builds the adapter, the fragment array and the listeners.
 * onResume jumps back to the update page when a stored counter is positive, then resets the
 * counter. Helper runnables and the page listener are given this activity and can reach its
 * private pager, indicator and fragments through the static accessors at the end. Refresh, reload
 * and cancel requests go to the fragments in the array, indexed by the PAGE_ constants.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.fragments.BaseFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionPlFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionUpdateFragment;
import com.britezo.android.vertical_5juntiquan.ui.widget.PageSlidingIndicator;

import unnamed.NetworkUtils;
import unnamed.PrefUtil;
import unnamed.SelectDefaultTabRunnable;
import unnamed.SelectTabRunnable;
import unnamed.UserAttentionPageListener;
import unnamed.UserAttentionPagerAdapter;

/**
 * 我的关注
 */
public class UserAttentionActivity extends BaseTabActivity implements View.OnClickListener {

	/**
	 * Index of the update page in both the pager and the fragments array.
	 */
	public static final int PAGE_UPDATE=0;

	public static final int PAGE_PL=1;
	
	private ViewPager viewPager;
	
	/**
	 * Array of fixed length two, filled in initViews; its slots are addressed only through
	 * PAGE_UPDATE and PAGE_PL.
	 */
	private BaseFragment[] fragments;
	
	private UserAttentionPagerAdapter pagerAdapter;
	
	private ImageButton searchButton;
	
	private PageSlidingIndicator indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_attention);
		initViews();
		initListeners();
	}
	
	/**
	 * 获取当前页的接口
	 */
	@Override
	public String getPageName() {
		return "plike";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A positive count is cleared after the switch, so the jump happens once per change of the
		// counter rather than on every resume.
		if(PrefUtil.getPrefInt("flag_update_video_count",0)>0){
			viewPager.setCurrentItem(PAGE_UPDATE);
			PrefUtil.putPrefInt("flag_update_video_count",0);
		}
	}

	private void initViews() {
		indicator=(PageSlidingIndicator) findViewById(R.id.page_indicator);
		indicator.setShouldExpand(true);
		indicator.setTextSizeId(R.dimen.text_size_big);
		viewPager=(ViewPager) findViewById(R.id.v_view_pager);
		searchButton=(ImageButton) findViewById(R.id.btn_search_action);
		pagerAdapter=new UserAttentionPagerAdapter(this,getSupportFragmentManager());
		pagerAdapter.titles = getResources().getStringArray(R.array.tab_attention);
		// Sized to match the two PAGE_ constants, so any index taken from the pager must stay
		// within 0..1.
		fragments=new BaseFragment[2];
		fragments[PAGE_UPDATE]=UserAttentionUpdateFragment.newInstance(getReferSeq());
		fragments[PAGE_PL]=UserAttentionPlFragment.newInstance(getReferSeq());
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new UserAttentionPageListener(this, null));
		// Posted with a 20 ms delay, so the default tab is selected on a later pass of the message
		// loop, after this setup has returned.
		viewPager.postDelayed(new SelectDefaultTabRunnable(this), 20);
		// 根据开关显示隐藏搜索按钮
		if(PrefUtil.getPrefBoolean("sp_search_show_switch", true)) {
			searchButton.setVisibility(View.GONE);
		} else {
			searchButton.setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() {
		searchButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v==searchButton){
			SearchActivity.start(this, getPageName());
		}
	}

	public void scrollToTab(int tabIndex) {
		// Indexes above PAGE_PL are ignored. A valid switch is deferred by 150 ms through a posted
		// runnable.
		if(viewPager != null && tabIndex <= PAGE_PL) {
			viewPager.postDelayed(new SelectTabRunnable(this,tabIndex), 150L);
		}
	}
	
	/**
	 * 若刷新间隔已到，则刷新当前tab所在的fragment
	 */
	@Override
	public void refreshData() {
		// Refreshes only the visible page, and only once the base class reports that the refresh
		// interval has passed.
		if(isIntervalElapsed() && fragments!=null && fragments[viewPager.getCurrentItem()] != null) {
			fragments[viewPager.getCurrentItem()].onRefresh();
		}
	}

	/**
	 * When exceptSelected is true, the page now shown is skipped. For example, with page 1
	 * visible, only the update fragment is refreshed.
	 */
	public void refreshFragments(boolean exceptSelected) {
		if(fragments != null && viewPager != null) {
			if(fragments[PAGE_UPDATE] != null && !(exceptSelected && viewPager.getCurrentItem() == PAGE_UPDATE))
				((UserAttentionUpdateFragment)fragments[PAGE_UPDATE]).refreshData();
			if(fragments[PAGE_PL] != null && !(exceptSelected && viewPager.getCurrentItem() == PAGE_PL))
				((UserAttentionPlFragment) fragments[PAGE_PL]).refreshData();
		}
	}
	
	/**
	 * Acts only when there is no network; the update fragment's cancel is then called with
	 * argument 2.
	 */
	public void cancelLoadingIfOffline() {
		if (NetworkUtils.isNetworkConnected(this))
			return;
		
		if(fragments != null && fragments[PAGE_UPDATE] != null) {
			((UserAttentionUpdateFragment)fragments[PAGE_UPDATE]).cancel(2);
		}		
	}
	
	/**
	 * The reload applies only while the update page is the visible one; fromError is passed
	 * through unchanged.
	 */
	public  void refreshUpdateFragment(boolean fromError) {
		if(viewPager != null && viewPager.getCurrentItem() == PAGE_UPDATE && fragments != null && fragments[PAGE_UPDATE] != null) {
			((UserAttentionUpdateFragment)fragments[PAGE_UPDATE]).reload(fromError);
		}
	}
	
	/**
	 * Static accessors give code outside the class read access to the private pager, indicator and
	 * fragments of a given instance.
	 */
	public static ViewPager getViewPager(UserAttentionActivity userAttentionActivity) {
		return userAttentionActivity.viewPager;
	}

	public static PageSlidingIndicator getIndicator(UserAttentionActivity userAttentionActivity) {
		return userAttentionActivity.indicator;
	}

	public static BaseFragment[] getFragments(UserAttentionActivity userAttentionActivity) {
		return userAttentionActivity.fragments;
	}
}
