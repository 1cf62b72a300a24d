/*
 * Builds one colour cell in code: a square swatch with a margin of an eighth of its size, and a
 * small delete mark in the top end corner. The dialog puts a ColorItemViewModel into binding and
 * then calls setup. setup draws the cell, redraws it whenever the model's selected or locked value
 * changes, and sends swatch and delete taps to the model. render takes all of its state from the
 * model each time, so the view keeps none of its own.
 */
package com.welnetro.ahisab.settings.app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.welnetro.ahisab.theme.ColorEntity;

/**
 * One cell of the colour dialog: a round swatch of its colour, a tick when chosen, faded when
 * locked, a "+" as the add slot and a "×" to delete a saved colour.
 */
public class ColorItemView extends FrameLayout {

    /** The cell's model, as the dialog sets and reads it. */
    public static class Binding {
        private ColorItemViewModel viewModel;

        public void setViewModel(ColorItemViewModel viewModel) {
            this.viewModel = viewModel;
        }

        public ColorItemViewModel getViewModel() {
            return viewModel;
        }
    }

    /**
     * Must hold a view model before setup or render runs, since both read it straight away.
     */
    public final Binding binding = new Binding();
    private final TextView swatch;
    private final TextView delete;

    public ColorItemView(Context context) {
        super(context);
        // 48 density-independent pixels converted to real pixels; at density 2, for example, the
        // swatch is 96 px with 12 px margins.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        LayoutParams swatchParams = new LayoutParams(size, size, Gravity.CENTER);
        swatchParams.setMargins(margin, margin, margin, margin);
        swatch = new TextView(context);
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextSize(20);
        addView(swatch, swatchParams);
        delete = new TextView(context);
        delete.setText("\u00D7");
        delete.setTextSize(16);
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the model and follows its changes. */
    public void setup() {
        ColorItemViewModel model = binding.getViewModel();
        render();
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                render();
            }
        };
        // Only selected and locked are followed; a change to color, addSlot or removable appears
        // at the next render.
        model.selected.addOnPropertyChangedCallback(callback);
        model.locked.addOnPropertyChangedCallback(callback);
        swatch.setOnClickListener(v -> model.onItemClick());
        delete.setOnClickListener(v -> model.onDelete());
    }

    private void render() {
        ColorItemViewModel model = binding.getViewModel();
        ColorEntity color = model.color.get();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A missing colour or hex fills light grey; Color.parseColor throws on a hex it cannot
        // read.
        int fill = color != null && color.getHex() != null ? Color.parseColor(color.getHex()) : Color.LTGRAY;
        circle.setColor(fill);
        // The circle shows for a real colour or for the add slot; an empty cell that is not the
        // add slot has no background.
        swatch.setBackground(color != null || model.addSlot.get() ? circle : null);
        // A luminance under 0.5 gets white text; a pure black fill, with luminance 0, draws its
        // tick in white.
        boolean dark = Color.luminance(fill) < 0.5f;
        swatch.setTextColor(dark ? Color.WHITE : Color.BLACK);
        // The add slot shows + even when it is selected; on other cells a tick marks the chosen
        // colour.
        swatch.setText(model.addSlot.get() ? "+" : model.selected.get() ? "\u2713" : "");
        // Locked cells fade to 40% opacity but keep their click listener.
        swatch.setAlpha(model.locked.get() ? 0.4f : 1f);
        delete.setVisibility(model.removable.get() ? VISIBLE : GONE);
    }
}
