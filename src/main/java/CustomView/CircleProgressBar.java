/*
 * Draws a progress ring as a light grey full circle with a green arc over it, whose sweep is
 * progress as a share of max. onMeasure makes the view square, onSizeChanged fits the oval inside
 * the padding, and onDraw reads that oval and the current progress. setProgress only stores the
 * value and asks for a redraw.
 */
package CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// A ring that fills clockwise from the top with the progress (0..100).
public class CircleProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private float strokeWidth;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The stroke is 3 dp in pixels, so density 2 gives 6 px. It is set before the paints so
        // that both paints get the same width.
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.parseColor("#DDDDDD"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setColor(Color.parseColor("#4CAF50"));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..max, so 150 is stored as 100 and -5 as 0. invalidate then
        // schedules onDraw.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The smaller side wins, so 300 by 500 becomes 300 by 300 and the ring is drawn in a
        // square box.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the padding. A 6 px stroke puts the edge 3 px in.
        float half = strokeWidth / 2;
        rectF.set(getPaddingLeft() + half, getPaddingTop() + half,
                w - getPaddingRight() - half, h - getPaddingBottom() - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        // Progress 25 of 100 gives 90 degrees, drawn from -90 (twelve o'clock) to 0 (three
        // o'clock). useCenter false draws an open arc, not a wedge.
        float angle = 360f * progress / max;
        canvas.drawArc(rectF, -90, angle, false, foregroundPaint);
    }
}
