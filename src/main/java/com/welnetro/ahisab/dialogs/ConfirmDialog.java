/*
 * Keeps its setup in fields that are set before the dialog is shown and builds a Material alert
 * dialog from them. The resource ids, items and ticks are saved in the instance state, so a
 * recreated dialog looks the same. Listeners are plain fields and are not saved, so after
 * recreation the button and the ticks have no listener until they are set again.
 */
package com.welnetro.ahisab.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** A plain dialog of the older screens: a title, a message or a list of ticks, and one button. */
public class ConfirmDialog extends AppCompatDialogFragment {

    /**
     * The int fields hold string resource ids, and 0 means that part of the dialog is left out.
     */
    private int title;
    private int message;
    private int positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence[] items;
    private boolean[] checked;
    private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE_TEXT = "positiveText";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_CHECKED = "checked";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TITLE, title);
        outState.putInt(KEY_MESSAGE, message);
        outState.putInt(KEY_POSITIVE_TEXT, positiveText);
        outState.putCharSequenceArray(KEY_ITEMS, items);
        // The alert dialog writes each tick back into the checked array it was given, so this
        // saves the user's current ticks.
        outState.putBooleanArray(KEY_CHECKED, checked);
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setMultiChoiceItems(CharSequence[] items, boolean[] checked, DialogInterface.OnMultiChoiceClickListener listener) {
        this.items = items;
        this.checked = checked;
        this.multiChoiceListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored values overwrite the fields, because a fragment recreated by the system is a
        // new instance whose setters were never called.
        if (savedInstanceState != null) {
            title = savedInstanceState.getInt(KEY_TITLE);
            message = savedInstanceState.getInt(KEY_MESSAGE);
            positiveText = savedInstanceState.getInt(KEY_POSITIVE_TEXT);
            items = savedInstanceState.getCharSequenceArray(KEY_ITEMS);
            checked = savedInstanceState.getBooleanArray(KEY_CHECKED);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        // Each part is added only when it was set; for example, positiveText 0 gives a dialog with
        // no button at all.
        if (title != 0) builder.setTitle(title);
        if (message != 0) builder.setMessage(message);
        // A null checked array shows every item unticked.
        if (items != null) builder.setMultiChoiceItems(items, checked, multiChoiceListener);
        if (positiveText != 0) builder.setPositiveButton(positiveText, positiveListener);
        return builder.create();
    }
}
