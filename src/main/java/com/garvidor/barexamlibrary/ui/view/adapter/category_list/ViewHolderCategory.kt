/*
 * Holds the title text, image and parent layout of one category list row, looked up once per
 * holder so that binding can reuse them without searching the view again.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.category_list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.garvidor.barexamlibrary.R

class ViewHolderCategory(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    val image: ShapeableImageView = itemView.findViewById(R.id.image)
    val lnParent: LinearLayout = itemView.findViewById(R.id.lnParent)
}
