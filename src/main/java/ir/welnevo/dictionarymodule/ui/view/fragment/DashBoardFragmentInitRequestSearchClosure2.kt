/*
 * Function object that forwards any value it receives to the fragment's initResultSearch.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

class DashBoardFragmentInitRequestSearchClosure2(val fragment:DashBoardFragment) : (Any) -> Unit{

    override fun invoke(p: Any) {
        fragment.initResultSearch(p)
    }
}
