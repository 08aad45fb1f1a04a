/*
 * A callback that reports a cached file for a URL and how much of it is available, in percent.
 */
package ir.welnevo.dictionarymodule.interfaces

import java.io.File

interface OnCacheAvailable {
    fun onCacheAvailable(cacheFile: File, url: String, percentsAvailable: Int)
}
