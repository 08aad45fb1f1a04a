/*
 * A click callback that hands the clicked item back as an untyped value.
 */
package ir.welnevo.dictionarymodule.interfaces

interface OnClickListenerAny {
    fun onClickListener(any: Any)
}
