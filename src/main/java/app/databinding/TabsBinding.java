/*
 * Binds a tabbed layout whose views are all supplied by the caller and stored by TabsBindingBase.
 * It has no variables or observed fields, and dirtyFlags starts at 0 until invalidateAll sets it.
 * Its only binding work is flushing the tab stub's binding once that stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewStubProxy;

import com.welnetro.ahisab.views.ButtonTonal;
import com.welnetro.ahisab.views.CircleStrokeView;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding extends TabsBindingBase {
  /**
   * Pairs view ids with binding slot indexes 1 to 8.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(2131362674, 1);
    viewIds.put(2131362498, 2);
    viewIds.put(2131362988, 3);
    viewIds.put(2131362213, 4);
    viewIds.put(2131362954, 5);
    viewIds.put(2131363020, 6);
    viewIds.put(2131362661, 7);
    viewIds.put(2131361955, 8);
  }

  public long dirtyFlags;

  public TabsBinding(Object bindingComponent, View root, ButtonTonal actionButton,
      ImageView iconView, RoundedCircleView circleView, ViewStubProxy tabStubHolder,
      TabLayout tabLayout, TextViewPrimary titleView, CircleStrokeView strokeView,
      ViewPager2 viewPager) {
        super(bindingComponent, root, actionButton, iconView, circleView, tabStubHolder, tabLayout, titleView, strokeView, viewPager);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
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
    // Any variable id is accepted and ignored, so callers get true for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    // Clears the flag without testing it, since no view here depends on it.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // The proxy gives no binding until the stub is inflated, so there is nothing to flush before
    // that.
    ViewDataBinding tabStub = (ViewDataBinding) this.tabStubHolder.getBinding();
    if(tabStub != null) {
      tabStub.executePendingBindings();
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
