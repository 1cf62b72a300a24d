/*
 * Screen for prayer-time calculation settings or, when the "settings_type" extra is 1, Hijri date
 * settings. That extra picks the toolbar title and is passed to CalcMethodPresenter, which builds
 * the rows. Each show* method is a presenter callback that opens a dialog or a picker activity,
 * and each accepted value is written to AppSettings before presenter.refreshAdapter() redraws the
 * list. Picker activities reply through onActivityResult, where the request code tells which
 * setting the result belongs to.
 */
package com.welnetro.ahisab.settings.calcmethod;

import android.content.Intent;
import android.text.TextUtils;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog;
import com.welnetro.ahisab.base.BaseActivity;
import com.welnetro.ahisab.databinding.ActivitySettingsAppBinding;
import com.welnetro.ahisab.dialogs.SeekBarDialog;
import com.welnetro.ahisab.preference.adjustment.AdjustmentParameter;
import com.welnetro.ahisab.preference.adjustment.Adjustment;
import com.welnetro.ahisab.preference.method.MethodActivity;
import com.welnetro.ahisab.preference.visibility.VisibilityActivity;
import com.welnetro.ahisab.preference.adjustmenthijri.HijriCorrectionDialog;
import com.welnetro.ahisab.preference.jumaah.JumaahDialog;
import com.welnetro.ahisab.apps.PrayerSettings;
import android.os.Bundle;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceDialog;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SettingsCalcMethodActivity extends BaseActivity implements SettingsCalcMethodContract.ISettingsCalcMethodActivity {

    private CalcMethodPresenter presenter;

    @Override
    protected int getTitleResId() {
        // A missing extra reads as 0, so any type other than 1 shows the calculation title.
        int type = getIntent().getIntExtra("settings_type", 0);
        switch (type) {
            case 1:
                return R.string.hijri_settings;
            default:
                return R.string.calc_settings;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes pair each result with its launch: 16 is the prayer method picker, 23 the
        // Hijri source picker, 17 the visibility screen, and 15 a reply carrying an "entities"
        // list of adjustments.
        if (requestCode == 16) {
            // A cancelled pick, or an absent or empty selected value, leaves the stored method as
            // it was.
            if (resultCode == RESULT_OK
                    && data != null
                    && !TextUtils.isEmpty(data.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED))) {

                AppSettings.setCalcMethod(data.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED));
                presenter.refreshAdapter();
            }
        } else if (requestCode == 23) {
            if (resultCode == RESULT_OK
                    && data != null
                    && !TextUtils.isEmpty(data.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED))) {

                AppSettings.setHijriMethod(data.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED));
                presenter.refreshAdapter();
            }
        } else if (requestCode == 15) {
            if (resultCode == RESULT_OK
                    && data != null
                    && data.getParcelableArrayListExtra("entities") != null) {

                // Each adjustment's offset is stored under its id; ids that are not in the list
                // keep their old offsets.
                List<Adjustment> list = data.getParcelableArrayListExtra("entities");
                if (list != null) {
                    for (Adjustment entity : list) {
                        AppSettings.setCorrection(entity.getId(), entity.getOffset());
                    }
                    presenter.refreshAdapter();
                }
            }
        } else if (requestCode == 17) {
            // Nothing is read from the returned intent here; RESULT_OK only triggers a refresh.
            if (resultCode == RESULT_OK) {
                presenter.refreshAdapter();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set in initComponents, so this release relies on that having run.
        presenter.release();
    }

    @Override
    public void showCalcMethodDialog() {
        // The picker gets the current method as its default selection plus the saved timezone id,
        // and its reply comes back under code 16.
        Intent intent = new Intent(this, MethodActivity.class);
        intent.putExtra(MethodActivity.ARG_METHOD_TYPE, MethodActivity.METHOD_TYPE_PRAYER_TIMES);
        intent.putExtra(MethodActivity.ARG_DEFAULT_SELECTED, AppSettings.getCalcMethod());
        intent.putExtra("default_timezone_id", AppSettings.getTimezoneId());
        startActivityForResult(intent, 16);
    }

    @Override
    public void showCorrection() {
        List<Adjustment> list = new ArrayList<>();
        // One entry per prayer id, carrying its currently stored offset, so the dialog starts from
        // the saved values.
        for (String id : AppSettings.getPrayerIds(this)) {
            list.add(new Adjustment(id, AppSettings.getCorrection(id)));
        }

        // The correction dialog shows today's times of the saved location and method with the
        // offsets; each saved offset is stored under its prayer id.
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", new AdjustmentParameter(PrayerSettings.getLatitude(), PrayerSettings.getLongitude(),
                PrayerSettings.getElevation(), AppSettings.getTimezoneId(), AppSettings.getCalcMethod(), list));
        // The listener writes every returned offset back under its id, then refreshes the rows.
        AdjustmentDialog dialog = new AdjustmentDialog();
        dialog.setArguments(bundle);
        dialog.setListener(result -> {
            for (Adjustment entity : result) AppSettings.setCorrection(entity.getId(), entity.getOffset());
            presenter.refreshAdapter();
        });
        dialog.show(this, "correction_dialog");
    }

    @Override
    public void showCorrectionLeapYear() {
        HijriCorrectionDialog dialog = new HijriCorrectionDialog();
        // The chosen day count replaces the stored Hijri adjustment.
        dialog.setCorrectionListener(days -> {
            AppSettings.setHijriAdjustment(days);
            presenter.refreshAdapter();
        });
        dialog.show(getSupportFragmentManager(), "hijri_correction_dialog");
    }

    @Override
    public void showDhuhaDialog() {
    }

    @Override
    public void showHighLatitudeDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.high_lat_method));
        dialog.setButtonText(getString(R.string.close));
        // The saved index checks the matching option. A click stores the new index at once and
        // closes the dialog, while the button only closes it.
        dialog.setOptions(getResources().getStringArray(R.array.high_lat_method), AppSettings.getHighLatitudeMethod(), new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int position) {
                AppSettings.setHighLatitudeMethod(position);
                dialog.dismiss();
                presenter.refreshAdapter();
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), "dialog-high-latitude");
    }

    @Override
    public void showHijriSource() {
        Intent intent = new Intent(this, MethodActivity.class);
        intent.putExtra(MethodActivity.ARG_METHOD_TYPE, MethodActivity.METHOD_TYPE_HIJRI);
        intent.putExtra(MethodActivity.ARG_DEFAULT_SELECTED, AppSettings.getHijriMethod());
        startActivityForResult(intent, 23);
    }

    @Override
    public void showImsakDialog() {
        SeekBarDialog dialog = SeekBarDialog.newInstance();
        dialog.setTitle(getString(R.string.set_imsak_time));
        dialog.setMessage(getString(R.string.imsak_dialog, AppSettings.getImsakMinutes()));
        // The seek bar runs from 5 to 60 minutes and starts at the saved value.
        dialog.setMin(5);
        dialog.setMax(60);
        dialog.setProgress(AppSettings.getImsakMinutes());
        // Each progress change is saved immediately and the message is redrawn from the stored
        // value; only the Close button refreshes the list.
        dialog.setOnProgressChangeListener((seekBar, textView) -> {
            AppSettings.setImsakMinutes(seekBar.getProgress());
            textView.setText(getString(R.string.imsak_dialog, AppSettings.getImsakMinutes()));
        });
        dialog.setPositiveButton(getString(R.string.close), (dialogInterface, i) -> presenter.refreshAdapter());
        dialog.show(getSupportFragmentManager(), "imsak_time_dialog");
    }

    @Override
    public void showJumaahDialog() {
        JumaahDialog dialog = new JumaahDialog();
        // The callback only refreshes the rows; nothing is saved from here.
        dialog.setCallback(() -> presenter.refreshAdapter());
        dialog.show(getSupportFragmentManager(), "jumaah_dialog");
    }

    @Override
    public void showLeapYearDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.leap_year));
        dialog.setButtonText(getString(R.string.cancel));
        // The clicked position in the leap_year array is stored as the new leap-year setting.
        dialog.setOptions(getResources().getStringArray(R.array.leap_year), AppSettings.getLeapYear(), new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int position) {
                AppSettings.setLeapYear(position);
                dialog.dismiss();
                presenter.refreshAdapter();
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), "dialog-leap-year");
    }

    @Override
    public void showMazabDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.juristic));
        dialog.setButtonText(getString(R.string.cancel));
        // Same pattern for the juristic school: the position in the mazab array is what
        // AppSettings stores.
        dialog.setOptions(getResources().getStringArray(R.array.mazab), AppSettings.getMazab(), new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int position) {
                AppSettings.setMazab(position);
                dialog.dismiss();
                presenter.refreshAdapter();
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(getSupportFragmentManager(), "dialog-juristic");
    }

    @Override
    public void showVisibility() {
        Intent intent = new Intent(this, VisibilityActivity.class);
        // The flag is passed to VisibilityActivity, and the reply comes back under code 17.
        intent.putExtra("is_prayer", true);
        startActivityForResult(intent, 17);
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // The default type 0 matches the calculation title chosen in getTitleResId.
        int type = getIntent().getIntExtra("settings_type", 0);

        // load() is called before getAdapter() attaches the adapter to the recycler view.
        presenter = new CalcMethodPresenter(this, type);
        presenter.load();

        ((ActivitySettingsAppBinding) binding).recyclerView.setAdapter(presenter.getAdapter());
    }
}
