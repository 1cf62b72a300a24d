/*
 * Keeps the title and the four round choice buttons of the setup wizard's page on finding prayer
 * times, all fixed at construction. No variables and no observable slots are declared, so text and
 * clicks are set on these views directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Views of content_introduce_find_prayer_times, the ways of finding the prayer times in the setup
 * wizard: a title and four round choice buttons.
 */
public abstract class ButtonBarBinding extends ViewDataBinding {

    /**
     * The buttons are named only by position; which way of finding the times each one stands for
     * is not set here.
     */
    public final RoundedCircleView buttonFirst;
    public final RoundedCircleView buttonSecond;
    public final RoundedCircleView buttonThird;
    public final RoundedCircleView buttonFourth;
    public final TextViewPrimary title;

    protected ButtonBarBinding(Object bindingComponent, View root, RoundedCircleView buttonFirst,
            RoundedCircleView buttonSecond, RoundedCircleView buttonThird, RoundedCircleView buttonFourth,
            TextViewPrimary title) {
        // Zero observable slots means nothing is watched, so nothing here rebinds when data
        // changes.
        super(bindingComponent, root, 0);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.title = title;
    }
}
