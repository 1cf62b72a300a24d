/*
 * Holds the icon, label and title views of one widget-editor row, plus its two binding variables.
 * These are the adapter interface that receives clicks and the EditorItem, kept in listener, that
 * supplies the row's content. The concrete binding sets and reads both, and no observable-field
 * slots are reserved.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CircleStrokeView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.widget.editor.WidgetEditorAdapter;

import widget.editor.ui.EditorItem;

public abstract class WidgetEditorItemBindingBase
  extends ViewDataBinding
{
  public WidgetEditorAdapter.IWidgetEditorAdapter adapter;
  public final CircleStrokeView iconView;
  public final TextViewSecondary labelView;
  public EditorItem listener;
  public final TextViewPrimary titleView;
  
  public WidgetEditorItemBindingBase(Object paramObject, View paramView, CircleStrokeView paramCircleStrokeView, TextViewSecondary paramTextViewSecondary, TextViewPrimary paramTextViewPrimary)
  {
    super(paramObject, paramView, 0);
    iconView = paramCircleStrokeView;
    labelView = paramTextViewSecondary;
    titleView = paramTextViewPrimary;
  }
}
