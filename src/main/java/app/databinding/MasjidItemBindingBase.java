/*
 * Holds the three text views of a masjid list row and the row's two binding variables: title for
 * its data and listener for clicks. The concrete binding sets and reads both.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.masjid.MasjidAdapter;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.masjid.MasjidData;

public abstract class MasjidItemBindingBase
  extends ViewDataBinding
{
  public final TextViewSecondary detailView;
  public MasjidAdapter.MasjidAdapterI listener;
  public final TextViewSecondary subtitleView;
  public MasjidData title;
  public final TextViewPrimary titleView;
  
  public MasjidItemBindingBase(Object paramObject, View paramView, TextViewSecondary paramTextViewSecondary1, TextViewSecondary paramTextViewSecondary2, TextViewPrimary paramTextViewPrimary)
  {
    // Zero observable-field slots, so the row reacts only to its variables being set, never to
    // changes inside them.
    super(paramObject, paramView, 0);
    subtitleView = paramTextViewSecondary1;
    detailView = paramTextViewSecondary2;
    titleView = paramTextViewPrimary;
  }
}
