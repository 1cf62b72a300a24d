/*
 * Collects a title, one button text and rows of SingleChoiceItem. show converts the rows into item
 * data for a dialog made by SingleChoiceDialogFactory, copies the texts into that dialog's
 * arguments and relays its clicks back to the caller's listener by row index. Texts and rows must
 * be set before show, and dismiss acts on the dialog created by the latest show.
 */
package com.welnetro.ahisab.settings.singlechoicedialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialogFactory;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The single-choice dialog under the name and calls of the older screens. It shows the current
 * {@link com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog} and hands its clicks on in
 * the older form.
 */
public class SingleChoiceDialog {

    /**
     * Receives the clicked item together with its index, or which button was pressed.
     */
    public interface SingleChoiceDialogI {
        void onItemClicked(SingleChoiceItem singleChoiceItem, int position);

        void onPositiveButtonClicked();

        void onNeutralButtonClicked();
    }

    private String title;
    private String buttonText;
    private final List<SingleChoiceItem> items = new ArrayList<>();
    private SingleChoiceDialogI listener;
    /**
     * The dialog from the last show call, kept so that dismiss can close it.
     */
    private com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog shown;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The text of the dialog's one button. */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCancelText(String cancelText) {
        // The cancel text becomes the one button's text and is passed on as the positive button.
        setButtonText(cancelText);
    }

    /** Rows of these texts, [current] the chosen one. */
    public void setOptions(String[] options, int current, SingleChoiceDialogI listener) {
        List<SingleChoiceItem> list = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            SingleChoiceItem item = new SingleChoiceItem();
            item.text.set(options[i]);
            // Only the row whose index equals current is checked. An out-of-range current leaves
            // none checked, and show then passes -1.
            item.checked.set(i == current);
            list.add(item);
        }
        setItems(list, listener);
    }

    public void setStringItems(String[] options, int current, SingleChoiceDialogI listener) {
        setOptions(options, current, listener);
    }

    public void setItems(List<SingleChoiceItem> list, SingleChoiceDialogI listener) {
        // Positions continue after the rows already held: with 2 existing rows, adding 3 numbers
        // the new ones 2, 3 and 4. Rows accumulate, but the listener is replaced.
        for (int i = 0; i < list.size(); i++) list.get(i).position.set(items.size() + i);
        items.addAll(list);
        this.listener = listener;
    }

    public void setItemList(List<SingleChoiceItem> list, SingleChoiceDialogI listener) {
        setItems(list, listener);
    }

    public void show(FragmentManager fragmentManager, String tag) {
        ArrayList<SingleChoiceItemData> data = new ArrayList<>();
        int current = -1;
        for (SingleChoiceItem item : items) {
            // Picks the first row that is checked or selected. Rows [false, true, true] give 1,
            // and no marked row gives -1.
            if (current < 0 && (item.checked.get() || item.selected.get())) current = data.size();
            data.add(item.toItemData());
        }
        shown = SingleChoiceDialogFactory.createWithItems(current, data);
        Bundle arguments = shown.getArguments();
        if (arguments != null) {
            // Texts are written only when set and when the factory gave the dialog an arguments
            // bundle, so the factory's own values stay otherwise.
            if (title != null) arguments.putString("title_text", title);
            if (buttonText != null) arguments.putString("positive_text", buttonText);
        }
        shown.setListener(new com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClick(int position, Bundle bundle) {
                // The position indexes into items. Out-of-range positions and a missing listener
                // are ignored.
                if (listener != null && position >= 0 && position < items.size()) listener.onItemClicked(items.get(position), position);
            }

            @Override
            public void onButtonClick(int which, Bundle bundle) {
                if (listener == null) return;
                // The neutral button goes to the neutral callback, and any other button code
                // counts as the positive one.
                if (which == DialogInterface.BUTTON_NEUTRAL) listener.onNeutralButtonClicked();
                else listener.onPositiveButtonClicked();
            }
        });
        shown.show(fragmentManager, tag);
    }

    public void dismiss() {
        // Acts only while the dialog is attached, and allows state loss so it can still close
        // after the activity has saved its state.
        if (shown != null && shown.isAdded()) shown.dismissAllowingStateLoss();
    }
}
