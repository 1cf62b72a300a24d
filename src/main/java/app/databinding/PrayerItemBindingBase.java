/*
 * Holds the views of a row bound to HomePrayerData: an icon, two dividers, a spacer, one secondary
 * and four primary text views. It also holds the row's data and the HomeAdapter listener that a
 * subclass uses when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.main.home.HomeAdapter;
import com.welnetro.ahisab.main.home.HomePrayerData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

public abstract class PrayerItemBindingBase extends ViewDataBinding {

    // Field Variables.
    public HomeAdapter.IHomeAdapter mListener;
    public HomePrayerData mData;
    public final ImageView mIcon;
    public final View mDivider;
    public final TextViewSecondary mTitleSecondary;
    public final TextViewPrimary mTitlePrimary1;
    public final TextViewPrimary mTitlePrimary2;
    public final TextViewPrimary mTitlePrimary3;
    public final TextViewPrimary mTitlePrimary4;
    public final View mBottomDivider;
    public final View mSpacer;

    public PrayerItemBindingBase(Object _bindingComponent, View _root, ImageView Icon
                , View Divider
                , TextViewSecondary TitleSecondary
                , TextViewPrimary TitlePrimary1
                , TextViewPrimary TitlePrimary2
                , TextViewPrimary TitlePrimary3
                , TextViewPrimary TitlePrimary4
                , View BottomDivider
                , View Spacer
        ) {
        // No local observable slots are reserved, so nothing inside HomePrayerData is observed.
        // The row shows new data only after a rebind.
        super(_bindingComponent, _root, 0);
        this.mIcon = Icon;
        this.mDivider = Divider;
        this.mTitleSecondary = TitleSecondary;
        this.mTitlePrimary1 = TitlePrimary1;
        this.mTitlePrimary2 = TitlePrimary2;
        this.mTitlePrimary3 = TitlePrimary3;
        this.mTitlePrimary4 = TitlePrimary4;
        this.mBottomDivider = BottomDivider;
        this.mSpacer = Spacer;
    }
}
