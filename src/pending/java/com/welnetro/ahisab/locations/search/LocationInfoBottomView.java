/*
 * Fills a bottom sheet with a looked-up LocationDetail and keeps it editable: formatted latitude
 * and longitude labels follow the raw inputs as the user types, and fields whose lookup failed get
 * an error message plus a watcher that clears the detail's failure flag once edited. Button and
 * time-zone clicks are forwarded to the ClickListener passed with the detail. Watchers added in
 * bindDetail are removed again when the view leaves the window.
 */
package com.welnetro.ahisab.locations.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;

import com.welnetro.ahisab.base.BaseBindingView;
import com.welnetro.ahisab.databinding.DialogLocationDetailBinding;
import com.welnetro.ahisab.locations.LocationHelper;
import com.welnetro.ahisab.locations.search.networks.LocationDetail;
import com.welnetro.ahisab.timezones.TimezoneNames;
import com.reworewo.prayertimes.R;

public class LocationInfoBottomView extends BaseBindingView<DialogLocationDetailBinding> {
  
  /**
   * Created only when the matching lookup failed; otherwise null, which onDetachedFromWindow
   * checks.
   */
  private ErrorClearWatcher nameWatcher;
  private ErrorClearWatcher elevationWatcher;
  
  /**
   * Clears a detail's failure flag when its input is edited.
   */
  private class ErrorClearWatcher implements TextWatcher {
    private String originalText;
    private ObservableBoolean failedFlag;
    
    private ErrorClearWatcher(String originalText, ObservableBoolean failedFlag) {
      this.originalText = originalText;
      this.failedFlag = failedFlag;
    }
    
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override public void afterTextChanged(Editable editable) {
      // While the flag is set, the first text change of any kind clears it, even one that later
      // restores the original text.
      if (failedFlag.get() || !originalText.equals(editable.toString())) {
        failedFlag.set(false);
      }
    }
  }
  
  /**
   * Mirrors the raw latitude input into the formatted label on each edit; e.g. typing -33.5 shows
   * formatLatitude(-33.5).
   */
  private TextWatcher latitudeWatcher = new TextWatcher() {
    
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override public void afterTextChanged(Editable editable) {
  
      // Empty text or a lone "-" typed as the start of a negative number is shown as 0 rather than
      // parsed, which would throw. A lone "." or "-." is likewise shown as 0.
      double latitude = 0;
      if (editable != null && !TextUtils.isEmpty(editable.toString())
          && !editable.toString().equals("-")
          && !editable.toString().equals(".") && !editable.toString().equals("-.")) {
        latitude = Double.parseDouble(editable.toString());
      }
      binding.latitudeText.setText(LocationHelper.formatLatitude(latitude));
    }
  };
  
  private TextWatcher longitudeWatcher = new TextWatcher() {
    
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    @Override public void afterTextChanged(Editable editable) {
  
      // Same guards as the latitude watcher: empty, -, . and -. show as 0 instead of being parsed.
      double longitude = 0;
      if (editable != null && !TextUtils.isEmpty(editable.toString())
          && !editable.toString().equals("-")
          && !editable.toString().equals(".") && !editable.toString().equals("-.")) {
        longitude = Double.parseDouble(editable.toString());
      }
      binding.longitudeText.setText(LocationHelper.formatLongitude(longitude));
    }
  };
  
  public LocationInfoBottomView(Context context) {
    super(context, R.layout.dialog_location_detail);
  }
  
  /**
   * Implemented by the caller of bindDetail; this view only forwards the clicks.
   */
  interface ClickListener {
    void onCancel();
    void onSave();
    void timezoneDialog();
  }
  
  void bindDetail(LocationDetail detail, ClickListener listener) {
    binding.setVariable(14, detail);
  
    // Labels start from the detail's own coordinates; the watchers added below change them only
    // once the inputs are edited.
    binding.latitudeText.setText(LocationHelper.formatLatitude(detail.getLatitude()));
    binding.longitudeText.setText(LocationHelper.formatLongitude(detail.getLongitude()));
  
    if (detail.failedGetName.get()) {
      nameWatcher = new ErrorClearWatcher(detail.getName(), detail.failedGetName);
      binding.nameLayout.setError(getContext().getString(R.string.failed_get_location_name));
      binding.nameInput.addTextChangedListener(nameWatcher);
    }
    if (detail.failedGetElevation.get()) {
      // The original elevation text is the double's string form, e.g. 12.0 gives "12.0".
      elevationWatcher = new ErrorClearWatcher(String.valueOf(detail.getElevation()), detail.failedGetElevation);
      binding.elevationLayout.setError(getContext().getString(R.string.failed_get_elevation));
      binding.elevationInput.addTextChangedListener(elevationWatcher);
    }
    // A failed time-zone lookup shows an em dash instead of a name and gets no clearing watcher; a
    // zone is picked through the listener's dialog.
    if (detail.failedGetTimezone.get()) {
      binding.timezoneLayout.setError(getContext().getString(R.string.failed_get_time_zone));
      binding.timezoneInput.setText(getContext().getString(R.string.em_dash));
    } else {
      binding.timezoneInput.setText(TimezoneNames.getDisplayName(getContext(), detail.getTimeZoneId()));
    }
  
    binding.latitudeInput.addTextChangedListener(latitudeWatcher);
    binding.longitudeInput.addTextChangedListener(longitudeWatcher);
  
    binding.cancelButton.setOnClickListener(view -> listener.onCancel());
    binding.saveButton.setOnClickListener(view -> listener.onSave());
    binding.timezoneInput.setOnClickListener(v -> {
      // Focus is dropped before the dialog opens so the field does not stay focused behind it.
      binding.timezoneInput.clearFocus();
      listener.timezoneDialog();
    });
  }
  
  /**
   * Removes every watcher bindDetail added; the name and elevation ones exist only if their lookup
   * failed.
   */
  @Override protected void onDetachedFromWindow() {
    if (nameWatcher != null) binding.nameInput.removeTextChangedListener(nameWatcher);
    if (elevationWatcher != null) binding.elevationInput.removeTextChangedListener(elevationWatcher);
    binding.latitudeInput.removeTextChangedListener(latitudeWatcher);
    binding.longitudeInput.removeTextChangedListener(longitudeWatcher);
    super.onDetachedFromWindow();
  }
}
