package ir.welnevo.dictionarymodule.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.utils.tools.GlideTools
import org.koin.android.ext.android.inject

/**
 * A word's picture full screen, over the dictionary (added to the activity's content by DashBoardFragment).
 * A tap shows or hides the close button; close or back removes it.
 */
class FragmentFullscreenImage : Fragment() {

    private val glideTools by inject<GlideTools>()

    fun setImage(image: String) {
        arguments = (arguments ?: Bundle()).apply { putString(IMAGE, image) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fullscreen_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.imgFullscreen)!!
        val imgClose = view.findViewById<View>(R.id.imgClose)!!
        glideTools.displayImageOriginal(image, arguments?.getString(IMAGE))

        view.setOnClickListener { onRootClick(it) }
        image.setOnClickListener { onRootClick(view) }
        imgClose.setOnClickListener { onCloseClick(this, it) }
        // before the dictionary's own back handling, which closes the dictionary
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onCloseClick(this@FragmentFullscreenImage, imgClose)
            }
        })
    }

    companion object {
        private const val IMAGE = "image"

        /** A tap on the picture ([view]: the fragment's root): shows or hides the close button. */
        @JvmStatic
        fun onRootClick(view: View) {
            val imgClose = view.findViewById<View>(R.id.imgClose) ?: return
            imgClose.visibility = if (imgClose.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun onCloseClick(fragment: FragmentFullscreenImage, view: View) {
            if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
        }
    }
}
