// Stand-in for com.wang.avi (AVLoadingIndicatorView), not served here (JCenter only). The app inflates it from
// layouts and shows or hides it with setVisibility; this view draws an animated loading indicator while it is
// shown and attached: three pulsing balls (the "BallPulseIndicator" look), or a turning arc when the layout's
// app:indicatorName names a spinning/rotating one. app:indicatorColor sets the colour (default: the theme's
// colorAccent).
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import garvidor.companyapp.training.R;

public class AVLoadingIndicatorView extends View {

    private static final long PERIOD_MS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator animator;
    private float phase;          // 0..1 through one period
    private boolean spinner;      // arc instead of balls

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without app:indicatorColor this stub draws in the theme's colorAccent, and uses white
        // only when that cannot be resolved. The library itself defaults to white.
        int color = themeAccent(context);
        String name = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
            color = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, color);
            name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
            a.recycle();
        }
        // The library builds the indicator class that indicatorName names, and each such class
        // draws its own way. Here any name containing Spin, Rotate or Clip gives one turning
        // 270-degree arc. Every other name, or no name, gives the three pulsing balls.
        spinner = name != null && (name.contains("Spin") || name.contains("Rotate") || name.contains("Clip"));
        paint.setColor(color);
        paint.setStyle(spinner ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private static int themeAccent(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (spinner) {
            float stroke = Math.max(2f, Math.min(w, h) / 10f);
            paint.setStrokeWidth(stroke);
            float side = Math.min(w, h) - stroke;
            float cx = left + w / 2f;
            float cy = top + h / 2f;
            arcBounds.set(cx - side / 2f, cy - side / 2f, cx + side / 2f, cy + side / 2f);
            canvas.drawArc(arcBounds, phase * 360f, 270f, false, paint);
            return;
        }
        // three balls side by side, each growing and shrinking a third of a period after the one before it
        float spacing = w / 24f;
        float radius = Math.min((w - spacing * 2) / 6f, h / 2f);
        float cy = top + h / 2f;
        float x = left + w / 2f - 2 * radius - spacing;
        for (int i = 0; i < 3; i++) {
            float t = (phase + (2 - i) / 3f) % 1f;
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * t));
            canvas.drawCircle(x, cy, radius * scale, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PERIOD_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
