/*
 * Binds one masjid row. setItem and setVariable store the row data or click listener, set a dirty
 * bit and ask for a rebind. executeBindings later takes and clears the bits under the lock and
 * writes the name, formatted coordinates and address into the text views. The click listener is
 * attached to the root layout on the first pass and forwards the row's id to the adapter
 * interface. Nothing inside MasjidData is observed, so an edited item shows only after setItem is
 * called again.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.masjid.MasjidAdapter;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.masjid.MasjidData;
import app.location2.CoordinateFormatter;

public final class MasjidItemBindingImpl
  extends MasjidItemBindingBase
  implements OnClickListener.Listener
{
  public final OnClickListener clickListener;
  /**
   * Bits are 0x1 for the listener, 0x2 for the item and 0x4 for the first bind. The field starts
   * all-set, and the constructor's invalidateAll narrows it to 0x4.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  
  public MasjidItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // mapBindings fills four slots from the layout's tags: 0 is the root, 1 the title, 2 the
    // subtitle and 3 the detail view.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, null));
  }
  
  private MasjidItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, (TextViewSecondary)paramArrayOfObject[2], (TextViewSecondary)paramArrayOfObject[3], (TextViewPrimary)paramArrayOfObject[1]);
    rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    rootLayout.setTag(null);
    subtitleView.setTag(null);
    detailView.setTag(null);
    titleView.setTag(null);
    setRootTag(paramView);
    clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void _internalCallbackOnClick(int paramInt, View paramView)
  {
    // Both values are read when the click happens, so a listener set after binding still receives
    // it. The click is ignored while either value is null.
    MasjidAdapter.MasjidAdapterI localMasjidAdapterI = listener;
    MasjidData localMasjidItem = title;
    if ((localMasjidAdapterI != null) && (localMasjidItem != null)) {
      localMasjidAdapterI.onItemClicked(localMasjidItem.getId());
    }
  }
  
  @Override
  public final void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = dirtyFlags;
      dirtyFlags = 0L;
    }
    MasjidData localMasjidItem = title;
    // The texts are refreshed on a new item or on the first bind, not on a listener change. With a
    // null item every string stays null; for example, flags 0x4 on a first pass before setItem
    // pass null to all three views.
    long l2 = 0x6 & l1;
    String str1;
    String str2;
    String str3;
    if ((l2 != 0L) && (localMasjidItem != null))
    {
      str1 = localMasjidItem.getName();
      str2 = CoordinateFormatter.format(localMasjidItem.getLatitude(), localMasjidItem.getLongitude());
      str3 = localMasjidItem.getAddress();
    }
    else
    {
      str1 = null;
      str3 = null;
      str2 = null;
    }
    // Attached only on the first pass; later passes leave the same listener in place.
    if ((l1 & 0x4) != 0L) {
      rootLayout.setOnClickListener(clickListener);
    }
    if (l2 != 0L)
    {
      TextViewBindingAdapter.setText(subtitleView, str3);
      TextViewBindingAdapter.setText(detailView, str2);
      TextViewBindingAdapter.setText(titleView, str1);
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
    if (5 == paramInt)
    {
      listener = ((MasjidAdapter.MasjidAdapterI)paramObject);
      synchronized (this)
      {
        dirtyFlags |= 1;
      }
      notifyPropertyChanged(5);
      requestRebind();
      return true;
    }
    if (1 == paramInt)
    {
      setItem((MasjidData)paramObject);
      return true;
    }
    return false;
  }
  
  public final void setItem(MasjidData paramMasjidItem)
  {
    title = paramMasjidItem;
    synchronized (this)
    {
      dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }
}
