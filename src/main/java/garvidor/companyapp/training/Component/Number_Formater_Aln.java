/*
 * Two string helpers: one groups a numeric text with commas, and the other replaces ASCII digits
 * with those in PERSIAN_DIGITS, leaving every other character unchanged.
 */
package garvidor.companyapp.training.Component;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Number_Formater_Aln {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    public Number_Formater_Aln() {
    }

    // 1500000 -> 1,500,000 (a text that is not a number comes back as it is)
    public static String GetMoneyFormat(String number) {
        if (number == null) {
            return "";
        }
        try {
            // No decimal places are kept, and DecimalFormat's default half-even rounding gives
            // "2500.5" -> "2,500" and "2501.5" -> "2,502".
            DecimalFormat formatter = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
            return formatter.format(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    // 1403/01/02 -> ۱۴۰۳/۰۱/۰۲
    public String replaceEngToArb(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                result.append(PERSIAN_DIGITS[c - '0']);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
