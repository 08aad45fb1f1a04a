/*
 * Shows search results as a vertical list of rows, each with a word, a comma-joined preview of its
 * translations, an image loaded through GlideTools, a voice button and a nested list of
 * categories. Each holder's bind looks up its views, fills them and routes taps to three listeners
 * that the owner supplies through the setOnClick methods. The preview is built by
 * initTranslateItem and initTranslate, which share the adapter-wide counter to stop at five
 * translations and decide whether the "more" text shows.
 */
package ir.welnevo.dictionarymodule.ui.view.adapter.search

import android.annotation.SuppressLint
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

internal class SearchFaAdapter(
    private val context: Context,
    private val glideTools: GlideTools,
) :
    RecyclerView.Adapter<SearchFaAdapter.SearchViewHolder>() {

    private var list: ArrayList<SearchList> = arrayListOf()
    // Number of translations shown so far for the item being bound
    var counter = 0
    /**
     * Set through setOnClickItemImage or assigned directly; it receives the tapped row's image
     * value and must be set before any image is tapped, since it is lateinit.
     */
    lateinit var onClickListenerAnyImage: OnClickListenerAny
    /**
     * Receives the whole SearchList of a row when its "more" text is tapped.
     */
    private lateinit var onClickListenerAnyMore: OnClickListenerAny
    private lateinit var onClickListenerAnyRippleBackground: OnClickListenerAnyRippleBackground


    inner class SearchViewHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {
        private lateinit var image: ImageView
        private lateinit var imgBtnVoice: View
        private lateinit var rcCategories: RecyclerView
        private lateinit var rippleBackground: RippleBackground
        private lateinit var txtMoreTranslate: TextView
        private lateinit var txtTitle: TextView
        private lateinit var txtTranslate: TextView

        @SuppressLint("SetTextI18n")
        fun bind(item: SearchList) = with(binding) {

            binding.apply {
                // Views are looked up again on every bind, so these lateinit fields are always
                // filled before they are used below.
                txtMoreTranslate = findViewById(R.id.txtMoreTranslate)
                txtTranslate = findViewById(R.id.txtTranslate)
                imgBtnVoice = findViewById(R.id.imgBtnVoice)
                image = findViewById(R.id.image)
                rcCategories = findViewById(R.id.rcCategories)
                txtTitle = findViewById(R.id.txtTitle)
                rippleBackground = findViewById(R.id.rippleBackground)
            }

            txtTitle.text = item.word
            // Building this text also sets txtMoreTranslate's visibility as a side effect.
            txtTranslate.text = initTranslateItem(txtMoreTranslate, item.categories)

            glideTools.displayImageOriginal(image, item.image)

            imgBtnVoice.setOnClickListener {
                onClickListenerAnyRippleBackground.onClickListener(item.voice, rippleBackground)
            }
            // Rows are recycled, so the visibility is set in both branches; a reused row would
            // otherwise keep the previous item's state.
            if (item.voice.isEmpty()) imgBtnVoice.visibility = View.GONE else imgBtnVoice.visibility = View.VISIBLE

            image.setOnClickListener {
                onClickListenerAnyImage.onClickListener(item.image)
            }
            txtMoreTranslate.setOnClickListener { onClickListenerAnyMore.onClickListener(item) }

            initAdapter(rcCategories, item)
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun initAdapter(rcCategories: RecyclerView, item: SearchList) {
            // A new CategoryFaAdapter and layout manager are made on each bind, so a recycled row
            // never shows the previous item's categories.
            val categoryAdapter = CategoryFaAdapter(
                context
            )
            rcCategories.apply {
                layoutManager = LinearLayoutManager(this@SearchFaAdapter.context)
                setHasFixedSize(true)
                adapter = categoryAdapter
            }
            categoryAdapter.updateList(item.categories)
        }

        @SuppressLint("SetTextI18n")
        private fun initTranslateItem(txtMoreTranslate: TextView, categories: List<Category>): String {
            // The counter is reset for each row because it is one field shared by every holder of
            // this adapter. Once it reaches 5, each later category is skipped and the more text is
            // shown. It never passes 5, because initTranslate returns when it hits 5, except on a
            // category's last translation.
            counter = 0
            var result = ""
            for (category in categories) {

                if (counter == 5) {
                    txtMoreTranslate.visibility = View.VISIBLE
                } else {
                    txtMoreTranslate.visibility = View.GONE
                    val translate = initTranslate(category.translations, txtMoreTranslate)
                    // The separator is added only when both sides are non-empty, so a category
                    // with no translations adds nothing; "a, b" followed by "c" gives "a, b, c".
                    result += if (result.isNotEmpty() && translate.isNotEmpty()) ", $translate" else translate
                }

            }
            return result
        }

        @SuppressLint("SetTextI18n")
        private fun initTranslate(translations: List<String>, txtMoreTranslate: TextView): String {
            var result = ""
            for (translate in translations.indices) {
                // With counter 0 and translations [a,b,c,d,e,f], indexes 0–3 bring counter to 4
                // and give "a, b, c, d, ". Index 4 makes it 5, shows the more text and returns "a,
                // b, c, d, e". A list's last translation gets no separator and is not checked
                // against 5, so the next category's check then applies.
                result = if (translations.lastIndex == translate) {
                    counter++
                    "$result${translations[translate]}"
                } else {
                    counter++
                    if (counter == 5) {
                        txtMoreTranslate.visibility = View.VISIBLE
                        return "$result${translations[translate]}"
                    } else {
                        txtMoreTranslate.visibility = View.GONE
                        "$result${translations[translate]}, "
                    }
                }
            }
            return result
        }
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_fa, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces all rows, whereas updateList appends the new ones after the current rows.
     */
    fun addList(listSearchList: List<SearchList>) {
        list.clear()
        list.addAll(listSearchList)
        notifyDataSetChanged()
    }

    fun updateList(listSearchList: List<SearchList>) {
        list.addAll(listSearchList)
        notifyDataSetChanged()
    }

    /**
     * Handler for the voice button; it gets the row's voice value and its RippleBackground.
     */
    fun setOnClickItem(onClickListenerAnyRippleBackground: OnClickListenerAnyRippleBackground) {
        this.onClickListenerAnyRippleBackground = onClickListenerAnyRippleBackground
    }

    fun setOnClickItemImage(onClickListenerAnyImage: OnClickListenerAny) {
        this.onClickListenerAnyImage = onClickListenerAnyImage
    }

    fun setOnClickItemMore(onClickListenerAnyMore: OnClickListenerAny) {
        this.onClickListenerAnyMore = onClickListenerAnyMore
    }

}
