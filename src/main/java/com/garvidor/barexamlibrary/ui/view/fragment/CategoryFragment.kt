/*
 * Loads the product's quiz list once the view exists and shows it in two parts: the categories in
 * a horizontal strip and the selected category's quizzes in a grid. A tap on a quiz opens its
 * details. initAction calls initRequestQuizList, whose observer hands the result to
 * initResultGetQuizList. That shows an error, or passes the categories to initQuizList, which
 * picks the selected category and fills both adapters. A category tap only swaps the grid's
 * quizzes and sends no new request. A non-zero quizId argument skips all of this and goes straight
 * to the details.
 */
package com.garvidor.barexamlibrary.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvidor.barexamlibrary.R
import com.garvidor.barexamlibrary.data.model.response.get_category_list.Category
import com.garvidor.barexamlibrary.data.model.response.get_category_list.Quizze
import com.garvidor.barexamlibrary.data.model.response.get_category_list.ResponseGetQuizListModel
import com.garvidor.barexamlibrary.interfaces.OnClickListenerAny
import com.garvidor.barexamlibrary.ui.view.adapter.category_list.CategoryAdapter
import com.garvidor.barexamlibrary.ui.view.adapter.test_list.TestAdapter
import com.garvidor.barexamlibrary.ui.viewmodel.QuizViewModel
import com.garvidor.barexamlibrary.utils.manager.GridLayoutCountManager
import com.garvidor.barexamlibrary.utils.option.Option
import com.garvidor.barexamlibrary.utils.tools.HandelErrorTools
import com.garvidor.barexamlibrary.utils.tools.ThrowableTools
import org.koin.android.ext.android.inject

/**
 * The first screen of the quiz module: the quiz categories of the product the app opened it for and the
 * quizzes of the chosen category. Opened for one quiz (`Option.startSingle`), it goes on to that quiz's
 * details at once, in its place.
 */
class CategoryFragment : Fragment() {

    private val throwableTools by inject<ThrowableTools>()
    private val gridLayoutCountManager by inject<GridLayoutCountManager>()
    /**
     * The adapters are fragment fields, so they outlive a destroyed view. onDestroyView detaches
     * them from the old RecyclerViews.
     */
    private val categoryAdapter by inject<CategoryAdapter>()
    private val testAdapter by inject<TestAdapter>()
    private val handelErrorTools: HandelErrorTools by lazy(CategoryFragmentSpecialInlinedInjectDefaultClosure4(this, null, null))
    private val quizViewModel: QuizViewModel by lazy(CategoryFragmentSpecialInlinedViewModelDefaultClosure(this, null, null))

    private lateinit var imgBack: View
    private lateinit var rcCategory: RecyclerView
    private lateinit var rcQuiz: RecyclerView
    private lateinit var pbLoading: View
    private lateinit var lytError: View
    private lateinit var txtError: TextView
    private lateinit var btnRetry: View
    private lateinit var lytNoResult: View

