/*
 * Wraps a fragment as a one-argument callback that hands its argument to initResultSearch.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

class DashBoardFragmentInitRequestSearchClosure3(val fragment:DashBoardFragment) : (Any) -> kotlin.Unit{

    override fun invoke(p0: Any) {
        fragment.initResultSearch(p0)
    }

}
