/*
 * Observable state for one color swatch that its bound view reads. It holds the color, which is
 * null for add slots and blank placeholders, and the locked, selected, add-slot and removable
 * flags. Clicks and deletes are forwarded to a single ClickListener.
 */
package com.welnetro.ahisab.settings.app.colorpicker;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.welnetro.ahisab.databinding.ListItem;
import com.welnetro.ahisab.theme.ColorEntity;

public class ColorItemViewModel extends ListItem {
    private ClickListener clickListener;

    public ObservableField<ColorEntity> color = new ObservableField<>();
    public ObservableBoolean locked = new ObservableBoolean();
    public ObservableBoolean selected = new ObservableBoolean();
    public ObservableBoolean addSlot = new ObservableBoolean();
    public ObservableBoolean removable = new ObservableBoolean();

    void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onDelete() {
        if (clickListener != null)
            clickListener.onDeleteClicked(this);
    }

    public void onItemClick() {
        // Selection toggles only for unlocked swatches that have a color, and it happens before
        // the listener runs, so the listener sees the new state.
        if (!locked.get() && color.get() != null) {
            this.selected.set(!selected.get());
        }

        if (clickListener != null)
            clickListener.onClick(this);
    }

    public interface ClickListener {
        void onClick(ColorItemViewModel viewModel);

        void onDeleteClicked(ColorItemViewModel viewModel);
    }
}