    private var categories: List<Category> = emptyList()
    /**
     * Survives a retry, so a reload keeps the same category marked if that category is still in
     * the list.
     */
    private var selectedCategoryId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quiz_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any Exception thrown while binding views or starting the request goes to
        // handelErrorTools instead of propagating out of onViewCreated.
        try {
            initView(view)
            initAction()
        } catch (e: Exception) {
            handelErrorTools.handelError(e)
        }
    }

    override fun onDestroyView() {
        // initView sets rcQuiz after rcCategory, so if rcQuiz is set, both are. If initView threw
        // earlier, there is nothing to detach.
        if (::rcQuiz.isInitialized) {
            rcCategory.adapter = null
            rcQuiz.adapter = null
        }
        super.onDestroyView()
    }

    private fun initView(view: View) {
        imgBack = view.findViewById(R.id.imgBack)!!
        rcCategory = view.findViewById(R.id.rcCategory)!!
        rcQuiz = view.findViewById(R.id.rcQuiz)!!
        pbLoading = view.findViewById(R.id.pbLoading)!!
        lytError = view.findViewById(R.id.lytError)!!
        txtError = view.findViewById(R.id.txtError)!!
        btnRetry = view.findViewById(R.id.btnRetry)!!
        lytNoResult = view.findViewById(R.id.lytNoResult)!!
    }

    private fun initAction() {
        // A missing arguments bundle or key reads as 0, which means the list is shown.
        val quizId = arguments?.getInt("quizId", 0) ?: 0
        if (quizId != 0) {
            // Single mode returns before the listeners, adapters and request are set up, so this
            // view never loads the list.
            initNavigateDetail(quizId, true)
            return
        }
        initOnClick()
        initAdapter()
        initRequestQuizList()
    }

    private fun initOnClick() {
        imgBack.setOnClickListener(CategoryClickListener(this, 0))
        btnRetry.setOnClickListener(CategoryClickListener(this, 1))
    }

    private fun initAdapter() {
        rcCategory.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcCategory.adapter = categoryAdapter
        categoryAdapter.setOnItemClickListener(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initSelectCategory(any as Category)
            }
        })

        rcQuiz.layoutManager = GridLayoutManager(requireContext(), gridLayoutCountManager.columnWidth)
        rcQuiz.adapter = testAdapter
        testAdapter.setOnItemClickListener(object : OnClickListenerAny {
            override fun onClickListener(any: Any) {
                initNavigateDetail((any as Quizze).id, false)
            }
        })
    }

    private fun initRequestQuizList() {
        // Before each request the loader is shown and any old error or empty state is hidden.
        // onRetryClick reuses this same path.
        pbLoading.visibility = View.VISIBLE
        lytError.visibility = View.GONE
        lytNoResult.visibility = View.GONE
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // invokeCategoriesResult only forwards each result to initResultGetQuizList.
        quizViewModel.initGetQuizList(Option.uuid, Option.token, Option.productUuid)
            .observe(viewLifecycleOwner, Observer { invokeCategoriesResult(it, ::initResultGetQuizList) })
    }

    private fun initResultGetQuizList(it: Any) {
        pbLoading.visibility = View.GONE
        // The result is either the response model or the caught Throwable. A response with status
        // false shows its message, or quiz_error_server when the message is null. A result of any
        // other type only hides the loader.
        when (it) {
            is ResponseGetQuizListModel ->
                if (it.status) initQuizList(it.categories ?: emptyList())
                else initError(it.message ?: getString(R.string.quiz_error_server))
            is Throwable -> {
                handelErrorTools.handelError(it)
                initError(throwableTools.getThrowableError(it))
            }
        }
    }

    private fun initQuizList(list: List<Category>) {
        categories = list
        // Keeps the current choice if it is still in the list, otherwise takes the first category,
        // otherwise none. With 7 chosen, [3, 7] keeps 7 and [3, 5] picks 3. An empty list gives 0
        // and an empty grid with the no-result view.
        val selected = list.firstOrNull { it.id == selectedCategoryId } ?: list.firstOrNull()
        selectedCategoryId = selected?.id ?: 0
        // With one category or none the strip is hidden, since there is nothing to choose between.
        rcCategory.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        categoryAdapter.updateList(list, selectedCategoryId)
        initQuizzes(selected?.quizzes ?: emptyList())
    }

    private fun initSelectCategory(category: Category) {
        // Only the id is stored here, because the adapter has already moved its own mark in
        // handleClick.
        selectedCategoryId = category.id
        initQuizzes(category.quizzes ?: emptyList())
    }

    private fun initQuizzes(quizzes: List<Quizze>) {
        testAdapter.updateList(quizzes)
        lytNoResult.visibility = if (quizzes.isEmpty()) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the grid's space in the layout while lytNoResult is
        // shown.
        rcQuiz.visibility = if (quizzes.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun initError(message: String) {
        txtError.text = message
        lytError.visibility = View.VISIBLE
    }

    /** The details of a quiz; [single]: it takes the list's place (back leaves the module). */
    private fun initNavigateDetail(quizId: Int, single: Boolean) {
        val bundle = Bundle().apply { putInt("quizId", quizId) }
        val navController = NavHostFragment.findNavController(this)
        // popUpTo the category screen with inclusive true removes this screen from the back stack,
        // so going back from the details skips it. A normal tap uses the action instead and keeps
        // this screen under the details.
        if (single) {
            navController.navigate(
                R.id.quizDetailsFragment, bundle,
                NavOptions.Builder().setPopUpTo(R.id.categoryFragment, true).build()
            )
        } else {
            navController.navigate(R.id.action_categoryFragment_to_quizDetailsFragment, bundle)
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(fragment: CategoryFragment, view: View) {
            // Finishes the hosting activity rather than popping the back stack.
            fragment.requireActivity().finish()
        }

        @JvmStatic
        fun onRetryClick(fragment: CategoryFragment, view: View) {
            // Retry repeats the whole request, including resetting the loader, error and empty
            // views.
            fragment.initRequestQuizList()
        }

        @JvmStatic
        fun invokeCategoriesResult(result: Any, callback: (Any) -> Unit) {
            // Only forwards the result to the callback.
            callback(result)
        }
    }
}
