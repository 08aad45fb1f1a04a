/*
 * Loads one quiz by the id in the arguments and handles buying and starting it. onViewCreated
 * binds views, wires clicks and adapters, then asks the view model for the details; the observed
 * answer either fills the screen or shows an error with a retry button. Buying opens a dialog
 * whose state is kept in paymentDialog and typePayment: an optional discount code is checked by
 * the server, then a wallet or online payment request is sent, and companion methods update the
 * dialog from the answers. A wallet purchase reloads the details at once, while an online one
 * opens the payment link and sets waitingForPayment so that onResume reloads them.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.local.file_download.FileDownload
import com.garvidor.barexamlibrary.data.model.response.buy_wallet.ResponseApplyDiscountCode
import com.garvidor.barexamlibrary.data.model.response.buy_wallet.ResponseBuyWalletModel
import com.garvidor.barexamlibrary.data.model.response.get_category_detail.CategoryDetail
import com.garvidor.barexamlibrary.data.model.response.get_category_detail.ResponseGetCategoryDetailModel
import com.garvidor.barexamlibrary.data.model.response.online_payment.ResponseOnlinePaymentModel
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.ResponseSetQuizQuestionModel
import com.garvidor.barexamlibrary.di.quizGson
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.ui.view.activity.FullScreenActivity
import com.garvidor.barexamlibrary.ui.view.adapter.download_file_list.DownloadFileAdapter
import com.garvidor.barexamlibrary.ui.view.adapter.slider_list.AdapterImageSlider
import com.garvidor.barexamlibrary.ui.viewmodel.QuizViewModel
import com.garvidor.barexamlibrary.utils.extention.initPriceText
import com.garvidor.barexamlibrary.utils.extention.setCircleColor
import com.garvidor.barexamlibrary.utils.music_manager.BeatBox
import com.garvidor.barexamlibrary.utils.option.Option
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools
import com.garvidor.barexamlibrary.utils.tools.ThrowableTools
import com.garvidor.barexamlibrary.utils.tools.ToastTools
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.gson.Gson
import java.util.Locale
import org.koin.android.ext.android.inject

/**
 * A quiz's details: pictures, description, price, files, share link; buying it (wallet or online payment,
 * with a discount code), starting the exam once the server says the user may take it, and the last result.
 */
class QuizDetailsFragment : Fragment() {

    /** The payment being prepared in the payment dialog: how the user pays and the discount code applied. */
    class TypePayment {
        /**
         * Starts as WALLET to match the wallet radio button, which initPaymentDialog checks first;
         * only the radio listeners change it.
         */
        var type: Int = WALLET
        /**
         * Empty means no discount. It is set only when the server accepts a code, cleared by
         * remove, and sent with either payment request.
         */
        var code: String = ""

        companion object {
            const val WALLET = 0
            const val ONLINE = 1
        }
    }

    private val quizViewModel: QuizViewModel by lazy(QuizViewModelProvider(this, null, null))
    private val toastTools: ToastTools by lazy(ToastToolsProvider(this, null, null))
    private val throwableTools: ThrowableTools by lazy(ThrowableToolsProvider(this, null, null))
    private val handelErrorTools: HandelErrorTools by lazy(HandelErrorToolsProvider(this, null, null))
    /**
     * Used only to turn the last result into JSON for the result screen's bundle.
     */
    private val gson: Gson by lazy(GsonProvider(this, quizGson, null))
    /**
     * These injected adapters belong to the fragment instance and outlive its view, which is why
     * onDestroyView detaches them.
     */
    private val adapterImageSlider by inject<AdapterImageSlider>()
    private val downloadFileAdapter by inject<DownloadFileAdapter>()
    private val beatBox by inject<BeatBox>()

    private lateinit var imgBack: View
    private lateinit var imgShare: View
    private lateinit var vpSlider: ViewPager2
    private lateinit var txtTitle: TextView
    private lateinit var txtDescription: TextView
    private lateinit var txtPrice: TextView
    private lateinit var txtQuestionCount: TextView
    private lateinit var txtTime: TextView
    private lateinit var lnLink: View
    private lateinit var txtLink: TextView
    private lateinit var imgCopy: View
    private lateinit var btnStart: View
    private lateinit var btnBuy: View
    private lateinit var btnResult: View
    private lateinit var txtFiles: View
    private lateinit var rcFiles: RecyclerView
    private lateinit var lnContent: View
    private lateinit var pbLoading: View
    private lateinit var lytError: View
    private lateinit var txtError: TextView
    private lateinit var btnRetry: View

