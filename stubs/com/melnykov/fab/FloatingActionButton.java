// Stand-in for com.melnykov:floatingactionbutton (FloatingActionButton). The served 1.3.0 is written against the
// old support library (its attachToRecyclerView takes the support RecyclerView), and Maven has no Jetifier, so
// the app's androidx calls can't reach it. This view is a round image button in the theme's accent colour
// (colorAccent) with a shadow; attachToRecyclerView hides it while the list scrolls down and shows it again when
// the list scrolls up, as the library does.
package com.melnykov.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

public class FloatingActionButton extends ImageButton {

    private static final int SCROLL_THRESHOLD_PX = 4;
    private static final long ANIM_MS = 200;

    private boolean visible = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(themeAccent(context));
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
        setElevation(6 * context.getResources().getDisplayMetrics().density);
    }

    private static int themeAccent(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF00A2A4;
    }

    public void show() {
        if (visible) return;
        visible = true;
        animate().translationY(0).setDuration(ANIM_MS).start();
    }

    public void hide() {
        if (!visible) return;
        visible = false;
        int distance = getHeight() + marginBottom();
        animate().translationY(distance).setDuration(ANIM_MS).start();
    }

    public boolean isVisible() {
        return visible;
    }

    private int marginBottom() {
        if (getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            return ((android.view.ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        return 0;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (getVisibility() != View.VISIBLE) return;
                if (dy > SCROLL_THRESHOLD_PX) {
                    hide();
                } else if (dy < -SCROLL_THRESHOLD_PX) {
                    show();
                }
            }
        });
    }
}
