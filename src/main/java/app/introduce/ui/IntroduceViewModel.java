/*
 * Holds the state of an introduce screen for data binding and lifecycle observers, mixing LiveData
 * holders with observable fields. The class has no methods, so every change to these values comes
 * from outside it.
 */
package app.introduce.ui;


import com.welnetro.ahisab.R;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel;

import java.util.ArrayList;

/**
 * selectedIndex starts at 0 and isLocationSet starts false. titleRes starts at a fixed id, and the
 * other holders start empty.
 */
public final class IntroduceViewModel extends ViewModel {
    /**
     * Plain field, so assigning it notifies no observer.
     */
    public String label;

    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(0);
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final ObservableInt titleRes = new ObservableInt(R.string.next);
    public final ObservableBoolean isLocationSet = new ObservableBoolean(false);
    public final ObservableField<IntroduceDynamicParameter> dynamicParameter = new ObservableField<>();
    public final MutableLiveData<ArrayList<IntroduceSingleChoiceViewModel>> items = new MutableLiveData<>();
    /**
     * Created without a value, so observers get no call until something sets it.
     */
    public final MutableLiveData<Integer> state = new MutableLiveData<>();

}
