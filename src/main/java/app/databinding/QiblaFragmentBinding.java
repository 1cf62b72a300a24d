/*
 * Abstract binding base for a qibla screen layout, holding final references to twelve views: an
 * accelerometer view, a compass view, a container, a divider, the root layout, a fragment
 * container and six text labels. It carries two variables, a PrayerViewModel and an
 * IQiblaFragment, whose getters return the stored fields as they are. The setters are abstract, so
 * a concrete subclass decides how assigning either variable reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.main.qibla.IQiblaFragment;
import com.welnetro.ahisab.main.qibla.QiblaFragmentContainer;
import com.welnetro.ahisab.main.qibla.compass.AccelerometerView;
import com.welnetro.ahisab.main.qibla.compass.CompassView;
import com.welnetro.ahisab.views.TextViewOnPrimary;

import app.main.background.PrayerViewModel;

public abstract class QiblaFragmentBinding extends ViewDataBinding {

    public final AccelerometerView accelerometerView;
    public final LinearLayout container;
    public final View divider;
    public final ConstraintLayout rootLayout;
    public final CompassView compassView;
    public final QiblaFragmentContainer fragmentContainer;
    public final TextViewOnPrimary degreeLabel;
    public final TextViewOnPrimary directionLabel;
    public final TextViewOnPrimary northLabel;
    public final TextViewOnPrimary eastLabel;
    public final TextViewOnPrimary southLabel;
    public final TextViewOnPrimary westLabel;

    /**
     * Protected so a subclass's setters can assign them.
     */
    protected PrayerViewModel mViewModel;
    protected IQiblaFragment mFragment;

    protected QiblaFragmentBinding(Object _bindingComponent, View _root, AccelerometerView accelerometerView, LinearLayout container, View divider, ConstraintLayout rootLayout, CompassView compassView, QiblaFragmentContainer fragmentContainer, TextViewOnPrimary degreeLabel, TextViewOnPrimary directionLabel, TextViewOnPrimary northLabel, TextViewOnPrimary eastLabel, TextViewOnPrimary southLabel, TextViewOnPrimary westLabel) {
        // Reserves six observable slots for the subclass's registrations.
        super(_bindingComponent, _root, 6);
        this.accelerometerView = accelerometerView;
        this.container = container;
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.compassView = compassView;
        this.fragmentContainer = fragmentContainer;
        this.degreeLabel = degreeLabel;
        this.directionLabel = directionLabel;
        this.northLabel = northLabel;
        this.eastLabel = eastLabel;
        this.southLabel = southLabel;
        this.westLabel = westLabel;
    }

    public IQiblaFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(IQiblaFragment fragment);

    public PrayerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(PrayerViewModel viewModel);

}
