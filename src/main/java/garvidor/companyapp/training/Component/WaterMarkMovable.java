/*
 * Draws the stored phone text as a watermark View, taking its colour, size, move interval and
 * position mode from ClsSharedPreference. The constructor sets up the paint and text only when a
 * colour is stored. After 500 ms it starts a worker thread that either cycles the text around four
 * corners with animated translations or sets one fixed corner position. The worker writes
 * positionX and positionY, and onDraw reads them on the UI thread. destroy stops the loop by
 * clearing running and interrupting the sleep.
 */
package garvidor.companyapp.training.Component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

public class WaterMarkMovable extends View {

    /**
     * This stays null until the delayed start runs, and destroy sets it back to null.
     */
    public Thread animationThread;
    private final Paint paint = new Paint();
    private float positionY;
    private float positionX;

    private Activity activity = null;
    private int widthText;
    private int heightText;
    /**
     * This is static, so a nonzero stored time loaded by one instance becomes the sleep in
     * milliseconds between corner moves for every instance.
     */
    private static long timeSleep = 15000;

    /**
     * paddingTop is also used as the left and right margin in every position calculation.
     */
    private int paddingTop = 70;
    private int paddingBottom = 70;
    private int alpha0_255 = 128;

    private boolean firstTurn = true;
    /**
     * This selects the next corner: 0 is top-left, 1 is bottom-left, 2 is bottom-right and 3 is
     * top-right.
     */
    private int cornerIndex = 0;

    private String text;
    private int textColorShadow = Color.WHITE;

    /**
     * This is volatile so the worker thread sees the false written by destroy on another thread.
     */
    private volatile boolean running = true;

    /**
     * These hold the drawn origin that translation offsets are measured from; in practice this is
     * always the top-left position.
     */
    private float beforeX;
    private float beforeY;

    private ClsSharedPreference clsSharedPreference;


    /**
     * Clearing running before interrupting matters: the interrupt wakes the sleep, the catch block
     * returns control to the loop, and the loop then sees running as false and exits.
     */
    public void destroy() {
        running = false;
        if (animationThread != null)
            animationThread.interrupt();
        animationThread = null;
    }


