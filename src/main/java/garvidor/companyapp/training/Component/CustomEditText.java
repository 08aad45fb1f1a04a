/*
 * An AppCompatEditText whose three constructors each rescale the text size taken from its
 * attributes, following the font size stored in ClsSharedPreference.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    private ClsSharedPreference sharedPreference;
    private String FontSize;

    public CustomEditText(Context context) {
        super(context);
        setFontSize(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontSize(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontSize(context);
    }

    // the text size follows the font size chosen in the settings, as CustomTextView does
    private void setFontSize(Context context) {
        sharedPreference = new ClsSharedPreference(context);

        // getTextSize gives pixels after the XML or style size is applied. With 40px from XML,
        // Small sets 32px, Large sets 48px and Medium keeps 40px; any other stored text matches no
        // case and leaves the size alone.
        FontSize = sharedPreference.get_font_size();

        switch (FontSize) {
            case "Small":
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 8); // set size in px
                break;
            case "Medium":
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize()); // set size in px
                break;
            case "Large":
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() + 8); // set size in px
                break;
        }
    }
}
