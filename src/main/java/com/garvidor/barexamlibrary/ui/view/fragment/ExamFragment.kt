/*
 * Runs one timed exam for the quizId argument. Each question is fetched by id through
 * initRequestQuestion. The response sets the question, the ordered questionIds that drive
 * numbering and next/previous, and the answer grid, whose taps are stored in userAnswers. The
 * countdown starts with the first loaded question; when it ends, the answers are sent without
 * asking, while Finish sends them only after a confirmation. A successful send navigates to the
 * result screen with the result as JSON. The requesting and sending flags allow one request of
 * each kind at a time, and a send also blocks question requests.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.get_quiz_question.Answer
import com.garvidor.barexamlibrary.data.model.response.get_quiz_question.Question
import com.garvidor.barexamlibrary.data.model.response.get_quiz_question.ResponseGetQuizQuestionModel
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.ResponseSetQuizQuestionModel
import com.garvidor.barexamlibrary.di.quizGson
import com.garvidor.barexamlibrary.interfaces.OnClickListener
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.ui.view.adapter.answer_list.AnswerAdapter
import com.garvidor.barexamlibrary.ui.viewmodel.QuizViewModel
import com.garvidor.barexamlibrary.utils.extention.initConvertMillieToHMmSs
import com.garvidor.barexamlibrary.utils.extention.initScaledWave
import com.garvidor.barexamlibrary.utils.manager.DialogManager
import com.garvidor.barexamlibrary.utils.manager.GridLayoutCountManager
import com.garvidor.barexamlibrary.utils.option.Option
import com.garvidor.barexamlibrary.utils.tools.GlideTools
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools
import com.garvidor.barexamlibrary.utils.tools.ThrowableTools
import com.garvidor.barexamlibrary.utils.tools.ToastTools
import com.google.gson.Gson
import java.net.URL
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import rm.com.audiowave.AudioWaveView
import rm.com.audiowave.OnProgressListener

/**
 * The exam: the questions one at a time (asked from the server by id), next / previous / any question from
 * the list, the answers as a grid, the exam timer, questions with a voice (player with its wave), and at the
 * end the answers sent to the server, which gives the result.
 */
class ExamFragment : Fragment() {

    private val throwableTools: ThrowableTools by lazy(ExamFragmentSpecialInlinedInjectDefaultClosure(this, null, null))
    private val toastTools: ToastTools by lazy(ExamFragmentSpecialInlinedInjectDefaultClosure2(this, null, null))
    private val dialogManager: DialogManager by lazy(ExamFragmentSpecialInlinedInjectDefaultClosure3(this, null, null))
    /**
     * Resolved lazily, with the quizGson qualifier as an argument. This Gson both serialises the
     * answers and encodes the result that is passed on.
     */
    private val gson: Gson by lazy(ExamFragmentSpecialInlinedInjectDefaultClosure4(this, quizGson, null))
    private val handelErrorTools: HandelErrorTools by lazy(ExamFragmentSpecialInlinedInjectDefaultClosure5(this, null, null))
    private val answerAdapter: AnswerAdapter by lazy(ExamFragmentSpecialInlinedInjectDefaultClosure6(this, null, null))
    private val quizViewModel: QuizViewModel by lazy(ExamFragmentSpecialInlinedViewModelDefaultClosure(this, null, null))
    private val glideTools by inject<GlideTools>()
    private val gridLayoutCountManager by inject<GridLayoutCountManager>()

    /** The player of the question's voice (the sound timer reads it). */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var txtStartTimeSound: TextView
    lateinit var visualizer: AudioWaveView

