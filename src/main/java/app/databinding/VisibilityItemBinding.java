/*
 * Binds one row of a visibility list: a checkbox and a title taken from a VisibilityData item,
 * with row clicks reported to an IVisibilityAdapter. Dirty bits are 0x1 for the item's observable
 * checked state, 0x2 for the adapter, 0x4 for the item and 0x8 for invalidateAll. The click
 * callback reads the adapter and the item at click time, so changing the adapter alone updates no
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.preference.visibility.VisibilityAdapter.IVisibilityAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.welnetro.ahisab.preference.visibility.VisibilityData;
import com.welnetro.ahisab.views.TextViewPrimary;

public final class VisibilityItemBinding extends VisibilityBindingBase implements OnClickListener.Listener {
  public final ConstraintLayout rootLayout;

  public final OnClickListener clickListener;

  public long dirtyFlags = -1;

  /**
   * Maps three slots with no id table: slot 0 is the root layout, 1 the title and 2 the checkbox.
   */
  public VisibilityItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private VisibilityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (AppCompatCheckBox) bindings[2], (TextViewPrimary) bindings[1]);
    this.checkBox.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new OnClickListener(this, 1);
    // Runs after the listener is created so the first pass can attach it; it replaces the initial
    // -1 with 0x8, which is part of both masks 0xd and 0xc.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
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
      // Id 2 stores the adapter inline and id 1 goes through setItem; each raises its own bit and
      // requests a rebind, and other ids return false.
      switch (variableId) {
        case 2 :
          this.adapter = (IVisibilityAdapter) variable;
          synchronized(this) {
              dirtyFlags |= 0x2L;
          }
          notifyPropertyChanged(2);
          super.requestRebind();
          break;
        case 1 :
          setItem((VisibilityData) variable);
          break;
        default:
          variableSet = false;
          break;
      }
    return variableSet;
  }

  public final void setItem(VisibilityData Item) {
    this.item = Item;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        ObservableBoolean field = (ObservableBoolean) object;
        // Only fieldId 0 of the checked flag sets bit 0x1 and requests a rebind.
        if (fieldId == 0) {
          synchronized(this) {
                dirtyFlags |= 0x1L;
            }
          return true;
        }
        return false;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int headerColor = 0;
    boolean itemEnable = false;
    java.lang.String itemTitle = null;
    VisibilityData item = this.item;
    boolean itemChecked = false;
    ObservableBoolean itemChecked1 = null;
    if ((dirtyFlags & 0x8L) != 0) {
      ThemeManager themeManager = ThemeManager.getInstance();
      ColorSchemeHolder colors = null;
      if (themeManager != null) {
        colors = themeManager.getColors();
      }
      if (colors != null) {
        headerColor = colors.getOnSurfaceColor();
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Title and enabled state are read only when the item changed or on a full invalidate. A
        // checked-state change alone leaves itemTitle null, but the 0xc block below is then
        // skipped, so that null is never written.
        if ((dirtyFlags & 0xcL) != 0 && item != null) {
                itemTitle = item.getTitle();
                itemEnable = item.isEnable();
            }

        if(item != null) {
                itemChecked1 = item.isChecked();
            }
        // Re-registers local field 0 on the item's current ObservableBoolean so that a later
        // toggle reaches onFieldChange.
        updateRegistration(0, itemChecked1);

        if (itemChecked1 != null) {
                itemChecked = itemChecked1.get();
            }
        }
    if ((dirtyFlags & 0x8L) != 0) {
      ViewBindingAdapters.setTint(this.checkBox, headerColor);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // Example: the checked flag flips and dirtyFlags is 0x1. 0x1 & 0xd is non-zero, so the box
      // is updated, while 0x1 & 0xc is 0, so the title and enabled state stay as they were.
      CompoundButtonBindingAdapter.setChecked(this.checkBox, itemChecked);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.checkBox.setEnabled(itemEnable);
      this.rootLayout.setFocusable(itemEnable);
      // Setting a click listener on a View makes it clickable, so setClickable must follow it for
      // a row with itemEnable false to stay unclickable.
      this.rootLayout.setOnClickListener(this.clickListener);
      this.rootLayout.setClickable(itemEnable);
      this.titleView.setEnabled(itemEnable);
      TextViewBindingAdapter.setText(this.titleView, itemTitle);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // Needs both the adapter and the item; the item's id is read at the moment of the click.
    IVisibilityAdapter adapterValue = this.adapter;
    VisibilityData itemValue = this.item;
    if ((adapterValue != null) && (itemValue != null)) {
      adapterValue.onItemClicked(itemValue.getId());
    }
  }
}
