/*
 * Holds the title text, image and clickable parent layout of one download-file row, found once by
 * id when the holder is built so that binding does not search the view tree again.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.download_file_list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.garvidor.barexamlibrary.R

class ViewHolderDownloadFile(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txtTitle: TextView
    val image: ShapeableImageView
    val lnParent: LinearLayout

    init {
        txtTitle = itemView.findViewById(R.id.txtTitle)
        image = itemView.findViewById(R.id.image)
        lnParent = itemView.findViewById(R.id.lnParent)

    }

}
