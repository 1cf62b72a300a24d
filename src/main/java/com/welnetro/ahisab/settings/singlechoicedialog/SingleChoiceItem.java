/*
 * Holds one row's state in observable fields, so bound views follow its changes, and converts the
 * row for the current single-choice dialog. A new row starts as an enabled choice row that is
 * neither checked nor selected.
 */
package com.welnetro.ahisab.settings.singlechoicedialog;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;

/**
 * A row of the older screens' single-choice lists: its text, whether it is the current choice, and
 * its kind (icon or view type 0 is a heading, 1 a choice).
 */
public class SingleChoiceItem {

    public final ObservableInt position = new ObservableInt();
    public final ObservableInt viewType = new ObservableInt(1);
    public final ObservableInt iconType = new ObservableInt(1);
    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableBoolean checked = new ObservableBoolean();
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableBoolean enabled = new ObservableBoolean(true);

    /** The row as the current single-choice dialog shows it. */
    SingleChoiceItemData toItemData() {
        // Either field being 0 makes a heading. Checked and selected both count as the current
        // choice, and enabled is not passed on.
        boolean heading = iconType.get() == 0 || viewType.get() == 0;
        return new SingleChoiceItemData(position.get(), heading ? SingleChoiceItemData.TYPE_TITLE : 0, null, null, null,
                checked.get() || selected.get(), false, text.get(), null, null, null, false);
    }
}
