/*
 * Binds one image URL per page and loads it through GlideTools, cropped or whole depending on
 * fullScreen at bind time. A tap passes the page's URL to the optional listener. images exposes
 * the list being bound.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.slider_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.utils.tools.GlideTools

/**
 * Pictures (URLs) as pages of a ViewPager2: cropped in the details page's slider, whole in the full-screen
 * slider ([fullScreen]).
 */
class AdapterImageSlider(private val context: Context, private val glideTools: GlideTools) :
    RecyclerView.Adapter<ViewHolderImageSlider>() {
    /**
     * This listener is nullable, so a tap with no listener set is dropped by the ?. call in
     * handleClick.
     */
    var onClickListenerAny: OnClickListenerAny? = null
    /**
     * Each onBindViewHolder reads this flag, so it should be set before updateList. Pages already
     * bound keep their old scaling until they are rebound.
     */
    var fullScreen: Boolean = false
    private val list: ArrayList<String> = ArrayList()

    /**
     * Returns the adapter's own list, not a copy, so it always reflects the latest updateList.
     */
    val images: List<String>
        get() = list

    override fun onBindViewHolder(holder: ViewHolderImageSlider, position: Int) {
        val image = list[position]
        if (fullScreen) glideTools.displayImageOriginal(holder.imgSlider, image)
        else glideTools.displayImageCenterCrop(holder.imgSlider, image)
        holder.imgSlider.setOnClickListener { handleClick(this, image, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderImageSlider =
        ViewHolderImageSlider(
            LayoutInflater.from(context).inflate(R.layout.item_quiz_slider_image, parent, false)
        )

    override fun getItemCount(): Int = list.size

    fun setOnItemClickListener(onClickListenerAny: OnClickListenerAny) {
        this.onClickListenerAny = onClickListenerAny
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(images: List<String>) {
        list.clear()
        list.addAll(images)
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun handleClick(adapter: AdapterImageSlider, image: String, view: View) {
            adapter.onClickListenerAny?.onClickListener(image)
        }
    }
}
