/*
 * Timer task that restarts the fragment's search with the edited text, starting again from the
 * first page.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment

import android.text.Editable
import java.util.TimerTask

class DashBoardFragmentInitTextWatcherAfterTextChangedClosure1x1(val fragment : DashBoardFragment, val editable: Editable?) : TimerTask() {

    override fun run() {
        // The search has to be started on the UI thread.
        fragment.activity!!.runOnUiThread { scheduleSeachTask(editable) }
    }

    private fun scheduleSeachTask(editable: Editable?){
        // Paging is reset before the request is made, so the new query's results begin at page
        // one.
        fragment.page = 1
        fragment.initRequestSearch(editable.toString())


    }

}