    private lateinit var imgBack: View
    private lateinit var imgQuestionList: View
    private lateinit var txtTitle: TextView
    private lateinit var txtTimer: TextView
    private lateinit var txtQuestionNumber: TextView
    private lateinit var txtQuestion: TextView
    private lateinit var imgQuestion: ImageView
    private lateinit var lnSound: View
    private lateinit var imgPlay: ImageView
    private lateinit var pbSound: View
    private lateinit var txtEndTimeSound: TextView
    private lateinit var rcAnswer: RecyclerView
    private lateinit var btnNext: View
    private lateinit var btnPrevious: View
    private lateinit var btnFinish: View
    private lateinit var lnContent: View
    private lateinit var pbLoading: View
    private lateinit var lytError: View
    private lateinit var txtError: TextView
    private lateinit var btnRetry: View
    private lateinit var btnClose: View

    /**
     * time is the exam length in minutes, since initTimerExam multiplies it by 60,000. A value of
     * 0 or less means no timer.
     */
    private var quizId: Int = 0
    private var time: Int = 0
    /**
     * Stays null until the first question loads, and until then next, previous and answer taps do
     * nothing.
     */
    private var question: Question? = null
    /**
     * Question ids in exam order, taken from the latest response that carries them. A question's
     * position in this list gives its number.
     */
    private var questionIds: List<Int> = emptyList()

    /** The user's answers: question id -> answer id, sent as JSON when the exam ends. */
    private val userAnswers = LinkedHashMap<Int, Int>()

