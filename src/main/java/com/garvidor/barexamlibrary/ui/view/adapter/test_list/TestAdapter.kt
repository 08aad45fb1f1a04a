/*
 * Lists the chosen category's quizzes, each row showing a title, a description, a price or a
 * bought label, a question count and an image. The adapter keeps its own copy of the quizzes, and
 * updateList replaces it whole. A tap on a row hands the Quizze to the listener through
 * handleClick; CategoryFragment uses this to open the quiz's details.
 */
package com.garvidor.barexamlibrary.ui.view.adapter.test_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.get_category_list.Quizze
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.utils.extention.initPriceText
import com.garvidor.barexamlibrary.utils.tools.GlideTools

/** The quizzes of the chosen category. */
class TestAdapter(private val context: Context, private val glideTools: GlideTools) :
    RecyclerView.Adapter<ViewHolderTest>() {
    /**
     * Set with setOnItemClickListener. Until then taps are ignored, because handleClick checks
     * isInitialized before calling it.
     */
    lateinit var onClickListenerAny: OnClickListenerAny
    private val list: ArrayList<Quizze> = ArrayList()

    override fun onBindViewHolder(holder: ViewHolderTest, position: Int) {
        val quiz = list[position]
        holder.txtTitle.text = quiz.title ?: ""
        holder.txtDescription.text = quiz.description ?: ""
        // A bought quiz shows the quiz_bought text instead of a price. Any other quiz shows its
        // price as formatted by initPriceText.
        holder.txtPrice.text = if (quiz.isBuy) context.getString(R.string.quiz_bought)
        else initPriceText(context, quiz.price)
        // The count is passed as the format argument of quiz_question_count.
        holder.txtQuestionCount.text = context.getString(R.string.quiz_question_count, quiz.questionCount)
        glideTools.displayImageCenterCrop(holder.image, quiz.image)
        // The listener is set on every bind, so a recycled row reports the quiz it now shows.
        holder.lnParent.setOnClickListener { handleClick(this, quiz, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTest =
        ViewHolderTest(
            LayoutInflater.from(context).inflate(R.layout.item_quiz_test, parent, false)
        )

    override fun getItemCount(): Int = list.size

    fun setOnItemClickListener(onClickListenerAny: OnClickListenerAny) {
        this.onClickListenerAny = onClickListenerAny
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(quizzes: List<Quizze>) {
        list.clear()
        list.addAll(quizzes)
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun handleClick(adapter: TestAdapter, quiz: Quizze, view: View) {
            if (adapter::onClickListenerAny.isInitialized) adapter.onClickListenerAny.onClickListener(quiz)
        }
    }
}
