/*
 * Runs the whole creation of an older screen in onCreate: theme, inflation, binding, toolbar and
 * title, then a fixed chain of empty hooks that subclasses override as they need. Subclasses
 * choose the layout through getLayoutId and the binding through createBinding, and the protected
 * binding field holds whatever createBinding returned.
 */
package com.welnetro.ahisab.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.databinding.ActivitySettingsAppBinding;
import com.welnetro.ahisab.theme.ThemeManager;

/**
 * What the two bases of the older screens share: the theme in use, the layout (by default the
 * settings list: a toolbar over a list), the toolbar as action bar with the screen's title, then
 * the screen's own steps. The older screens name their steps in several ways; each name is a hook
 * here, called once in this order.
 */
public abstract class ScreenBase extends AppCompatActivity {

    /** The layout's binding: the settings list's for the default layout. */
    protected ViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, because a theme set after
        // views exist does not restyle them.
        applyTheme();
        super.onCreate(savedInstanceState);
        // The root is inflated without a parent, so the root's own layout parameters are dropped;
        // setContentView then gives it full-size parameters.
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        binding = createBinding(root);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout with no R.id.toolbar keeps the window's own action bar, if the theme provides
        // one.
        if (toolbar != null) setSupportActionBar(toolbar);
        // getTitleResId takes precedence over getTitleRes; when both are 0 the action bar keeps
        // its default title.
        int title = getTitleResId() != 0 ? getTitleResId() : getTitleRes();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (title != 0) getSupportActionBar().setTitle(title);
        }

        // These hooks run once per onCreate in this fixed order, so each one can rely on work done
        // by the hooks before it, and all of them see the binding and action bar already in place.
        setupToolbar();
        setupActionBar();
        initActionBar();
        setupPresenter();
        initComponents();
        afterComponents();
        setupViews();
        init();
        showLicenseText();
    }

    /** The screen itself, for the older screens' contracts that ask their view for a context. */
    public android.content.Context getContext() {
        return this;
    }

    /** The binding of [root]; the settings list's for the default layout, none for another. */
    protected ViewBinding createBinding(View root) {
        // Any other layout gets null here, so a subclass with its own layout must override this
        // method to have a binding.
        return getLayoutId() == R.layout.activity_settings_app ? ActivitySettingsAppBinding.bind(root) : null;
    }

    protected int getLayoutId() {
        return R.layout.activity_settings_app;
    }

    protected int getTitleResId() {
        return 0;
    }

    protected int getTitleRes() {
        return 0;
    }

    /** Puts the theme in use on the screen before its views are made. */
    protected void applyTheme() {
        new ThemeManager.ThemeBinder().bind(this);
    }

    protected void setupToolbar() {
    }

    protected void setupActionBar() {
    }

    protected void initActionBar() {
    }

    protected void setupPresenter() {
    }

    protected void initComponents() {
    }

    /** The step after initComponents that only {@link BaseActivity} has (its initViews). */
    void afterComponents() {
    }

    protected void setupViews() {
    }

    protected void init() {
    }

    protected void showLicenseText() {
    }

    /** Shows the screen again after the app's language was set to [language]. */
    protected void updateLocale(String language) {
        // recreate runs onCreate again, so the theme, the layout and every hook are applied once
        // more.
        recreate();
    }
}
