// Stand-in for com.tsongkha.spinnerdatepicker.DatePickerDialog (SpinnerDatePicker, not served
// here); written for this project. An alert dialog around the spinner DatePicker; OK reports the
// picked date (month from zero) to the listener.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, int spinnerTheme, final OnDateSetListener callback,
                     Calendar defaultDate, Calendar minDate, Calendar maxDate) {
        super(context);
        final DatePicker picker = new DatePicker(
                spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme));
        picker.setMinDate(minDate);
        picker.setMaxDate(maxDate);
        picker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH));
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> {
            if (callback != null) {
                picker.clearFocus();
                callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (dialog, which) -> cancel());
    }
}
