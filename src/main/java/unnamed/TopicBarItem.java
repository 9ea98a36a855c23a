/*
 * Wraps a centred, blue TextView that spans its parent's width and has the topic bar item's
 * height, for use in a LinearLayout. Callers set the text and a click listener through the
 * wrapper. They obtain the view itself from getTextView.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

public class TopicBarItem {

    private TextView textView;

    public TopicBarItem(final Context ctx) {
        LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ctx.getResources().getDimensionPixelSize(R.dimen.topic_bar_item_height));
        textView = new TextView(ctx);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ctx.getResources().getColor(R.color.blue_normal));
        // 实际字号在 getTextView() 中重新设置
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2.1313618E09F);
        textView.setLayoutParams(tparams);
    }

    public TextView getTextView() {
        // The small text-size dimension is applied on every call, before the view is returned.
        TextSizeUtils.applyTextSize(textView, R.dimen.text_size_small);
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setOnClickListener(View.OnClickListener itemClickListener) {
        textView.setOnClickListener(itemClickListener);
    }
}
