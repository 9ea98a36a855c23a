/*
 * Runs the delayed second step of the menu's show animation: the view in the message slides into
 * place, then every row in the menu's menuItems becomes visible.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ActionMenuHandler extends Handler {
	final ActionMenu menu;

	ActionMenuHandler(ActionMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		View cur = (View)msg.obj;
		cur.setVisibility(View.VISIBLE);
		// X stays at zero, and Y starts one full parent height below and ends at no offset, so the
		// container rises from the bottom over 200 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 
				0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(200);
		cur.setAnimation(ta);
		ta.start();

		for(View item : menu.menuItems) {
			item.setVisibility(View.VISIBLE);
		}
	}
}
