/*
 * Binds a list card layout that has no data variables. Its one dirty bit, set by invalidateAll,
 * makes the next executeBindings reset the title view and mark it visible. The constructor does
 * not call invalidateAll and dirtyFlags starts at 0, so nothing is bound until a caller
 * invalidates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.TextViewPrimary;

public final class CardListBinding extends RecyclerBindingBase {
  /**
   * Pairs view ids with binding slot indexes 2 to 5.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(2131362258, 2);
    viewIds.put(2131362630, 3);
    viewIds.put(2131362532, 4);
    viewIds.put(2131362627, 5);
  }

  public long dirtyFlags;

  public CardListBinding(Object bindingComponent, View root,
      ConstraintLayout rootLayout, ImageView iconView, CoolRecyclerView recyclerView,
      TextViewPrimary titleView) {
        super(bindingComponent, root, rootLayout, iconView, recyclerView, titleView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x1 is the only bit executeBindings reads.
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
    // Accepts any variable id and stores nothing, so true here does not mean a value is used.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a rebind requested during this pass sets a fresh
      // bit instead of being wiped unseen.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      ViewBindingAdapters.resetView(this.titleView);
      ViewBindingAdapters.setVisible(this.titleView, true);
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
