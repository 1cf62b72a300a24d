/*
 * Holds four view references for list-card bindings such as CardListBinding, set once from views
 * the subclass supplies. It passes a local field count of 0 to ViewDataBinding, so no observable
 * fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.TextViewPrimary;

public abstract class RecyclerBindingBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconView;

  public final CoolRecyclerView recyclerView;

  public final TextViewPrimary titleView;

  public RecyclerBindingBase(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, ImageView iconView, CoolRecyclerView recyclerView,
      TextViewPrimary titleView) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
