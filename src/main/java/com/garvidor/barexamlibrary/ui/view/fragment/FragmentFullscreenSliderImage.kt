/*
 * Shows a list of picture URLs in a ViewPager2, one page each, as a fragment added straight onto
 * the activity's content view under a named back stack entry. show is the way in: it stores the
 * list and a clamped start position in the arguments, and onViewCreated reads them back, fills the
 * adapter and keeps the page counter matched to the selected page. Taps on a page or on the root
 * go to onRootClick, which finds its views by id from the root. The close button and the back
 * press both go through onCloseClick, which pops the named entry.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.ui.view.adapter.slider_list.AdapterImageSlider
import com.garvidor.barexamlibrary.utils.tools.GlideTools
import org.koin.android.ext.android.inject

/**
 * Pictures full screen, one page each, over the quiz screen (added to the activity's content). A tap shows or
 * hides the close button and the page count; close or back removes it.
 */
class FragmentFullscreenSliderImage : Fragment() {

    /**
     * Injected lazily through Koin and handed to this fragment's own slider adapter, separate from
     * the adapter used on the details screen.
     */
    private val glideTools by inject<GlideTools>()

    private lateinit var vpImage: ViewPager2
    private lateinit var txtCounter: TextView
    private lateinit var imgClose: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quiz_fullscreen_slider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vpImage = view.findViewById(R.id.vpImage)!!
        txtCounter = view.findViewById(R.id.txtCounter)!!
        imgClose = view.findViewById(R.id.imgClose)!!

        // With no arguments the list is empty: the pager has no pages and the counter is hidden,
        // because its size is not above 1.
        val images = arguments?.getStringArrayList(IMAGES) ?: arrayListOf()
        val adapter = AdapterImageSlider(requireContext(), glideTools)
        adapter.fullScreen = true
        adapter.updateList(images)
        // A tap on any page uses the same toggle as a tap on the root, passing the root view
        // captured here.
        adapter.setOnItemClickListener(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                onRootClick(view)
            }
        })
        vpImage.adapter = adapter
        vpImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are 0-based, so the third of five pictures passes 3 and 5 to the
                // format string.
                txtCounter.text = getString(R.string.quiz_image_counter, position + 1, images.size)
            }
        })
        // Runs after the adapter is set so the page exists; false jumps without scrolling through
        // the pages between.
        vpImage.setCurrentItem(arguments?.getInt(POSITION, 0) ?: 0, false)
        // Also set directly, so the text is right even if selecting the start page reports no page
        // change.
        txtCounter.text = getString(R.string.quiz_image_counter, vpImage.currentItem + 1, images.size)
        // A single picture shows no counter; onRootClick uses the same rule through the adapter's
        // item count.
        txtCounter.visibility = if (images.size > 1) View.VISIBLE else View.GONE

        view.setOnClickListener { onRootClick(it) }
        imgClose.setOnClickListener { onCloseClick(this, it) }
        // Tied to viewLifecycleOwner, so the callback goes away with the view; while this is shown
        // it handles back before callbacks added earlier.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onCloseClick(this@FragmentFullscreenSliderImage, imgClose)
            }
        })
    }

    companion object {
        private const val IMAGES = "images"
        private const val POSITION = "position"

        /** Its back stack entry (named: an unnamed pop would go to the quiz's nav host, the primary fragment). */
        private const val BACK_STACK = "fullscreen_slider_image"

        /** Shows [images] full screen from [position], over the activity's content. */
        fun show(activity: FragmentActivity, images: List<String>, position: Int) {
            // Nothing is shown for an empty list. This also keeps coerceIn valid: lastIndex would
            // be -1, and coerceIn(0, -1) throws.
            if (images.isEmpty()) return
            val fragment = FragmentFullscreenSliderImage().apply {
                arguments = Bundle().apply {
                    putStringArrayList(IMAGES, ArrayList(images))
                    // Out-of-range positions are clamped, e.g. 7 with three images becomes 2 and
                    // -1 becomes 0.
                    putInt(POSITION, position.coerceIn(0, images.lastIndex))
                }
            }
            activity.supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, fragment)
                .addToBackStack(BACK_STACK)
                .commit()
        }

        /** A tap on the pictures ([view]: the fragment's root): shows or hides the controls. */
        @JvmStatic
        fun onRootClick(view: View) {
            val imgClose = view.findViewById<View>(R.id.imgClose) ?: return
            val txtCounter = view.findViewById<View>(R.id.txtCounter)
            // Only the close button's state decides the toggle; GONE or INVISIBLE both count as
            // hidden, so the next tap shows the controls.
            val show = imgClose.visibility != View.VISIBLE
            imgClose.visibility = if (show) View.VISIBLE else View.GONE
            // With no pager or adapter the count is 0, which keeps the counter hidden.
            val adapterCount = view.findViewById<ViewPager2>(R.id.vpImage)?.adapter?.itemCount ?: 0
            txtCounter?.visibility = if (show && adapterCount > 1) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun onCloseClick(fragment: FragmentFullscreenSliderImage, view: View) {
            // After removal a second close, such as back right after the button, does nothing,
            // because parentFragmentManager throws once the fragment is detached.
            if (fragment.isAdded) {
                // INCLUSIVE removes the named entry itself and any entries added after it.
                fragment.parentFragmentManager.popBackStack(BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }
}
