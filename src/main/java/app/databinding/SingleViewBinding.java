/*
 * A binding with no variables and no views of its own: invalidateAll sets one dirty bit and
 * executeBindings only clears it, so hasPendingBindings is true just between those two calls. The
 * local field count is passed straight through to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class SingleViewBinding extends SingleBindingBase {
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Pairs a single view id with slot index 1.
    viewIds.put(2131362895, 1);
  }

  public long dirtyFlags;

  public SingleViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
