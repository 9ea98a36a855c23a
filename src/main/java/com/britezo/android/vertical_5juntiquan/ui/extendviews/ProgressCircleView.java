/*
 * Draws a circular progress ring: a full circle in the background colour with an arc in the
 * progress colour on top, sweeping clockwise from the three o'clock position. Stroke widths,
 * colours and radius come from the ProgressCircleView styleable attributes, falling back to 6, 6,
 * a light grey and 26, all used directly as pixels. setProgress stores a new max and progress and
 * asks for a redraw only when one of them changes, and onDraw paints the background first so the
 * arc stays visible on top.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;

public class ProgressCircleView extends View {
    private static final String DEFAULT_COLOR = "#dddddd";
    private float progressStrokeWidth;
    private float backgroundStrokeWidth;
    private float radius;
    private float diameter;
    private int progressColor;
    private int backgroundColor;
    private int max;
    private int progress;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressCircleView);
        progressStrokeWidth = typedArray.getDimension(R.styleable.ProgressCircleView_progressStrokeWidth, 6);
        backgroundStrokeWidth = typedArray.getDimension(R.styleable.ProgressCircleView_backgroundStrokeWidth, 6);
        int defaultColor = Color.parseColor(DEFAULT_COLOR);
        progressColor = typedArray.getColor(R.styleable.ProgressCircleView_progressColor, defaultColor);
        backgroundColor = typedArray.getColor(R.styleable.ProgressCircleView_progressBackgroundColor, defaultColor);
        radius = typedArray.getDimension(R.styleable.ProgressCircleView_radius, 26);
        // Cached so onMeasure can size the view to the circle plus padding.
        diameter = 2 * radius;
        typedArray.recycle();

        // These defaults give an empty ring until setProgress is called.
        max = 100;
        progress = 0;
    }

    public void setProgress(int max, int progress) {
    	// Equal values skip invalidate; no range check is made on either value.
    	if(progress != this.progress || max != this.max){
          this.max = max;
          this.progress = progress;
          invalidate();
    	}
    }
    
    public int getProgress() {
    	return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // The oval is inset from each edge by the full stroke width plus padding, keeping the
        // stroke inside the view bounds.
        RectF oval = new RectF();
        oval.left = (progressStrokeWidth) + getPaddingLeft();
        oval.top = (progressStrokeWidth) + getPaddingTop();
        oval.right = getWidth() - (progressStrokeWidth) - getPaddingRight();
        oval.bottom = getHeight() - (progressStrokeWidth) - getPaddingBottom();

        Paint progressPaint = new Paint();
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        // Sweep uses integer math: progress 25 of max 100 gives 25*360/100 = 90 degrees, a quarter
        // ring; progress 1 of max 7 gives 51 degrees after truncation. A max of 0 throws
        // ArithmeticException here.
        canvas.drawArc(oval, 0, progress * 360 / max, false, progressPaint);
    }

    private void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(backgroundStrokeWidth);

        RectF oval = new RectF();
        // Same inset rule as the progress arc, but using the background stroke width.
        oval.top = backgroundStrokeWidth + getPaddingTop();
        oval.left = backgroundStrokeWidth + getPaddingLeft();
        oval.right = getWidth() - backgroundStrokeWidth - getPaddingRight();
        oval.bottom = getHeight() - backgroundStrokeWidth - getPaddingBottom();
        // A 360-degree sweep draws the whole background ring on every frame, whatever the
        // progress.
        canvas.drawArc(oval, 0, 360, true, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Desired size is the diameter plus padding; e.g. radius 26 and padding 4 on each side
        // give 52 + 8 = 60.
        int width = (int) diameter + getPaddingLeft() + getPaddingRight();

        int realWidth = width;
        // Both EXACTLY and AT_MOST take the smaller of offered and desired size, so an exact 100
        // still measures 60 and an at-most 40 measures 40; UNSPECIFIED keeps 60.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            realWidth = Math.min(widthSize, width);
        }
        int height = (int) diameter + getPaddingTop() + getPaddingBottom();

        int realHeight = height;
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            realHeight = Math.min(heightSize, height);
        }
        setMeasuredDimension(realWidth, realHeight);
    }
}
