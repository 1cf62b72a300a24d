/*
 * Single callback that receives the ClickableItem that was clicked.
 */
package com.welnetro.base.databinding;

public interface OnItemClickedListener {
	void OnItemClicked(ClickableItem item);
}
