/*
 * Single callback that receives the ListItem a click was reported for.
 */
package com.welnetro.ahisab.databinding;

public interface OnItemClickedListener {
    void OnItemClicked(ListItem item);
}
