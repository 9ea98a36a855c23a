/*
 * Callback receiving a clicked item view and its position, as BaseViewHolder reports them.
 */
package unnamed;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(final View itemView, final int position);
}
