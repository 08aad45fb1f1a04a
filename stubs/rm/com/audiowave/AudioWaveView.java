// Stand-in for rm.com.audiowave (alxrm audiowave-progressbar: AudioWaveView), not served here (JitPack only).
// A seek bar drawn as an audio wave: setScaledData() gives the wave (one byte of loudness a sample, 0..127;
// it is fitted to the chunks that fit the width and grows in when animateExpansion is on), setProgress() (0..100)
// colours the played part in waveColor and the rest in a faded waveColor, and dragging the wave (touchable)
// moves the progress and reports it to the OnProgressListener with fromUser = true.
// Its layout attributes (res/values/attrs_stubs_libviews.xml) are read through the app's R: the library's own R
// copy (rm/com/audiowave/R.java, committed with the app) holds ids (0x7f04....) that Debian's aapt v1 can't give.
package rm.com.audiowave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

public class AudioWaveView extends View {

    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF chunk = new RectF();

    private float chunkWidth;
    private float chunkSpacing;
    private float chunkRadius;
    private float chunkHeight;      // 0: as tall as the view
    private float minChunkHeight;
    private int waveColor = Color.WHITE;
    private boolean touchable = true;
    private boolean animateExpansion = true;

    private byte[] scaledData = new byte[0];
    private float progress;         // 0..100
    private float expansion = 1f;   // 0..1 while the wave grows in
    private ValueAnimator expansionAnimator;
    private OnProgressListener onProgressListener;
    private boolean tracking;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        chunkWidth = 2 * density;
        chunkSpacing = 1 * density;
        chunkRadius = 0;
        chunkHeight = 0;
        minChunkHeight = 2 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, garvidor.companyapp.training.R.styleable.AudioWaveView, defStyleAttr, 0);
            chunkWidth = a.getDimension(garvidor.companyapp.training.R.styleable.AudioWaveView_chunkWidth, chunkWidth);
            chunkSpacing = a.getDimension(garvidor.companyapp.training.R.styleable.AudioWaveView_chunkSpacing, chunkSpacing);
            chunkRadius = a.getDimension(garvidor.companyapp.training.R.styleable.AudioWaveView_chunkRadius, chunkRadius);
            chunkHeight = a.getDimension(garvidor.companyapp.training.R.styleable.AudioWaveView_chunkHeight, chunkHeight);
            minChunkHeight = a.getDimension(garvidor.companyapp.training.R.styleable.AudioWaveView_minChunkHeight, minChunkHeight);
            waveColor = a.getColor(garvidor.companyapp.training.R.styleable.AudioWaveView_waveColor, waveColor);
            touchable = a.getBoolean(garvidor.companyapp.training.R.styleable.AudioWaveView_touchable, touchable);
            animateExpansion = a.getBoolean(garvidor.companyapp.training.R.styleable.AudioWaveView_animateExpansion, animateExpansion);
            progress = clamp(a.getFloat(garvidor.companyapp.training.R.styleable.AudioWaveView_progress, 0f));
            a.recycle();
        }
        chunkWidth = Math.max(1f, chunkWidth);
        chunkSpacing = Math.max(0f, chunkSpacing);
        updatePaints();
    }

    private void updatePaints() {
        playedPaint.setColor(waveColor);
        restPaint.setColor(waveColor);
        restPaint.setAlpha(Color.alpha(waveColor) * 2 / 5);
    }

    /** The wave to show: one loudness value (0..127) a sample, spread over the width. */
    public void setScaledData(byte[] data) {
        // Only already scaled bytes are taken here. The library's setRawData, which downsamples
        // raw audio before drawing it, has no counterpart in this stub.
        scaledData = data == null ? new byte[0] : data.clone();
        if (expansionAnimator != null) {
            expansionAnimator.cancel();
            expansionAnimator = null;
        }
        if (animateExpansion && scaledData.length > 0) {
            expansion = 0f;
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
            a.setDuration(400);
            a.setInterpolator(new DecelerateInterpolator());
            a.addUpdateListener(v -> {
                expansion = (float) v.getAnimatedValue();
                invalidate();
            });
            expansionAnimator = a;
            a.start();
        } else {
            expansion = 1f;
        }
        invalidate();
    }

    /** Sets the played part, 0..100. */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
        if (onProgressListener != null) {
            onProgressListener.onProgressChanged(this.progress, false);
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    private static float clamp(float p) {
        if (Float.isNaN(p)) {
            return 0f;
        }
        return Math.max(0f, Math.min(100f, p));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize(Math.round(200 * density), widthMeasureSpec);
        int h = resolveSize(Math.round(chunkHeight > 0 ? chunkHeight : 48 * density)
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float top = getPaddingTop();
        float height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float step = chunkWidth + chunkSpacing;
        int count = Math.max(1, (int) ((width + chunkSpacing) / step));
        float maxHeight = chunkHeight > 0 ? Math.min(chunkHeight, height) : height;
        float minHeight = Math.min(minChunkHeight, maxHeight);
        float centerY = top + height / 2f;
        float playedX = left + width * progress / 100f;
        int n = scaledData.length;
        for (int i = 0; i < count; i++) {
            float level = 0f;
            if (n > 0) {
                // the loudest sample among those that fall on this chunk
                int from = (int) ((long) i * n / count);
                int to = Math.max(from + 1, (int) ((long) (i + 1) * n / count));
                int peak = 0;
                for (int k = from; k < to && k < n; k++) {
                    peak = Math.max(peak, Math.abs((int) scaledData[k]));
                }
                level = Math.min(1f, peak / 127f);
            }
            float h = minHeight + (maxHeight - minHeight) * level * expansion;
            float x = left + i * step;
            chunk.set(x, centerY - h / 2f, x + chunkWidth, centerY + h / 2f);
            Paint paint = x + chunkWidth / 2f <= playedX ? playedPaint : restPaint;
            if (chunkRadius > 0) {
                canvas.drawRoundRect(chunk, chunkRadius, chunkRadius, paint);
            } else {
                canvas.drawRect(chunk, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (onProgressListener != null) {
                    onProgressListener.onStartTracking(progress);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    trackTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    trackTo(event.getX());
                    tracking = false;
                    if (onProgressListener != null) {
                        onProgressListener.onStopTracking(progress);
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (onProgressListener != null) {
                        onProgressListener.onStopTracking(progress);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void trackTo(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        if (width <= 0) {
            return;
        }
        progress = clamp((x - left) / width * 100f);
        invalidate();
        if (onProgressListener != null) {
            onProgressListener.onProgressChanged(progress, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (expansionAnimator != null) {
            expansionAnimator.cancel();
            expansionAnimator = null;
            expansion = 1f;
        }
        super.onDetachedFromWindow();
    }
}
