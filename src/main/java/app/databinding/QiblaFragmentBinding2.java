/*
 * Drives the qibla screen's views from a PrayerViewModel and an IQiblaFragment. Six LiveData
 * values from the view model feed a container's visibility, a string-resource label and five text
 * labels, and clicks on the divider view call the fragment's showCalibrationDialog. Each source
 * owns one bit of dirtyFlags: 0x1 to 0x20 for the six LiveData in registration order, 0x40 for the
 * fragment, 0x80 for the view model and 0x100 for a full refresh. Setters and LiveData callbacks
 * set bits and request a rebind, and executeBindings then re-reads and rewrites only what the set
 * bits touch.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.main.qibla.IQiblaFragment;
import com.welnetro.ahisab.main.qibla.QiblaFragmentContainer;
import com.welnetro.ahisab.main.qibla.compass.AccelerometerView;
import com.welnetro.ahisab.main.qibla.compass.CompassView;
import com.welnetro.ahisab.views.TextViewOnPrimary;

import app.main.background.PrayerViewModel;

public class QiblaFragmentBinding2 extends QiblaFragmentBinding implements OnClickListener.Listener {

  // view id -> index in the bound views array
  public static final SparseIntArray idToIndex;

  static {
    // Indexes 13 to 15 are later cast to the layout, compass and accelerometer views; slots 0 to 8
    // hold the bound views whose tags the constructor clears.
    idToIndex = new SparseIntArray();
    idToIndex.put(2131362629, 9);
    idToIndex.put(2131362970, 10);
    idToIndex.put(2131362876, 11);
    idToIndex.put(2131362883, 12);
    idToIndex.put(2131362024, 13);
    idToIndex.put(2131362407, 14);
    idToIndex.put(2131361807, 15);
  }
  /**
   * One listener serves every click; it is created in the constructor and attached to the divider.
   */
  public final OnClickListener clickListener;
  /**
   * Starting at -1 sets every bit, so the first pass refreshes everything before invalidateAll() narrows the
   * flags.
   */
  public long dirtyFlags = -1;

  public QiblaFragmentBinding2(DataBindingComponent bindingComponent, View root) {
    // 16 slots cover indexes 0 to 15, and null means the layout includes no other binding layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16
    , null, idToIndex));
  }

  // the views are looked up before the superclass constructor runs
  private QiblaFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] data) {
    // Slot 0 is the root view itself, cast to QiblaFragmentContainer.
    super(bindingComponent, root, (AccelerometerView) data[15], (LinearLayout) data[4], (View) data[6],
        (ConstraintLayout) data[13], (CompassView) data[14], (QiblaFragmentContainer) data[0],
        (TextViewOnPrimary) data[5], (TextViewOnPrimary) data[2], (TextViewOnPrimary) data[8],
        (TextViewOnPrimary) data[3], (TextViewOnPrimary) data[7], (TextViewOnPrimary) data[1]);
    // Tags are cleared now that each view is held in a field.
    this.container.setTag(null);
    this.divider.setTag(null);
    this.fragmentContainer.setTag(null);
    this.degreeLabel.setTag(null);
    this.directionLabel.setTag(null);
    this.northLabel.setTag(null);
    this.eastLabel.setTag(null);
    this.southLabel.setTag(null);
    this.westLabel.setTag(null);
    setRootTag(root);
    // Source id 1 identifies this listener in the click callback. It must be created before invalidateAll()
    // schedules the first pass that attaches it.
    clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  /**
   * The divider carries the only listener, so sourceId and the clicked view are not checked; with
   * no fragment set, a click does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    IQiblaFragment fragment = this.mFragment;

    if (fragment != null) {
        fragment.showCalibrationDialog();
    }
  }
  @Override
  public final void executeBindings() {
    // Taking and zeroing the flags under the lock means a change that arrives mid-pass sets fresh
    // bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Stays 0 when there is no view model or value, which hides the container.
    int stateVisible = 0;
    String stateSubtitle = null;
    String stateTimeText = null;
    String stateDate = null;
    String stateNote = null;
    String stateTitle = null;
    androidx.lifecycle.MutableLiveData subtitleData = null;
    androidx.lifecycle.MutableLiveData timeData = null;
    androidx.lifecycle.MutableLiveData visibleData = null;
    androidx.lifecycle.MutableLiveData dateData = null;
    androidx.lifecycle.MutableLiveData noteData = null;
    androidx.lifecycle.MutableLiveData titleData = null;
    PrayerViewModel viewModel = this.mViewModel;
    // 0x1bf is every LiveData bit plus 0x80 and 0x100, so a pass started only by the fragment bit
    // 0x40 reads nothing.
    if ((dirtyFlags & 0x1bfL) != 0) {

        // Each read mask is one LiveData bit plus 0x80 and 0x100. For example, a new view model
        // gives flags 0x80, and 0x80 & 0x181 is nonzero, so every LiveData is fetched again from
        // the new model.
        if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventCount
                    subtitleData = viewModel.getEventCount();
                }
                // Registration id 0 is what later arrives as localFieldId in onFieldChange.
                // Passing null, as happens when there is no view model, stops observing the
                // previous LiveData.
                updateLiveDataRegistration(0, subtitleData);

                if (subtitleData != null) {
                    stateSubtitle = (String) subtitleData.getValue();
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventTime
                    timeData = viewModel.getEventTime();
                }
                updateLiveDataRegistration(1, timeData);

                if (timeData != null) {
                    stateTimeText = (String) timeData.getValue();
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventColor
                    visibleData = viewModel.getEventColor();
                }
                updateLiveDataRegistration(2, visibleData);

                // safeUnbox turns a null value into 0.
                stateVisible = ViewDataBinding.safeUnbox(visibleData != null ? (Integer) visibleData.getValue() : null);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventDate
                    dateData = viewModel.getEventDate();
                }
                updateLiveDataRegistration(3, dateData);

                if (dateData != null) {
                    stateDate = (String) dateData.getValue();
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventNote
                    noteData = viewModel.getEventNote();
                }
                updateLiveDataRegistration(4, noteData);

                if (noteData != null) {
                    stateNote = (String) noteData.getValue();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.eventIcon
                    titleData = viewModel.getEventIcon();
                }
                updateLiveDataRegistration(5, titleData);

                if (titleData != null) {
                    stateTitle = (String) titleData.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x184L) != 0) {
        // Any nonzero value shows the container, and the degree label shows that string resource.
        this.container.setVisibility(stateVisible != 0 ? View.VISIBLE : View.GONE);
        ViewBindingAdapters.setTextResource(this.degreeLabel, stateVisible);
    }
    // Only invalidateAll and the initial all-ones flags set 0x100, so the listener and the fixed
    // boolean attributes are applied only on full refreshes.
    if ((dirtyFlags & 0x100L) != 0) {
        this.divider.setOnClickListener(clickListener);
        ViewBindingAdapters.setBooleanAttribute(this.directionLabel, true);
        ViewBindingAdapters.setBooleanAttribute(this.northLabel, true);
        ViewBindingAdapters.setBooleanAttribute(this.eastLabel, true);
        ViewBindingAdapters.setBooleanAttribute(this.southLabel, true);
        ViewBindingAdapters.setBooleanAttribute(this.westLabel, true);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        // The label names do not match the data. The direction label gets eventTime, north
        // eventIcon, east eventNote, south eventCount and west eventDate.
        TextViewBindingAdapter.setText(this.directionLabel, stateTimeText);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        TextViewBindingAdapter.setText(this.northLabel, stateTitle);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        TextViewBindingAdapter.setText(this.eastLabel, stateNote);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        TextViewBindingAdapter.setText(this.southLabel, stateSubtitle);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        TextViewBindingAdapter.setText(this.westLabel, stateDate);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Only this binding's own flags count, since it has no included bindings to ask.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigning the flag instead of OR-ing it is enough, because 0x100 appears in every mask
        // and this one bit re-reads all six LiveData and rewrites every view.
        dirtyFlags = 0x100L;
    }
    requestRebind();
  }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id from executeBindings, 0 to 5, and fieldId 0 is the
        // whole-value change a LiveData reports. Any other combination is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle(fieldId);
            case 1 :
                return onChangeViewModelTime(fieldId);
            case 2 :
                return onChangeViewModelVisible(fieldId);
            case 3 :
                return onChangeViewModelDate(fieldId);
            case 4 :
                return onChangeViewModelNote(fieldId);
            case 5 :
                // Registration 5 maps to bit 0x20 inline rather than through a helper.
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Each helper maps one registration id to its bit: subtitle 0 to 0x1, time 1 to 0x2, visible 2
     * to 0x4, date 3 to 0x8 and note 4 to 0x10.
     */
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelNote(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelTime(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelDate(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Variable ids 2 and 6 select the fragment and the view model, and other ids return false; a
    // value of the wrong type fails the cast.
    switch(variableId) {
        case 2 :
            setFragment((IQiblaFragment) variable);
            return true;
        case 6 :
            setViewModel((PrayerViewModel) variable);
            return true;
    }
    return false;
  }

  @Override
  public final void setFragment(IQiblaFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        // No read mask includes 0x40, so a new fragment rewrites no view; the click callback reads
        // the fragment at click time.
        dirtyFlags |= 0x40L;
    }
    // Id 2 matches the id setVariable accepts for the fragment.
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public final void setViewModel(PrayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x80 is in every read mask, so the next pass re-fetches and re-registers all six
        // LiveData against this model.
        dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }
}
