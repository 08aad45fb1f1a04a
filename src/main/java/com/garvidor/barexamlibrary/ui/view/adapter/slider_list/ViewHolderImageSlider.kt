/*
 * Looks up the page's ImageView once, when the holder is created, so each bind can reuse it. The
 * !! throws at once if the inflated layout has no imgSlider.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.slider_list

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R

class ViewHolderImageSlider(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imgSlider: ImageView = itemView.findViewById(R.id.imgSlider)!!
}
