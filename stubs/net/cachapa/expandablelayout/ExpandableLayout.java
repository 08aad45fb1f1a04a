// Stand-in for net.cachapa.expandablelayout (ExpandableLayout), not served here. A FrameLayout that opens and
// closes its content vertically: expand() and collapse() (what the navigation drawer calls) animate its height
// between 0 and the content's height, setExpanded() sets it with or without the animation; it is GONE while fully
// collapsed. Layout attributes app:el_expanded (start open; default false) and app:el_duration (animation length in
// ms; default 300).
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import garvidor.companyapp.training.R;

/**
 * Unlike the library, this stub works only vertically, keeps no expansion across a configuration
 * change and has no toggle, parallax or expansion listener.
 */
public class ExpandableLayout extends FrameLayout {

    private int duration = 300;
    private float expansion;        // 0 = collapsed, 1 = expanded
    private boolean expanding;      // the state asked for last
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean expanded = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
            expanded = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false);
            a.recycle();
        }
        expanding = expanded;
        expansion = expanded ? 1f : 0f;
        if (!expanded) {
            super.setVisibility(GONE);
        }
    }

    /** Opens the layout with an animation. */
    public void expand() {
        animateTo(true);
    }

    /** Closes the layout with an animation. */
    public void collapse() {
        animateTo(false);
    }

    /** Opens or closes the layout, with an animation when {@code animate} is true, else at once. */
    public void setExpanded(boolean expand, boolean animate) {
        if (!animate) {
            expansion = expand ? 1f : 0f; // already at the target: animateTo stops any animation and applies it
        }
        animateTo(expand);
    }

    private void animateTo(boolean open) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        expanding = open;
        float target = open ? 1f : 0f;
        if (expansion == target) {
            applyExpansion(target);
            return;
        }
        if (open) {
            setVisibility(VISIBLE);
        }
        ValueAnimator a = ValueAnimator.ofFloat(expansion, target);
        a.setDuration(Math.max(0, Math.round(duration * Math.abs(target - expansion))));
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(v -> applyExpansion((float) v.getAnimatedValue()));
        animator = a;
        a.start();
    }

    private void applyExpansion(float value) {
        expansion = value;
        int wanted = value == 0f && !expanding ? GONE : VISIBLE;
        if (getVisibility() != wanted) {
            setVisibility(wanted);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int full = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(full * expansion));
    }
}
