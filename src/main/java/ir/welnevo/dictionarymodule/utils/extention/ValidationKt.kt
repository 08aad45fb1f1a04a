/*
 * Chooses right-to-left or left-to-right presentation for a text by testing whether it contains
 * any character from the Arabic, Arabic Supplement, Hebrew or Arabic Presentation Forms-B Unicode
 * blocks. Each overload compiles the same pattern and uses find, so one matching character
 * anywhere is enough, and an empty string counts as left-to-right. The overloads differ only in
 * what they set: container gravity, text gravity, the view's own layout gravity, or which of two
 * views is shown.
 */
package ir.welnevo.dictionarymodule.utils.extention

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import java.util.regex.Matcher
import java.util.regex.Pattern

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, view: LinearLayout) {
    val pattern: Pattern =
        Pattern.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]")
    val matcher: Matcher = pattern.matcher(persianCharacter)
    view.gravity = if (matcher.find()) Gravity.CENTER_VERTICAL or Gravity.RIGHT else Gravity.CENTER_VERTICAL or Gravity.LEFT
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(
    persianCharacter: String,
    viewStart: LinearLayout,
    viewEnd: LinearLayout
) {
    val pattern: Pattern =
        Pattern.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]")
    val matcher: Matcher = pattern.matcher(persianCharacter)
    // A match shows viewEnd and hides viewStart, and otherwise the reverse, so exactly one of the
    // two is visible afterwards.
    if (matcher.find()) {
        viewStart.visibility = View.GONE
        viewEnd.visibility = View.VISIBLE
    } else {
        viewStart.visibility = View.VISIBLE
        viewEnd.visibility = View.GONE
    }
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, textView: TextView) {
    val pattern: Pattern =
        Pattern.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]")
    val matcher: Matcher = pattern.matcher(persianCharacter)
    textView.gravity = if (matcher.find()) Gravity.CENTER_VERTICAL or Gravity.RIGHT else Gravity.CENTER_VERTICAL or Gravity.LEFT
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, view: LinearLayoutCompat) {
    val pattern: Pattern =
        Pattern.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]")
    val matcher: Matcher = pattern.matcher(persianCharacter)
    view.gravity = if (matcher.find()) Gravity.CENTER_VERTICAL or Gravity.RIGHT else Gravity.CENTER_VERTICAL or Gravity.LEFT
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacterLayout(persianCharacter: String, view: LinearLayoutCompat) {
    val pattern: Pattern =
        Pattern.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]")
    val matcher: Matcher = pattern.matcher(persianCharacter)
    // Sets gravity on the view's LinearLayoutCompat.LayoutParams, which places the view inside its
    // parent. The cast throws if layoutParams is null or belongs to a different parent type.
    if (matcher.find()) (view.layoutParams as LinearLayoutCompat.LayoutParams).gravity =
        Gravity.CENTER_VERTICAL or Gravity.RIGHT else (view.layoutParams as LinearLayoutCompat.LayoutParams).gravity =
        Gravity.CENTER_VERTICAL or Gravity.LEFT
}
