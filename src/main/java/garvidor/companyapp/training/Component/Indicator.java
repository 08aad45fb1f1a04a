/*
 * Draws three vertical bars whose heights rise and fall, and keeps redrawing them while the view
 * is shown. The animator runnable advances frame, invalidates and posts itself again every 120 ms,
 * and onDraw turns frame into each bar's height. Attaching or becoming visible starts the loop,
 * while hiding or detaching stops it; each start first removes any pending post, so only one loop
 * runs at a time.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// The "now playing" mark of a list item: a few bars that rise and fall while the view is shown.
public class Indicator extends View {

    private static final int BAR_COUNT = 3;
    private static final long FRAME_DELAY = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BAR_COUNT];
    /**
     * Phase advance per frame for each bar; the differing steps keep the bars out of step. It
     * needs BAR_COUNT entries.
     */
    private final float[] steps = {0.17f, 0.29f, 0.23f};
    private int frame = 0;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public Indicator(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#E91E63"));
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E91E63"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The bars and the gaps between them share the width equally: a 50px content width gives
        // 10px bars at x 0, 20 and 40.
        float barWidth = width / (BAR_COUNT * 2f - 1f);
        for (int i = 0; i < BAR_COUNT; i++) {
            // each bar moves up and down between 20% and 100% of the height, at its own pace
            float phase = (frame * steps[i] + i * 0.33f) % 2f;
            // Folds the 0..2 phase into a 0..1..0 triangle. For example, at frame 3 bar 0 has
            // phase 0.51, giving level 0.2 + 0.8 * 0.51 = 0.608.
            levels[i] = 0.2f + 0.8f * (phase > 1f ? 2f - phase : phase);
            float left = getPaddingLeft() + i * 2 * barWidth;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - levels[i] * height, left + barWidth, bottom, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(animator);
        if (visibility == VISIBLE && isShown()) {
            postDelayed(animator, FRAME_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(animator);
        if (isShown()) {
            postDelayed(animator, FRAME_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(animator);
        super.onDetachedFromWindow();
    }
}
