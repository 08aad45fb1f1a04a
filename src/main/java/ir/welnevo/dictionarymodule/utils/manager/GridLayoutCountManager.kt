package ir.welnevo.dictionarymodule.utils.manager

import android.content.Context

/**
 * Column counts of grid lists by screen size, as appModule provides it. The dictionary's lists have one column,
 * so nothing in the module asks it for a count.
 */
class GridLayoutCountManager(context: Context)
