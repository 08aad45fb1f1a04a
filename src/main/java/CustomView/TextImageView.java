/*
 * A text view that sizes and optionally tints its four compound drawables to pixel dimensions from
 * layout attributes, and shifts its text size by a stored font-size preference. init reads the
 * sizes and tint once. setDrawablesSize then walks the relative drawables, fixes each one's bounds
 * through setDrawableBounds and hands them back to the superclass. Setting drawables, text
 * (String) or tint re-runs that pass. The one-argument constructor skips init, so sizes and tint
 * stay zero and the preference is never applied.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class TextImageView extends AppCompatTextView {

    /**
     * Per-side pixel sizes where zero means unset: both zero keeps the intrinsic size, and one
     * zero is derived from the drawable's aspect ratio.
     */
    private int mStartWidth = 0;
    private int mStartHeight = 0;

    private int mTopWidth = 0;
    private int mTopHeight = 0;

    private int mEndWidth = 0;
    private int mEndHeight = 0;

    private int mBottomWidth = 0;
    private int mBottomHeight = 0;

    /**
     * Zero means no tint, so a fully transparent colour value cannot be chosen as a tint.
     */
    private int drawableColor = 0;
    private ClsSharedPreference sharedPreference;

    public TextImageView(@NonNull Context context) {
        super(context);
    }

    public TextImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        mStartWidth = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableStartWidth, 0);
        mStartHeight = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableStartHeight, 0);
        mTopWidth = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableTopWidth, 0);
        mTopHeight = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableTopHeight, 0);
        mEndWidth = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableEndWidth, 0);
        mEndHeight = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableEndHeight, 0);
        mBottomWidth = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableBottomWidth, 0);
        mBottomHeight = arr.getDimensionPixelOffset(R.styleable.TextImageView_drawableBottomHeight, 0);
        drawableColor = arr.getColor(R.styleable.TextImageView_drawableColor, 0);
        // Recycling must come after every read, since the array is returned to a pool.
        arr.recycle();

        // The superclass constructor has already attached any drawables declared in XML, but the
        // size fields were still zero then, so sizes are applied here.
        setDrawablesSize();

        sharedPreference = new ClsSharedPreference(context);

        String font_size = sharedPreference.get_font_size();
        // getTextSize is in pixels, so COMPLEX_UNIT_PX keeps the step at 8 px: 42 px becomes 50
        // for "Large" and 34 for "Small". "Medium" re-sets the same size, and any other value
        // leaves it unchanged.
        switch (font_size) {
            case "Medium":
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
                break;
            case "Large":
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()+8);
                break;
            case "Small":
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()-8);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        // The superclass must store the new drawables first so setDrawablesSize reads them from
        // getCompoundDrawablesRelative.
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        try {
            setDrawablesSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounds are set first, then the tint, then the ratio fix. For an intrinsic 48x24 drawable
     * with width 0 and height 12, bounds start as 0,0,0,12. The ratio is 24/48 = 0.5, so right
     * becomes 12 / 0.5 = 24, giving 24x12. A null drawable is ignored.
     */
    public void setDrawableBounds(Drawable drawable, int width, int hight) {
        if (drawable != null) {
            if (width == 0 && hight == 0) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                drawable.setBounds(0, 0, width, hight);
            }
            if (drawableColor != 0) {
                drawable.setColorFilter(drawableColor, PorterDuff.Mode.SRC_IN);
            }
            if (width == 0 || hight == 0) {
                Rect dimensions = drawable.getBounds();
                double aspectRatio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
                if (width == 0 && hight != 0) {
                    dimensions.right = (int) (dimensions.bottom / aspectRatio);
                    drawable.setBounds(dimensions);
                }
                if (width != 0 && hight == 0) {
                    dimensions.bottom = (int) (dimensions.right * aspectRatio);
                    drawable.setBounds(dimensions);
                }
            }
        }
    }


    public void setDrawableColor(int drawableColor) {
        this.drawableColor = drawableColor;
        setDrawablesSize();
    }

    public void setDrawablesSize() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable drawable;
        int width, hight;
        // Indices 0 to 3 are start, top, end and bottom, each paired with its size fields. Empty
        // slots are null and are passed through untouched.
        for (int i = 0; i < drawables.length; i++) {
            drawable = null;
            width = 0;
            hight = 0;
            switch (i) {
                case 0:
                    drawable = drawables[0];
                    width = mStartWidth;
                    hight = mStartHeight;
                    break;
                case 1:
                    drawable = drawables[1];
                    width = mTopWidth;
                    hight = mTopHeight;
                    break;
                case 2:
                    drawable = drawables[2];
                    width = mEndWidth;
                    hight = mEndHeight;
                    break;
                case 3:
                    drawable = drawables[3];
                    width = mBottomWidth;
                    hight = mBottomHeight;
                    break;
            }
            setDrawableBounds(drawable, width, hight);
        }
        // This calls the superclass directly, because calling this class's override would re-enter
        // this method.
        super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Only calls with a String argument reach this overload; CharSequence calls go straight to the
     * superclass without resizing.
     */
    public void setText(String text) {
        super.setText(text);
        setDrawablesSize();
    }

}
