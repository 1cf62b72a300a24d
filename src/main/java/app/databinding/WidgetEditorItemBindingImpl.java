/*
 * Binds one widget-editor row from an EditorItem. executeBindings reads the item's title and
 * summary ints and its value string. It feeds the summary to the icon's color, the value to the
 * label, and whether the value is null to the icon's visibility. Setting the item or the adapter
 * marks a dirty bit and requests a rebind, but only an item change or the first pass rewrites the
 * views. A click on the root forwards the item's kind to the adapter.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.views.CircleStrokeView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.widget.editor.WidgetEditorAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;
import widget.editor.ui.EditorItem;

public final class WidgetEditorItemBindingImpl
  extends WidgetEditorItemBindingBase
  implements OnClickListener.Listener
{
  public final OnClickListener clickListener;
  /**
   * Bits are 0x1 for the adapter, 0x2 for the item and 0x4 for the first bind. The constructor's
   * invalidateAll replaces the all-set start with 0x4.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  
  public WidgetEditorItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, null));
  }
  
  private WidgetEditorItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slots from mapBindings: 0 is the root, 1 the title, 2 the label and 3 the icon.
    super(paramDataBindingComponent, paramView, (CircleStrokeView)paramArrayOfObject[3], (TextViewSecondary)paramArrayOfObject[2], (TextViewPrimary)paramArrayOfObject[1]);
    iconView.setTag(null);
    rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    rootLayout.setTag(null);
    labelView.setTag(null);
    titleView.setTag(null);
    setRootTag(paramView);
    clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void _internalCallbackOnClick(int paramInt, View paramView)
  {
    // Both values are read at click time, so a click with no adapter or no item does nothing.
    WidgetEditorAdapter.IWidgetEditorAdapter localIWidgetEditorAdapter = adapter;
    EditorItem localEditorItem = listener;
    if ((localIWidgetEditorAdapter != null) && (localEditorItem != null)) {
      localIWidgetEditorAdapter.onItemClicked(localEditorItem.getKind());
    }
  }
  
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = dirtyFlags;
      dirtyFlags = 0L;
    }
    EditorItem localEditorItem = listener;
    // An adapter change alone (0x1) misses this mask and rewrites nothing, since the adapter is
    // used only on click.
    long l2 = 0x6 & l;
    int i = 0;
    int j = 0;
    boolean bool = false;
    String str = null;
    if (l2 != 0L)
    {
      // With a null item the ints stay 0 and the value stays null. For example, a first pass
      // before setItem passes 0 to setCircleColor and setTextResource, and true to bindVisibility.
      if (localEditorItem != null)
      {
        j = localEditorItem.getTitle();
        str = localEditorItem.getValue();
        i = localEditorItem.getSummary();
      }
      bool = str == null;
    }
    if (l2 != 0L)
    {
      ViewBindingAdapters.setCircleColor(i, iconView);
      ViewBindingAdapters.bindVisibility(iconView, bool);
      ViewBindingAdapters.bindLabel(labelView, str);
      TextViewBindingAdapter.setText(labelView, str);
      ViewBindingAdapters.setTextResource(titleView, j);
    }
    // Set after the content, and on the first pass only.
    if ((l & 0x4) != 0L) {
      rootLayout.setOnClickListener(clickListener);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    if (2 == paramInt)
    {
      adapter = ((WidgetEditorAdapter.IWidgetEditorAdapter)paramObject);
      synchronized (this)
      {
        dirtyFlags |= 1;
      }
      notifyPropertyChanged(2);
      requestRebind();
      return true;
    }
    if (1 == paramInt)
    {
      setItem((EditorItem)paramObject);
      return true;
    }
    return false;
  }
  
  public final void setItem(EditorItem paramEditorItem)
  {
    listener = paramEditorItem;
    synchronized (this)
    {
      dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }
}
