/*
 * Base RecyclerView holder that registers itself as its item view's click handler and forwards
 * each click, with the item's position, to an optional OnItemClickListener. The constructor calls
 * bindViews after context is set, so subclasses can find child views and measure there.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context;

    private OnItemClickListener clickListener = null;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        itemView.setOnClickListener(this);

        bindViews(itemView);
    }

    protected abstract void bindViews(final View itemView);

    @Override
    public void onClick(final View itemView) {
        if (clickListener != null) {
            // Clicks before a listener is set, or after it is set to null, are ignored.
            clickListener.onItemClick(itemView, getPosition());
        }
    }

    public void setClickListener(OnItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    protected int getItemWidth() {
        // Screen metrics are loaded lazily, on the first call that finds the width still zero.
        if (ScreenUtils.screenWidth == 0) {
            ScreenUtils.init(context);
        }
        // Example: a 1080 px screen and a 90 px margin give (1080 - 90) * 375 / 990 = 375.
        // Multiplying before dividing keeps integer precision.
        return (ScreenUtils.screenWidth - ScreenUtils.dip2px(context, 30.0F))* 375 / 990;
    }
}
