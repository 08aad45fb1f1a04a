/*
 * Per-page transform for a ViewPager, applied to each page as it scrolls, by its offset from the
 * centre.
 */
package ir.welnevo.dictionarymodule.utils.image

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/** Page change of a ViewPager: the page that leaves shrinks and fades while sliding out. */
class ZoomOutSlideTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Pages more than one page width away are fully hidden.
        if (position < -1f || position > 1f) {
            page.alpha = 0f
            return
        }
        // Scale falls with the offset but never below 0.85. At offset 0.1 the scale is 0.9 and
        // alpha about 0.67; from offset 0.15 outward, the scale is 0.85 and alpha 0.5.
        val scale = max(MIN_SCALE, 1f - abs(position))
        val verticalMargin = page.height * (1f - scale) / 2f
        val horizontalMargin = page.width * (1f - scale) / 2f
        // Shifts the shrunken page back toward the centre, partly closing the gap its shrinking
        // leaves.
        page.translationX =
            if (position < 0f) horizontalMargin - verticalMargin / 2f else -horizontalMargin + verticalMargin / 2f
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA)
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