    /**
     * 0 when the argument is missing; it is sent as-is with every request.
     */
    private var quizId: Int = 0
    /**
     * Null until the first successful details answer. Start, share and the payment dialog all
     * return early while it is null.
     */
    private var detail: CategoryDetail? = null
    /**
     * At most one dialog at a time: initPaymentDialog dismisses the old one before building a new
     * one.
     */
    private var paymentDialog: Dialog? = null
    /**
     * The same object the open dialog's radio listeners change; onDiscountCheckResult writes the
     * accepted code through this field.
     */
    private var typePayment: TypePayment? = null

    /** Set when the payment page was opened: the details are asked again when the user comes back. */
    private var waitingForPayment = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quiz_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup goes to handelErrorTools instead of crashing, but the steps
        // after the one that failed are skipped.
        try {
            quizId = arguments?.getInt("quizId", 0) ?: 0
            initView(view)
            initOnClick()
            initAdapter()
            initRequestDetail()
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
        }
    }

    override fun onResume() {
        super.onResume()
        if (waitingForPayment) {
            // Cleared before reloading, so later resumes do not reload again.
            waitingForPayment = false
            initRequestDetail()
        }
    }

    override fun onDestroyView() {
        beatBox.stop()
        // Dismissed here so the dialog does not outlive the view whose LiveData answers it waits
        // for.
        paymentDialog?.dismiss()
        paymentDialog = null
        // rcFiles is bound after vpSlider in initView, so when it is set both are set. Detaching
        // stops the kept adapters from holding the destroyed views.
        if (::rcFiles.isInitialized) {
            vpSlider.adapter = null
            rcFiles.adapter = null
        }
        super.onDestroyView()
    }

    private fun initView(view: View) {
        // Every lookup is forced with !!. A layout missing one of these ids throws, and
        // onViewCreated's catch handles it.
        imgBack = view.findViewById(R.id.imgBack)!!
        imgShare = view.findViewById(R.id.imgShare)!!
        vpSlider = view.findViewById(R.id.vpSlider)!!
        txtTitle = view.findViewById(R.id.txtTitle)!!
        txtDescription = view.findViewById(R.id.txtDescription)!!
        txtPrice = view.findViewById(R.id.txtPrice)!!
        txtQuestionCount = view.findViewById(R.id.txtQuestionCount)!!
        txtTime = view.findViewById(R.id.txtTime)!!
        lnLink = view.findViewById(R.id.lnLink)!!
        txtLink = view.findViewById(R.id.txtLink)!!
        imgCopy = view.findViewById(R.id.imgCopy)!!
        btnStart = view.findViewById(R.id.btnStart)!!
        btnBuy = view.findViewById(R.id.btnBuy)!!
        btnResult = view.findViewById(R.id.btnResult)!!
        txtFiles = view.findViewById(R.id.txtFiles)!!
        rcFiles = view.findViewById(R.id.rcFiles)!!
        lnContent = view.findViewById(R.id.lnContent)!!
        pbLoading = view.findViewById(R.id.pbLoading)!!
        lytError = view.findViewById(R.id.lytError)!!
        txtError = view.findViewById(R.id.txtError)!!
        btnRetry = view.findViewById(R.id.btnRetry)!!
    }

    private fun initOnClick() {
        imgBack.setOnClickListener(QuizDetailsClickListener(this, 0))
        btnStart.setOnClickListener(QuizDetailsClickListener(this, 1))
        btnBuy.setOnClickListener(QuizDetailsClickListener(this, 2))
        btnRetry.setOnClickListener(QuizDetailsClickListener(this, 4))
        imgShare.setOnClickListener(QuizDetailsClickListener(this, 5))
        btnResult.setOnClickListener(QuizDetailsClickListener(this, 6))
    }

    private fun initAdapter() {
        // The inline slider is not full screen; FragmentFullscreenSliderImage sets full screen on
        // its own adapter.
        adapterImageSlider.fullScreen = false
        vpSlider.adapter = adapterImageSlider
        adapterImageSlider.setOnItemClickListener(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                val images = adapterImageSlider.images
                // indexOf gives the first match, so a repeated URL always opens at its first copy.
                // A -1 from a missing URL is clamped to 0 by show.
                initFullScreenImages(images, images.indexOf(any as String))
            }
        })

        rcFiles.layoutManager = LinearLayoutManager(requireContext())
        rcFiles.adapter = downloadFileAdapter
        downloadFileAdapter.setOnItemClickListener(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initOpenFile(any as FileDownload)
            }
        })
    }

    internal fun initRequestDetail() {
        // Shows loading and hides any old error but leaves lnContent as it was. Each call observes
        // a new LiveData from the view model.
        pbLoading.visibility = View.VISIBLE
        lytError.visibility = View.GONE
        quizViewModel.initGetCategoryDetail(Option.uuid, Option.token, quizId)
            .observe(viewLifecycleOwner, Observer { invokeQuizDetailsResult(it, InitRequestDetailCategoryReference(this)) })
    }

    fun initResultGetCategoryDetail(it: Any) {
        pbLoading.visibility = View.GONE
        // The answer is either the model or a Throwable; any other type only hides the loading.
        when (it) {
            is ResponseGetCategoryDetailModel -> {
                val detail = it.detail
                // A false status or a missing detail shows the server's message, or a generic text
                // when there is none.
                if (it.status && detail != null) initDetail(detail)
                else initError(it.message ?: getString(R.string.quiz_error_server))
            }
            is Throwable -> {
                handelErrorTools.handelError(it)
                initError(throwableTools.getThrowableError(it))
            }
        }
    }

    private fun initDetail(detail: CategoryDetail) {
        // Kept for start, share, copy and payment, which read it later.
        this.detail = detail
        lnContent.visibility = View.VISIBLE
        txtTitle.text = detail.title ?: ""
        txtDescription.text = detail.description ?: ""
        txtQuestionCount.text = getString(R.string.quiz_question_count, detail.questionCount)
        // A time of 0 or less reads as unlimited; 30 passes 30 to the minutes string.
        txtTime.text = if (detail.time > 0) getString(R.string.quiz_time_minutes, detail.time)
        else getString(R.string.quiz_time_unlimited)
        // A bought quiz hides the buy button and shows a bought label in place of the price.
        if (detail.isBuy) {
            txtPrice.text = getString(R.string.quiz_bought)
            btnBuy.visibility = View.GONE
        } else {
            txtPrice.text = initPriceText(requireContext(), detail.price)
            btnBuy.visibility = View.VISIBLE
        }
        btnResult.visibility = if (detail.hasResult) View.VISIBLE else View.GONE

        // A null link counts as empty, which hides the link row and share button. Listeners still
        // get the empty link, and the companion handlers ignore it.
        val link = detail.link ?: ""
        lnLink.visibility = if (link.isEmpty()) View.GONE else View.VISIBLE
        imgShare.visibility = if (link.isEmpty()) View.GONE else View.VISIBLE
        txtLink.text = link
        txtLink.setOnClickListener(QuizDetailsTextClickListener(this, link, 0))
        imgCopy.setOnClickListener(QuizDetailsTextClickListener(this, link, 1))

        // The images list is preferred; otherwise the single image is used if it is not empty. For
        // example, images null and image "" give an empty list and a hidden slider.
        val images = if (!detail.images.isNullOrEmpty()) detail.images
        else listOfNotNull(detail.image?.takeIf { it.isNotEmpty() })
        adapterImageSlider.updateList(images)
        vpSlider.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE

        val files = detail.files ?: emptyList()
        downloadFileAdapter.updateList(files)
        txtFiles.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
        rcFiles.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The error layout is shown without hiding lnContent, so after a failed reload the old details
     * stay visible beneath it.
     */
    private fun initError(message: String) {
        txtError.text = message
        lytError.visibility = View.VISIBLE
    }

    private fun initToastThrowable(throwable: Throwable) {
        handelErrorTools.handelError(throwable)
        toastTools.toast(throwableTools.getThrowableError(throwable))
    }

    private fun initStart() {
        val detail = detail ?: return
        // An unbought quiz shows a toast and the payment dialog instead of navigating.
        if (!detail.isBuy) {
            toastTools.toast(getString(R.string.quiz_buy_first))
            initPaymentDialog()
            return
        }
        // These keys are what the exam destination receives: quiz id, title ("" if null) and time
        // limit.
        val bundle = Bundle().apply {
            putInt("quizId", quizId)
            putString("title", detail.title ?: "")
            putInt("time", detail.time)
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_quizDetailsFragment_to_examFragment, bundle)
    }

    private fun initShare() {
        val detail = detail ?: return
        // Empty parts are dropped: title "Quiz" with no link shares just "Quiz", with no trailing
        // newline.
        val text = listOf(detail.title ?: "", detail.link ?: "").filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.quiz_share)))
    }

    private fun initOpenLink(link: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            handelErrorTools.handelError(e)
            toastTools.toast(getString(R.string.quiz_no_app_for_link))
        }
    }

    private fun initCopyLink(link: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is the quiz title, or "" when it is missing.
        clipboard.setPrimaryClip(ClipData.newPlainText(detail?.title ?: "", link))
        toastTools.toast(getString(R.string.quiz_link_copied))
    }

    private fun initRequestTheResultOfTheLastTest() {
        // Shows loading but leaves the error layout alone; the answer goes to
        // initResultTheResultOfTheLastTest.
        pbLoading.visibility = View.VISIBLE
        quizViewModel.initGetQuizQuestionResult(Option.uuid, Option.token, quizId)
            .observe(viewLifecycleOwner, Observer(InitRequestTheResultOfTheLastTestReference(this)::invoke))
    }

    fun initResultTheResultOfTheLastTest(it: Any) {
        pbLoading.visibility = View.GONE
        when (it) {
            is ResponseSetQuizQuestionModel -> {
                val result = it.result
                if (it.status && result != null) {
                    val bundle = Bundle().apply {
                        putInt("quizId", quizId)
                        // The result is sent as JSON made with the quiz Gson, so the receiver must
                        // parse it with a matching setup.
                        putString("result", gson.toJson(result))
                    }
                    NavHostFragment.findNavController(this)
                        .navigate(R.id.action_quizDetailsFragment_to_resultQuizFragment, bundle)
                } else {
                    toastTools.toast(it.message ?: getString(R.string.quiz_no_result))
                }
            }
            is Throwable -> initToastThrowable(it)
        }
    }

    /** A file of the quiz: pictures full screen, sounds played here, videos in FullScreenActivity, others outside. */
    private fun initOpenFile(file: FileDownload) {
        // Formats are compared in lower case without leading dots, e.g. ".MP3" matches "mp3".
        // Locale.US keeps the lower-casing the same whatever the device language.
        when (file.format.lowercase(Locale.US).trimStart('.')) {
            "jpg", "jpeg", "png", "gif", "webp", "bmp" -> initFullScreenImages(listOf(file.url), 0)
            "mp3", "wav", "ogg", "m4a", "aac", "amr" ->
                if (beatBox.playing == file.url) {
                    beatBox.stop()
                    toastTools.toast(getString(R.string.quiz_sound_stopped))
                } else {
                    beatBox.play(file.url)
                    toastTools.toast(getString(R.string.quiz_sound_playing, file.title))
                }
            "mp4", "3gp", "webm", "mkv" ->
                startActivity(FullScreenActivity.initIntent(requireContext(), file.url, file.title))
            else -> initOpenLink(file.url)
        }
    }

    private fun initFullScreenImages(images: List<String>, position: Int) {
        FragmentFullscreenSliderImage.show(requireActivity(), images, position)
    }

    private fun initPaymentDialog() {
        // Returns when there are no details or the quiz is already bought, so start and buy cannot
        // open it after purchase.
        val detail = detail ?: return
        if (detail.isBuy) return
        // The identity check in the dismiss listener below stops this older dialog from clearing
        // the new dialog's state.
        paymentDialog?.dismiss()
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_quiz_payment)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent window background with full width lets the layout's own shape show edge to
        // edge.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)

        val payment = TypePayment()
        val txtWallet = dialog.findViewById<TextView>(R.id.txtWallet)!!
        val rbWallet = dialog.findViewById<MaterialRadioButton>(R.id.rbWallet)!!
        val rbOnline = dialog.findViewById<MaterialRadioButton>(R.id.rbOnline)!!
        val txtPrice = dialog.findViewById<TextView>(R.id.txtPrice)!!
        val txtDiscount = dialog.findViewById<TextView>(R.id.txtDiscount)!!
        val txtFinalPrice = dialog.findViewById<TextView>(R.id.txtFinalPrice)!!
        val txtHaveDiscount = dialog.findViewById<View>(R.id.txtHaveDiscount)!!
        val lnDiscountCode = dialog.findViewById<View>(R.id.lnDiscountCode)!!
        val edtDiscountCode = dialog.findViewById<EditText>(R.id.edtDiscountCode)!!
        val btnApplyDiscount = dialog.findViewById<View>(R.id.btnApplyDiscount)!!
        val btnRemoveDiscount = dialog.findViewById<View>(R.id.btnRemoveDiscount)!!
        val pbDiscount = dialog.findViewById<View>(R.id.pbDiscount)!!
        val lnDiscount = dialog.findViewById<View>(R.id.lnDiscount)!!
        val lnPayment = dialog.findViewById<View>(R.id.lnPayment)!!
        val pbPayment = dialog.findViewById<View>(R.id.pbPayment)!!
        val btnPay = dialog.findViewById<View>(R.id.btnPay)!!
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel)!!

        txtWallet.text = getString(R.string.quiz_wallet_credit, initPriceText(requireContext(), detail.wallet))
        txtPrice.text = initPriceText(requireContext(), detail.price)
        // Until a code is accepted, the final price equals the full price.
        txtFinalPrice.text = initPriceText(requireContext(), detail.price)
        lnDiscountCode.visibility = View.GONE
        lnDiscount.visibility = View.GONE
        btnRemoveDiscount.visibility = View.GONE
        pbDiscount.visibility = View.GONE
        pbPayment.visibility = View.GONE

        setCircleColor(requireContext(), rbWallet, R.color.quiz_primary)
        setCircleColor(requireContext(), rbOnline, R.color.quiz_primary)
        rbWallet.isChecked = true
        // Only the radio being checked writes the type; unchecking is ignored, so the last one
        // checked wins.
        rbWallet.setOnCheckedChangeListener { _, checked -> if (checked) payment.type = TypePayment.WALLET }
        rbOnline.setOnCheckedChangeListener { _, checked -> if (checked) payment.type = TypePayment.ONLINE }

        txtHaveDiscount.setOnClickListener(QuizDetailsClickListener(this, 3))
        btnApplyDiscount.setOnClickListener(
            PaymentClickListener(
                edtDiscountCode, this, payment, txtPrice, txtDiscount, txtFinalPrice,
                pbDiscount, btnApplyDiscount, btnRemoveDiscount, lnDiscount, 0
            )
        )
        btnRemoveDiscount.setOnClickListener(
            PaymentClickListener(
                edtDiscountCode, this, payment, txtPrice, txtDiscount, txtFinalPrice,
                pbDiscount, btnApplyDiscount, btnRemoveDiscount, lnDiscount, 1
            )
        )
        // Each tap sends a new request with the type and code as they are at that moment.
        btnPay.setOnClickListener { initRequestPayment(dialog, lnPayment, pbPayment, payment) }
        btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener {
            // Only the current dialog clears the shared state, so dismissing a replaced dialog
            // leaves the new one's state intact.
            if (paymentDialog === dialog) {
                paymentDialog = null
                typePayment = null
            }
        }
        paymentDialog = dialog
        typePayment = payment
        dialog.show()
    }

    private fun initRequestPayment(dialog: Dialog, contentView: View, progressView: View, payment: TypePayment) {
        // INVISIBLE keeps the content's space, so the dialog does not shrink while the progress
        // shows. The views passed on have the roles described for onPaymentCheckResult.
        contentView.visibility = View.INVISIBLE
        progressView.visibility = View.VISIBLE
        // The request is picked by payment type; code is "" when no discount was accepted.
        val result = if (payment.type == TypePayment.WALLET) {
            quizViewModel.initBuyWallet(Option.uuid, Option.token, quizId, payment.code)
        } else {
            quizViewModel.initOnlinePayment(Option.uuid, Option.token, quizId, payment.code)
        }
        result.observe(viewLifecycleOwner, QuizDetailsDialogObserver(this, dialog, contentView, progressView, 1))
    }

    companion object {
        @JvmStatic
        fun onBackClick(fragment: QuizDetailsFragment, view: View) {
            // popBackStack returns false when nothing is left to pop, and the activity is then
            // finished.
            if (!NavHostFragment.findNavController(fragment).popBackStack()) fragment.requireActivity().finish()
        }

        @JvmStatic
        fun onStartClick(fragment: QuizDetailsFragment, view: View) {
            fragment.initStart()
        }

        @JvmStatic
        fun onBuyClick(fragment: QuizDetailsFragment, view: View) {
            fragment.initPaymentDialog()
        }

        /** "Have a discount code?" in the payment dialog: shows or hides the code field. */
        @JvmStatic
        fun onDiscountClick(fragment: QuizDetailsFragment, view: View) {
            // Returns when no payment dialog is open.
            val lnDiscountCode = fragment.paymentDialog?.findViewById<View>(R.id.lnDiscountCode) ?: return
            lnDiscountCode.visibility = if (lnDiscountCode.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun onRetryClick(fragment: QuizDetailsFragment, view: View) {
            fragment.initRequestDetail()
        }

        @JvmStatic
        fun onShareClick(fragment: QuizDetailsFragment, view: View) {
            fragment.initShare()
        }

        @JvmStatic
        fun onResultClick(fragment: QuizDetailsFragment, view: View) {
            fragment.initRequestTheResultOfTheLastTest()
        }

        @JvmStatic
        fun onLinkClick(fragment: QuizDetailsFragment, link: String, view: View) {
            if (link.isNotEmpty()) fragment.initOpenLink(link)
        }

        @JvmStatic
        fun onCopyClick(fragment: QuizDetailsFragment, link: String, view: View) {
            if (link.isNotEmpty()) fragment.initCopyLink(link)
        }

        /** Asks the server whether the code gives a discount on this quiz; the answer comes to [onDiscountCheckResult]. */
        @JvmStatic
        fun onApplyDiscountClick(
            edtDiscountCode: EditText, fragment: QuizDetailsFragment, typePayment: TypePayment,
            txtPrice: TextView, txtDiscount: TextView, txtFinalPrice: TextView, loadingView: View,
            applyButton: View, removeButton: View, discountLayout: View, view: View
        ) {
            // The code is trimmed; a blank one only shows a toast and sends nothing.
            val code = edtDiscountCode.text.toString().trim()
            if (code.isEmpty()) {
                fragment.toastTools.toast(fragment.getString(R.string.quiz_enter_discount_code))
                return
            }
            val dialog = fragment.paymentDialog ?: return
            // The apply button stays hidden and the field disabled while waiting.
            // onDiscountCheckResult brings them back on failure.
            loadingView.visibility = View.VISIBLE
            applyButton.visibility = View.GONE
            edtDiscountCode.isEnabled = false
            fragment.quizViewModel.initDiscountApply(Option.uuid, Option.token, fragment.quizId, code)
                .observe(fragment.viewLifecycleOwner, QuizDetailsDialogObserver(fragment, dialog, applyButton, loadingView, 0))
        }

        /** Drops the applied discount code: the payment goes back to the full price. */
        @JvmStatic
        fun onRemoveDiscountClick(
            edtDiscountCode: EditText, fragment: QuizDetailsFragment, typePayment: TypePayment,
            txtPrice: TextView, txtDiscount: TextView, txtFinalPrice: TextView, loadingView: View,
            applyButton: View, removeButton: View, discountLayout: View, view: View
        ) {
            // Falls back to a price of 0 if the details are gone.
            val price = fragment.detail?.price ?: 0
            typePayment.code = ""
            edtDiscountCode.isEnabled = true
            edtDiscountCode.setText("")
            // Clears only the strikethrough bit, keeping the price view's other paint flags.
            txtPrice.paintFlags = txtPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            txtPrice.text = initPriceText(fragment.requireContext(), price)
            txtDiscount.text = ""
            txtFinalPrice.text = initPriceText(fragment.requireContext(), price)
            discountLayout.visibility = View.GONE
            removeButton.visibility = View.GONE
            loadingView.visibility = View.GONE
            applyButton.visibility = View.VISIBLE
        }

        /** The server's answer about a discount code ([contentView]: the apply button, [progressView]: its loading). */
        @JvmStatic
        fun onDiscountCheckResult(fragment: QuizDetailsFragment, dialog: Dialog, contentView: View, progressView: View, result: Any) {
            progressView.visibility = View.GONE
            // The code is read from the field again at answer time; the field was disabled while
            // waiting, so it holds the text that was sent.
            val edtDiscountCode = dialog.findViewById<EditText>(R.id.edtDiscountCode)!!
            if (result is ResponseApplyDiscountCode && result.isStatus) {
                val context = fragment.requireContext()
                // The only place a code is stored. If the dialog was dismissed in the meantime,
                // typePayment is null and nothing is stored.
                fragment.typePayment?.code = edtDiscountCode.text.toString().trim()
                val txtPrice = dialog.findViewById<TextView>(R.id.txtPrice)!!
                txtPrice.text = initPriceText(context, result.priceOld)
                // The old price is struck through, and the discount percent and new price come
                // from the answer.
                txtPrice.paintFlags = txtPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                dialog.findViewById<TextView>(R.id.txtDiscount)!!.text =
                    fragment.getString(R.string.quiz_discount_percent, result.percent)
                dialog.findViewById<TextView>(R.id.txtFinalPrice)!!.text = initPriceText(context, result.priceNew)
                dialog.findViewById<View>(R.id.lnDiscount)!!.visibility = View.VISIBLE
                dialog.findViewById<View>(R.id.btnRemoveDiscount)!!.visibility = View.VISIBLE
                // The apply button stays hidden and the field disabled until remove restores them.
                contentView.visibility = View.GONE
                if (!result.message.isNullOrEmpty()) fragment.toastTools.toast(result.message)
                return
            }
            // Failure brings back the apply button and the field. The toast uses the server's
            // message, a fallback text, or the throwable's error.
            contentView.visibility = View.VISIBLE
            edtDiscountCode.isEnabled = true
            when (result) {
                is ResponseApplyDiscountCode -> fragment.toastTools.toast(
                    result.message.takeUnless { it.isNullOrEmpty() } ?: fragment.getString(R.string.quiz_discount_invalid)
                )
                is Throwable -> fragment.initToastThrowable(result)
            }
        }

        /** The server's answer about a payment ([contentView]: the dialog's content, [progressView]: its loading). */
        @JvmStatic
        fun onPaymentCheckResult(fragment: QuizDetailsFragment, dialog: Dialog, contentView: View, progressView: View, result: Any) {
            progressView.visibility = View.GONE
            when (result) {
                is ResponseBuyWalletModel ->
                    if (result.status) {
                        dialog.dismiss()
                        fragment.toastTools.toast(
                            fragment.getString(
                                R.string.quiz_bought_with_wallet,
                                initPriceText(fragment.requireContext(), result.wallet)
                            )
                        )
                        fragment.initRequestDetail()
                    } else {
                        // Any false status shows the not-enough-credit message, whatever the
                        // server's reason was.
                        contentView.visibility = View.VISIBLE
                        fragment.toastTools.toast(fragment.getString(R.string.quiz_wallet_not_enough))
                    }
                is ResponseOnlinePaymentModel -> {
                    val link = result.link ?: ""
                    // Needs both a true status and a non-empty link; otherwise the dialog comes
                    // back with a message.
                    if (result.status && link.isNotEmpty()) {
                        dialog.dismiss()
                        // Set before opening the link so that onResume reloads the details when
                        // the user returns. If no app opens the link, the flag stays set and the
                        // next resume reloads anyway.
                        fragment.waitingForPayment = true
                        fragment.initOpenLink(link)
                    } else {
                        contentView.visibility = View.VISIBLE
                        fragment.toastTools.toast(
                            result.message.takeUnless { it.isNullOrEmpty() } ?: fragment.getString(R.string.quiz_error_payment)
                        )
                    }
                }
                is Throwable -> {
                    contentView.visibility = View.VISIBLE
                    fragment.initToastThrowable(result)
                }
            }
        }

        @JvmStatic
        fun invokeQuizDetailsResult(result: Any, callback: (Any) -> Any?) {
            // Passes the result unchanged; the callback's return value is ignored.
            callback(result)
        }

        @JvmStatic
        fun invokePaymentResult(result: Any, callback: (Any) -> Any?) {
            callback(result)
        }
    }
}
