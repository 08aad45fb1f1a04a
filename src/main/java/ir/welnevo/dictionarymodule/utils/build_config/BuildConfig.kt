/*
 * Holds network settings assigned at runtime, paging and speech-input defaults, API query
 * parameter names and the search endpoint path.
 */
package ir.welnevo.dictionarymodule.utils.build_config

class BuildConfig {

    companion object {
        var BASE_URL: String = ""
        var APP_UUID_VALUE: String = ""

        var TOTAL_PAGE = 15;
        var REQ_CODE_SPEECH_INPUT = 200;

        const val PER_PAGE = "per_page"
        const val PAGE = "page"
        const val WORD = "word"
        const val LANGE = "lang"
        const val APP_UUID = "app_uuid"

        const val SEARCH = "v1/public/api/word/search"

    }

}
