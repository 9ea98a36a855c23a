/*
 * Toggle switch view that flips its state on each click through setChecked, which repaints and
 * notifies the listener only when the value actually changes. onDraw paints a rounded track, blue
 * when on and light gray when off, with a white knob at the right or left end.
 */
package com.britezo.android.vertical_5juntiquan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;

import unnamed.OnChangedListener;

/**
 * 开关按钮，点击切换开、关，状态变化时回调OnChangedListener
 */
public class SlipButton extends View implements View.OnClickListener {

    private boolean checked;
    private OnChangedListener onChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlipButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again is a no-op: no redraw and no callback.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (onChangedListener != null) {
                onChangedListener.onSwitchChanged(this, checked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 x 28 dp, for example 100 x 56 px at density 2; resolveSize lets
        // exact or smaller parent specs override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? getResources().getColor(R.color.blue_normal) : Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob center sits one radius from the chosen end, and its radius is 2 px smaller than
        // the track's, so a rim shows.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
