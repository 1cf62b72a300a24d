/*
 * Presets DividerItemDecoration to vertical orientation; the divider drawable comes from the
 * theme's listDivider attribute.
 */
package com.welnetro.ahisab.views;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A divider line under each row of a vertical list. */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
