package ir.welnevo.dictionarymodule.utils.tools

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import ir.welnevo.dictionarymodule.R

/** Loads pictures from their URLs into image views. */
class GlideTools(private val activity: Activity, private val handelErrorTools: HandelErrorTools) {

    /** Shows the picture at [url] whole, at its own proportions. */
    fun displayImageOriginal(imageView: ImageView, url: String?) {
        try {
            Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.dictionary_image_placeholder)
                .error(R.drawable.dictionary_image_placeholder)
                .fitCenter()
                .into(imageView)
        } catch (e: Exception) {
            // e.g. the activity is already destroyed
            handelErrorTools.handelError(e)
        }
    }
}
