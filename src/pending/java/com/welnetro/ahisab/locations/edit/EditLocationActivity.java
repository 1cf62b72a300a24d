/*
 * Edits a location's name, coordinates, altitude, time zone, calculation method and time
 * corrections through a LocationViewModel. initLocation fills the view model from intent extras.
 * Three picker screens are started under request codes 4, 5 and 6, and onActivityResult writes
 * their results back into the view model. The save button validates the fields and returns
 * everything as a RESULT_OK intent with the incoming uid. Back and the up arrow both ask for
 * confirmation before leaving.
 */
package com.welnetro.ahisab.locations.edit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.welnetro.ahisab.base.BaseBindingActivity;
import com.welnetro.ahisab.calculation.PrayerTimeCalculator;
import com.welnetro.ahisab.calculation.CalcMethodNames;
import com.welnetro.ahisab.databinding.ActivityEditLocationBinding;
import com.welnetro.ahisab.locations.LocationHelper;
import com.welnetro.ahisab.locations.LocationUtils;
import com.welnetro.ahisab.settings.calcmethod.correction.CorrectionActivity;
import com.welnetro.ahisab.settings.calcmethod.correction.CorrectionEntity;
import com.welnetro.ahisab.settings.calcmethod.method.MethodActivity;
import com.welnetro.ahisab.theme.ThemeManager;
import com.welnetro.ahisab.timezones.TimezoneActivity;
import com.welnetro.ahisab.timezones.TimezoneNames;
import com.welnetro.ahisab.dialogs.ConfirmDialog;
import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.reworewo.prayertimes.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EditLocationActivity extends BaseBindingActivity<ActivityEditLocationBinding> implements IEditLocationActivity {
    private LocationViewModel viewModel;

    /**
     * Taken from the incoming extra, -1 when absent, and sent back unchanged on save so the caller
     * can tell which location was edited.
     */
    private long locationUid;

    @Override
    public void adjustClicked() {
        // Validation comes first because the calculator below needs usable coordinates.
        if (viewModel.validate(binding)) {
            Type type = new TypeToken<List<CorrectionEntity>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson builds an ArrayList for a List type, which the ArrayList casts on the extras
            // rely on.
            List<CorrectionEntity> list = gson.fromJson(viewModel.adjustmentJson, type);
            PrayerTimeCalculator calculator = new PrayerTimeCalculator(
                    viewModel.calcMethod.get(), viewModel.latitude.get(), viewModel.longitude.get(), viewModel.altitude.get(), list
            );

            // The offset is derived from the same zone id that is passed alongside it, so both
            // describe the zone currently held by the view model.
            calculator.setTimezone(LocationUtils.getTimezoneOffset(viewModel.timezoneId.get()), viewModel.timezoneId.get());

            Intent intent = new Intent(EditLocationActivity.this, CorrectionActivity.class);
            // The extra gets its own parse of the JSON, a separate list from the one handed to the
            // calculator.
            intent.putParcelableArrayListExtra("entities", (ArrayList<? extends Parcelable>) gson.fromJson(viewModel.adjustmentJson, type));
            intent.putParcelableArrayListExtra("prayer_times", (ArrayList<? extends Parcelable>) calculator.calculatePrayerTimes());
            // Sends the current corrections together with the times they produce; the returned
            // list is handled under case 5.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    public void calcMethodClicked() {
        // Passes the current method and zone so the picker can preselect them; its answer arrives
        // under case 4.
        Intent intent = new Intent(this, MethodActivity.class);
        intent.putExtra("method_type", "prayer_times");
        intent.putExtra("method_selected", viewModel.calcMethod.get());
        intent.putExtra("timezone_id", viewModel.timezoneId.get());
        startActivityForResult(intent, 4);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title comes from the caller's extra, and the up arrow is enabled only when an action
        // bar exists.
        if (getIntent() != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("toolbar_title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: calculation method, 5: time corrections, 6: time zone
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK && data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("method_selected"))) {
                        String result = data.getStringExtra("method_selected");
                        viewModel.calcMethod.set(result);
                        viewModel.calcMethodName.set(CalcMethodNames.getDisplayName(this, result));
                    }
                }
                break;
            case 5:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<CorrectionEntity> entities = data.getParcelableArrayListExtra("entities");

                    if (entities != null) {
                        entities = data.getParcelableArrayListExtra("entities");
                        Gson gson = new Gson();

                        // Stored back as JSON, the same form adjustClicked parses and the save
                        // button returns, and the display text is rebuilt from it.
                        viewModel.adjustmentJson = gson.toJson(entities);
                        viewModel.adjustmentText.set(viewModel.formatAdjustment(viewModel.adjustmentJson));
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("selected_time_zone_id"))) {
                        String timezoneId = data.getStringExtra("selected_time_zone_id");
                        viewModel.timezoneId.set(timezoneId);
                        viewModel.timezoneName.set(TimezoneNames.getName(this, timezoneId));

                        // an automatic method follows the newly selected time zone
                        if (!TextUtils.isEmpty(viewModel.calcMethod.get()) && viewModel.calcMethod.get().contains("auto_")) {
                            // The method is rebuilt as "auto_" plus the suffix CalcMethodNames
                            // gives for the new zone id, and its display name is refreshed; a
                            // method without "auto_" is left as it was.
                            viewModel.calcMethod.set("auto_" + CalcMethodNames.getAutoSuffix(this, viewModel.timezoneId.get()));
                            viewModel.calcMethodName.set(CalcMethodNames.getDisplayName(this, viewModel.calcMethod.get()));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Never calls super, so the screen can only be left by confirming. finish runs without
     * setResult, so the caller receives RESULT_CANCELED and none of the edits.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(R.string.discard_dialog_message);
        dialog.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });

        dialog.show(getSupportFragmentManager(), "dialog-confirm-exit");
    }

    private TextWatcher latitudeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field or a lone "-" (a negative value still being typed) counts as 0 so
            // parsing does not fail; for example, "-12.5" is parsed to -12.5 and formatted into
            // latitudeText.
            double latitude = (editable == null || TextUtils.isEmpty(editable.toString()) || editable.toString().equals("-")) ? 0 : Double.parseDouble(editable.toString());
            viewModel.latitudeText.set(LocationHelper.formatLatitude(latitude));
        }
    };

    private TextWatcher longitudeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same rule as the latitude watcher with the condition inverted: empty text or "-"
            // gives 0, anything else is parsed.
            double longitude = (editable != null && !TextUtils.isEmpty(editable.toString()) && !editable.toString().equals("-")) ? Double.parseDouble(editable.toString()) : 0;
            viewModel.longitudeText.set(LocationHelper.formatLongitude(longitude));
        }
    };

    @Override
    protected void onDestroy() {
        // The watchers are detached before the view model is released, so no late text change
        // writes into it.
        binding.etLatitude.removeTextChangedListener(latitudeWatcher);
        binding.etLongitude.removeTextChangedListener(longitudeWatcher);

        if (viewModel != null) {
            viewModel.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same confirmation as back; the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_location;
    }

    @Override
    protected void initLocation() {
        if (getIntent() != null) {
            // The coordinates and altitude default to 0 and the uid to -1 when the caller leaves
            // them out.
            locationUid = getIntent().getLongExtra("location_saved_uid", -1);
            String name = getIntent().getStringExtra("location_name");
            double latitude = getIntent().getDoubleExtra("latitude", 0);
            double longitude = getIntent().getDoubleExtra("longitude", 0);
            double altitude = getIntent().getDoubleExtra("altitude", 0);
            String timezoneId = getIntent().getStringExtra("time_zone_id");
            String calcMethod = getIntent().getStringExtra("calc_method");
            String adjustment = getIntent().getStringExtra("adjustment");

            // The view model receives the adjustment as raw JSON and keeps it in adjustmentJson,
            // which the correction and save paths read and overwrite.
            viewModel = new LocationViewModel(this, name, latitude, longitude, altitude, timezoneId, calcMethod, adjustment);
            binding.setViewModel(viewModel);

            // The method and correction rows are hidden when the caller passes no value for them.
            if (TextUtils.isEmpty(calcMethod)) binding.layoutCalcMethod.setVisibility(View.GONE);
            if (TextUtils.isEmpty(adjustment)) binding.layoutAdjustment.setVisibility(View.GONE);

            int accentColor = ThemeManager.getInstance().getPrimaryColor(this);

            FloatingActionButton fab = findViewById(R.id.fab_save);
            IconicsDrawable drawable = new IconicsDrawable(this);
            drawable.icon(GoogleMaterial.Icon.gmd_check)
                    .color(IconicsColor.colorInt(Color.WHITE))
                    .size(IconicsSize.res(R.dimen.ico_size));
            fab.setImageDrawable(drawable);
            fab.setColorNormal(accentColor);
            fab.setColorPressed(accentColor);
            // The save button returns a result only after validation passes. LocationHelper builds
            // the intent, and the method, correction JSON and uid are added to it before finishing
            // with RESULT_OK.
            fab.setOnClickListener(view -> {
                if (viewModel.validate(binding)) {
                    Intent intent = LocationHelper.createIntent(viewModel.name.get(), viewModel.latitude.get(), viewModel.longitude.get(), viewModel.altitude.get(), viewModel.timezoneId.get());
                    intent.putExtra("calc_method", viewModel.calcMethod.get());
                    intent.putExtra("adjustment", viewModel.adjustmentJson);
                    intent.putExtra("location_saved_uid", locationUid);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // The watchers are added after the view model is bound so their set calls reach it;
            // onDestroy removes them.
            binding.etLatitude.addTextChangedListener(latitudeWatcher);
            binding.etLongitude.addTextChangedListener(longitudeWatcher);
        } else {
            finish();
        }
    }

    @Override
    public void timeZoneClicked() {
        Intent intent = new Intent(this, TimezoneActivity.class);
        intent.putExtra("selected_time_zone_id", viewModel.timezoneId.get());
        startActivityForResult(intent, 6);
    }
}
