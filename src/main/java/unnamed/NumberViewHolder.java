/*
 * Caches the number TextView of a row so NumberListAdapter can reuse rows.
 */
package unnamed;

import android.widget.TextView;

class NumberViewHolder {
	public TextView numberText;
}
