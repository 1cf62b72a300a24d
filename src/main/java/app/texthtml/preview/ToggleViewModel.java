/*
 * Holds a checked flag, unchecked at first, and a free-form text.
 */
package app.texthtml.preview;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {
    public final ObservableBoolean checked = new ObservableBoolean(false);

    public String text;

}
