/*
 * A dialog for choosing an hour and a minute on two wheel pickers. newInstance stores the starting
 * values as arguments. onCreateDialog reads them, inflates and styles the wheels, and fills them
 * through setupPickers. It then wraps them in an AlertDialog that cannot be cancelled. Each wheel
 * selection updates the hour or minute field, and the Select button passes the current pair to the
 * Listener set through setListener, if one is set.
 */
package com.welnetro.ahisab.reminders.create;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.aigestudio.wheelpicker.WheelPicker;
import app.adapter2.BaseDialogFragment;
import com.welnetro.ahisab.theme.ThemeManager;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.List;

public class HourMinuteDialogPicker extends BaseDialogFragment {

    /**
     * Current selection, within 0..23 and 0..59. The wheel callbacks update it and the Select
     * button reads it.
     */
    private int hour = 0;
    private int minute = 0;
    private Listener listener;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;

    static HourMinuteDialogPicker newInstance(int hour, int minute) {
        HourMinuteDialogPicker hourMinutePicker = new HourMinuteDialogPicker();
        Bundle bundle = new Bundle();
        bundle.putInt("hour", hour);
        bundle.putInt("minute", minute);
        hourMinutePicker.setArguments(bundle);
        return hourMinutePicker;
    }

    /**
     * Returns without effect until both wheels have been found in onCreateDialog.
     */
    private void setupPickers() {
        if (hourPicker == null || minutePicker == null)
            return;
        List<Integer> hourList = new ArrayList<>();
        // Hours run 0..23, so a list position equals its hour. That lets
        // setSelectedItemPosition(hour) pick the right item; for example, hour 7 selects position
        // 7.
        for (int i = 0; i < 24; i++) {
            hourList.add(i);
        }
        hourPicker.setData(hourList);
        hourPicker.setSelectedItemPosition(hour);
        // The selected item is an Integer, so parsing its text gives back the same number.
        hourPicker.setOnItemSelectedListener((picker, data, position) -> hour = Integer.parseInt(data.toString()));

        List<Integer> minuteList = new ArrayList<>();
        // Minutes run 0..59, so position equals minute in the same way as for hours.
        for (int i = 0; i < 60; i++) {
            minuteList.add(i);
        }
        minutePicker.setData(minuteList);
        minutePicker.setSelectedItemPosition(minute);
        minutePicker.setOnItemSelectedListener((picker, data, position) -> minute = Integer.parseInt(data.toString()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window's title feature and returns null, so the dialog's content is only the
        // view set in onCreateDialog.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The theme is applied each time the dialog starts, once the Dialog object exists.
        if (getDialog() != null)
            ThemeManager.getInstance().applyTheme(getDialog());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments, both values stay 0, which is midnight.
        if (getArguments() != null) {
            hour = getArguments().getInt("hour");
            minute = getArguments().getInt("minute");
        }

        View view = View.inflate(getActivity(), R.layout.dialog_hour_minute_picker, null);
        hourPicker = view.findViewById(R.id.wv_hour);
        hourPicker.setSelectedItemTextColor(ThemeManager.getInstance().getTextColor());
        hourPicker.setTypeface(ThemeManager.getInstance().getTypeface());
        minutePicker = view.findViewById(R.id.wv_minute);
        minutePicker.setSelectedItemTextColor(ThemeManager.getInstance().getTextColor());
        minutePicker.setTypeface(ThemeManager.getInstance().getTypeface());
        // Selected items on both wheels show in the theme's accent color.
        int accentColor = ThemeManager.getInstance().getAccentColor();
        hourPicker.setSelectedItemTextColor(accentColor);
        minutePicker.setSelectedItemTextColor(accentColor);
        setupPickers();

        Context thememdContext = ThemeManager.getInstance().getThemedContext(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(thememdContext);
        builder.setCustomTitle((View) null);
        // Not cancelable, so a back press or an outside tap leaves it open. Select is its only
        // button.
        builder.setCancelable(false);
        builder.setView(view);

        // The listener receives the last wheel values, or the starting ones if no wheel moved.
        // With no listener, Select only closes the dialog.
        builder.setPositiveButton(getActivity().getString(R.string.select), (dialog, which) -> {
            if (listener != null)
                listener.onSelected(hour, minute);
        });
        return builder.create();
    }

    /**
     * The listener is a plain field, so a recreated fragment has none until setListener is called
     * again.
     */
    void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {

        void onSelected(int hour, int minute);
    }
}
