/*
 * Declares the callbacks a widget editor screen exposes, one per editable setting plus save and
 * back, and supplies its Context.
 */
package com.welnetro.ahisab.widget.editor;

import android.content.Context;

public interface IWidgetEditorActivity {

    Context getContext();

    void saveClicked();

    void backClicked();

    void labelClicked();

    void locationClicked();

    void separatorClicked(boolean isTop);

    void dateClicked();

    void highlightsClicked();

    void fontClicked();

    void backgroundClicked();

    void backgroundColorClicked(int id);
}
