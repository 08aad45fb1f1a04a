/*
 * Holds the views of one quiz-list row, looked up once when the holder is made so that binding a
 * row only fills them.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.test_list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.google.android.material.imageview.ShapeableImageView

class ViewHolderTest(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every id must exist in the row layout: a missing one makes !! throw when the holder is
     * created.
     */
    val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)!!
    val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)!!
    val txtPrice: TextView = itemView.findViewById(R.id.txtPrice)!!
    val txtQuestionCount: TextView = itemView.findViewById(R.id.txtQuestionCount)!!
    val image: ShapeableImageView = itemView.findViewById(R.id.image)!!
    val lnParent: LinearLayout = itemView.findViewById(R.id.lnParent)!!
}