    /** The question asked for last (again on retry). */
    private var pendingQuestionId: Int = 0
    /**
     * requesting means a question request is in flight. sending means the answers are being sent,
     * which also blocks question requests. timeUp means the countdown has ended, so answers are
     * locked. voicePrepared means prepareAsync has finished for the current voice.
     */
    private var requesting = false
    private var sending = false
    private var timeUp = false
    private var voicePrepared = false
    /**
     * The exam countdown, created once per view. timerSound ticks every 200 ms while the voice
     * plays.
     */
    private var timerExam: CountDownTimer? = null
    private var timerSound: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quiz_exam, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Missing arguments read as 0, which for time means no countdown.
            quizId = arguments?.getInt("quizId", 0) ?: 0
            time = arguments?.getInt("time", 0) ?: 0
            initView(view)
            txtTitle.text = arguments?.getString("title") ?: ""
            initOnClick()
            initAdapter()
            // Must run before the first request, because every loaded question passes through
            // initVoice and initStopVoice, and those call mediaPlayer.reset.
            initPlayer()
            initOnBackPress()
            initRequestGetQuizQuestion()
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the voice and its sound timer when the screen leaves the foreground. The exam
        // countdown keeps running.
        initPauseVoice()
    }

    override fun onDestroyView() {
        // The countdown and the sound Timer are cancelled first, so neither keeps firing after the
        // view is gone.
        timerExam?.cancel()
        timerExam = null
        timerSound?.cancel()
        timerSound = null
        // Guarded because onViewCreated may have failed before initPlayer ran. A new view creates
        // a fresh player in initPlayer.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        // answerAdapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView.
        if (::rcAnswer.isInitialized) rcAnswer.adapter = null
        super.onDestroyView()
    }

    private fun initView(view: View) {
        imgBack = view.findViewById(R.id.imgBack)!!
        imgQuestionList = view.findViewById(R.id.imgQuestionList)!!
        txtTitle = view.findViewById(R.id.txtTitle)!!
        txtTimer = view.findViewById(R.id.txtTimer)!!
        txtQuestionNumber = view.findViewById(R.id.txtQuestionNumber)!!
        txtQuestion = view.findViewById(R.id.txtQuestion)!!
        imgQuestion = view.findViewById(R.id.imgQuestion)!!
        lnSound = view.findViewById(R.id.lnSound)!!
        imgPlay = view.findViewById(R.id.imgPlay)!!
        pbSound = view.findViewById(R.id.pbSound)!!
        visualizer = view.findViewById(R.id.visualizer)!!
        txtStartTimeSound = view.findViewById(R.id.txtStartTimeSound)!!
        txtEndTimeSound = view.findViewById(R.id.txtEndTimeSound)!!
        rcAnswer = view.findViewById(R.id.rcAnswer)!!
        btnNext = view.findViewById(R.id.btnNext)!!
        btnPrevious = view.findViewById(R.id.btnPrevious)!!
        btnFinish = view.findViewById(R.id.btnFinish)!!
        lnContent = view.findViewById(R.id.lnContent)!!
        pbLoading = view.findViewById(R.id.pbLoading)!!
        lytError = view.findViewById(R.id.lytError)!!
        txtError = view.findViewById(R.id.txtError)!!
        btnRetry = view.findViewById(R.id.btnRetry)!!
        btnClose = view.findViewById(R.id.btnClose)!!
    }

    private fun initOnClick() {
        imgBack.setOnClickListener(ExamClickListener(this, 0))
        btnNext.setOnClickListener(ExamClickListener(this, 1))
        btnPrevious.setOnClickListener(ExamClickListener(this, 2))
        btnFinish.setOnClickListener(ExamClickListener(this, 3))
        imgQuestionList.setOnClickListener(ExamClickListener(this, 4))
        btnRetry.setOnClickListener(ExamClickListener(this, 5))
        btnClose.setOnClickListener(ExamClickListener(this, 6))
        imgPlay.setOnClickListener { initPlayPauseVoice() }
        // The image is read at tap time, so the tap always opens the current question's image, and
        // only when it has one.
        imgQuestion.setOnClickListener {
            val image = question?.image
            if (!image.isNullOrEmpty()) initFullScreenImage(image)
        }
    }

    private fun initAdapter() {
        rcAnswer.layoutManager = GridLayoutManager(requireContext(), gridLayoutCountManager.columnWidthAnswer)
        rcAnswer.adapter = answerAdapter
        answerAdapter.setOnItemClickListener(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initSelectAnswer(any as Answer)
            }
        })
    }

    private fun initOnBackPress() {
        // The callback is tied to viewLifecycleOwner and is removed with the view. Back therefore
        // leads to the exit confirmation instead of leaving directly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                initExitExam()
            }
        })
    }

    // ---- questions

    private fun initRequestGetQuizQuestion() {
        // The first request asks for id 0. Its response then supplies the real question and the
        // ordered questionIds.
        initRequestQuestion(0, ExamFragmentInitRequestGetQuizQuestionClosure(this))
    }

    private fun initRequestGetQuizQuestion(questionId: Int) {
        initRequestQuestion(questionId, ExamFragmentInitRequestGetQuizQuestionClosure(this))
    }

    private fun initNextQuestionId() {
        // Does nothing while no question is loaded. With ids [5, 8, 9] and question 8, the index
        // is 1 and question 9 is requested. At question 9 the index 2 equals lastIndex, so only
        // the last-question toast shows. A question missing from the ids (index -1) also gets that
        // toast.
        val index = questionIds.indexOf(question?.id ?: return)
        if (index < 0 || index >= questionIds.lastIndex) {
            toastTools.toast(getString(R.string.quiz_last_question))
            return
        }
        initRequestQuestion(questionIds[index + 1], ExamFragmentInitNextQuestionIdClosure(this))
    }

    private fun initPreviewQuestionId() {
        // Mirrors the next step. At question 8 in [5, 8, 9], question 5 is requested. At index 0,
        // or for a question not in the list (-1), only the first-question toast shows.
        val index = questionIds.indexOf(question?.id ?: return)
        if (index <= 0) {
            toastTools.toast(getString(R.string.quiz_first_question))
            return
        }
        initRequestQuestion(questionIds[index - 1], ExamFragmentInitPreviewQuestionIdClosure(this))
    }

    private fun initRequestQuestion(questionId: Int, callback: (Any) -> Unit) {
        // A request made while another question is loading or the answers are being sent is
        // dropped, not queued, so quick taps cannot start overlapping requests.
        if (requesting || sending) return
        requesting = true
        // Remembered so that a retry after an error asks for the same id.
        pendingQuestionId = questionId
        // The current voice is paused before the next question replaces it.
        initPauseVoice()
        pbLoading.visibility = View.VISIBLE
        lytError.visibility = View.GONE
        // The observer is tied to viewLifecycleOwner. invokeQuestionsResult only hands each posted
        // result to the given closure.
        quizViewModel.initGetQuizQuestion(Option.uuid, Option.token, quizId, questionId)
            .observe(viewLifecycleOwner, Observer { invokeQuestionsResult(it, callback) })
    }

    fun initResultGetQuizQuestion(it: Any) {
        // Cleared first, whatever the result, so next, previous, retry and the question list work
        // again.
        requesting = false
        pbLoading.visibility = View.GONE
        when (it) {
            is ResponseGetQuizQuestionModel -> {
                val question = it.question
                // A status true response without a question counts as an error, just like status
                // false. A null message falls back to quiz_error_server.
                if (it.status && question != null) initQuestion(question, it.questionIds)
                else initError(it.message ?: getString(R.string.quiz_error_server))
            }
            is Throwable -> {
                handelErrorTools.handelError(it)
                initError(throwableTools.getThrowableError(it))
            }
        }
    }

    private fun initQuestion(question: Question, ids: List<Int>?) {
        this.question = question
        // A response that omits the ids keeps the list already known, so navigation does not lose
        // its order.
        if (!ids.isNullOrEmpty()) questionIds = ids
        // Gives the current question a position even if the list lacks it. With ids [5, 8] and
        // question 11, the list becomes [5, 8, 11] and the question is numbered 3 of 3.
        if (!questionIds.contains(question.id)) questionIds = questionIds + question.id
        val index = questionIds.indexOf(question.id)

        lnContent.visibility = View.VISIBLE
        // The format arguments are the 1-based position and the total, so index 1 of [5, 8, 9]
        // gives 2 and 3.
        txtQuestionNumber.text = getString(R.string.quiz_question_number, index + 1, questionIds.size)
        txtQuestion.text = question.title ?: ""
        val image = question.image
        if (image.isNullOrEmpty()) {
            imgQuestion.visibility = View.GONE
        } else {
            imgQuestion.visibility = View.VISIBLE
            glideTools.displayImageOriginal(imgQuestion, image)
        }
        initVoice(question.voice)
        // Coming back to a question marks its stored answer again. 0 marks none.
        answerAdapter.updateList(question.answers ?: emptyList(), userAnswers[question.id] ?: 0)
        // INVISIBLE keeps each button's space, so the row does not shift. Previous hides on the
        // first question and next on the last.
        btnPrevious.visibility = if (index > 0) View.VISIBLE else View.INVISIBLE
        btnNext.visibility = if (index < questionIds.lastIndex) View.VISIBLE else View.INVISIBLE
        // Starts the countdown on the first loaded question. Later calls return at once, because
        // timerExam is already set.
        initTimerExam()
    }

    private fun initSelectAnswer(answer: Answer) {
        val question = question ?: return
        // After time is up the tap is undone. AnswerAdapter.handleClick has already moved the mark
        // before calling this, so updateList restores the stored answer.
        if (timeUp) {
            answerAdapter.updateList(question.answers ?: emptyList(), userAnswers[question.id] ?: 0)
            toastTools.toast(getString(R.string.quiz_time_up))
            return
        }
        // A new answer to the same question replaces the old one and keeps its place in the map,
        // so {12=40} followed by answer 43 gives {12=43}.
        userAnswers[question.id] = answer.id
    }

    private fun initError(message: String) {
        txtError.text = message
        lytError.visibility = View.VISIBLE
    }

    private fun initQuestionList() {
        // There is nothing to list until the first question has loaded its ids.
        if (questionIds.isEmpty()) return
        // Rows are numbered from 1 in exam order. A row uses the answered variant of the text when
        // userAnswers holds that question's id.
        val items = Array<CharSequence>(questionIds.size) { i ->
            getString(
                if (userAnswers.containsKey(questionIds[i])) R.string.quiz_question_item_answered
                else R.string.quiz_question_item, i + 1
            )
        }
        // A picked row goes through the normal request path, so it is ignored while another
        // request or the send is running.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.quiz_question_list)
            .setItems(items) { _, which -> initRequestGetQuizQuestion(questionIds[which]) }
            .setNegativeButton(R.string.quiz_close, null)
            .show()
    }

    private fun initFullScreenImage(image: String) {
        FragmentFullscreenSliderImage.show(requireActivity(), listOf(image), 0)
    }

    // ---- exam time and end

    private fun initTimerExam() {
        // Runs once per view and only with a positive time. With a time of 0 or less, the timer
        // text is hidden instead.
        if (timerExam != null || time <= 0 || timeUp) {
            if (time <= 0) txtTimer.visibility = View.GONE
            return
        }
        txtTimer.visibility = View.VISIBLE
        // time is in minutes, so 30 gives 1,800,000 ms, with onTick firing about every second.
        timerExam = object : CountDownTimer(time * 60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                txtTimer.text = initConvertMillieToHMmSs(millisUntilFinished)
            }

            override fun onFinish() {
                txtTimer.text = initConvertMillieToHMmSs(0)
                // Locks answer taps first, then sends the answers at once with timeUp true,
                // skipping the confirmation that Finish asks for.
                timeUp = true
                toastTools.toast(getString(R.string.quiz_time_up))
                initRequestResultQuestion(true)
            }
        }.start()
    }

    private fun initFinishExam() {
        // Does nothing while a send is already running.
        if (sending) return
        val total = questionIds.size
        // Asks for confirmation through DialogManager's initExitApp, showing the answered count
        // and the total, for example 7 of 10. Only the confirm button sends.
        dialogManager.initExitApp(
            getString(R.string.quiz_finish_exam, userAnswers.size, total),
            object : OnClickListener {
                override fun onClickListener() {
                    initRequestResultQuestion(false)
                }
            })
    }

    /** Sends the answers; [timeUp]: the time ran out (else the user finished). */
    private fun initRequestResultQuestion(timeUp: Boolean) {
        // Only one send runs at a time, and while it runs question requests are refused too.
        if (sending) return
        sending = true
        pbLoading.visibility = View.VISIBLE
        // Gson writes userAnswers as a JSON object with the question ids as string keys, in the
        // order the questions were first answered, for example {"12":43,"15":40}.
        quizViewModel.initSetQuizQuestion(Option.uuid, Option.token, quizId, gson.toJson(userAnswers))
            .observe(viewLifecycleOwner, Observer {
                // The parameter timeUp shadows the field here. invokeFinishResult and
                // invokeAnswerResult both just call the callback, so the same closure gets the
                // result either way.
                if (timeUp) invokeFinishResult(it, ExamFragmentInitRequestResultQuestionClosure(this))
                else invokeAnswerResult(it, ExamFragmentInitRequestResultQuestionClosure(this))
            })
    }

    fun initResultSetQuizQuestion(it: Any) {
        // Cleared first, so Finish can be pressed again after a failed send.
        sending = false
        pbLoading.visibility = View.GONE
        when (it) {
            is ResponseSetQuizQuestionModel -> {
                val result = it.result
                // Only a status true response with a result leaves the exam. Anything else shows a
                // toast and keeps the user on the current question.
                if (it.status && result != null) {
                    // Cancelled so that onFinish cannot send a second time after the screen has
                    // moved on, since sending is already false again.
                    timerExam?.cancel()
                    initPauseVoice()
                    val bundle = Bundle().apply {
                        putInt("quizId", quizId)
                        // The result object is passed as a JSON string next to the quiz id.
                        putString("result", gson.toJson(result))
                    }
                    NavHostFragment.findNavController(this)
                        .navigate(R.id.action_examFragment_to_resultQuizFragment, bundle)
                } else {
                    toastTools.toast(it.message ?: getString(R.string.quiz_error_server))
                }
            }
            is Throwable -> {
                handelErrorTools.handelError(it)
                toastTools.toast(throwableTools.getThrowableError(it))
            }
        }
    }

    private fun initExitExam() {
        // Leaving needs a confirmation, and the answers are not sent.
        dialogManager.initExitApp(getString(R.string.quiz_exit_exam), object : OnClickListener {
            override fun onClickListener() {
                initClose()
            }
        })
    }

    private fun initClose() {
        timerExam?.cancel()
        initPauseVoice()
        // popBackStack returns false when there is nothing to pop back to, and in that case the
        // activity is finished instead.
        if (!NavHostFragment.findNavController(this).popBackStack()) requireActivity().finish()
    }

    // ---- the question's voice

    private fun initPlayer() {
        mediaPlayer = MediaPlayer()
        // Only user drags seek, and only once the voice is prepared. progress is a percentage, so
        // 25 on an 80,000 ms voice seeks to 20,000 ms.
        visualizer.setOnProgressListener(object : OnProgressListener {
            override fun onStartTracking(progress: Float) {}

            override fun onStopTracking(progress: Float) {}

            override fun onProgressChanged(progress: Float, fromUser: Boolean) {
                if (fromUser && voicePrepared) {
                    val position = (mediaPlayer.duration * progress / 100f).toInt()
                    mediaPlayer.seekTo(position)
                    txtStartTimeSound.text = initConvertMillieToHMmSs(position.toLong())
                }
            }
        })
    }

    private fun initVoice(voice: String?) {
        // reset brings the reused player back to the Idle state, the only state in which
        // setDataSource below is allowed. It also clears voicePrepared, so play waits for the new
        // file.
        initStopVoice()
        // A question with no voice hides the whole sound row, and the player stays reset.
        if (voice.isNullOrEmpty()) {
            lnSound.visibility = View.GONE
            return
        }
        lnSound.visibility = View.VISIBLE
        pbSound.visibility = View.VISIBLE
        // Shows the loading state and a zero start time. The end time is filled in by
        // initVoicePrepared.
        imgPlay.setImageResource(R.drawable.quiz_ic_play)
        visualizer.setProgress(0f)
        txtStartTimeSound.text = initConvertMillieToHMmSs(0)
        txtEndTimeSound.text = ""
        try {
            mediaPlayer.setDataSource(requireContext(), Uri.parse(voice))
            mediaPlayer.setOnPreparedListener { initVoicePrepared() }
            mediaPlayer.setOnCompletionListener { onPlayerCompleted(this, it) }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener { _, _, _ ->
                initVoiceError()
                true
            }
            // Preparation runs in the background and ends in either initVoicePrepared or
            // initVoiceError.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // A failing setDataSource or listener setup is logged and shown the same way as a
            // playback error.
            handelErrorTools.handelError(e)
            initVoiceError()
        }
        // The wave is loaded even when playback setup has failed.
        initWave(voice)
    }

    private fun initVoicePrepared() {
        voicePrepared = true
        pbSound.visibility = View.GONE
        // duration, in ms, is valid once the player is prepared.
        txtEndTimeSound.text = initConvertMillieToHMmSs(mediaPlayer.duration.toLong())
    }

    private fun initVoiceError() {
        // initPlayPauseVoice refuses to play until voicePrepared is true again.
        voicePrepared = false
        pbSound.visibility = View.GONE
        toastTools.toast(getString(R.string.quiz_voice_error))
    }

    /** The wave of the voice, made from the sound file's bytes. */
    private fun initWave(voice: String) {
        // The job runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The whole file is read on the IO dispatcher. The rest of the block resumes on
                // the main thread, where the views can be touched.
                val raw = withContext(Dispatchers.IO) { URL(voice).openStream().use { it.readBytes() } }
                // Skipped if the user has moved to a question with a different voice while the
                // download ran.
                if (question?.voice == voice) visualizer.setScaledData(initScaledWave(raw, WAVE_CHUNKS))
            } catch (e: Exception) {
                handelErrorTools.handelError(e)
            }
        }
    }

    private fun initPlayPauseVoice() {
        // Until prepareAsync finishes, a tap only shows the loading toast.
        if (!voicePrepared) {
            toastTools.toast(getString(R.string.quiz_voice_loading))
            return
        }
        if (mediaPlayer.isPlaying) {
            initPauseVoice()
        } else {
            mediaPlayer.start()
            imgPlay.setImageResource(R.drawable.quiz_ic_pause)
            initTimerSound()
        }
    }

    private fun initTimerSound() {
        timerSound?.cancel()
        // A java.util.Timer runs its task on its own thread, every 200 ms starting now. The
        // previous Timer is cancelled first, so only one runs at a time.
        timerSound = Timer().apply { schedule(ExamFragmentInitTimerSoundClosure(this@ExamFragment), 0L, 200L) }
    }

    private fun initPauseVoice() {
        timerSound?.cancel()
        timerSound = null
        // Pauses only a prepared, playing player. The isInitialized checks let this run from
        // onPause even when onViewCreated failed before initView or initPlayer.
        if (voicePrepared && ::mediaPlayer.isInitialized && mediaPlayer.isPlaying) mediaPlayer.pause()
        if (::imgPlay.isInitialized) imgPlay.setImageResource(R.drawable.quiz_ic_play)
    }

    private fun initStopVoice() {
        initPauseVoice()
        voicePrepared = false
        // Note that this call has no isInitialized guard, so initPlayer must have run before it.
        mediaPlayer.reset()
    }

    companion object {
        /**
         * Passed with the downloaded bytes to initScaledWave to build the wave's data.
         */
        private const val WAVE_CHUNKS = 120

        @JvmStatic
        fun onBackClick(fragment: ExamFragment, view: View) {
            fragment.initExitExam()
        }

        @JvmStatic
        fun onNextClick(fragment: ExamFragment, view: View) {
            fragment.initNextQuestionId()
        }

        @JvmStatic
        fun onPreviousClick(fragment: ExamFragment, view: View) {
            fragment.initPreviewQuestionId()
        }

        @JvmStatic
        fun onFinishClick(fragment: ExamFragment, view: View) {
            fragment.initFinishExam()
        }

        @JvmStatic
        fun onQuestionListClick(fragment: ExamFragment, view: View) {
            fragment.initQuestionList()
        }

        @JvmStatic
        fun onRetryClick(fragment: ExamFragment, view: View) {
            // Retries the id saved in pendingQuestionId, which is 0 if the first request failed.
            fragment.initRequestQuestion(fragment.pendingQuestionId, ExamFragmentInitRequestGetQuizQuestionClosure(fragment))
        }

        /** The error view's close: leaves the exam. */
        @JvmStatic
        fun onCloseClick(fragment: ExamFragment, view: View) {
            fragment.initClose()
        }

        @JvmStatic
        fun invokeQuestionsResult(result: Any, callback: (Any) -> Unit) {
            callback(result)
        }

        @JvmStatic
        fun invokeAnswerResult(result: Any, callback: (Any) -> Unit) {
            callback(result)
        }

        @JvmStatic
        fun invokeFinishResult(result: Any, callback: (Any) -> Unit) {
            callback(result)
        }

        @JvmStatic
        fun invokeErrorResult(result: Any, callback: (Any) -> Unit) {
            callback(result)
        }

        /** The voice played to its end: back to the start, ready to play again. */
        @JvmStatic
        fun onPlayerCompleted(fragment: ExamFragment, mediaPlayer: MediaPlayer) {
            // Stops the sound timer and returns the wave and the time text to the start. The
            // player stays prepared, so the next tap plays from 0.
            fragment.timerSound?.cancel()
            fragment.timerSound = null
            fragment.imgPlay.setImageResource(R.drawable.quiz_ic_play)
            fragment.visualizer.setProgress(0f)
            fragment.txtStartTimeSound.text = initConvertMillieToHMmSs(0)
            mediaPlayer.seekTo(0)
        }
    }
}
