/*
 * A click callback that passes an untyped item along with its list position.
 */
package ir.welnevo.dictionarymodule.interfaces

interface OnClickListenerAnyAndPosition {
    fun onClickListenerAnyAndPosition(any: Any, position: Int)
}
