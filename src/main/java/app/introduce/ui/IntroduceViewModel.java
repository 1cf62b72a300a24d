package app.introduce.ui;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * selectedIndex starts at 0 and enabled starts false. titleRes starts at a fixed id, and the other
 * holders start empty.
 */
public final class IntroduceViewModel extends ViewModel {
    public String label;

    public final MutableLiveData selectedIndex = new MutableLiveData(0);
    public final MutableLiveData errorMessage = new MutableLiveData();
    public final ObservableInt titleRes = new ObservableInt(2131952470);
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final ObservableField selection = new ObservableField<>();
    public final MutableLiveData result = new MutableLiveData();
    public final MutableLiveData status = new MutableLiveData();

}
