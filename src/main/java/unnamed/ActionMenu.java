/*
 * Builds a popup action menu of text rows that slides up over the current activity's content. The
 * constructor inflates the layout into a focusable full-width PopupWindow and creates five hidden
 * rows. updateMenuItems picks which rows go into menuContainer and records them in menuItems. show
 * fades in menuArea, and 160 ms later ActionMenuHandler slides menuContainer up and reveals the
 * rows still in menuItems.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作菜单
 *
 */
public abstract class ActionMenu {
	
	/**
	 * Chooses the row set in updateMenuItems: "plike" gives five rows and any other value gives
	 * three. It is empty during construction, so the constructor builds the three-row set.
	 */
	protected String listType = "";

	public Context context;
	protected TextView shareItem, deleteItem, keepItem, favorItem, unsaveItem;
	/**
	 * Lists the rows the handler reveals. A row added to menuContainer but later removed from this
	 * list stays in the layout as GONE.
	 */
	protected List<View> menuItems;
	protected ViewGroup menuArea;
	protected ViewGroup menuContainer;
	protected PopupWindow popupWindow;
	
	/**
	 * Created during field initialization with the no-argument Handler constructor, so it binds to
	 * the constructing thread's Looper; the menu must be built on a thread that has one.
	 */
	private Handler handler = new ActionMenuHandler(this);

	public ActionMenu(Context context) {
		this.context = context;
		View root = LayoutInflater.from(context).inflate(R.layout.include_item_menu, null);
		popupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		
		menuContainer = (ViewGroup)root.findViewById(R.id.v_menu_container);
		menuArea = (ViewGroup)root.findViewById(R.id.v_menu_area);
		menuArea.setOnClickListener(new ActionMenuAreaClickListener(this));

		shareItem = createItem(R.string.action_share);
		deleteItem = createItem(R.string.action_delete);
		keepItem = createItem(R.string.action_keep);
		favorItem = createItem(R.string.action_favor);
		unsaveItem = createItem(R.string.action_un_save_playlist);
		
		menuItems = new ArrayList<View>();
		// updateMenuItems can be overridden, so a subclass override runs here, before the subclass
		// constructor body and its field initializers.
		updateMenuItems();
	}

	protected void updateMenuItems() {
		menuItems.clear();
		if ("plike".equals(listType)) {
			menuItems.add(keepItem);
			menuItems.add(favorItem);
			menuItems.add(deleteItem);
			menuItems.add(unsaveItem);
			menuItems.add(shareItem);
		} else {
			menuItems.add(keepItem);
			menuItems.add(favorItem);
			menuItems.add(shareItem);
		}
		
		// removeAllViews first keeps a repeated call from re-adding a view that already has a
		// parent. Each row starts GONE until the delayed handler message arrives.
		menuContainer.removeAllViews();
		for(View item : menuItems) {
			item.setVisibility(View.GONE);
			menuContainer.addView(item);
		}
	}
	
	private void animateIn() {
		menuArea.setVisibility(View.GONE);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(260);
		menuArea.setVisibility(View.VISIBLE);
		menuArea.setAnimation(aa);
		aa.start();
		// The container's slide-in is posted 160 ms later, so it begins while the 260 ms fade is
		// still running.
		Message m = new Message();
		m.obj = menuContainer;
		handler.sendMessageDelayed(m, 160);
	}

	public void show() {
		if (popupWindow == null || popupWindow.isShowing()) {
			return ;
		}

		// Requires the context to be a BaseActivity; the popup is anchored to its content view at
		// 0,0 with no gravity.
		View root = ((BaseActivity)context).findViewById(android.R.id.content);
		popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.setFocusable(true);

		animateIn();
	}

	protected void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow.setFocusable(false);
		}
	}

	protected TextView createItem(int resId) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, ScreenUtils.dip2px(context, 0.7f), 0, 0);
		TextView textView = new TextView(context);
		textView.setLayoutParams(params);
		textView.setBackgroundColor(context.getResources().getColor(R.color.white));
		textView.setPadding(0, ScreenUtils.dip2px(context, 10f), 0, ScreenUtils.dip2px(context, 10f));
		textView.setTextColor(context.getResources().getColor(R.color.text_color_back));
		// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
		// a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_16));
		textView.setGravity(Gravity.CENTER);
		textView.setText(resId);
		textView.setVisibility(View.GONE);

		return textView;
	}
}
