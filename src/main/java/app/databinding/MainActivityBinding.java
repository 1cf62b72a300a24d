/*
 * Holds the main screen's bottom navigation, pager and toolbar views as final fields, each set
 * once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welnetro.ahisab.main.MainToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends androidx.databinding.ViewDataBinding {

    public final BottomNavigationView bottomNav;

    public final ViewPager2 pager;

    public final MainToolbar toolbar;

    public MainActivityBinding(Object _bindingComponent, View _root,
            BottomNavigationView bottomNav, MainToolbar toolbar, ViewPager2 pager) {
        // The 0 is the count of local observable fields, so nothing here is re-bound on a data
        // change.
        super(_bindingComponent, _root, 0);
        this.bottomNav = bottomNav;
        this.toolbar = toolbar;
        this.pager = pager;
    }
}
