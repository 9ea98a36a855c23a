/*
 * Dismisses the owning menu whenever the area around its rows is tapped.
 */
package unnamed;

import android.view.View;

class ActionMenuAreaClickListener implements View.OnClickListener {
	final ActionMenu menu;

	ActionMenuAreaClickListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
	}
}
