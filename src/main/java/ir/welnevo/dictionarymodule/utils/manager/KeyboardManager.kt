package ir.welnevo.dictionarymodule.utils.manager

/**
 * The soft keyboard, as appModule provides it. The search field opens the keyboard through
 * [ir.welnevo.dictionarymodule.utils.tools.UtilsKeyboard]; nothing else asks for it.
 */
class KeyboardManager
