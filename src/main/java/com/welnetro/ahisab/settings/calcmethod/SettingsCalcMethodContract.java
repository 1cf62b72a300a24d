/*
 * Lists what the calculation settings presenter needs from its screen: a context for resources and
 * strings, and one call per dialog, of which the presenter's rows use only some.
 */
package com.welnetro.ahisab.settings.calcmethod;

import android.content.Context;

/** Between the calculation settings screen and its presenter. */
public interface SettingsCalcMethodContract {

    interface ISettingsCalcMethodActivity {

        Context getContext();

        void showCalcMethodDialog();

        void showCorrection();

        void showCorrectionLeapYear();

        void showDhuhaDialog();

        void showHighLatitudeDialog();

        void showHijriSource();

        void showImsakDialog();

        void showJumaahDialog();

        void showLeapYearDialog();

        void showMazabDialog();

        void showVisibility();
    }
}
