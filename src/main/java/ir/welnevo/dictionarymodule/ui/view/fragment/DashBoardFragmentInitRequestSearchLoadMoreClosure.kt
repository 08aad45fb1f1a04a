/*
 * Callback object that passes each received value unchanged to the fragment's
 * initResultSearchLoadMore.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

class DashBoardFragmentInitRequestSearchLoadMoreClosure(val fragment:DashBoardFragment) : (Any) -> kotlin.Unit{

    override fun invoke(p0: Any) {
        fragment.initResultSearchLoadMore(p0)
    }
}
