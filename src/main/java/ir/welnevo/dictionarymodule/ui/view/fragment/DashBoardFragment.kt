/*
 * Shows a searchable dictionary list in English or Persian, loads it page by page into a
 * RecyclerView, and plays word audio, opens images fullscreen and shows extra translations in a
 * bottom sheet. onViewCreated binds the views and then runs initAction, which wires listeners,
 * builds both adapters and the paginator, and requests the first page. Results come back through
 * LiveData observers from DicViewModel. The fragment state shared across all paths is lang, page,
 * totalPages and loadingForData. A fresh search resets page to 1 and each load-more request raises
 * it by one. Typing is debounced with a Timer, and voice input goes through the system speech
 * recognizer.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.paginate.Paginate

import ir.welnevo.dictionarymodule.R
import ir.welnevo.dictionarymodule.data.model.search_list.Category
import ir.welnevo.dictionarymodule.data.model.search_list.ResponseSearchListModel
import ir.welnevo.dictionarymodule.data.model.search_list.SearchList
import ir.welnevo.dictionarymodule.interfaces.OnClickListenerAny
import ir.welnevo.dictionarymodule.interfaces.OnClickListenerAnyRippleBackground
import ir.welnevo.dictionarymodule.ui.view.adapter.search.CustomLoadingListItemCreator
import ir.welnevo.dictionarymodule.ui.view.adapter.search.SearchEnAdapter
import ir.welnevo.dictionarymodule.ui.view.adapter.search.SearchFaAdapter
import ir.welnevo.dictionarymodule.ui.viewmodel.DicViewModel
import ir.welnevo.dictionarymodule.utils.application.AppDictionary
import ir.welnevo.dictionarymodule.utils.build_config.BuildConfig
import ir.welnevo.dictionarymodule.utils.custom_view.RippleBackground
import ir.welnevo.dictionarymodule.utils.tools.GlideTools
import ir.welnevo.dictionarymodule.utils.tools.HandelErrorTools
import ir.welnevo.dictionarymodule.utils.tools.ThrowableTools
import ir.welnevo.dictionarymodule.utils.tools.ToastTools
import ir.welnevo.dictionarymodule.utils.tools.UtilsKeyboard

import java.util.Timer

import org.koin.android.ext.android.inject

/**
 * Acts as the Paginate callback source for rcSearch, and its onKey finishes the activity on a
 * released back key.
 */
class DashBoardFragment : Fragment(), Paginate.Callbacks, View.OnKeyListener {

    private lateinit var imgBack: View
    private lateinit var lnFa: View
    private lateinit var imgEn: ImageView
    private lateinit var imgFa: ImageView
    private lateinit var lnEn: View
    private lateinit var imgBtnClose: View
    private lateinit var imgBtnSearch: View

    private var loading = false
    /**
     * Gate for load-more requests: onLoadMore clears it before asking for a page, and a load-more
     * result or failure sets it again, so no second page request starts while one is pending.
     */
    private var loadingForData = true
    private val toastTools by inject<ToastTools>()
    private val throwableTools by inject<ThrowableTools>()
    private val handleErrorTools by inject<HandelErrorTools>()
    private val dicViewModel by inject<DicViewModel>()
    private var paginate: Paginate? = null
    internal var page: Int = 1
    private lateinit var rcSearch: RecyclerView
    private lateinit var imgBtnMic: View
    private lateinit var edtSearch: EditText
    private lateinit var searchFaAdapter: SearchFaAdapter
    private lateinit var searchEnAdapter: SearchEnAdapter
    private lateinit var pbLoading: View
    private var lang: String = "en"
    /**
     * Stays -1 until the first response arrives, so hasLoadedAllItems cannot be true before then.
     */
    private var totalPages: Int = -1
    private lateinit var navController: NavController
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**This is our player object*/
    private var player: MediaPlayer? = null

    /**
     * The ripple of the item whose audio was started last; it is stopped when that audio completes
     * or when another item's audio replaces it.
     */
    lateinit var rippleBackgroundLast: RippleBackground

