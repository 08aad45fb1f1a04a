/*
 * A click callback with no arguments, for callers that pass no data back.
 */
package ir.welnevo.dictionarymodule.interfaces

interface OnClickListener {
    fun onClickListener()
}
