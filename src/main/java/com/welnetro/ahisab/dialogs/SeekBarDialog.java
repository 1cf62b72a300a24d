/*
 * Holds its setup in plain fields set before show, builds a vertical layout of a text and a
 * SeekBar in code, and wraps it in a Material dialog with the optional title and buttons. Moves
 * made by the user call the listener with the bar and the text, and the listener rewrites the text
 * itself; the dialog never changes it. Nothing is saved, so after recreation the fields return to
 * their defaults (range 0 to 100, no listener, no buttons).
 */
package com.welnetro.ahisab.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A number picked on a seek bar between a lowest and a highest value, with a text under it that
 * the caller rewrites as the bar moves. (Below Android 8 a seek bar has no lowest value: it starts
 * at 0.)
 */
public class SeekBarDialog extends AppCompatDialogFragment {

    /** Told on each move of the bar, with the text under it. */
    public interface OnProgressChanged {
        void onProgressChanged(SeekBar seekBar, TextView textView);
    }

    private String title;
    private String message;
    private int min;
    /**
     * By default the range is 0 to 100, which is also the SeekBar's own default maximum.
     */
    private int max = 100;
    private int progress;
    private OnProgressChanged listener;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public static SeekBarDialog newInstance() {
        return new SeekBarDialog();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSummary(String summary) {
        setMessage(summary);
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * progress is in the bar's own units between min and max, and the SeekBar clamps it to that
     * range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setOnProgressChanged(OnProgressChanged listener) {
        this.listener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChanged listener) {
        setOnProgressChanged(listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full padding on the sides, half on top and none at the bottom; for example, 72, 36 and 0
        // pixels at density 3.0.
        layout.setPadding(padding, padding / 2, padding, 0);
        TextView text = new TextView(requireContext());
        text.setText(message);
        SeekBar seekBar = new SeekBar(requireContext());
        // Below API 26 setMin does not exist, so min is not applied and the bar runs from 0 to
        // max; for example, min 10 and max 60 still let the user pick 0 there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) seekBar.setMin(min);
        // max is set before progress because the bar clamps progress to its current max: with the
        // default of 100, a progress of 150 set first would end at 100.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only moves made by the user reach the listener, so the setProgress call above
                // does not trigger it, and the text keeps the message until the first drag.
                if (fromUser && listener != null) listener.onProgressChanged(bar, text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(text);
        layout.addView(seekBar);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext()).setView(layout);
        if (title != null) builder.setTitle(title);
        if (positiveText != null) builder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }
}
