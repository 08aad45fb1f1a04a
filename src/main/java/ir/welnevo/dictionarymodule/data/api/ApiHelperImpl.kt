/*
 * Sends each search through ApiService, adding BuildConfig.APP_UUID_VALUE as the app_uuid field,
 * and returns either the parsed response or the caught Exception.
 */
package ir.welnevo.dictionarymodule.data.api

import ir.welnevo.dictionarymodule.utils.build_config.BuildConfig

class ApiHelperImpl(private val apiService: ApiService) : ApiHelper {
    override suspend fun initSearch(
        lang: String,
        page: Int,
        perPage: Int
    ): Any {
        return try {
            apiService.initSearch(BuildConfig.APP_UUID_VALUE, lang, page, perPage)
        } catch (e: Exception) {
            e
        }
    }

    override suspend fun initSearch(
        lang: String,
        word: String,
        page: Int,
        perPage: Int
    ): Any {
        return try {
            apiService.initSearch(BuildConfig.APP_UUID_VALUE, lang, word, page, perPage)
        } catch (e: Exception) {
            e
        }
    }
}
