/*
 * Shows a non-cancelable dialog for choosing colors. Its view pager holds one or two pages of
 * preset swatches and, when a saved list is passed, a page with a row of saved colors.
 * selectedColors starts from the initial selection and follows swatch clicks, and each click is
 * passed on to the listener. For premium users, the add slot swaps the saved row for a
 * HexColorPicker, locks paging and tabs, and relabels the buttons Save and Back; Save appends the
 * typed color to savedColors and rebuilds the row. The positive button's label decides whether it
 * returns to the list or reports both lists to the listener.
 */
package com.welnetro.ahisab.settings.app.colorpicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welnetro.ahisab.apps.AppSettings;
import app.adapter2.BaseDialogFragment;
import com.welnetro.ahisab.theme.ColorEntity;
import com.welnetro.ahisab.theme.ThemeManager;
import com.welnetro.ahisab.theme.ThemeUtils;
import com.google.android.material.tabs.TabLayout;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ColorDialog extends BaseDialogFragment {
    private String title;
    private String buttonText;
    /**
     * Receives item clicks and button results; it is set to null in onDestroy, and every call site
     * checks it first.
     */
    private ColorDialogI listener;
    /**
     * The ll_container of the saved-colors page. It holds savedContainer in list mode or
     * colorPicker in hex mode, and stays null when no saved list was passed.
     */
    private LinearLayout pageContainer;
    private LinearLayout hexContainer;
    /**
     * Row of saved colors followed by placeholders that pad it to four slots; refreshSaved
     * rebuilds it.
     */
    private LinearLayout savedContainer;
    private TabLayout tabs;
    private ColorDialogViewPager viewPager;
    /**
     * Read from the "colors_saved" argument. Hex entries are appended to it and deleted ones
     * removed in place, and this is the list that onButtonClicked reports.
     */
    private List<ColorEntity> savedColors;
    /**
     * Colors currently chosen, compared by id and hex; every add is guarded by containsColor, so
     * each color appears at most once.
     */
    private List<ColorEntity> selectedColors = new ArrayList<>();
    private HexColorPicker colorPicker;
    /**
     * True while the swatch pages are shown; while false, the tab touch listeners consume touches,
     * so the tabs cannot switch pages.
     */
    private boolean listMode;
    /**
     * Both buttons exist only once the dialog is shown, so they are assigned in the show listener
     * and are null before that.
     */
    private Button positiveButton;
    private Button neutralButton;

    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Posting runs the removal and the header update after the current layout callback has
            // returned, not from inside it. The changed view then becomes the pager's header,
            // which sets the pager's height.
            new Handler().post(() -> {
                colorPicker.removeOnLayoutChangeListener(layoutListener);
                viewPager.setHeaderView(v);
            });
        }
    };

    private ColorItemViewModel.ClickListener itemClickListener = new ColorItemViewModel.ClickListener() {
        @Override
        public void onClick(ColorItemViewModel viewModel) {
            // Add slots have a null color, so onItemClick never toggles their selection; this
            // branch opens hex entry instead.
            if (viewModel.addSlot.get()) {
                if (AppSettings.isPremium()) {
                    // getDialog() is the dialog of this fragment; without it or the pager there is nothing
                    // to switch into hex mode.
                    if (pageContainer == null || viewPager == null || getDialog() == null)
                        return;

                    // Detaches savedContainer, which is its only child in list mode, so the picker
                    // can take its place; Back or refreshSaved re-attaches it.
                    pageContainer.removeAllViews();

                    // The picker is created once and reused. It starts at the first selected
                    // color, or at the default when nothing is selected.
                    if (colorPicker == null) {
                        String defHex;

                        if (selectedColors.size() == 0) {
                            // Default value
                            defHex = String.format("#%06X", (0xFFFFFF & 0x61A7E0));
                        } else {
                            defHex = selectedColors.get(0).getHex();
                        }

                        colorPicker = new HexColorPicker(getActivity());

                        colorPicker.setup(
                                defHex,
                                (EditText) hexContainer.findViewById(R.id.et_hex),
                                hexContainer.findViewById(R.id.result)
                        );
                    }

                    pageContainer.addView(colorPicker);
                    hexContainer.setVisibility(View.VISIBLE);
                    // Paging is locked and the tabs hidden while hex is typed. The neutral button
                    // becomes an enabled Save, and the positive label becomes Back, which
                    // saveListener reads to return to the list.
                    viewPager.setPagingEnabled(false);
                    tabs.setVisibility(View.INVISIBLE);
                    listMode = false;
                    neutralButton.setText(R.string.save);
                    neutralButton.setEnabled(true);
                    positiveButton.setText(R.string.back);
                } else {
                    // For non-premium users the add slot is marked locked and the click goes to
                    // the listener instead of opening hex entry.
                    if (listener != null) {
                        viewModel.locked.set(true);
                        listener.onItemClicked(viewModel);
                    }
                }
            } else {
                // selected already holds the toggled state, because onItemClick flips it before
                // calling here. Locked swatches are not flipped, so for them this only keeps
                // selectedColors matching their unchanged state.
                if (!viewModel.selected.get()) {
                    removeColor(selectedColors, viewModel.color.get());
                } else {
                    if (!containsColor(selectedColors, viewModel.color.get()))
                        selectedColors.add(viewModel.color.get());
                }

                if (listener != null) {
                    listener.onItemClicked(viewModel);
                    // A null selection marks a per-click update; the positive button passes
                    // selectedColors instead.
                    listener.onButtonClicked(savedColors, null);
                }
            }
        }

        @Override
        public void onDeleteClicked(ColorItemViewModel viewModel) {
            if (pageContainer == null) return;

            removeColor(selectedColors, viewModel.color.get());
            // Remove view
            LinearLayout container = (LinearLayout) pageContainer.getChildAt(0);
            for (int j = 0; j < container.getChildCount(); j++) {
                if (((ColorItemView) container.getChildAt(j)).binding.getViewModel().equals(viewModel)) {
                    container.removeViewAt(j);
                    savedColors.remove(j);
                    break;
                }
            }
            // Recheck all data
            boolean addSlot = false;
            // Pads the row back to four slots. refreshSaved always leaves at least four children
            // and one view is removed per delete, so at most one of the first four positions is
            // empty (getChildAt returns null past the end). That position becomes the add slot
            // unless an earlier child already is one. Example: deleting one of four saved colors
            // leaves three children, so index 3 is empty, no add slot has been seen, and a new add
            // slot is appended.
            for (int i = 0; i < 4; i++) {
                if (container.getChildAt(i) == null) {
                    ColorItemViewModel newViewModel = new ColorItemViewModel();
                    newViewModel.color.set(null);
                    if (!addSlot) {
                        newViewModel.addSlot.set(true);
                        newViewModel.setClickListener(this);
                    }

                    ColorItemView itemView = new ColorItemView(getActivity());
                    itemView.binding.setViewModel(newViewModel);
                    itemView.setup();
                    container.addView(itemView);
                } else {
                    if (((ColorItemView) container.getChildAt(i)).binding.getViewModel().addSlot.get())
                        addSlot = true;
                }
            }
        }
    };

    private View.OnClickListener hexApplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only hex mode enables this button; list mode leaves it blank and disabled.
            EditText editText = hexContainer.findViewById(R.id.et_hex);

            // A null from getHex means the typed code is not accepted; the dialog stays in hex
            // mode and shows a toast.
            if (colorPicker != null && colorPicker.getHex(editText) == null) {
                Toast.makeText(getActivity(), R.string.wrong_code, Toast.LENGTH_SHORT).show();
                return;
            }

            // Restores the list-mode state that the add-slot click changed.
            viewPager.setPagingEnabled(true);
            tabs.setVisibility(View.VISIBLE);
            listMode = true;
            neutralButton.setText("");
            neutralButton.setEnabled(false);
            positiveButton.setText(buttonText);

            if (colorPicker != null && savedColors != null && colorPicker.getHex(editText) != null) {
                int id;

                // New ids continue from the last saved entry, so ids 20 and 21 give 22; an empty
                // list starts at 20.
                if (savedColors.size() == 0) {
                    // Default value
                    id = 20;
                } else {
                    id = savedColors.get(savedColors.size() - 1).getId() + 1;
                }

                ColorEntity entity = new ColorEntity();
                entity.setId(id);
                entity.setHex(colorPicker.getHex(editText));
                savedColors.add(entity);

                // refreshSaved clears pageContainer, which removes the picker, and re-attaches the
                // rebuilt row holding the new color.
                refreshSaved(selectedColors);
            }

            hexContainer.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The positive button's label is the mode flag: "Back" means hex mode is showing.
            if (positiveButton.getText().toString().equals(getString(R.string.back))) {
                // Going back drops the typed value and re-attaches the unchanged saved row.
                if (pageContainer == null || savedContainer == null) return;

                hexContainer.setVisibility(View.GONE);
                pageContainer.removeAllViews();
                pageContainer.addView(savedContainer);
                viewPager.setPagingEnabled(true);
                tabs.setVisibility(View.VISIBLE);
                listMode = true;
                neutralButton.setText("");
                neutralButton.setEnabled(false);
                positiveButton.setText(buttonText);
            } else {
                // Reports the saved list and the current selection. The click does not dismiss the
                // dialog, because this listener replaced the AlertDialog's own button handling.
                if (listener != null) listener.onButtonClicked(savedColors, selectedColors);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window title; returning null leaves the AlertDialog from onCreateDialog as
        // the fragment's only UI.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Together with builder.setCancelable(false), this keeps the back key and outside touches
        // from closing the dialog.
        setCancelable(false);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener, the click handlers, the selection, the saved row and the picker
        // once the fragment is destroyed.
        listener = null;
        itemClickListener = null;
        hexApplyListener = null;
        saveListener = null;
        selectedColors = null;
        savedContainer = null;
        colorPicker = null;
    }

    private void removeColor(List<ColorEntity> codes, ColorEntity entity) {
        // Removes every entry whose id and hex both match, duplicates included; removing through
        // the iterator is what allows removal while looping.
        ListIterator<ColorEntity> it = codes.listIterator();
        while (it.hasNext()) {
            ColorEntity colorEntity = it.next();
            if (colorEntity.getId() == entity.getId() &&
                    colorEntity.getHex().equals(entity.getHex())) {
                it.remove();
            }
        }
    }

    public static ColorDialog newInstance(
            List<ColorEntity> codes,
            List<ColorEntity> codesSaved,
            List<ColorEntity> selected,
            int startLocked
    ) {
        // Passes null for the second preset list, so only one preset page is built.
        return newInstance(codes, null, codesSaved, selected, startLocked);
    }

    public static ColorDialog newInstance(
            List<ColorEntity> codes1,
            List<ColorEntity> codes2,
            List<ColorEntity> codesSaved,
            List<ColorEntity> selected,
            int startLocked
    ) {
        Bundle args = new Bundle();
        // Each list passed in must be an ArrayList, or these casts throw ClassCastException.
        // codes2 is stored only when non-null, so onCreateDialog then reads null and builds no
        // second page.
        args.putParcelableArrayList("color_ids", (ArrayList<? extends Parcelable>) codes1);
        if (codes2 != null)
            args.putParcelableArrayList("color_ids_2", (ArrayList<? extends Parcelable>) codes2);
        args.putParcelableArrayList("colors_saved", (ArrayList<? extends Parcelable>) codesSaved);
        args.putParcelableArrayList("item_selecteds", (ArrayList<? extends Parcelable>) selected);
        // startLocked is the last index on the first preset page that stays unlocked for
        // non-premium users.
        args.putInt("start_lock", startLocked);
        ColorDialog fragment = new ColorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pages in pager order: the first preset list, the optional second preset list, then the
        // saved colors.
        List<View> views = new ArrayList<>();

        if (getArguments() != null) {
            ArrayList<ColorEntity> codes1 = getArguments().getParcelableArrayList("color_ids");
            ArrayList<ColorEntity> codes2 = getArguments().getParcelableArrayList("color_ids_2");
            savedColors = getArguments().getParcelableArrayList("colors_saved");
            ArrayList<ColorEntity> selected = getArguments().getParcelableArrayList("item_selecteds");
            int startLocked = getArguments().getInt("start_lock");

            if (codes1 != null) {
                View view = View.inflate(getActivity(), R.layout.dialog_color_content_scroll, null);
                addColorRows(view, codes1, selected, startLocked);
                views.add(view);
            }

            if (codes2 != null) {
                View view = View.inflate(getActivity(), R.layout.dialog_color_content_scroll, null);
                // Passing 0 leaves only the first swatch of this page unlocked for non-premium
                // users.
                addColorRows(view, codes2, selected, 0);
                views.add(view);
            }

            if (savedColors != null) {
                View view = View.inflate(getActivity(), R.layout.dialog_color_content, null);
                // pageContainer and savedContainer must both exist before refreshSaved, which
                // clears and fills them.
                pageContainer = view.findViewById(R.id.ll_container);

                // row of saved colors
                LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                savedContainer = new LinearLayout(getActivity());
                savedContainer.setOrientation(LinearLayout.HORIZONTAL);
                savedContainer.setLayoutParams(tp);
                // The initial selection marks matching saved colors and adds them to
                // selectedColors.
                refreshSaved(selected);

                views.add(view);
            }
        }

        View view = View.inflate(getActivity(), R.layout.dialog_color_pages, null);
        hexContainer = view.findViewById(R.id.ll_et);
        tabs = view.findViewById(R.id.tab_layout);

        AlertDialog.Builder builder = new AlertDialog.Builder(ThemeManager.getInstance().getThemedContext(getActivity()));
        builder.setView(view);
        builder.setCancelable(false);

        if (title == null) {
            builder.setCustomTitle((View) null);
        } else {
            builder.setTitle(title);
        }

        // The click handlers are null here; the real ones are set on the button views after show,
        // so AlertDialog does not dismiss on a click.
        builder
                .setPositiveButton(buttonText, null)
                .setNeutralButton(R.string.save, null);

        final AlertDialog dialog = builder.create();
        // getButton returns the buttons only once the dialog is shown, which is why styling and
        // listeners are applied here.
        dialog.setOnShowListener(dialogInterface -> {
            positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ThemeManager.getInstance().getAccentColor());
            positiveButton.setTypeface(ThemeManager.getInstance().getTypeface());
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeUtils.getTextSize(dialog.getContext()));
            positiveButton.setOnClickListener(saveListener);

            neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutralButton.setTextColor(ThemeManager.getInstance().getAccentColor());
            neutralButton.setTypeface(ThemeManager.getInstance().getTypeface());
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeUtils.getTextSize(dialog.getContext()));
            neutralButton.setOnClickListener(hexApplyListener);
            // The dialog starts in list mode, where the neutral button is blank and disabled.
            neutralButton.setText("");
            neutralButton.setEnabled(false);

            TextView tvDialogTitle = dialog.findViewById(R.id.alertTitle);
            if (tvDialogTitle != null) {
                tvDialogTitle.setTypeface(ThemeManager.getInstance().getTypeface());
            }
        });

        // prepare view pager
        viewPager = view.findViewById(R.id.view_pager);
        ColorPagerAdapter adapter = new ColorPagerAdapter(views);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The second argument makes the tabs follow adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // setup tab click
        listMode = true;
        // The TabLayout's first child is its strip of tab views. Each tab's touch listener returns
        // !listMode, consuming touches in hex mode so taps cannot change the page.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> !listMode);
        }

        return dialog;
    }

    /**
     * Places swatches four per row: index i goes to row i/4 while i is under 16, and all later
     * indices share the fifth row. For example, 18 codes give rows of 4, 4, 4, 4 and 2, and all
     * five rows are added even when empty.
     */
    private void addColorRows(View view, List<ColorEntity> codes, List<ColorEntity> selected, int startLocked) {
        LinearLayout container = view.findViewById(R.id.ll_container);

        // rows on scroll
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout row1 = new LinearLayout(getActivity());
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setLayoutParams(tp);
        LinearLayout row2 = new LinearLayout(getActivity());
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setLayoutParams(tp);
        LinearLayout row3 = new LinearLayout(getActivity());
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3.setLayoutParams(tp);
        LinearLayout row4 = new LinearLayout(getActivity());
        row4.setOrientation(LinearLayout.HORIZONTAL);
        row4.setLayoutParams(tp);
        LinearLayout row5 = new LinearLayout(getActivity());
        row5.setOrientation(LinearLayout.HORIZONTAL);
        row5.setLayoutParams(tp);

        for (int i = 0; i < codes.size(); i++) {
            ColorItemViewModel viewModel = new ColorItemViewModel();
            viewModel.color.set(codes.get(i));

            if (selected != null) {
                viewModel.selected.set(containsColor(selected, codes.get(i)));
                if (viewModel.selected.get()) {
                    if (!containsColor(selectedColors, viewModel.color.get()))
                        selectedColors.add(viewModel.color.get());
                }
            }

            // For non-premium users, indices 0 to startLocked stay unlocked; startLocked 3 unlocks
            // the first four swatches and locks the rest.
            if (i > startLocked && !AppSettings.isPremium())
                viewModel.locked.set(true);
            else
                viewModel.locked.set(false);

            viewModel.setClickListener(itemClickListener);
            ColorItemView itemView = new ColorItemView(getActivity());
            itemView.binding.setViewModel(viewModel);
            itemView.setup();

            if (i < 4) {
                row1.addView(itemView);
            } else if (i < 8) {
                row2.addView(itemView);
            } else if (i < 12) {
                row3.addView(itemView);
            } else if (i < 16) {
                row4.addView(itemView);
            } else {
                row5.addView(itemView);
            }
        }

        container.addView(row1);
        container.addView(row2);
        container.addView(row3);
        container.addView(row4);
        container.addView(row5);
    }

    private void refreshSaved(List<ColorEntity> selected) {
        // pageContainer is cleared as well, so savedContainer has no parent when it is re-added at
        // the end; addView throws if the child is still attached.
        savedContainer.removeAllViews();
        pageContainer.removeAllViews();

        boolean addSlot = false;

        for (int i = 0; i < savedColors.size(); i++) {
            ColorItemViewModel viewModel = new ColorItemViewModel();
            viewModel.color.set(savedColors.get(i));

            if (selected != null) {
                viewModel.selected.set(containsColor(selected, savedColors.get(i)));
                if (viewModel.selected.get()) {
                    if (!containsColor(selectedColors, viewModel.color.get()))
                        selectedColors.add(viewModel.color.get());
                }
            }

            // Saved colors are locked for non-premium users, so their selection cannot toggle;
            // every saved color can be deleted.
            viewModel.locked.set(!AppSettings.isPremium());
            viewModel.removable.set(true);
            viewModel.setClickListener(itemClickListener);
            ColorItemView itemView = new ColorItemView(getActivity());
            itemView.binding.setViewModel(viewModel);
            itemView.setup();
            savedContainer.addView(itemView);
        }

        // Pads the row to four slots. The first empty slot is the add slot and the only
        // placeholder with a click listener. One saved color gives color, add slot, blank, blank;
        // four or more saved colors leave no add slot.
        for (int i = 0; i < 4; i++) {
            if (savedContainer.getChildAt(i) == null) {
                ColorItemViewModel viewModel = new ColorItemViewModel();
                viewModel.color.set(null);
                viewModel.addSlot.set(!addSlot);

                if (viewModel.addSlot.get())
                    viewModel.setClickListener(itemClickListener);

                ColorItemView itemView = new ColorItemView(getActivity());
                itemView.binding.setViewModel(viewModel);
                itemView.setup();

                savedContainer.addView(itemView);

                addSlot = true;
            }
        }

        pageContainer.addView(savedContainer);
    }

    /**
     * Two colors count as the same when both id and hex match.
     */
    private boolean containsColor(List<ColorEntity> list, ColorEntity entity) {
        for (ColorEntity el : list) {
            if (el.getId() == entity.getId() && el.getHex().equals(entity.getHex()))
                return true;
        }
        return false;
    }

    public void setButtonText(String buttonText) {
        // Must be set before the dialog is created; it is also the label the positive button gets
        // back when hex mode ends.
        this.buttonText = buttonText;
    }

    public void setListener(ColorDialogI listener) {
        this.listener = listener;
    }

    /**
     * onItemClicked runs for each swatch click and each add-slot click by a non-premium user.
     * onButtonClicked receives savedColors and either null after a swatch click or selectedColors
     * from the positive button.
     */
    public interface ColorDialogI {

        void onItemClicked(ColorItemViewModel viewModel);

        void onButtonClicked(
                List<ColorEntity> codes,
                List<ColorEntity> selected
        );

    }

}
