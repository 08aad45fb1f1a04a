/*
 * Rewrites a string so that ASCII digits appear as Persian digits, one character at a time.
 */
package com.garvidor.barexamlibrary.utils.extention

fun toPersianNumber(text: String): String {

    val persianNumbers = arrayOf("۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹")
    var number = ""

    // Empty input returns an empty string at once; otherwise the result is built by concatenation,
    // so "12٫5a" becomes "۱۲،۵a".
    return if (text.isEmpty()) ""
    else {

        for (i in text.indices) {
            if (text[i] in '0'..'9') {
                val currentChar = text[i]
                // The digit's numeric value indexes the array directly, so '7' maps to index 7 and
                // its Persian glyph.
                val digit = Integer.parseInt(currentChar.toString())
                number += persianNumbers[digit]
            } else if (text[i] == '٫') {
                number += "،"
            } else {
                number += text[i]
            }
        }
        number
    }

}
