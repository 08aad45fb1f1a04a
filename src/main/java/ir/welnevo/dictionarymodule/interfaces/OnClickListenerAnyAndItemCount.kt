/*
 * A click callback that passes an untyped item along with an item count.
 */
package ir.welnevo.dictionarymodule.interfaces

interface OnClickListenerAnyAndItemCount {
    fun onClickListenerAnyAndItemCount(any: Any, itemCount: Int)
}
