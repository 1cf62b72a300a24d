/*
 * Holds the views of the static timetable screen and its one variable, the timetable info, which
 * subclasses assign through setViewModel. The toolbar comes as its own nested binding. The list,
 * progress indicator, error button and error text are handed in by the constructor and kept final.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welnetro.ahisab.views.TextViewPrimary;

import timetable.TimetableInfo;

/**
 * Base of the static timetable screen's binding (activity_static_timetable): toolbar, list of
 * timetables, loading indicator, and the error panel with its message and button.
 */
public abstract class BindingBase extends ViewDataBinding {

    public final View containerRoot;
    public final CircularProgressIndicator progressIndicator;
    public final RecyclerView recyclerView;
    /**
     * This is the binding of an included layout, not a view, so toolbar views are reached through
     * it.
     */
    public final ToolbarBinding toolbarBinding;
    public final Button button;
    public final TextViewPrimary textView;
    /**
     * Public and not final, so it can be read or written directly; a direct write bypasses
     * setViewModel.
     */
    public TimetableInfo viewModel;

    protected BindingBase(Object bindingComponent, View root, View containerRoot, CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView, ToolbarBinding toolbarBinding, Button button, TextViewPrimary textView) {
        // Six observable slots, as registered by ItemTimetableBinding.
        super(bindingComponent, root, 6);
        this.containerRoot = containerRoot;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.toolbarBinding = toolbarBinding;
        this.button = button;
        this.textView = textView;
    }

    public abstract void setViewModel(TimetableInfo viewModel);
}
