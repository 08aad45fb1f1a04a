/*
 * Wraps the fragment as an (Any) -> Unit callback that passes its argument to
 * initResultSearchLoadMore.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

class DashBoardFragmentInitRequestSearchLoadMoreClosure2(val fragment:DashBoardFragment) : (Any) -> kotlin.Unit{

    override fun invoke(p0: Any) {
        fragment.initResultSearchLoadMore(p0)
    }
}
