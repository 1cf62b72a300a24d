/*
 * A DialogFragment that shows SingleChoiceItem rows in a RecyclerView inside an AlertDialog built
 * on the themed context. Callers set the title, button texts and items before showing, because
 * onCreateDialog reads these fields when it builds the dialog. onStart then styles the title and
 * buttons through ThemeManager and replaces the button handling with calls to the listener.
 * onDestroy empties the adapter and drops the listener.
 */
package com.welnetro.ahisab.settings.singlechoicedialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnetro.ahisab.base.BaseDialogFragment;
import com.welnetro.ahisab.theme.ThemeManager;
import com.welnetro.ahisab.theme.ThemeUtils;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog extends BaseDialogFragment {
    private String title, cancelText, neutralText;
    private SingleChoiceDialogI itemListener;

    /**
     * Created with the fragment and filled by the set…Items methods. Repeated calls append to the
     * same list.
     */
    private SingleChoiceAdapter adapter = new SingleChoiceAdapter();

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.custom_single_choice_layout, null);

        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(ThemeManager.getInstance().getThemedContext(getActivity()));
        builder.setView(view);
        // Back presses and outside touches do not close the dialog, so it closes only when the
        // listener dismisses it.
        builder.setCancelable(false);

        // A null title leaves out the title area.
        if (title == null) builder.setCustomTitle(null);
        else builder.setTitle(title);

        // Buttons exist only when their text was set. Their click listeners are null here because
        // onStart installs its own.
        if (cancelText != null) builder.setPositiveButton(cancelText, null);
        if (neutralText != null) builder.setNeutralButton(neutralText, null);

        return builder.create();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window gets the no-title feature when it already exists. Returning null keeps the
        // content to the view given in onCreateDialog.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return null;
    }


    @Override
    public void onDestroy() {
        // Releases the rows and the callback so neither outlives the fragment.
        adapter.clear();
        itemListener = null;

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null && getContext() != null) {
            // The title view is looked up by id and is absent when no title was set, hence the
            // null check.
            TextView alertTitle = ((AlertDialog) getDialog()).findViewById(R.id.alertTitle);

            if (alertTitle != null)
                alertTitle.setTypeface(ThemeManager.getInstance().getTypeface());

            // Own click listeners replace the default handling, so the dialog is only closed by the listener
            Button btnPositive = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPositive != null) {
                btnPositive.setTextColor(ThemeManager.getInstance().getAccentColor());
                btnPositive.setTypeface(ThemeManager.getInstance().getTypeface());
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeUtils.getTextSize(getContext()));
                btnPositive.setOnClickListener(view -> {
                    if (itemListener != null) itemListener.onPositiveButtonClicked();
                });
            }

            Button btnNeutral = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);
            // Present only when setNeutralText supplied a text.
            if (btnNeutral != null) {
                btnNeutral.setTextColor(ThemeManager.getInstance().getAccentColor());
                btnNeutral.setTypeface(ThemeManager.getInstance().getTypeface());
                btnNeutral.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeUtils.getTextSize(getContext()));
                btnNeutral.setOnClickListener(view -> {
                    if (itemListener != null) itemListener.onNeutralButtonClicked();
                });
            }
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setItemList(List<SingleChoiceItem> items, SingleChoiceDialogI listener) {
        // Numbers the given items 0, 1, 2… in list order and attaches the listener to each before
        // appending them to the adapter.
        int counter = 0;
        for (SingleChoiceItem item : items) {
            item.position.set(counter++);
            item.setListener(listener);
        }
        adapter.items.addAll(items);
        this.itemListener = listener;
    }

    public void setStringItems(String[] items, int current, SingleChoiceDialogI listener) {
        setStringItemsWithFlag(items, current, listener, false);
    }

    public void setStringItemsWithFlag(String[] items, int current, SingleChoiceDialogI listener, boolean flag) {
        // Each row gets view type 1, is marked selected only at index current, and takes its
        // enabled state from the flag. setStringItems passes false.
        List<SingleChoiceItem> listItems = new ArrayList<>();

        for (int i = 0; i < items.length; i++) {
            SingleChoiceItem item = new SingleChoiceItem();

            item.position.set(i);
            item.viewType.set(1);
            item.text.set(items[i]);
            item.selected.set(i == current);
            item.enabled.set(flag);
            item.setListener(listener);

            listItems.add(item);
        }

        adapter.items.addAll(listItems);
        // The listener from the latest call replaces any earlier one.
        this.itemListener = listener;
    }

    public void setNeutralText(String neutralText) {
        this.neutralText = neutralText;
    }


    public interface SingleChoiceDialogI {
        void onItemClicked(SingleChoiceItem singleChoiceItem, int position);

        void onPositiveButtonClicked();

        void onNeutralButtonClicked();
    }
}
