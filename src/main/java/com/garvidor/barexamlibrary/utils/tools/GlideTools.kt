/*
 * Loads a URL into an ImageView with Glide, showing one placeholder drawable while loading and
 * again if the load fails. The two methods differ only in the scale transform, fitCenter or
 * centerCrop. Exceptions thrown while starting a load are logged through HandelErrorTools instead
 * of reaching the caller.
 */
package com.garvidor.barexamlibrary.utils.tools

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garvidor.barexamlibrary.R

class GlideTools(private val context: Context, private val handelErrorTools: HandelErrorTools) {

    /** The whole picture, fitted into the view (full-screen images, question pictures). */
    fun displayImageOriginal(imageView: ImageView, url: String?) {
        try {
            // Glide.with throws when context is an activity that is already destroyed; that lands
            // in the catch below.
            Glide.with(context)
                .load(url)
                .placeholder(R.drawable.quiz_image_placeholder)
                .error(R.drawable.quiz_image_placeholder)
                .fitCenter()
                .into(imageView)
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
        }
    }

    /** The picture cropped to fill the view (list items, sliders). */
    fun displayImageCenterCrop(imageView: ImageView, url: String?) {
        try {
            Glide.with(context)
                .load(url)
                .placeholder(R.drawable.quiz_image_placeholder)
                .error(R.drawable.quiz_image_placeholder)
                .centerCrop()
                .into(imageView)
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
        }
    }
}
