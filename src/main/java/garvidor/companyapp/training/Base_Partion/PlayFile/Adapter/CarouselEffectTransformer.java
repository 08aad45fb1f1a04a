/*
 * Scales, shifts and raises each ViewPager page according to how far its centre lies from the
 * pager's centre. The result is a carousel where the centred page is largest and drawn on top.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class CarouselEffectTransformer implements ViewPager.PageTransformer {

    // Taken lazily from the page's parent on the first transform
    private ViewPager viewPager;
    private int maxTranslateOffsetX;

    public CarouselEffectTransformer(Context context) {
        this.maxTranslateOffsetX = dp2px(context, 180);
        // Amplitude of X
    }

    /**
     * Rounds dp to the nearest pixel: 180 dp at density 3 gives 540.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }
        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // offsetRate is the centre offset as a share of pager width, times 0.38. For a width of
        // 1000 and an offset of 500 it is 0.19, which gives a scale of 0.81 and, with a 540-pixel
        // amplitude, a shift of about -103 pixels toward the centre.
        float offsetRate = (float) offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        // Pages more than about 2.6 pager widths away would get a scale of zero or less, so their
        // scale and translation are left as they are.
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }

        // Elevation follows the scale, so the page nearest the centre draws above its neighbours.
        ViewCompat.setElevation(view, scaleFactor);
    }
}
