/*
 * Binds the home screen layout to a PrayerViewModel and a HomeFragment.IHomeFragment that receives
 * clicks. The constructor maps the inflated views into 25 slots and hands them to
 * FragmentBindingBase. It then calls invalidateAll, so the first pass applies theme colours,
 * icons, click listeners and every text. After that, each of five LiveData fields on the view
 * model owns a dirty bit: a change sets that bit through onFieldChange, and the next
 * executeBindings rewrites only the text view fed by that field. Clicks on three views come back
 * through _internalCallbackOnClick, which forwards them to whatever fragment is set at that
 * moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import icons.CalendarIcon;
import app.main.background.PrayerViewModel;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;
import androidx.databinding.ViewStubProxy;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.main.home.HomeFragment;
import com.welnetro.ahisab.main.home.HomeIndicator;
import com.welnetro.ahisab.views.TextViewOnPrimary;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.google.android.material.button.MaterialButton;

public class HomeFragmentBinding extends FragmentBindingBase implements OnClickListener.Listener {
  /**
   * Pairs view ids with slots 12 to 24 of the bindings array, so mapBindings can place views that
   * it finds by id.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(2131362854, 12);
    viewIds.put(2131361972, 13);
    viewIds.put(2131362222, 14);
    viewIds.put(2131362162, 15);
    viewIds.put(2131363017, 16);
    viewIds.put(2131362770, 17);
    viewIds.put(2131361913, 18);
    viewIds.put(2131362486, 19);
    viewIds.put(2131362660, 20);
    viewIds.put(2131362657, 21);
    viewIds.put(2131362658, 22);
    viewIds.put(2131362659, 23);
    viewIds.put(2131362536, 24);
  }

  /**
   * Each listener calls _internalCallbackOnClick with its own source id: 1 here, 2 for
   * dateOptionsListener and 3 for moreMenuListener.
   */
  public final OnClickListener dateListener;

  public final OnClickListener dateOptionsListener;

  public final OnClickListener moreMenuListener;

  // one bit per observed field or variable; 0x80 covers the theme-dependent bindings
  public long dirtyFlags = -1L;

  /**
   * Maps the inflated root into a 25-slot array and hands it to the private constructor, which
   * casts each slot to its view type.
   */
  public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, viewIds));
  }

  /**
   * Slot indexes must match where mapBindings put each view: slot 0 is the root ConstraintLayout,
   * and slots 20 to 23 hold ViewStubs wrapped in ViewStubProxy so their layouts can be inflated
   * later.
   */
  private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (View) bindings[18], (LinearLayout) bindings[6],
        (RelativeLayout) bindings[5], (ImageView) bindings[14], (MaterialButton) bindings[10],
        (MaterialButton) bindings[9], (View) bindings[11], (RelativeLayout) bindings[19],
        (RecyclerView) bindings[24], new ViewStubProxy((ViewStub) bindings[21]),
        new ViewStubProxy((ViewStub) bindings[22]), new ViewStubProxy((ViewStub) bindings[23]),
        new ViewStubProxy((ViewStub) bindings[20]), (ConstraintLayout) bindings[17],
        (TextViewOnPrimary) bindings[4], (TextViewOnPrimary) bindings[2],
        (TextViewSecondary) bindings[8], (TextViewPrimary) bindings[7],
        (TextViewOnPrimary) bindings[3], (View) bindings[1], (HomeIndicator) bindings[16]);
    // Clears the binding tags now that the views are mapped; setRootTag then ties the root view to
    // this binding.
    this.dateButton.setTag(null);
    this.headerView.setTag(null);
    this.calendarList.setTag(null);
    this.monthButton.setTag(null);
    this.highlightView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Makes this binding the parent of each stub, so a binding created when a stub inflates is
    // flushed at the end of executeBindings.
    this.eventStub.setContainingBinding(this);
    this.reminderStub.setContainingBinding(this);
    this.noteStub.setContainingBinding(this);
    this.calendarStub.setContainingBinding(this);
    this.scheduleTitle.setTag(null);
    this.titleView.setTag(null);
    this.nextDateView.setTag(null);
    this.selectedLabelView.setTag(null);
    this.subtitleView.setTag(null);
    this.timeView.setTag(null);
    setRootTag(root);
    // listeners
    dateListener = new OnClickListener(this, 1);
    dateOptionsListener = new OnClickListener(this, 2);
    moreMenuListener = new OnClickListener(this, 3);
    // Runs last so the listener fields exist before the first pass is scheduled; it also replaces
    // the initial -1 with 0x80.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing because every mask in executeBindings contains 0x80. That bit
        // alone reruns every block; for example, 0x80 & 0xc4 is non-zero, so the title is reread.
        dirtyFlags = 0x80L;
    }
    requestRebind();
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
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Ids other than 2 and 6 return false, telling the caller that this layout has no such
      // variable.
      switch (variableId) {
        case 2 :
          setFragment((HomeFragment.IHomeFragment) variable);
          break;
        case 6 :
          setViewModel((PrayerViewModel) variable);
          break;
        default:
          variableSet = false;
          break;
      }
    return variableSet;
  }

  @Override
  public final void setFragment(HomeFragment.IHomeFragment Fragment) {
    this.homeFragment = Fragment;
    synchronized(this) {
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final void setViewModel(PrayerViewModel ViewModel) {
    this.prayerViewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields 0 to 4 are the LiveData slots registered in executeBindings: 0 event subtitle,
    // 1 countdown text, 2 event title, 3 next event label, 4 next event date. Each one sets bit 1
    // << id, from 0x1 to 0x10. Only fieldId 0 sets the bit and returns true to request a rebind;
    // any other fieldId or local field returns false.
    switch (localFieldId) {
      case 0 : {
        androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
        return onChangeField0(fieldId);
      }
      case 1 : {
        androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
        return onChangeField1(fieldId);
      }
      case 2 : {
        androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
        return onChangeField2(fieldId);
      }
      case 3 : {
        androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
        return onChangeField3(fieldId);
      }
      case 4 : {
        androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
          synchronized(this) {
                dirtyFlags |= 0x10L;
            }
          return true;
        }
        return false;
      }
    }
    return false;
  }
  public final boolean onChangeField0(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeField1(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x2L;
            }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeField2(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x4L;
            }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeField3(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x8L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // A change that arrives during this pass sets a new bit and schedules another pass rather than
    // being cleared here.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These stay 0 when the theme bit is clear, but they are only applied inside the 0x80 block.
    int errorColor = 0;
    int surfaceColor = 0;
    PrayerViewModel prayerViewModel = this.prayerViewModel;
    java.lang.String eventTitleGetValue = null;
    java.lang.String nextDateGetValue = null;
    java.lang.String countdownTextGetValue = null;
    java.lang.String eventSubtitleGetValue = null;
    java.lang.String nextLabelGetValue = null;
    if ((dirtyFlags & 0x80L) != 0) {
      // If there is no ThemeManager instance or no colour scheme, both colours stay 0 and are
      // still applied below.
      ThemeManager themeManager = ThemeManager.getInstance();
      ColorSchemeHolder colors = null;
      if (themeManager != null) {
        colors = themeManager.getColors();
      }
      if (colors != null) {
        errorColor = colors.getErrorColor();
        surfaceColor = colors.getSurfaceColor();
      }
    }
    // 0xdf is every bit except 0x20, so a fragment change alone skips all LiveData reads.
    if ((dirtyFlags & 0xdfL) != 0) {
          // Each block tests its own field bit plus 0x40 and 0x80. Example: after the event title
          // changes, dirtyFlags is 0x4. Then 0x4 & 0xc4 is non-zero while the other four masks
          // give 0, so only the event title is reread and only titleView is rewritten.
          if ((dirtyFlags & 0xc1L) != 0) {
                    androidx.lifecycle.MutableLiveData eventSubtitle = null;
                    if(prayerViewModel != null) {
                            eventSubtitle = prayerViewModel.getEventSubtitle();
                        }
                  // Re-registers slot 0 on the current LiveData so its next change arrives at
                  // onFieldChange as local field 0.
                  updateLiveDataRegistration(0, eventSubtitle);
                    if (eventSubtitle != null) {
                            eventSubtitleGetValue = (java.lang.String) eventSubtitle.getValue();
                        }
                }
          if ((dirtyFlags & 0xc2L) != 0) {
                    androidx.lifecycle.MutableLiveData countdownText = null;
                    if(prayerViewModel != null) {
                            countdownText = prayerViewModel.getCountdownText();
                        }
                  updateLiveDataRegistration(1, countdownText);
                    if (countdownText != null) {
                            countdownTextGetValue = (java.lang.String) countdownText.getValue();
                        }
                }
          if ((dirtyFlags & 0xc4L) != 0) {
                    androidx.lifecycle.MutableLiveData eventTitle = null;
                    if(prayerViewModel != null) {
                            eventTitle = prayerViewModel.getEventTitle();
                        }
                  updateLiveDataRegistration(2, eventTitle);
                    if (eventTitle != null) {
                            eventTitleGetValue = (java.lang.String) eventTitle.getValue();
                        }
                }
          if ((dirtyFlags & 0xc8L) != 0) {
                    androidx.lifecycle.MutableLiveData nextEventLabel = null;
                    if(prayerViewModel != null) {
                            nextEventLabel = prayerViewModel.getNextEventLabel();
                        }
                  updateLiveDataRegistration(3, nextEventLabel);
                    if (nextEventLabel != null) {
                            nextLabelGetValue = (java.lang.String) nextEventLabel.getValue();
                        }
                }
          if ((dirtyFlags & 0xd0L) != 0) {
                    androidx.lifecycle.MutableLiveData nextEventDate = null;
                    if(prayerViewModel != null) {
                            nextEventDate = prayerViewModel.getNextEventDate();
                        }
                  updateLiveDataRegistration(4, nextEventDate);
                    if (nextEventDate != null) {
                            nextDateGetValue = (java.lang.String) nextEventDate.getValue();
                        }
                }
        }
    // Theme colours, icons, visibility and click listeners are applied only on a full invalidate,
    // never on data changes.
    if ((dirtyFlags & 0x80L) != 0) {
      this.dateButton.setOnClickListener(dateListener);
      this.headerView.setBackgroundColor(surfaceColor);
      ViewBindingAdapters.setIcon(this.calendarList, CalendarIcon.ico_dots);
      this.calendarList.setOnClickListener(moreMenuListener);
      ViewBindingAdapters.setIcon(this.monthButton, CalendarIcon.ico_calendar);
      this.monthButton.setOnClickListener(dateOptionsListener);
      this.highlightView.setBackgroundColor(errorColor);
      ViewBindingAdapters.setVisible(this.titleView, true);
      ViewBindingAdapters.setVisible(this.selectedLabelView, true);
      ViewBindingAdapters.setVisible(this.subtitleView, true);
      this.timeView.setBackgroundColor(surfaceColor);
    }
    // These masks repeat the read masks above, so a view is written only when its string was just
    // read; otherwise its null default would be set.
    if ((dirtyFlags & 0xc2L) != 0) {
      TextViewBindingAdapter.setText(this.scheduleTitle, countdownTextGetValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, eventTitleGetValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      TextViewBindingAdapter.setText(this.nextDateView, nextDateGetValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      TextViewBindingAdapter.setText(this.selectedLabelView, nextLabelGetValue);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, eventSubtitleGetValue);
    }
    // Inflated stub bindings are flushed on every pass regardless of dirty bits; a stub not yet
    // inflated gives null and is skipped.
    ViewDataBinding event = (ViewDataBinding) this.eventStub.getBinding();
    if(event != null) {
      event.executePendingBindings();
    }
    ViewDataBinding reminder = (ViewDataBinding) this.reminderStub.getBinding();
    if(reminder != null) {
      reminder.executePendingBindings();
    }
    ViewDataBinding note = (ViewDataBinding) this.noteStub.getBinding();
    if(note != null) {
      note.executePendingBindings();
    }
    ViewDataBinding calendar = (ViewDataBinding) this.calendarStub.getBinding();
    if(calendar != null) {
      calendar.executePendingBindings();
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // Source ids follow the listener wiring: 1 is dateButton and calls showDateOptions, 2 is
    // monthButton and calls showMonthly, 3 is calendarList and calls showMoreMenu. A click with no
    // fragment set does nothing.
    switch(sourceId) {
      case 1: {
        HomeFragment.IHomeFragment fragment = this.homeFragment;
        if (fragment != null) {
          fragment.showDateOptions();
        }
        break;
      }
      case 2: {
        HomeFragment.IHomeFragment fragment = this.homeFragment;
        if (fragment != null) {
          fragment.showMonthly();
        }
        break;
      }
      case 3: {
        HomeFragment.IHomeFragment fragment = this.homeFragment;
        if (fragment != null) {
          fragment.showMoreMenu();
        }
        break;
      }
    }
  }
}
