/*
 * Chooses right-to-left or left-to-right presentation for a view based on the text it will show.
 * Four overloads share the same test: they look for any character in the Arabic, Arabic
 * Supplement, Hebrew or Arabic Presentation Forms-B Unicode blocks. A single match anywhere is
 * enough. The LinearLayout, TextView and LinearLayoutCompat versions set right or left gravity,
 * and the two-layout version shows one layout and hides the other.
 */
package com.garvidor.barexamlibrary.utils.extention

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import java.util.regex.Pattern

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, view: LinearLayout) {
    val expression = "[\\u0600-\\u06FF\\u0750-\\u077F\\u0590-\\u05FF\\uFE70-\\uFEFF]"
    val p = Pattern.compile(expression)
    val m = p.matcher(persianCharacter)
    // find() looks for a match anywhere, so mixed text such as "Hello سلام" is treated as
    // right-to-left, while an empty or purely Latin string falls to the left branch.
    if (m.find()) {
        view.gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
    } else {
        view.gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)
    }
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, viewStart: LinearLayout, viewEnd: LinearLayout) {

    val expression = "[\\u0600-\\u06FF\\u0750-\\u077F\\u0590-\\u05FF\\uFE70-\\uFEFF]"

    val p = Pattern.compile(expression)
    val m = p.matcher(persianCharacter)
    // Exactly one of the two layouts stays visible. GONE removes the other from layout, so it
    // takes no space.
    if (m.find()) {
        viewStart.visibility = View.GONE
        viewEnd.visibility = View.VISIBLE
    } else {
        viewStart.visibility = View.VISIBLE
        viewEnd.visibility = View.GONE
    }
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, textView: TextView) {
    val expression = "[\\u0600-\\u06FF\\u0750-\\u077F\\u0590-\\u05FF\\uFE70-\\uFEFF]"
    val p = Pattern.compile(expression)
    val m = p.matcher(persianCharacter)
    if (m.find()) {
        textView.gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
    } else {
        textView.gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)
    }
}

@SuppressLint("RtlHardcoded")
fun checkPersianCharacter(persianCharacter: String, view: LinearLayoutCompat) {
    val expression = "[\\u0600-\\u06FF\\u0750-\\u077F\\u0590-\\u05FF\\uFE70-\\uFEFF]"
    val p = Pattern.compile(expression)
    val m = p.matcher(persianCharacter)
    if (m.find()) {
        view.gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL)
    } else {
        view.gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)
    }
}
