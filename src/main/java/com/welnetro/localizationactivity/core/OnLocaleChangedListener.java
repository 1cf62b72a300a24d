/*
 * Callback pair for code run before and after a locale change.
 */
package com.welnetro.localizationactivity.core;

public interface OnLocaleChangedListener
{

	void onBeforeLocaleChanged();

	void onAfterLocaleChanged();
}
