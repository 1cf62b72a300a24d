/*
 * Binds a screen made of a root constraint layout, an included toolbar layout and a recycler view,
 * which goes to the superclass. The views are looked up once into a three-slot array: 0 is the
 * root, 1 the toolbar binding and 2 the recycler. The binding has no variables of its own, so
 * rebinding, pending checks and invalidation mostly pass through to the toolbar binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;

public final class ListScreenBinding2 extends RecyclerBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    // Slot 0 holds one include named "toolbar", whose binding is built from the given layout id
    // and stored in slot 1.
    includedLayouts.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {2131558674});
  }
  // view id -> index in the bound views array
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    // The only view found by id lands in slot 2, which the constructor casts to the recycler view.
    idToIndex.put(2131362529, 2);
  }
  public final ToolbarBinding toolbar;
  public long dirtyFlags = -1;

  public ListScreenBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3
    , includedLayouts, idToIndex));
  }

  // the views are looked up before the superclass constructor runs
  private ListScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] data) {
    super(bindingComponent, root, (CoolRecyclerView) data[2]);
    this.toolbar = (ToolbarBinding) data[1];
    if (this.toolbar != null) {
        // Registers the toolbar as a binding contained in this one.
        setContainedBinding(this.toolbar);
    }
    ((ConstraintLayout) data[0]).setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // This binding writes nothing itself, so the flags are only cleared before the toolbar
      // binding runs.
      this.dirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar also counts as pending here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses, and it marks a full refresh.
        dirtyFlags = 0x1L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever handled.
        return false;
    }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // Every variable id is reported as handled, and nothing is stored.
      return true;
  }

}
