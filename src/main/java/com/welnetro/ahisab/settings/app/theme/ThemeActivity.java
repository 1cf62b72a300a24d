/*
 * Settings screen for the app's look. It lists theme options through a ThemePresenter adapter and,
 * when the presenter calls back through IThemeActivity, opens dialogs to pick the theme, the
 * accent color, the random-color palette or the font. Every accepted choice is written to
 * AppSettings. ThemeManager.refresh() then reloads the theme state and recreate() restarts the
 * screen so it draws with the new values. Fonts other than the first entry are fetched from the
 * Google Play services font provider before they are saved, and the static downloadFont and
 * getFontQuery are shared with other activities. Locked or non-premium choices open
 * PaidFeatureDialog instead of saving.
 */
package com.welnetro.ahisab.settings.app.theme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnetro.ahisab.main.MainActivity;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.BaseBindingActivity;
import com.welnetro.ahisab.databinding.ThemeBinding;
import com.welnetro.ahisab.dialogs.CoolProgressDialog;
import com.welnetro.ahisab.dialogs.ConfirmDialog;
import com.welnetro.ahisab.dialogs.PaidFeatureDialog;
import com.welnetro.ahisab.introduce.IntroduceActivity;
import com.welnetro.ahisab.settings.app.colorpicker.ColorDialog;
import com.welnetro.ahisab.settings.app.colorpicker.ColorItemViewModel;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceDialog;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;
import com.welnetro.ahisab.theme.ColorEntity;
import com.welnetro.ahisab.theme.ThemeManager;
import com.welnetro.ahisab.widget.WidgetUpdater;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseBindingActivity<ThemeBinding> implements IThemeActivity {

    /**
     * Built in initComponents and released in onDestroy; it supplies the recycler adapter and
     * triggers the show* callbacks below.
     */
    ThemePresenter presenter;

    /**
     * Lazily created by getFontHandler, so it stays null until the first non-default font is
     * requested.
     */
    private Handler fontHandler = null;

    /**
     * On first use, starts a HandlerThread named "fonts" and wraps its looper, so later font
     * requests reuse the same thread; the handler is handed to FontsContractCompat.requestFont for
     * the font request.
     */
    private Handler getFontHandler() {
        if (fontHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            fontHandler = new Handler(handlerThread.getLooper());
        }
        return fontHandler;
    }

    private void initViews() {
        // Needs presenter to be set already, which is why initComponents builds the presenter
        // before calling this.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(presenter.getAdapter());
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.theme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down, and the font handler
        // reference is cleared.
        presenter.release();
        fontHandler = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key; super is still called for every item,
        // including this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAppThemeDialog() {
        String[] values = getResources().getStringArray(R.array.app_themes_values);

        // The first step turns the stored theme name into an intermediate index; an unknown name
        // leaves -1, which the next switch sends to its default row.
        int position = -1;
        switch (AppSettings.getAppTheme()) {
            case "white":
                position = 0;
                break;
            case "classic":
                position = 4;
                break;
            case "night_black":
                position = 1;
                break;
            case "night_blue":
                position = 3;
                break;
            case "night_pure_black":
                position = 2;
                break;
        }

        // map the stored theme to its row in the dialog list
        switch (position) {
            // For example, a stored "night_black" gives 1 above and row 4 here, while a stored
            // "classic" gives 4 above, falls to default and becomes row 1.
            case 0: // white
                position = 2;
                break;
            case 1: // night black
                position = 4;
                break;
            case 2: // pure black
                position = 5;
                break;
            case 3: // night blue
                position = 6;
                break;
            default:
                position = 1;
                break;
        }

        List<SingleChoiceItem> list = new ArrayList<>();
        // Row labels come from one of two arrays chosen by the premium flag; a row is checked only
        // when its index equals the mapped position, so one row is checked whenever position is
        // within the array.
        String[] themes = getResources().getStringArray(AppSettings.isPremium() ? R.array.app_themes : R.array.app_themes_pro);
        for (int i = 0; i < themes.length; i++) {
            SingleChoiceItem item = new SingleChoiceItem();
            item.text.set(themes[i]);

            item.checked.set(i == position ? true : false);

            // Rows 0 and 3 get iconType 0 and every other row gets 1; no stored theme maps to row
            // 0 or row 3.
            item.iconType.set(i != 0 && i != 3 ? 1 : 0);

            list.add(item);
        }

        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setButtonText(getString(R.string.cancel));

        // An effectively final copy is needed because position is reassigned above and so cannot
        // be read inside the anonymous listener.
        int previousPos = position;
        dialog.setItems(list, new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int i) {
                dialog.dismiss();

                // Clicking the row that is already checked only closes the dialog.
                if (i == previousPos) {
                    return;
                }

                // Without premium, only row 1 can be applied; any other row opens the paid-feature
                // dialog and leaves the setting unchanged.
                if (AppSettings.isPremium() || i == 1) {
                    // map the list row back to the index in app_themes_values
                    if (i < 3) {
                        // Rows below 3 drop one and rows from 3 up drop two. For example, row 2
                        // reads values[1] and row 4 reads values[2].
                        i = i - 1;
                    } else {
                        i = i - 2;
                    }

                    // The order matters: the new name is stored first, then ThemeManager reloads
                    // from settings, then recreate() redraws this screen with it.
                    AppSettings.setAppTheme(values[i]);
                    ThemeManager.refresh();
                    recreate();
                } else {
                    new PaidFeatureDialog()
                            .show(getSupportFragmentManager(), "paid_dialog");
                }
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), "dialog-theme");
    }

    @Override
    public void showColorDialog() {

        // The palette follows the current light or dark setting, and each color's id is its index
        // in the chosen array.
        String[] colors = getResources().getStringArray(AppSettings.isLightTheme() ? R.array.default_light_colors : R.array.default_dark_colors);

        List<ColorEntity> available = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            ColorEntity c = new ColorEntity();
            c.setId(i);
            c.setHex(colors[i]);
            available.add(c);
        }

        // The saved theme color is passed as the only preselected entry.
        List<ColorEntity> list = new ArrayList<>();
        list.add(AppSettings.getThemeColor());

        ColorDialog dialog = ColorDialog.newInstance(available, AppSettings.getCustomColors(), list, 3);
        dialog.setButtonText(getString(R.string.close));
        dialog.setListener(new ColorDialog.ColorDialogI() {
            @Override
            public void onButtonClicked(List<ColorEntity> list, List<ColorEntity> list1) {
                // The close button saves the dialog's custom-color list only when it is non-null;
                // the second list is not used here.
                if (list != null) {
                    AppSettings.setCustomColors(list);
                }
                dialog.dismiss();
            }

            @Override
            public void onItemClicked(ColorItemViewModel model) {
                dialog.dismiss();

                // A locked swatch opens the paid-feature dialog and nothing is saved.
                if (model.locked.get()) {
                    new PaidFeatureDialog()
                            .show(getSupportFragmentManager(), "paid_dialog");
                    return;
                }

                ColorEntity previous = AppSettings.getThemeColor();
                ColorEntity c = model.color.get();

                if (c == null)
                    return;

                // Picking the color already in use, matched on both id and hex, returns without
                // saving or restarting the screen.
                if (previous.getId() == c.getId() && previous.getHex().equals(c.getHex())) {
                    return;
                }

                AppSettings.setThemeColor(model.color.get());
                ThemeManager.refresh();
                recreate();
            }
        });
        dialog.show(getSupportFragmentManager(), "color_dialog");
    }

    @Override
    public void showFontSelectorDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.font));
        dialog.setButtonText(getString(R.string.cancel));
        // The option matching the saved font index is checked, and the clicked position is the
        // index that later gets stored.
        dialog.setOptions(getResources().getStringArray(R.array.fonts), AppSettings.getFont(), new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int position) {
                dialog.dismiss();

                // Position 0 is applied at once without a download and the widgets are updated.
                // Any other new position goes through downloadFont, which stores the index only
                // after the typeface arrives.
                if (AppSettings.getFont() != position) {
                    if (position == 0) {
                        AppSettings.setFont(0);
                        ThemeManager.refresh();
                        recreate();

                        WidgetUpdater.updateWidgets(ThemeActivity.this);
                    } else {
                        downloadFont(ThemeActivity.this, getFontHandler(), position);
                    }
                }
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), "dialog-font");
    }

    @Override
    public void showPlayServiceDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(R.string.play_service_11);
        // Check opens the Play services store listing; if no activity can handle that intent, the
        // exception is printed and nothing else happens.
        dialog.setPositiveButton(R.string.check, (dialogInterface, i) -> {
            try {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("market://details?id=com.google.android.gms"));
                startActivity(in);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog-play-service-11");
    }

    @Override
    public void showRandomColorDialog() {
        // The dialog is built 300 ms later on a Handler tied to the calling thread's looper;
        // inside the lambda, this still refers to the activity.
        new Handler().postDelayed(() -> {
            String[] colors = getResources().getStringArray(AppSettings.isLightTheme() ? R.array.default_light_colors : R.array.default_dark_colors);

            List<ColorEntity> available = new ArrayList<>();
            for (int i = 0; i < colors.length; i++) {
                ColorEntity c = new ColorEntity();
                c.setId(i);
                c.setHex(colors[i]);
                available.add(c);
            }

            // Uses the same palette as showColorDialog, but the preselected entries are the saved
            // random-color set, and RandomColorListener handles what happens on save.
            ColorDialog dialog = ColorDialog.newInstance(available, AppSettings.getCustomColors(), AppSettings.getRandomColors(), 3);
            dialog.setButtonText(getString(R.string.save));
            dialog.setListener(new RandomColorListener(this, dialog));
            dialog.show(getSupportFragmentManager(), "color_random_dialog");
        }, 300);
    }

    @Override
    protected void initComponents() {
        presenter = new ThemePresenter(this);
        initViews();
    }

    /**
     * Static so other activities can call it. It shows a progress dialog, asks the Play services
     * font provider for the typeface at this position, and reacts in the two callbacks below; the
     * font index is saved only on success.
     */
    public static void downloadFont(final androidx.appcompat.app.AppCompatActivity activity, Handler handler, final int position) {
        final CoolProgressDialog progressDialog = CoolProgressDialog.show(activity, activity.getString(R.string.downloading_font));

        androidx.core.provider.FontsContractCompat.FontRequestCallback fontRequestCallback = new androidx.core.provider.FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                progressDialog.dismiss();

                // On success the downloading flag is cleared and the index is saved. The theme and
                // widget refresh are skipped for IntroduceActivity, but every caller is recreated
                // so the font takes effect.
                AppSettings.setFontDownloading(false);
                AppSettings.setFont(position);

                if (!(activity instanceof IntroduceActivity)) {
                    ThemeManager.refresh();

                    WidgetUpdater.updateWidgets(activity);
                }

                activity.recreate();
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                // Only MainActivity falls back to font 0 on failure, so in other activities the
                // saved font stays as it was; the flag is still cleared and a toast reports the
                // failure.
                if (activity instanceof MainActivity) {
                    AppSettings.setFont(0);
                }
                AppSettings.setFontDownloading(false);
                progressDialog.dismiss();
                Toast.makeText(activity, R.string.failed_downloading_font, Toast.LENGTH_SHORT).show();
            }
        };
        // The provider authority, the package and the certificate array identify the Play services
        // font provider, and getFontQuery supplies the query string.
        androidx.core.provider.FontRequest request = new androidx.core.provider.FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                getFontQuery(position),
                R.array.com_google_android_gms_fonts_certs);

        androidx.core.provider.FontsContractCompat.requestFont(activity, request, fontRequestCallback, handler);
    }

    /**
     * Maps a font index to a provider query naming the family and weight. For example, 2 asks for
     * Lato at weight 700 and 6 asks for two Comfortaa weights, while 0 or any unknown index
     * returns "Default".
     */
    public static String getFontQuery(int position) {
        switch (position) {
            case 1:
                return "Open Sans,name=Open Sans&weight=600";
            case 2:
                return "Lato,name=Lato&weight=700";
            case 3:
                return "Roboto,name=Roboto&weight=500";
            case 4:
                return "PT Serif,name=PT Serif&weight=700";
            case 5:
                return "Ubuntu,name=Ubuntu&weight=500";
            case 6:
                return "name=Comfortaa&weight=400,name=Comfortaa&weight=700";
            default:
                return "Default";
        }
    }
}
