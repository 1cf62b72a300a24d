/*
 * Holds the five views of one colour swatch and its two variables, the colour and the adapter
 * callback. setColor is left to the subclass, and no setter for listener is declared, so the
 * listener must be assigned by a subclass or by code in this package. Both getters return null
 * until then.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.views.CircleStrokeView;

import app.color.dialog.ColorData;
import com.welnetro.ahisab.dialogs.color.ColorAdapter;

/**
 * Views of item_color, one swatch of the colour lists: the swatch, its selection ring and the
 * check, lock and delete marks. Variable: the colour.
 */
public abstract class ColorItemBinding extends ViewDataBinding {

    /**
     * The swatch is a MaterialButton, so BindingViews.icon can set it an icon through its icon
     * property.
     */
    public final MaterialButton colorView;
    /**
     * BindingViews.circleColor works on this view type and sets its colour.
     */
    public final CircleStrokeView strokeView;
    public final ImageView checkIcon;
    public final ImageView deleteIcon;
    public final ImageView lockIcon;

    @Nullable
    protected ColorData color;

    @Nullable
    protected ColorAdapter.IColorAdapter listener;

    protected ColorItemBinding(Object bindingComponent, View root, MaterialButton colorView,
            CircleStrokeView strokeView, ImageView checkIcon, ImageView deleteIcon, ImageView lockIcon) {
        // No observable slots are registered for this row.
        super(bindingComponent, root, 0);
        this.colorView = colorView;
        this.strokeView = strokeView;
        this.checkIcon = checkIcon;
        this.deleteIcon = deleteIcon;
        this.lockIcon = lockIcon;
    }

    @Nullable
    public ColorData getColor() {
        return color;
    }

    public abstract void setColor(@Nullable ColorData color);

    @Nullable
    public ColorAdapter.IColorAdapter getListener() {
        return listener;
    }
}
