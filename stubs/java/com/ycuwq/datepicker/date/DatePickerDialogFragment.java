// Stand-in for ycuwq DatePicker's DatePickerDialogFragment (com.ycuwq.datepicker.date, not served by Maven
// Central): a DialogFragment around android.widget.DatePicker; OK reports the date with a 1-based month.
package com.ycuwq.datepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

public class DatePickerDialogFragment extends DialogFragment {

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    private OnDateChooseListener onDateChooseListener;

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.onDateChooseListener = onDateChooseListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker datePicker = new DatePicker(requireContext());
        return new AlertDialog.Builder(requireContext())
                .setView(datePicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDateChooseListener != null) {
                            onDateChooseListener.onDateChoose(datePicker.getYear(), datePicker.getMonth() + 1,
                                    datePicker.getDayOfMonth());
                        }
                    }
                })
                .create();
    }
}
