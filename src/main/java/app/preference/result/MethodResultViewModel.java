/*
 * Holds state for MethodActivity: the selected key, the result Intent filled in by
 * CustomAnglesCallback, and a LiveData carrying lists of MethodData.
 */
package app.preference.result;

import android.content.Intent;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MethodResultViewModel extends ViewModel {

    public String selectedKey;
    public Intent resultIntent;
    public final MutableLiveData<ArrayList<MethodData>> pendingEvent = new MutableLiveData<>();
}
