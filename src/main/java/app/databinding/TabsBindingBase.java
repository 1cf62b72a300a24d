/*
 * Holds the eight views of the tabbed layout, including a ViewStubProxy for tab content that is
 * inflated later, as public final fields set once in the constructor. The count 0 passed to
 * ViewDataBinding means no observable fields are tracked, so subclasses such as TabsBinding react
 * only to invalidateAll.
 */
package app.databinding;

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

public abstract class TabsBindingBase extends ViewDataBinding {
  public final ButtonTonal actionButton;

  public final ImageView iconView;

  public final RoundedCircleView circleView;

  /**
   * The proxy is stored rather than the view so that TabsBinding can reach the stub's binding
   * after inflation.
   */
  public final ViewStubProxy tabStubHolder;

  public final TabLayout tabLayout;

  public final TextViewPrimary titleView;

  public final CircleStrokeView strokeView;

  public final ViewPager2 viewPager;

  public TabsBindingBase(Object _bindingComponent, View _root,
      ButtonTonal actionButton, ImageView iconView, RoundedCircleView circleView,
      ViewStubProxy tabStubHolder, TabLayout tabLayout, TextViewPrimary titleView,
      CircleStrokeView strokeView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.circleView = circleView;
    this.tabStubHolder = tabStubHolder;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.strokeView = strokeView;
    this.viewPager = viewPager;
  }
}
