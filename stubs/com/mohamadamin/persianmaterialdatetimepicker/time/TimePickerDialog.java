// Stand-in for com.mohamadamin.persianmaterialdatetimepicker (PersianMaterialDateTimePicker: TimePickerDialog),
// not served here. As the reminder screen uses it: TimePickerDialog.newInstance(listener, hour, minute, is24Hour)
// .show(getFragmentManager(), tag) shows a framework DialogFragment with the time in a RadialPickerLayout;
// «تایید» hands the picked hour of day (0..23) and minute to OnTimeSetListener.onTimeSet, «لغو» closes it.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

@SuppressWarnings("deprecation")   // the caller hands a framework FragmentManager (Activity.getFragmentManager())
public class TimePickerDialog extends DialogFragment {

    /** Gets the time picked in a TimePickerDialog. */
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private static final String KEY_HOUR = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_24H = "is_24_hour";

    private OnTimeSetListener callback;
    private int initialHour;
    private int initialMinute;
    private boolean is24Hour;
    private RadialPickerLayout picker;

    public TimePickerDialog() {
        // for the framework's re-creation
    }

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                               boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        dialog.initialHour = hourOfDay;
        dialog.initialMinute = minute;
        dialog.is24Hour = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            initialHour = savedInstanceState.getInt(KEY_HOUR, initialHour);
            initialMinute = savedInstanceState.getInt(KEY_MINUTE, initialMinute);
            is24Hour = savedInstanceState.getBoolean(KEY_24H, is24Hour);
        }
        if (callback == null && getActivity() instanceof OnTimeSetListener) {
            callback = (OnTimeSetListener) getActivity();   // after a re-creation the activity is the listener
        }
        picker = new RadialPickerLayout(getActivity(), initialHour, initialMinute, is24Hour);
        return new AlertDialog.Builder(getActivity())
                .setTitle("انتخاب زمان")
                .setView(picker)
                .setPositiveButton("تایید", (d, which) -> {
                    if (callback != null) {
                        callback.onTimeSet(picker, picker.getHours(), picker.getMinutes());
                    }
                })
                .setNegativeButton("لغو", (d, which) -> d.dismiss())
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (picker != null) {
            outState.putInt(KEY_HOUR, picker.getHours());
            outState.putInt(KEY_MINUTE, picker.getMinutes());
        } else {
            outState.putInt(KEY_HOUR, initialHour);
            outState.putInt(KEY_MINUTE, initialMinute);
        }
        outState.putBoolean(KEY_24H, is24Hour);
    }
}
