/*
 * Holds its own copy of the answers and the id of the chosen answer. Each bind compares an
 * answer's id with selectedAnswerId to pick the filled or empty circle and the row's selected
 * state. A tap goes through handleClick, which moves the mark, rebinds every row and then tells
 * the listener. updateList replaces the answers and the mark together, which is how the owner
 * restores a stored choice.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.answer_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.get_quiz_question.Answer
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny

/** The answers of the question on screen; the chosen one is marked. */
class AnswerAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolderAnswer>() {
    /**
     * Set through setOnItemClickListener. A tap before it is set still moves the mark but tells no
     * one, because handleClick checks isInitialized first.
     */
    lateinit var onClickListenerAny: OnClickListenerAny
    private val list: ArrayList<Answer> = ArrayList()

    /** The id of the chosen answer, 0 when none is chosen. */
    var selectedAnswerId: Int = 0
        private set

    override fun onBindViewHolder(holder: ViewHolderAnswer, position: Int) {
        val answer = list[position]
        // A row is marked when its answer's id equals selectedAnswerId.
        val selected = answer.id == selectedAnswerId
        holder.txtTitles.text = answer.title ?: ""
        holder.imgCircle.setImageResource(
            if (selected) R.drawable.quiz_circle_selected else R.drawable.quiz_circle_unselected
        )
        holder.lnParent.isSelected = selected
        // The listener is set again on every bind, so a recycled row reports the answer it now
        // shows.
        holder.lnParent.setOnClickListener { handleClick(this, answer, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAnswer =
        ViewHolderAnswer(
            LayoutInflater.from(context).inflate(R.layout.item_quiz_answer, parent, false)
        )

    override fun getItemCount(): Int = list.size

    fun setOnItemClickListener(onClickListenerAny: OnClickListenerAny) {
        this.onClickListenerAny = onClickListenerAny
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(answers: List<Answer>, selectedAnswerId: Int) {
        list.clear()
        list.addAll(answers)
        this.selectedAnswerId = selectedAnswerId
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun handleClick(adapter: AnswerAdapter, answer: Answer, view: View) {
            // The mark moves before the listener runs. A listener that rejects the choice must
            // call updateList to put the old mark back.
            adapter.selectedAnswerId = answer.id
            adapter.notifyDataSetChanged()
            if (adapter::onClickListenerAny.isInitialized) adapter.onClickListenerAny.onClickListener(answer)
        }
    }
}
