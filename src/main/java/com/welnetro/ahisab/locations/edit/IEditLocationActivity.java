/*
 * Callbacks for the edit-location screen's picker actions, plus its Context.
 */
package com.welnetro.ahisab.locations.edit;

import android.content.Context;

public interface IEditLocationActivity {
	void adjustClicked();

	void calcMethodClicked();

	void timeZoneClicked();

	Context getContext();
}
