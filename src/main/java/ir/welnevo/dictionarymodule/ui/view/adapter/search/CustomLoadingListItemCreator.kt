package ir.welnevo.dictionarymodule.ui.view.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.paginate.recycler.LoadingListItemCreator
import ir.welnevo.dictionarymodule.R

/** The row at the end of the word list while the next page loads (com.paginate). */
class CustomLoadingListItemCreator : LoadingListItemCreator {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dictionary_loading, parent, false)
        return LoadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // the row only shows the progress indicator: nothing to bind
    }

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
