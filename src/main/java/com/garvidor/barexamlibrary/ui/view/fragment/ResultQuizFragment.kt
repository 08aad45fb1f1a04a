/*
 * Shows one quiz result, taken either from a JSON QuizResult in the fragment arguments or, when
 * that argument is missing or empty, fetched from QuizViewModel for quizId. onViewCreated reads
 * the arguments, binds every view, sets the two click handlers and then picks the source. On the
 * fetch path, initRequestResult shows the loading view and observes a new LiveData, and
 * initResultGetResult sends a response model to initResult and a failure to initError. Retry
 * reruns the same fetch with the stored quizId.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.QuizResult
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.ResponseSetQuizQuestionModel
import com.garvidor.barexamlibrary.di.quizGson
import com.garvidor.barexamlibrary.ui.viewmodel.QuizViewModel
import com.garvidor.barexamlibrary.utils.option.Option
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools
import com.garvidor.barexamlibrary.utils.tools.ThrowableTools
import com.google.gson.Gson

/**
 * A result of a quiz: the one the exam just got (argument "result", JSON) or else the user's last result,
 * asked from the server.
 */
class ResultQuizFragment : Fragment() {

    private val quizViewModel: QuizViewModel by lazy(QuizViewModelProvider(this, null, null))
    private val throwableTools: ThrowableTools by lazy(ThrowableToolsProvider(this, null, null))
    private val handelErrorTools: HandelErrorTools by lazy(HandelErrorToolsProvider(this, null, null))
    /**
     * Read only on the JSON path in onViewCreated, so being lazy means it is never created when
     * the result is fetched instead.
     */
    private val gson: Gson by lazy(GsonProvider(this, quizGson, null))

    private lateinit var imgBack: View
    private lateinit var txtTitle: TextView
    private lateinit var pbScore: ProgressBar
    private lateinit var txtScore: TextView
    private lateinit var txtStatus: TextView
    private lateinit var txtTotal: TextView
    private lateinit var txtCorrect: TextView
    private lateinit var txtWrong: TextView
    private lateinit var txtUnanswered: TextView
    private lateinit var txtDate: TextView
    private lateinit var lnContent: View
    private lateinit var pbLoading: View
    private lateinit var lytError: View
    private lateinit var txtError: TextView
    private lateinit var btnRetry: View

    /**
     * Stays 0 when the "quizId" argument is absent, and that value is what the fetch and every
     * retry send.
     */
    private var quizId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quiz_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A malformed "result" string makes fromJson throw, and a missing view makes a !! in
        // initView throw; both end in handelError instead of crashing the screen.
        try {
            quizId = arguments?.getInt("quizId", 0) ?: 0
            initView(view)
            // The handlers are set before any loading starts, so back and retry already respond
            // while a request is still pending.
            imgBack.setOnClickListener(ResultQuizClickListener(this, 0))
            btnRetry.setOnClickListener(ResultQuizClickListener(this, 1))
            val json = arguments?.getString("result")
            // An empty string is treated like a missing argument and leads to a server request.
            if (json.isNullOrEmpty()) initRequestResult()
            else initResult(gson.fromJson(json, QuizResult::class.java))
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
        }
    }

    private fun initView(view: View) {
        // Every id must exist in fragment_quiz_result; a missing one turns the null from
        // findViewById into an exception, which the try in onViewCreated catches.
        imgBack = view.findViewById(R.id.imgBack)!!
        txtTitle = view.findViewById(R.id.txtTitle)!!
        pbScore = view.findViewById(R.id.pbScore)!!
        txtScore = view.findViewById(R.id.txtScore)!!
        txtStatus = view.findViewById(R.id.txtStatus)!!
        txtTotal = view.findViewById(R.id.txtTotal)!!
        txtCorrect = view.findViewById(R.id.txtCorrect)!!
        txtWrong = view.findViewById(R.id.txtWrong)!!
        txtUnanswered = view.findViewById(R.id.txtUnanswered)!!
        txtDate = view.findViewById(R.id.txtDate)!!
        lnContent = view.findViewById(R.id.lnContent)!!
        pbLoading = view.findViewById(R.id.pbLoading)!!
        lytError = view.findViewById(R.id.lytError)!!
        txtError = view.findViewById(R.id.txtError)!!
        btnRetry = view.findViewById(R.id.btnRetry)!!
    }

    /**
     * Each call, including every retry, starts a new request with its own LiveData and observer,
     * and hides any earlier error while loading.
     */
    private fun initRequestResult() {
        pbLoading.visibility = View.VISIBLE
        lytError.visibility = View.GONE
        // Observing with viewLifecycleOwner drops updates that arrive after the view is destroyed.
        quizViewModel.initGetQuizQuestionResult(Option.uuid, Option.token, quizId)
            .observe(viewLifecycleOwner, Observer { initResultGetResult(it) })
    }

    /**
     * The parameter is Any because the LiveData carries either a response model or a Throwable;
     * any other type only hides the loading view.
     */
    private fun initResultGetResult(it: Any) {
        pbLoading.visibility = View.GONE
        when (it) {
            is ResponseSetQuizQuestionModel -> {
                val result = it.result
                // A false status or a null result counts as no result; the server message is
                // shown, or quiz_no_result when that message is null.
                if (it.status && result != null) initResult(result)
                else initError(it.message ?: getString(R.string.quiz_no_result))
            }
            is Throwable -> {
                handelErrorTools.handelError(it)
                initError(throwableTools.getThrowableError(it))
            }
        }
    }

    private fun initResult(result: QuizResult) {
        lnContent.visibility = View.VISIBLE
        txtTitle.text = result.title ?: getString(R.string.quiz_result)
        // The bar is clamped to 0..100 but the text shows the raw score, so 120 fills the bar and
        // still reads 120, and -5 shows an empty bar.
        pbScore.progress = result.score.coerceIn(0, 100)
        txtScore.text = getString(R.string.quiz_score, result.score)
        txtStatus.text = getString(if (result.passed) R.string.quiz_passed else R.string.quiz_failed)
        txtTotal.text = getString(R.string.quiz_result_total, result.total)
        txtCorrect.text = getString(R.string.quiz_result_correct, result.correct)
        txtWrong.text = getString(R.string.quiz_result_wrong, result.wrong)
        txtUnanswered.text = getString(R.string.quiz_result_unanswered, result.unanswered)
        txtDate.text = result.date ?: ""
        // A null or empty date hides the date row rather than leaving a blank line.
        txtDate.visibility = if (result.date.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Only shows the error layout; it does not hide the loading view or the content.
     */
    private fun initError(message: String) {
        txtError.text = message
        lytError.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun onBackClick(fragment: ResultQuizFragment, view: View) {
            // popBackStack returns false when there is nothing to pop, and in that case the whole
            // activity is finished.
            if (!NavHostFragment.findNavController(fragment).popBackStack()) fragment.requireActivity().finish()
        }

        @JvmStatic
        fun onRetryClick(fragment: ResultQuizFragment, view: View) {
            // Reuses the quizId read at creation; the arguments are not read again.
            fragment.initRequestResult()
        }
    }
}