    /**
     * Replaced on every text change, because a cancelled java.util.Timer cannot schedule again.
     */
    private var timerSearch: Timer = Timer()
    private val delayTimerSearch: Long = 1000L

    private var handler: Handler? = null

    private lateinit var toolbar: Toolbar

    private lateinit var lytNoResult: View

    /**
     * Requests the current page of lang with no query; used for the initial list and after a
     * language switch.
     */
    private fun initRequestSearch() {

        pbLoading.visibility = View.VISIBLE
        dicViewModel.initSearch(lang, page, BuildConfig.TOTAL_PAGE)
            .observe(viewLifecycleOwner, Observer(DashBoardFragmentInitRequestSearchClosure3(this)))
    }

    /**
     * Requests another page of the unfiltered list for lang and observes it with the load-more
     * observer.
     */
    private fun initRequestSearchLoadMore() {

        pbLoading.visibility = View.VISIBLE
        dicViewModel.initSearch(lang, page, BuildConfig.TOTAL_PAGE)
            .observe(viewLifecycleOwner, Observer(DashBoardFragmentInitRequestSearchLoadMoreClosure2(this)))
    }

    /**
     * Joins with ", " and adds no trailing separator; for example ["a","b","c"] becomes "a, b, c",
     * and an empty list gives "".
     */
    private fun initTranslate(translations: List<String>): String {
        var result = ""
        for (i in translations.indices) {

            result += if (translations.lastIndex == i) {
                translations[i]
            } else {
                "${translations[i]}, "
            }

        }
        return result
    }

    /**
     * Adds a separator only when both sides are non-empty, so for categories with [a,b], [] and
     * [c] it builds "a, b, c" and never a leading or doubled comma.
     */
    private fun initTranslateItem(categories: List<Category>): String {

        var result = ""

        categories.forEach {
            val translate = initTranslate(it.translations)
            if (result.isNotEmpty() && translate.isNotEmpty()) result += ", "
            result += translate
        }

        return result
    }

    /**
     * An empty query falls back to the unfiltered list and hides the clear button. A non-empty
     * query uses the query overload and shows the clear button.
     */
    internal fun initRequestSearch(result: String) {

        if (result.isEmpty()) {
            imgBtnClose.visibility = View.GONE
            pbLoading.visibility = View.VISIBLE
            dicViewModel.initSearch(lang, page, BuildConfig.TOTAL_PAGE)
                .observe(viewLifecycleOwner, Observer(DashBoardFragmentInitRequestSearchClosure(this)))
        } else {
            imgBtnClose.visibility = View.VISIBLE
            pbLoading.visibility = View.VISIBLE
            dicViewModel.initSearch(lang, result, page, BuildConfig.TOTAL_PAGE)
                .observe(viewLifecycleOwner, Observer(DashBoardFragmentInitRequestSearchClosure2(this)))
        }


    }

    /**
     * Requests another page filtered by the query text, using the page number onLoadMore has
     * already raised.
     */
    private fun initRequestSearchLoadMore(result: String) {

        pbLoading.visibility = View.VISIBLE
        dicViewModel.initSearch(lang, result, page, BuildConfig.TOTAL_PAGE)
            .observe(viewLifecycleOwner, Observer(DashBoardFragmentInitRequestSearchLoadMoreClosure(this)))
    }

    /**
     * Only a ResponseSearchListModel or a Throwable is acted on; any other value just hides the
     * progress bar.
     */
    internal fun initResultSearch(it: Any?) {
        pbLoading.visibility = View.GONE

        when (it) {
            is ResponseSearchListModel -> initSearchListModel(it)
            is Throwable -> initThrowable(it)
        }
    }

    internal fun initResultSearchLoadMore(it: Any?) {
        pbLoading.visibility = View.GONE

        when (it) {
            is ResponseSearchListModel -> initSearchListModelLoadMore(it)
            is Throwable -> {
                // Undoes the page++ from onLoadMore and reopens the gate, so the same page is
                // requested again on the next load-more.
                page--
                loadingForData = true
                initThrowable(it)
            }
        }
    }

