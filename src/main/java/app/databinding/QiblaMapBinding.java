/*
 * Holds the qibla map screen's views and two variables, the IQiblahMapFragment callback and the
 * prayer view model. The constructor stores the views once. The variables stay null until the
 * subclass stores them, typically through setFragment and setViewModel, and the getters return
 * them unchecked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.welnetro.ahisab.qiblah.map.IQiblahMapFragment;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.main.background.PrayerViewModel;

/**
 * Abstract binding of fragment_qibla_map: the map, the north row (arrow and title) and the two
 * label/value rows for the qibla direction and the distance.
 */
public abstract class QiblaMapBinding extends ViewDataBinding {

    public final ImageView directionIcon;
    /**
     * A MapView needs its host to forward lifecycle calls such as onCreate, onResume, onPause and
     * onDestroy; this binding does not do that.
     */
    public final MapView mapView;
    public final AppCompatTextView bearingText;
    public final AppCompatTextView distanceText;
    public final TextViewPrimary titleText;
    public final AppCompatTextView hijriDayView;
    public final AppCompatTextView hijriMonthView;

    protected IQiblahMapFragment mFragment;
    protected PrayerViewModel mViewModel;

    protected QiblaMapBinding(Object bindingComponent, View root, ImageView directionIcon,
            MapView mapView, AppCompatTextView bearingText, AppCompatTextView distanceText,
            TextViewPrimary titleText, AppCompatTextView hijriDayView,
            AppCompatTextView hijriMonthView) {
        // Two observed slots: viewModel.hijriDay and viewModel.hijriMonth.
        super(bindingComponent, root, 2);
        this.directionIcon = directionIcon;
        this.mapView = mapView;
        this.bearingText = bearingText;
        this.distanceText = distanceText;
        this.titleText = titleText;
        this.hijriDayView = hijriDayView;
        this.hijriMonthView = hijriMonthView;
    }

    /**
     * Returns the field unchecked, so expect null before setFragment runs.
     */
    public IQiblahMapFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(IQiblahMapFragment fragment);

    public PrayerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(PrayerViewModel viewModel);
}
