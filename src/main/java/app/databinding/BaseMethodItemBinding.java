/*
 * Holds the four views of one calculation-method row and exposes the row data and its callback as
 * plain public fields, which the subclass's setItem and setCallback fill. Zero observable slots
 * are passed on, so nothing here registers an observable and new values reach the views through
 * the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.preference.result.MethodData;
import com.welnetro.ahisab.preference.method.MethodAdapter;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Views of item_method: selection icon, title and two summaries, bound to a method row and its listener. */
public abstract class BaseMethodItemBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextViewSecondary summaryView;
    public final TextViewSecondary mSummary2;
    public final TextViewPrimary titleView;
    /**
     * Both fields are public and mutable, so writing them directly skips whatever the subclass's
     * setters do with the value.
     */
    public MethodData mItem;
    public MethodAdapter.IMethodAdapter mCallback;

    protected BaseMethodItemBinding(Object bindingComponent, View root, ImageView iconView,
            TextViewSecondary summaryView, TextViewSecondary summary2, TextViewPrimary titleView) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.summaryView = summaryView;
        // The parameter summary2 lands in mSummary2, the only view field here with the m prefix.
        this.mSummary2 = summary2;
        this.titleView = titleView;
    }

    public abstract void setItem(MethodData item);

    public abstract void setCallback(MethodAdapter.IMethodAdapter callback);
}