    /**
     * Handles a first-page result: it sets the adapter for the current language, passes the list
     * through addList and records the total page count.
     */
    private fun initSearchListModel(it: ResponseSearchListModel) {

        totalPages = it.meta.totalPages
        rcSearch.visibility = View.VISIBLE

        // Any lang other than "fa" uses the English adapter.
        if (lang == "fa") {
            rcSearch.adapter = searchFaAdapter
            searchFaAdapter.addList(it.list)
        } else {
            rcSearch.adapter = searchEnAdapter
            searchEnAdapter.addList(it.list)
        }

        // INVISIBLE rather than GONE keeps the list's space in the layout while the no-result view
        // shows.
        if (it.list.isEmpty()) {
            lytNoResult.visibility = View.VISIBLE
            rcSearch.visibility = View.INVISIBLE
        } else {
            lytNoResult.visibility = View.GONE
            rcSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Handles later pages through updateList and leaves the adapter unchanged, then reopens the
     * load-more gate.
     */
    private fun initSearchListModelLoadMore(it: ResponseSearchListModel) {

        loadingForData = true
        totalPages = it.meta.totalPages
        rcSearch.visibility = View.VISIBLE

        if (lang == "fa") {
            searchFaAdapter.updateList(it.list)
        } else {
            searchEnAdapter.updateList(it.list)
        }
    }

    /**
     * Order matters: initAdapter must build the adapters and paginator before initRequestSearch,
     * because the result handlers use those lateinit adapters.
     */
    private fun initAction() {
        initNavController()
        initToolbar()
        initHandle()
        initOnClick()
        initTextWatcher()
        initAdapter()
        initRequestSearch()
        initOnBackPress()
    }

    /**
     * Each adapter sends audio taps to initStartVoice, image taps to initStartImage and "more"
     * taps to initStartMore.
     */
    private fun initAdapter() {

        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rcSearch.layoutManager = linearLayoutManager
        // The list also needs its layout manager and adapter set before initPaginate, because
        // Paginate.with attaches to this RecyclerView.
        rcSearch.setHasFixedSize(true)

        val glideTools = GlideTools(requireActivity(), handleErrorTools)
        searchEnAdapter = SearchEnAdapter(requireActivity(), glideTools)
        searchFaAdapter = SearchFaAdapter(requireActivity(), glideTools)

        searchFaAdapter.setOnClickItem(object :
            OnClickListenerAnyRippleBackground {
            override fun onClickListener(any: Any, rippleBackground: RippleBackground) {
                initStartVoice(any, rippleBackground)

            }

        })

        searchEnAdapter.setOnClickItem(object :
            OnClickListenerAnyRippleBackground {
            override fun onClickListener(any: Any, rippleBackground: RippleBackground) {
                initStartVoice(any, rippleBackground)

            }

        })

        searchFaAdapter.setOnClickItemImage(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initStartImage(any)

            }

        })

        searchFaAdapter.setOnClickItemMore(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initStartMore(any)

            }

        })

        searchEnAdapter.setOnClickItemMore(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initStartMore(any)

            }

        })

        searchEnAdapter.setOnClickItemImage(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initStartImage(any)

            }

        })

        rcSearch.adapter = if (lang == "fa") {
            searchFaAdapter
        } else {
            searchEnAdapter
        }

        initPaginate()
    }

    /**
     * Makes the fragment's toolbar the host activity's action bar. The non-null assertion holds
     * because setSupportActionBar has just set it.
     */
    private fun initAppCompatActivityToolbar() {

        (AppDictionary.activity as AppCompatActivity).setSupportActionBar(toolbar)
        (AppDictionary.activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(
            true
        )
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_toolbar_white)
        //when user click toolbar navigation
        toolbar.setNavigationOnClickListener { initStateBack() }
    }

    private fun initCleanEditText() {
        edtSearch.setText("")
    }

    /**
     * Switching language hides the list, resets to page 1, clears the query and reloads the first
     * unfiltered page; the list reappears when the result arrives.
     */
    private fun initEn() {

        rcSearch.visibility = View.GONE
        imgEn.setImageResource(R.drawable.circle_shape_active)
        imgFa.setImageResource(R.drawable.circle_shape_de_active)
        lang = "en"
        page = 1
        edtSearch.setText("")
        edtSearch.hint = resources.getString(R.string.search_en)
        initRequestSearch()
    }

    /**
     * Same steps as initEn, but for "fa" with the Persian hint.
     */
    private fun initFa() {

        rcSearch.visibility = View.GONE
        imgEn.setImageResource(R.drawable.circle_shape_de_active)
        imgFa.setImageResource(R.drawable.circle_shape_active)
        lang = "fa"
        page = 1
        edtSearch.setText("")
        edtSearch.hint = resources.getString(R.string.search)
        initRequestSearch()
    }

    private fun initHandle() {

        // Handler() binds to the looper of the calling thread, which here is the main thread,
        // since the call comes from onViewCreated.
        handler = Handler()
    }

    /**
     * Recognition is always requested in fa_IR, whatever lang is. The text comes back in
     * onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    private fun initMic() {

        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

            //To use the free form language model:
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )

            //Setting the speech recognition to Farsi language Farsi IRAN
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa_IR")
            startActivityForResult(
                intent, BuildConfig.REQ_CODE_SPEECH_INPUT
            )
        } catch (e: Exception) {
            // If launching the recognizer throws, this opens the store page for Google's search
            // app, falling back to the web URL when no store app handles the market scheme.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.googlequicksearchbox")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
                    )
                )
            }

        }
    }

    private fun initNavController() {
        navController =
            Navigation.findNavController(AppDictionary.activity, R.id.my_nav_fragment)
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view, and while
     * present it sends back presses to initOnBackPressed.
     */
    private fun initOnBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    initOnBackPressed()
                }
            })
    }

    /**
     * Unbinds the paginator and releases the player before finishing the host activity.
     */
    private fun initOnBackPressed() {

        paginate?.unbind()
        player?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        AppDictionary.activity.finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initOnClick() {

        imgBack.setOnClickListener {
            initOnBackPressed()
        }

        imgBtnMic.setOnClickListener {
            initMic()
        }

        lnFa.setOnClickListener {
            initFa()
        }

        lnEn.setOnClickListener {
            initEn()
        }

        imgBtnClose.setOnClickListener {
            initCleanEditText()
        }

        imgBtnSearch.setOnClickListener {
            initSearch()
        }

        // Only the IME search action is consumed; other editor actions go to default handling.
        edtSearch.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                initSearch()

                return@setOnEditorActionListener true

            }

            return@setOnEditorActionListener false
        }

        // On finger-up it makes the field focusable and shows the keyboard, and returns true to
        // consume the release; other touch actions are not consumed.
        edtSearch.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                edtSearch.isFocusable = true
                edtSearch.isFocusableInTouchMode = true

                UtilsKeyboard.focusKeyboard(edtSearch)
                return@setOnTouchListener true
            }


            return@setOnTouchListener false
        }

    }

    /**
     * Paginate calls onLoadMore when the list scrolls within 5 items of its end, and shows a
     * loading row built by CustomLoadingListItemCreator.
     */
    private fun initPaginate() {
        paginate = Paginate.with(rcSearch, this)
            .setLoadingTriggerThreshold(5)
            .setLoadingListItemCreator(CustomLoadingListItemCreator())
            .addLoadingListItem(true)
            .build()
    }

    /**
     * An empty field only shows a toast. Otherwise it resets page to 1 so the new query starts
     * from its first page.
     */
    private fun initSearch() {

        val result = edtSearch.text.toString()


        if (result.isEmpty()) {

            toastTools.toast(resources.getString(R.string.empty_search))
        } else {


            page = 1
            initRequestSearch(result)
        }
    }


    /**
     * Throws ClassCastException if the adapter passes anything other than a String. The fullscreen
     * fragment is added over android.R.id.content and placed on the back stack.
     */
    private fun initStartImage(any: Any) {

        val image = any as String

        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val fragment = FragmentFullscreenImage()
        fragment.setImage(image)

        val transaction =
            fragmentManager.beginTransaction()

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()

    }

    /**
     * A new dialog is created on each call, and the field always holds the latest one. Touching
     * outside cannot cancel it, and the key listener below dismisses it instead.
     */
    private fun initStartMore(any: Any) {

        val searchItem = any as SearchList

        bottomSheetDialog =
            BottomSheetDialog(AppDictionary.activity, R.style.BottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_more, null)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.setCanceledOnTouchOutside(
            false
        )
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()
        bottomSheetDialog.setOnDismissListener {
        }

        val txt_more_translate = bottomSheetDialog.findViewById<TextView>(R.id.txtMoreTranslate)

        val translate = initTranslateItem(searchItem.categories)

        // Throws if bottom_sheet_more has no txtMoreTranslate view.
        txt_more_translate!!.text = translate

        bottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
            onKeyBottomSheetDialog(dialog, keyCode, event)
        }
    }

    /**
     * Dismisses on any key event of any key, and returns false so the event is not reported as
     * consumed.
     */
    private fun onKeyBottomSheetDialog(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        bottomSheetDialog.dismiss()
        return false
    }

    /**
     * Before starting, it releases the previous player and stops the previous ripple only if that
     * audio was still playing. rippleBackgroundLast is always set when player is non-null, because
     * both are assigned in the same call.
     */
    private fun initStartVoice(any: Any, rippleBackground: RippleBackground) {

        player?.let {
            if (it.isPlaying) {

                rippleBackgroundLast.stopRippleAnimation()
                it.stop()
            }
            it.release()
        }


        rippleBackgroundLast = rippleBackground
        rippleBackground.startRippleAnimation()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        val voice = any as String

        if (mediaPlayer.isPlaying) {
            return
        } else {
            try {
                val voiceUri = Uri.parse(voice)

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)

                mediaPlayer.setDataSource(requireContext(), voiceUri)

                // Playback starts in the prepared listener once asynchronous preparation
                // completes.
                mediaPlayer.prepareAsync() // might take long! (for buffering, etc)

                // Returning true marks the error as handled, so the completion listener, and with
                // it the ripple stop, is not invoked for that error.
                mediaPlayer.setOnErrorListener { _, _, _ ->
                    toastTools.toast("Can Not Play")
                    return@setOnErrorListener true
                }

                mediaPlayer.setOnPreparedListener { mp ->
                    mp.start()

                }

                mediaPlayer.setOnCompletionListener { _ ->
                    rippleBackgroundLast.stopRippleAnimation()
                }
            } catch (e: Exception) {
                // Failures such as a bad URI or data source are only printed, and the ripple keeps
                // animating.
                println(e.toString())
            }


        }
    }

    private fun initStateBack() {

        initOnBackPressed()
    }

    /**
     * Debounces typing: each change cancels the pending timer, and afterTextChanged schedules a
     * new task 1000 ms later, so only an edit followed by 1 s of quiet reaches the scheduled task.
     * The task runs on the Timer's own thread, not the main thread.
     */
    private fun initTextWatcher() {
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (timerSearch != null) {
                    timerSearch.cancel()
                }

            }

            override fun afterTextChanged(s: Editable?) {

                timerSearch = Timer()
                timerSearch.schedule(
                    DashBoardFragmentInitTextWatcherAfterTextChangedClosure1x1(this@DashBoardFragment, s),
                    delayTimerSearch
                )
            }
        })
    }

    /**
     * Gets the message from throwableTools, also reports the throwable to handleErrorTools, and
     * then shows the message as a toast.
     */
    private fun initThrowable(it: Throwable) {
        val error = throwableTools.getThrowableError(it)
        handleErrorTools.handelError(it)
        toastTools.toast(error)
    }

    private fun initToolbar() {
        initAppCompatActivityToolbar()
    }

    /**
     * True only on exact equality; for example, with totalPages 4 it becomes true once page
     * reaches 4.
     */
    override fun hasLoadedAllItems(): Boolean {
        return page == totalPages
    }

    /**
     * Shares the fragment's monitor with onLoadMore. The only assignment in the shown code sets
     * loading to false, so pending requests are tracked by loadingForData.
     */
    @Synchronized
    override fun isLoading(): Boolean {
        return loading
    }


    /**
     * Takes the recognizer's first result, puts it in the search field and starts a fresh page-1
     * query with it; cancelled or empty results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //Result code for voice
        if (requestCode == BuildConfig.REQ_CODE_SPEECH_INPUT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                edtSearch.setText(result!![0])
                page = 1
                initRequestSearch(result[0])

            }
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_dash_board, container, false)
    }

    /**
     * Acts only on the release of the back key. The non-null assertion throws if event is null.
     */
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {

        if ((event!!.action == KeyEvent.ACTION_UP)) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                initOnBackPressed()
                return true
            }
        }
        return false
    }

    /**
     * Requests the next page only when the gate is open and page <= totalPages; for example, page
     * 2 with totalPages 4 becomes page 3, and the gate stays closed until that result arrives.
     */
    @Synchronized
    override fun onLoadMore() {
        try {
            if (loadingForData) {
                if (page <= totalPages) {

                    page++
                    loadingForData = false
                    loading = false
                    initSearchLoadMore()

                }
            }
        } catch (e: Exception) {
            handleErrorTools.handelError(e)
        }


    }

    /**
     * Picks the request from the current field text, so paging continues the unfiltered list or
     * the query list to match it.
     */
    private fun initSearchLoadMore() {
        val result = edtSearch.text.toString()
        if (result.isEmpty()) {
            initRequestSearchLoadMore()

        } else {

            initRequestSearchLoadMore(result)
        }
    }

    /**
     * initView must run first because initAction uses every lateinit view it assigns. Any
     * exception from setup goes to handleErrorTools instead of crashing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            initView(view)
            initAction()


        } catch (e: Exception) {

            handleErrorTools.handelError(e)
        }
    }


    private fun initView(view: View) {
        pbLoading = view.findViewById(R.id.pbLoading)
        edtSearch = view.findViewById(R.id.edtSearch)
        rcSearch = view.findViewById(R.id.rcSearch)
        imgBack = view.findViewById(R.id.imgBack)
        imgBtnMic = view.findViewById(R.id.imgBtnMic)
        lnFa = view.findViewById(R.id.lnFa)
        lnEn = view.findViewById(R.id.lnEn)
        imgBtnClose = view.findViewById(R.id.imgBtnClose)
        imgBtnSearch = view.findViewById(R.id.imgBtnSearch)
        imgEn = view.findViewById(R.id.imgEn)
        imgFa = view.findViewById(R.id.imgFa)
        lytNoResult = view.findViewById(R.id.lyt_no_result)

        toolbar = view.findViewById(R.id.toolbar)
    }

    // Observer bridges (FragmentDispatchObserver cases 7-11): each hands a search result to its callback.
    companion object {
        /**
         * Each function calls callback with result unchanged and returns its Unit result, so the
         * five differ only in name.
         */
        @JvmStatic fun invokeSearchRetryResult(result: Any?, callback: (Any?) -> Unit) = callback(result)
        @JvmStatic fun invokeSearchResult(result: Any?, callback: (Any?) -> Unit) = callback(result)
        @JvmStatic fun invokeSearchTextResult(result: Any?, callback: (Any?) -> Unit) = callback(result)
        @JvmStatic fun invokeLoadMoreCallback(result: Any?, callback: (Any?) -> Unit) = callback(result)
        @JvmStatic fun invokeLoadMoreTextCallback(result: Any?, callback: (Any?) -> Unit) = callback(result)
    }
}
