/*
 * Shows dictionary search results in a RecyclerView, one row per SearchList item inflated from
 * item_search_en. Callers fill rows with addList or append with updateList, and must register the
 * click callbacks before the user taps, since the click lambdas read the lateinit fields when
 * fired. Binding a row fills the word, the image and a comma-joined translation summary capped at
 * five translations, then passes the item's categories to a new nested CategoryEnAdapter. The
 * counter field is state shared by initTranslateItem and initTranslate during one bind.
 */
package ir.welnevo.dictionarymodule.ui.view.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.data.model.search_list.Category
import ir.welnevo.dictionarymodule.data.model.search_list.SearchList
import ir.welnevo.dictionarymodule.interfaces.OnClickListenerAny
import ir.welnevo.dictionarymodule.interfaces.OnClickListenerAnyRippleBackground
import ir.welnevo.dictionarymodule.utils.custom_view.RippleBackground
import ir.welnevo.dictionarymodule.utils.tools.GlideTools

class SearchEnAdapter(private val context: Context, private val glideTools: GlideTools) :
    RecyclerView.Adapter<SearchEnAdapter.SearchViewHolder>() {
    lateinit var onClickListenerAnyImage: OnClickListenerAny
    private lateinit var onClickListenerAnyMore: OnClickListenerAny
    private lateinit var onClickListenerAnyRippleBackground: OnClickListenerAnyRippleBackground
    private var list: ArrayList<SearchList> = ArrayList()
    /**
     * Number of translations taken so far for the row being bound; reset to 0 at the start of each
     * initTranslateItem and it never goes past 5.
     */
    var counter: Int = 0

    fun setOnClickItemImage(onClickListenerAnyImage: OnClickListenerAny) {
        this.onClickListenerAnyImage = onClickListenerAnyImage
    }

    fun setOnClickItemMore(onClickListenerAnyMore: OnClickListenerAny) {
        this.onClickListenerAnyMore = onClickListenerAnyMore
    }

    fun setOnClickItem(onClickListenerAnyRippleBackground: OnClickListenerAnyRippleBackground) {
        this.onClickListenerAnyRippleBackground = onClickListenerAnyRippleBackground
    }

    /**
     * Replaces all rows, for example for a new query; notifyDataSetChanged rebinds every visible
     * row.
     */
    fun addList(listSearchList: List<SearchList>) {
        list.clear()
        list.addAll(listSearchList)
        notifyDataSetChanged()
    }

    /**
     * Appends to the current rows without clearing, so results build up across calls.
     */
    fun updateList(listSearchList: List<SearchList>) {
        this.list.addAll(listSearchList)
        this.notifyDataSetChanged()
    }

    inner class SearchViewHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {
        private lateinit var txtTitle: TextView
        private lateinit var txtMoreTranslate: TextView
        private lateinit var txtTranslate: TextView
        private lateinit var imgBtnVoice: View
        private lateinit var image: ImageView
        private lateinit var rcCategories: RecyclerView
        private lateinit var rippleBackground: RippleBackground

        fun bind(item: SearchList) {
            txtTitle = binding.findViewById(R.id.txtTitle)
            txtMoreTranslate = binding.findViewById(R.id.txtMoreTranslate)
            txtTranslate = binding.findViewById(R.id.txtTranslate)
            imgBtnVoice = binding.findViewById(R.id.imgBtnVoice)
            image = binding.findViewById(R.id.image)
            rcCategories = binding.findViewById(R.id.rcCategories)
            rippleBackground = binding.findViewById(R.id.rippleBackground)

            txtTitle.text = item.word
            txtTranslate.text = initTranslateItem(txtMoreTranslate, item.categories)
            glideTools.displayImageOriginal(image, item.image)
            // If setOnClickItem was never called, tapping throws because the lateinit listener is
            // unset.
            imgBtnVoice.setOnClickListener {
                onClickListenerAnyRippleBackground.onClickListener(item.voice, rippleBackground)
            }
            when {
                // Rows whose voice value is empty hide the play button.
                item.voice.isEmpty() -> imgBtnVoice.visibility = View.GONE
                else -> imgBtnVoice.visibility = View.VISIBLE
            }

            image.setOnClickListener {
                onClickListenerAnyImage.onClickListener(item.image)
            }
            txtMoreTranslate.setOnClickListener { onClickListenerAnyMore.onClickListener(item) }

            initAdapter(rcCategories, item)
        }

        /**
         * A new CategoryEnAdapter and layout manager are made on each bind, so no nested adapter
         * state carries over between rows.
         */
        private fun initAdapter(rcCategories: RecyclerView, item: SearchList) {
            val categoryAdapterEn = CategoryEnAdapter(context)
            rcCategories.layoutManager = LinearLayoutManager(context)
            rcCategories.setHasFixedSize(true)
            rcCategories.adapter = categoryAdapterEn

            categoryAdapterEn.updateList(item.categories)
        }

        // Joins translations of all categories; after five, the "more" label is shown instead.
        private fun initTranslateItem(txtMoreTranslate: TextView, categories: List<Category>): String {
            counter = 0
            var translate = ""

            categories.forEach {
                // Once five translations are taken, every remaining category is skipped and the
                // "more" label is shown. Example: categories [a, b] and [c, d, e, f] leave counter
                // at 2 after the first, then initTranslate stops at e with counter 5, giving "a,
                // b, c, d, e".
                if (counter == 5) {
                    txtMoreTranslate.visibility = View.VISIBLE
                } else {
                    txtMoreTranslate.visibility = View.GONE
                    val part = initTranslate(it.translations, txtMoreTranslate)
                    // Adds the separator only between two non-empty parts, so a category with no
                    // translations adds no stray ", ".
                    if (translate.isNotEmpty() && part.isNotEmpty()) translate += ", "
                    translate += part
                }
            }

            return translate
        }

        private fun initTranslate(translations: List<String>, txtMoreTranslate: TextView): String {
            var item = ""

            for (i in translations.indices) {
                // The last translation of a category increments counter without the limit check;
                // if that makes 5, the label stays hidden here and the next category, if any,
                // shows it.
                if (translations.lastIndex == i) {
                    counter += 1
                    item += translations[i]
                } else {
                    counter += 1
                    // When the fifth translation falls mid-category, it is appended without a
                    // trailing separator and the rest of the category is dropped.
                    if (counter==5){
                        txtMoreTranslate.visibility = View.VISIBLE
                        return item+translations[i].toString()
                    }else {
                        txtMoreTranslate.visibility = View.GONE
                    }
                    item +=  translations[i]+", "
                }
            }

            return item
        }
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val root =
            LayoutInflater.from(context).inflate(R.layout.item_search_en, parent, false)
        return SearchViewHolder(root)
    }

    override fun getItemCount(): Int = list.size
}
