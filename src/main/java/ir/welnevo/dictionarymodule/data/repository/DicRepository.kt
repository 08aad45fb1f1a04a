/*
 * Passes dictionary searches straight to ApiHelper: one overload pages a language's results, and
 * the other also takes a word.
 */
package ir.welnevo.dictionarymodule.data.repository

import ir.welnevo.dictionarymodule.data.api.ApiHelper

class DicRepository(
    private val apiHelper: ApiHelper
) {
    suspend fun initSearch(lang: String, page: Int, perPage: Int) = apiHelper.initSearch(lang, page, perPage)

    suspend fun initSearch(lang: String, word: String, page: Int, perPage: Int) =
        apiHelper.initSearch(lang, word, page, perPage)
}
