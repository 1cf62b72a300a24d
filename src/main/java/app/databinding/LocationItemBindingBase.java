/*
 * Holds the views of one location row plus two nullable variables, the LocationData and the
 * adapter listener. The constructor stores each view once. The variables stay null until a
 * subclass fills them, and this base declares no getters or setters for them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.location.LocationAdapter;
import com.welnetro.ahisab.location.LocationData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of item_location, one location of the location list: its title, menu button, today's
 * five prayer times (fajr in titleItem4, maghrib in titleItem2) and three summary lines (time zone,
 * coordinates, date). Variables: the location (1) and the list listener (5).
 */
public abstract class LocationItemBindingBase extends ViewDataBinding {

    public final MaterialButton menuButton;
    public final TextViewPrimary asrView;
    public final TextViewPrimary dhuhrView;
    /**
     * Only asr, dhuhr and isha have prayer-named fields; the other two times live in the numbered
     * fields, so check both kinds when changing a prayer's view.
     */
    public final TextViewPrimary titleItem4;
    public final TextViewPrimary ishaView;
    public final TextViewPrimary titleItem2;
    public final TextViewSecondary sumOneView;
    public final TextViewSecondary sumTwoView;
    public final TextViewSecondary sumThreeView;
    public final TextViewPrimary title;

    /**
     * Protected with no accessor, so only a subclass or code in this package can read or set it.
     */
    @Nullable
    protected LocationData mLocation;

    @Nullable
    protected LocationAdapter.LocationAdapterI mListener;

    /**
     * The five TextViewPrimary parameters (asr, dhuhr, titleItem4, isha, titleItem2) follow
     * neither prayer order nor name order. Passing them differently compiles but shows times in
     * the wrong views.
     */
    protected LocationItemBindingBase(Object bindingComponent, View root, MaterialButton menuButton,
            TextViewPrimary asrView, TextViewPrimary dhuhrView, TextViewPrimary titleItem4,
            TextViewPrimary ishaView, TextViewPrimary titleItem2, TextViewSecondary sumOneView,
            TextViewSecondary sumTwoView, TextViewSecondary sumThreeView, TextViewPrimary title) {
        // No observed fields, so editing a LocationData in place does not refresh the row by
        // itself.
        super(bindingComponent, root, 0);
        this.menuButton = menuButton;
        this.asrView = asrView;
        this.dhuhrView = dhuhrView;
        this.titleItem4 = titleItem4;
        this.ishaView = ishaView;
        this.titleItem2 = titleItem2;
        this.sumOneView = sumOneView;
        this.sumTwoView = sumTwoView;
        this.sumThreeView = sumThreeView;
        this.title = title;
    }
}
