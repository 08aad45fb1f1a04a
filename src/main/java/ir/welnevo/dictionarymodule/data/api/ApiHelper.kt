/*
 * Declares the two word-search calls, with and without a word, returning Any.
 */
package ir.welnevo.dictionarymodule.data.api

interface ApiHelper {
    suspend fun initSearch(lang : String, page : Int, perPage : Int) : Any
    suspend fun initSearch(lang : String, word : String, page : Int, perPage : Int) : Any
}
