/*
 * Turns an Html img src holding a numeric drawable resource id into a Drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class DrawableResImageGetter implements Html.ImageGetter {
	
	final Context context;

	DrawableResImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A src that is not a number makes parseInt throw.
		int id = Integer.parseInt(source);
		Drawable d = context.getResources().getDrawable(id);
		// Html draws an image only within its bounds, so they are set to the drawable's intrinsic
		// size.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
