/*
 * Shows FileDownload items as rows that display each title and pass the tapped item to a listener.
 * Rows are inflated from item_download_file into ViewHolderDownloadFile, and the adapter holds its
 * own copy of the items, which updateList replaces wholesale.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.download_file_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.local.file_download.FileDownload
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny

class DownloadFileAdapter(private val context: Context) :
    RecyclerView.Adapter<ViewHolderDownloadFile>() {
    /**
     * Read only when a row is tapped, so setOnItemClickListener must run before then, or the
     * lateinit access throws.
     */
    lateinit var onClickListenerAny: OnClickListenerAny
    private val list: ArrayList<FileDownload> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolderDownloadFile, position: Int) {

        val quiz = list[position]

        holder.txtTitle.text = quiz.title
        holder.lnParent.setOnClickListener {
            onClickListenerAny.onClickListener(quiz)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDownloadFile =
        ViewHolderDownloadFile(getViewHolder(parent))

    private fun getViewHolder(parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.item_download_file, parent, false)
    }

    override fun getItemCount(): Int = list.size

    fun setOnItemClickListener(onClickListenerAny: OnClickListenerAny) {
        this.onClickListenerAny = onClickListenerAny
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter until
     * the next call.
     */
    fun updateList(listFileDownload: List<FileDownload>) {
        list.clear()
        list.addAll(listFileDownload)
        notifyDataSetChanged()
    }
}
