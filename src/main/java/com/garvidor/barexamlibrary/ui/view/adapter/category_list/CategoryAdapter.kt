/*
 * Shows each category's title and image and marks the row whose id equals selectedCategoryId
 * through the row's selected state. A tap goes through handleClick, which moves the mark, rebinds
 * all rows so the old mark is cleared, and then hands the Category to the listener. updateList
 * swaps in a new list and a new mark together.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.category_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.get_category_list.Category
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.utils.tools.GlideTools

/** The quiz categories of a product; the one whose quizzes are shown is marked. */
class CategoryAdapter(private val context: Context, private val glideTools: GlideTools) :
    RecyclerView.Adapter<ViewHolderCategory>() {
    lateinit var onClickListenerAny: OnClickListenerAny
    private val list: ArrayList<Category> = ArrayList()

    /**
     * Stays 0 until updateList or a tap sets it. Only code inside this class can set it.
     */
    var selectedCategoryId: Int = 0
        private set

    override fun onBindViewHolder(holder: ViewHolderCategory, position: Int) {
        val category = list[position]
        holder.txtTitle.text = category.title ?: ""
        // category.image may be null and is passed to GlideTools unchanged.
        glideTools.displayImageCenterCrop(holder.image, category.image)
        holder.lnParent.isSelected = category.id == selectedCategoryId
        // The listener is set again on each bind, so a recycled row reports the category it now
        // shows.
        holder.lnParent.setOnClickListener { handleClick(this, category, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCategory =
        ViewHolderCategory(
            LayoutInflater.from(context).inflate(R.layout.item_quiz_category, parent, false)
        )

    override fun getItemCount(): Int = list.size

    fun setOnItemClickListener(onClickListenerAny: OnClickListenerAny) {
        this.onClickListenerAny = onClickListenerAny
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(categories: List<Category>, selectedCategoryId: Int) {
        list.clear()
        list.addAll(categories)
        this.selectedCategoryId = selectedCategoryId
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun handleClick(adapter: CategoryAdapter, category: Category, view: View) {
            // With 3 marked, tapping 5 sets the id to 5 and rebinds every row, so 5 shows as
            // selected and 3 no longer does. The listener is skipped if it was never set.
            adapter.selectedCategoryId = category.id
            adapter.notifyDataSetChanged()
            if (adapter::onClickListenerAny.isInitialized) adapter.onClickListenerAny.onClickListener(category)
        }
    }
}
