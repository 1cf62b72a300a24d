/*
 * Base for a scrollable form binding that keeps the scroll view, the contentContainer and
 * footerContainer parts, and an IntroduceViewModel in item. getViewModel returns item, and
 * subclasses set it through setViewModel. Three observable-field slots are reserved.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.introduce.ui.IntroduceViewModel;

public abstract class ScrollFormBindingBase
  extends ViewDataBinding
{
  public final ButtonBarBinding contentContainer;
  public final FooterContainer footerContainer;
  public IntroduceViewModel item;
  public final ScrollView scrollView;
  
  public ScrollFormBindingBase(Object paramObject, View paramView, ScrollView paramScrollView, ButtonBarBinding paramButtonBarBinding, FooterContainer paramFooterContainer)
  {
    super(paramObject, paramView, 3);
    scrollView = paramScrollView;
    contentContainer = paramButtonBarBinding;
    footerContainer = paramFooterContainer;
  }
  
  public IntroduceViewModel getViewModel()
  {
    return item;
  }
  
  public abstract void setViewModel(IntroduceViewModel paramViewModelItem);
}
