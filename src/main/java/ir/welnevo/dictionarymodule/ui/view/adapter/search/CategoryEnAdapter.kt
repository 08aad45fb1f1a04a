/*
 * Shows Category items in a RecyclerView, with one row per category giving its title and its
 * translations joined on one line. updateList replaces the whole backing list, and
 * onBindViewHolder reads from that list by position.
 */
package ir.welnevo.dictionarymodule.ui.view.adapter.search

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.data.model.search_list.Category

class CategoryEnAdapter(private val context: Context) :
    RecyclerView.Adapter<CategoryEnAdapter.CategoryViewHolder>() {

    /**
     * Holds the adapter's own copy of the data, so changes to the caller's list are not shown
     * until updateList is called again.
     */
    private var list: ArrayList<Category> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_category_en,
            parent,
            false
        )
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(listCategoryList: List<Category>) {
        list.clear()
        list.addAll(listCategoryList)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {
        private lateinit var txtTitle: TextView
        private lateinit var txtValue: TextView

        /**
         * Puts " , " between translations and nothing after the last one, so [a, b] gives "a , b"
         * and an empty list gives "".
         */
        private fun initTranslate(translations: List<String>): String {
            var textTranslate = ""
            for (i in translations.indices) {
                textTranslate += if (translations.lastIndex == i)
                    translations[i] else "${translations[i]} , "
            }
            return textTranslate
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: Category) {
            // The views are looked up again on every bind instead of being kept in the holder.
            txtTitle = binding.findViewById(R.id.txtTitle)
            txtValue = binding.findViewById(R.id.txtValue)
            txtTitle.text = "${item.title} : "
            txtValue.text = initTranslate(item.translations)
        }
    }
}
