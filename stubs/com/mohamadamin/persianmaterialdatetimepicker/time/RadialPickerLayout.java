// Stand-in for com.mohamadamin.persianmaterialdatetimepicker (PersianMaterialDateTimePicker), not served here:
// the picker view of TimePickerDialog, handed to OnTimeSetListener.onTimeSet. Here it is an hour wheel and a
// minute wheel (android.widget.NumberPicker, Persian digits; hours 0-23 in 24-hour mode, else 1-12 with a
// قبل‌ازظهر/بعدازظهر wheel) laid out right to left.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class RadialPickerLayout extends LinearLayout {

    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;
    private final boolean is24Hour;

    public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        this.is24Hour = is24HourMode;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        // Hours and minutes are picked on NumberPicker wheels in this stub, unlike the library,
        // whose picker view draws a clock face that the user touches or drags to pick the hour and
        // then the minute.
        hourPicker = new NumberPicker(context);
        if (is24HourMode) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
        }
        hourPicker.setFormatter(v -> toPersian(v, is24HourMode ? 2 : 1));
        hourPicker.setWrapSelectorWheel(true);

        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(v -> toPersian(v, 2));
        minutePicker.setWrapSelectorWheel(true);

        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setTextSize(20);
        colon.setPadding(pad / 2, 0, pad / 2, 0);

        addView(hourPicker);
        addView(colon);
        addView(minutePicker);
        if (is24HourMode) {
            amPmPicker = null;
        } else {
            amPmPicker = new NumberPicker(context);
            amPmPicker.setMinValue(0);
            amPmPicker.setMaxValue(1);
            amPmPicker.setDisplayedValues(new String[]{"قبل‌ازظهر", "بعدازظهر"});
            addView(amPmPicker);
        }
        setTime(hourOfDay, minute);
    }

    /** Persian digits, padded with zeros to {@code width}. */
    static String toPersian(int value, int width) {
        StringBuilder digits = new StringBuilder(Integer.toString(value));
        while (digits.length() < width) {
            digits.insert(0, '0');
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            out.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS.charAt(c - '0') : c);
        }
        return out.toString();
    }

    void setTime(int hourOfDay, int minute) {
        hourOfDay = ((hourOfDay % 24) + 24) % 24;
        minute = ((minute % 60) + 60) % 60;
        if (is24Hour) {
            hourPicker.setValue(hourOfDay);
        } else {
            int h = hourOfDay % 12;
            hourPicker.setValue(h == 0 ? 12 : h);
            amPmPicker.setValue(hourOfDay < 12 ? 0 : 1);
        }
        minutePicker.setValue(minute);
    }

    /** The picked hour of day, 0..23. */
    public int getHours() {
        if (is24Hour) {
            return hourPicker.getValue();
        }
        return hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
    }

    /** The picked minute, 0..59. */
    public int getMinutes() {
        return minutePicker.getValue();
    }
}
