/*
 * Adds a fixed set of ring views beneath the layout's children, each driven by scale and fade
 * animators that all play in one AnimatorSet. Ring start times are staggered so the rings appear
 * one after another. Start and stop switch ring visibility along with the set, and the running
 * flag makes a repeated start or stop call do nothing. All rings draw with the one shared paint.
 */
package ir.welnevo.dictionarymodule.utils.custom_view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import ir.welnevo.dictionarymodule.R

/**
 * A layout that draws rings spreading out from its centre behind its children while a sound plays (the
 * pronunciation button sits inside it).
 */
class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.dictionary_ripple)
    }
    private val rippleViews = ArrayList<RippleView>()
    private val animatorSet = AnimatorSet()
    private var running = false

    init {
        val animators = ArrayList<Animator>()
        for (i in 0 until RIPPLE_AMOUNT) {
            val rippleView = RippleView(context)
            rippleView.visibility = View.INVISIBLE
            // the rings go under the children, which are inflated after this
            addView(rippleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            rippleViews.add(rippleView)
            // Spreads the rings evenly over one cycle: with 3 rings and 1500 ms, the delays are 0,
            // 500 and 1000 ms.
            val delay = i * DURATION / RIPPLE_AMOUNT
            // Each ring grows from 30% to full size while fading from opaque to clear.
            animators.add(ring(rippleView, "scaleX", START_SCALE, 1f, delay))
            animators.add(ring(rippleView, "scaleY", START_SCALE, 1f, delay))
            animators.add(ring(rippleView, "alpha", 1f, 0f, delay))
        }
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(animators)
    }

    private fun ring(view: View, property: String, from: Float, to: Float, delay: Long): ObjectAnimator =
        ObjectAnimator.ofFloat(view, property, from, to).apply {
            // The animators repeat forever, so the set never finishes by itself; it ends through
            // stopRippleAnimation.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            startDelay = delay
            duration = DURATION
        }

    fun startRippleAnimation() {
        if (running) return
        rippleViews.forEach { it.visibility = View.VISIBLE }
        animatorSet.start()
        running = true
    }

    fun stopRippleAnimation() {
        if (!running) return
        // Ends every ring at once; the rings are then hidden so that none stays on screen.
        animatorSet.end()
        rippleViews.forEach { it.visibility = View.INVISIBLE }
        running = false
    }

    /** One ring: a filled circle as large as the layout, scaled and faded by the animation. */
    private inner class RippleView(context: Context) : View(context) {
        override fun onDraw(canvas: Canvas) {
            // Uses the smaller side so the circle fits inside a layout that is not square.
            val radius = minOf(width, height) / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
    }

    companion object {
        private const val RIPPLE_AMOUNT = 3
        private const val DURATION = 1500L
        private const val START_SCALE = 0.3f
    }
}
