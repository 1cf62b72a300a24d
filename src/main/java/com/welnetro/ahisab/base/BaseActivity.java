/*
 * Fills ScreenBase's package-private afterComponents step with initViews, so subclasses get a hook
 * that runs after initComponents and before setupViews.
 */
package com.welnetro.ahisab.base;

/**
 * Base of the older screens without a named binding type (the settings lists, the licence text):
 * the steps of {@link ScreenBase} with initViews after initComponents.
 */
public abstract class BaseActivity extends ScreenBase {

    @Override
    void afterComponents() {
        initViews();
    }

    protected void initViews() {
    }
}