    public WaterMarkMovable(final Activity activity2) {
        super(activity2);
        activity = activity2;
        clsSharedPreference = new ClsSharedPreference(activity2);

        // A stored value of 0 means no time is set, so the default or previously loaded interval
        // is kept.
        if (clsSharedPreference.get_wm_time() != 0)
            timeSleep = clsSharedPreference.get_wm_time();


        // When the stored colour is empty, no paint, text or thread is set up.
        if (!clsSharedPreference.get_wm_color().equals("")) {

            initPaint(activity);
            text = clsSharedPreference.get_phone().replace("98*", "0");
            // Measuring happens after initPaint because the text size set there changes the text
            // bounds.
            widthText = getTextWidth(String.valueOf(text), paint);
            heightText = getTextHeight(String.valueOf(text), paint);


            // A Handler with no looper argument binds to the constructor's thread. getWidth() and
            // getHeight() are 0 before layout, and after that the right and bottom corners would
            // land at negative coordinates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationThread = new Thread(() -> {

                        // Position 1 moves the watermark around the four corners; 2-5 pin it to one corner.
                        switch (clsSharedPreference.get_wm_position()) {

                            case 1:

                                while (running) {
                                    try {
                                        // The first pass draws at top-left straight away and moves
                                        // cornerIndex to 1, so the first move after the sleep goes
                                        // to bottom-left.
                                        if (firstTurn) {
                                            positionX = paddingTop;
                                            positionY = paddingTop + heightText;
                                            beforeX = positionX;
                                            beforeY = positionY;
                                            firstTurn = false;
                                            cornerIndex++;
                                            postInvalidate();
                                        }
                                        Thread.sleep(timeSleep);
                                        // In case 1 beforeX still holds the top-left value, so all
                                        // translations are measured from top-left. For example,
                                        // with width 1080, widthText 200 and paddingTop 70,
                                        // bottom-right gives translationX = 1080 − 200 − 70 − 70 =
                                        // 740.
                                        if (cornerIndex == 0) {
                                            beforeX = paddingTop;
                                            beforeY = paddingTop + heightText;
                                            positionX = paddingTop;
                                            positionY = paddingTop + heightText;
                                        } else if (cornerIndex == 1) {
                                            beforeX = positionX;
                                            beforeY = positionY;
                                            positionX = paddingTop;
                                            positionY = getHeight() - paddingBottom;
                                        } else if (cornerIndex == 2) {
                                            beforeX = paddingTop;
                                            beforeY = paddingTop + heightText;
                                            positionX = getWidth() - widthText - paddingTop;
                                            positionY = getHeight() - paddingBottom;
                                        } else if (cornerIndex == 3) {
                                            beforeX = paddingTop;
                                            beforeY = paddingTop + heightText;
                                            positionX = getWidth() - widthText - paddingTop;
                                            positionY = paddingTop + heightText;
                                        }
                                        // Wrapping back to 0 after 3 makes the four moves repeat
                                        // as a cycle.
                                        cornerIndex++;
                                        if (cornerIndex == 4) {
                                            cornerIndex = 0;
                                        }
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The ViewPropertyAnimator must run on the UI
                                                        // thread. It slides the whole view over 1000 ms, so
                                                        // the text itself is always drawn at its original
                                                        // offset.
                                                        WaterMarkMovable.this.animate().translationX(positionX - beforeX)
                                                                .translationY(positionY - beforeY)
                                                                .setDuration(1000).start();
                                                    }
                                                });
                                            }
                                        }, 100);


                                    } catch (InterruptedException e) {
                                        // An interrupt without destroy skips this move, and the
                                        // loop sleeps again.
                                        e.printStackTrace();
                                    }
                                }


                                break;

                            // Modes 2 to 5 set their position once, request a redraw from the
                            // worker thread and then let the thread end, using the size the view
                            // has at that moment.
                            case 2:


                                positionX = paddingTop;
                                positionY = paddingTop + heightText;
                                postInvalidate();
                                break;

                            case 3:
                                positionX = getWidth() - widthText - paddingTop;
                                positionY = paddingTop + heightText;
                                postInvalidate();
                                break;


                            case 4:

                                positionX = paddingTop;
                                positionY = getHeight() - paddingBottom;
                                postInvalidate();


                                break;

                            case 5:

                                positionX = getWidth() - widthText - paddingTop;
                                positionY = getHeight() - paddingBottom;
                                postInvalidate();
                                break;

                        }


                    });
                    animationThread.start();
                }
            }, 500);


        }

    }

    public int getTextHeight(String textSTR, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(textSTR, 0, textSTR.length(), bounds);
        // Bounds are measured relative to the baseline. For example, a top of −30 and a bottom of
        // 8 give a height of 38, and this returns 46.
        return bounds.bottom + bounds.height();
    }

    public int getTextWidth(String textSTR, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(textSTR, 0, textSTR.length(), bounds);
        // This returns the right edge measured from the draw origin.
        return bounds.left + bounds.width();
    }


    public void initPaint(Context context) {
        try {
            paint.setColor(Color.parseColor(clsSharedPreference.get_wm_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A white shadow with radius 10 and no offset draws a halo around the text.
        paint.setShadowLayer(10.0f, 0.0f, 0.0f, textColorShadow);
        // The stored size is treated as dp and converted to pixels for the current screen density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, clsSharedPreference.get_wm_size(), getResources().getDisplayMetrics()));

    }

    @Override
    public void onDraw(Canvas canvas) {
        // positionY is the baseline, which is why the top positions add heightText to the padding.
        canvas.drawText(text + "", positionX, positionY, paint);
    }


    /**
     * This is a public wrapper that lets other classes request a redraw from any thread.
     */
    public void postInvalid() {
        postInvalidate();
    }

    public void setAlpha0_255(int alpha0_255) {
        this.alpha0_255 = alpha0_255;
    }

    /**
     * Setters only change the fields; they take effect the next time a position is computed.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * This measures with the current paint, so it should be called after initPaint. It does not
     * trigger a redraw.
     */
    public void setText(String text) {
        widthText = getTextWidth(String.valueOf(text), paint);
        heightText = getTextHeight(String.valueOf(text), paint);
        this.text = text;
    }
}
