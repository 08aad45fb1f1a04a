/*
 * Caches one RecyclerView row's title text, circular image and parent view, looked up once at
 * construction, so binding code reuses them without repeated findViewById calls.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.answer_list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.garvidor.barexamlibrary.R

class ViewHolderAnswer(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txtTitles: TextView = itemView.findViewById(R.id.txtTitles)
    val imgCircle: ShapeableImageView = itemView.findViewById(R.id.imgCircle)
    /**
     * Typed as plain View, so only View-level members are reachable without a cast.
     */
    val lnParent: View = itemView.findViewById(R.id.lnParent)
}
