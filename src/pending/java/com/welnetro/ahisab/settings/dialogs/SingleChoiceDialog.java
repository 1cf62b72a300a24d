/*
 * Shows a list of items in a RecyclerView inside a themed dialog and reports clicks through a
 * SingleChoiceDialogI listener. Callers fill the shared adapter with setItems or
 * setItemsWithSelection and may set a title and positive-button text. The Dialog-returning
 * a(Bundle) reads title and positiveText when it builds the dialog, so values set after that do
 * not reach it. Each item gets the same listener as the dialog. y() clears the adapter and drops
 * the listener before calling super.
 */
package com.welnetro.ahisab.settings.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.f;
import android.support.v7.app.b;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.helpers.FontSizeHelper;
import com.welnetro.ahisab.helpers.ThemeRepository;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog extends f {
    private SingleChoiceDialogI listener;
    private SingleChoiceAdapter adapter = new SingleChoiceAdapter();
    private String title, positiveText;

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is only touched when present. The method returns null, so it supplies no
        // content view of its own.
        if (b().getWindow() != null)
            b().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return null;
    }

    @NonNull
    @Override
    public Dialog a(Bundle savedInstanceState) {
        // The adapter field is created with the object, so items added through the setters before
        // this runs are already in it when it is attached.
        View v = View.inflate(k(), R.layout.custom_single_choice_layout, null);
        RecyclerView rvList = (RecyclerView) v.findViewById(R.id.rv);
        rvList.setLayoutManager(new LinearLayoutManager(k()));
        rvList.setAdapter(adapter);

        b.a builder = new b.a(ThemeRepository.getInstance().getThemedContext(m()))
                .b(v)
                .a(false);
        if (title == null) {
            // The cast is needed to pick the View overload of a, because a bare null would match
            // both the View and the String versions.
            builder.a((View) null);
        } else {
            builder.a(title);
        }
        if (positiveText != null) {
            // The second argument is null; click handling for this button is attached later, on
            // the button itself, in the show listener.
            builder.a(positiveText, null);
        }

        final b alertDialog = builder.b();
        // Buttons and the title are styled in the show listener. Both lookups are null-checked, so
        // a dialog without a positive button or title view is left as is.
        alertDialog.setOnShowListener(dialogInterface -> {
            Button positiveButton = alertDialog.a(b.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(ThemeRepository.getInstance().getAccentColor());
                positiveButton.setTypeface(ThemeRepository.getInstance().getTypeface());
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontSizeHelper.getTextSize(alertDialog.getContext()));
                // Clicks go only to onPositiveClicked, and nothing in this handler dismisses the
                // dialog.
                positiveButton.setOnClickListener(view -> onPositiveClicked(view));
            }

            // This local TextView hides the title field inside the lambda.
            TextView title = (TextView) alertDialog.findViewById(R.id.alertTitle);
            if (title != null)
                title.setTypeface(ThemeRepository.getInstance().getTypeface());
        });
        return alertDialog;
    }

    private void onPositiveClicked(View view) {
        // The listener is null before any setter runs and after y(), so clicks then do nothing.
        if (listener != null)
            listener.onPositiveButtonClicked();
    }

    @Override
    public void y() {
        // Clearing the adapter and nulling the listener releases the items and stops
        // onPositiveClicked from forwarding.
        adapter.clear();
        listener = null;
        super.y();
    }

    /**
     * Appends to the adapter rather than replacing. The running index i is handed to each item's
     * id through b and starts again at 0 on every call, so a second call of two items passes 0 and
     * 1 again.
     */
    public void setItems(List<SingleChoiceItem> list, SingleChoiceDialogI listener) {
        int i = 0;
        for (SingleChoiceItem item : list) {
            item.id.b(i);
            item.setListener(listener);
            i++;
        }
        adapter.items.addAll(list);
        this.listener = listener;
    }

    public void setItemsWithSelection(String[] data, int checked, SingleChoiceDialogI listener) {
        List<SingleChoiceItem> list = new ArrayList<>();
        // One item per string. The boolean i == checked goes to the checked field: with three
        // strings and checked = 2, only the third item gets true, and -1 makes all false.
        for (int i = 0; i < data.length; i++) {
            SingleChoiceItem dataItem = new SingleChoiceItem();
            dataItem.id.b(i);
            dataItem.type.b(1);
            dataItem.text.a(data[i]);
            dataItem.checked.a(i == checked);
            dataItem.setListener(listener);
            list.add(dataItem);
        }
        adapter.items.addAll(list);
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButtonText(String positiveText) {
        this.positiveText = positiveText;
    }

    /**
     * onItemClicked is handed to every item through setListener; onPositiveButtonClicked is called
     * from the positive button.
     */
    public interface SingleChoiceDialogI {
        void onItemClicked(SingleChoiceItem data, int position);

        void onPositiveButtonClicked();
    }
}
