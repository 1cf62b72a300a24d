/*
 * Fills a picker's title and subtitle text views from two LiveData fields of a PickerViewModel and
 * puts a swap icon on its button. The bits of dirtyFlags stand for the subtitle (0x1), the title
 * (0x2), the state object (0x4) and a full refresh (0x8). Setters and LiveData callbacks set these
 * bits, and executeBindings rewrites only the views whose mask overlaps them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextSwitcher;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.button.MaterialButton;

import icons.CalendarIcon;
import picker.PickerViewModel;

public final class WheelPickerBinding extends TimePickerBinding {

  // view id -> index in the bound views array
  public static final SparseIntArray idToIndex;

  static {
    // Maps the layout's switcher, divider and wheel ids to slots 4 to 12.
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.left_switcher, 4);
    idToIndex.put(R.id.right_switcher, 5);
    idToIndex.put(R.id.line_divider_1, 6);
    idToIndex.put(R.id.line_divider_2, 7);
    idToIndex.put(R.id.wheel_month, 8);
    idToIndex.put(R.id.wheel_day, 9);
    idToIndex.put(R.id.wheel_year, 10);
    idToIndex.put(R.id.line_divider_3, 11);
    idToIndex.put(R.id.line_divider_4, 12);
  }
  /**
   * Starts at 0, so nothing is pending until invalidateAll, setState or a LiveData change sets a
   * bit.
   */
  public long dirtyFlags;

  /**
   * The views are passed in directly and handed unchanged to the superclass; no lookup or
   * invalidation happens here.
   */
  public WheelPickerBinding(Object bindingComponent, View root, MaterialButton button, TextViewPrimary titleView, TextViewPrimary subtitleView, TextSwitcher btnHours,
      TextSwitcher btnMinutes, WheelPicker hours, WheelPicker minutes, WheelPicker secs) {
    super(bindingComponent, root, button, titleView, subtitleView, btnHours, btnMinutes, hours, minutes, secs);
  }

  @Override
  public final void executeBindings() {
    // Flags are read and zeroed under the lock, so changes made during the pass trigger another
    // one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String stateSubtitle = null;
    String stateTitle = null;
    androidx.lifecycle.MutableLiveData stateSubtitleData = null;
    androidx.lifecycle.MutableLiveData stateTitleData = null;
    PickerViewModel state = this.mState;

    // 0xf covers all four bits, while 0xd is subtitle, state and refresh and 0xe is title, state
    // and refresh. A new state (0x4) therefore re-reads both fields, since 0x4 & 0xd and 0x4 & 0xe
    // are both nonzero.
    if ((dirtyFlags & 0xfL) != 0) {

        if ((dirtyFlags & 0xdL) != 0) {

            if (state != null) {
                // read state.subtitle
                stateSubtitleData = state.subtitle;
            }
            // Registration id 0 is the subtitle, and passing null stops observing the old one when
            // there is no state.
            updateLiveDataRegistration(0, stateSubtitleData);

            if (stateSubtitleData != null) {
                stateSubtitle = (String) stateSubtitleData.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (state != null) {
                    // read state.title
                    stateTitleData = state.title;
                }
                updateLiveDataRegistration(1, stateTitleData);

                if (stateTitleData != null) {
                    stateTitle = (String) stateTitleData.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Only the full-refresh bit sets the icon, because the icon depends on no data.
        ViewBindingAdapters.setButtonIcon(this.button, CalendarIcon.ico_swap);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.titleView, stateTitle);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.subtitleView, stateSubtitle);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is in every mask, so this single assignment refreshes the icon and both texts.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registration 0 sets 0x1 through the helper and registration 1 sets 0x2 inline; only
        // fieldId 0, a whole-value change, counts.
        switch (localFieldId) {
            case 0 :
                return onChangeStateSubtitle(fieldId);
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Only id 6, the state, is accepted; other ids return false.
    switch(variableId) {
        case 6 :
            setState((PickerViewModel) variable);
            return true;
    }
    return false;
  }

  @Override
  public final void setState(PickerViewModel State) {
    this.mState = State;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  public final boolean onChangeStateSubtitle(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
            return true;
        }
    }
    return false;
  }
}
