/*
 * Declares the typed view references and the two bindable variables for the full-screen
 * notification layout, and leaves all update logic to a concrete subclass. The constructor
 * receives every view already located, stores each one in a final field, and tells the base
 * binding to reserve three observable slots. ActivityFSBindingImpl later fills the text views from
 * mViewModel and routes the buttons to mActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.fs.CircleFrame;
import com.welnetro.ahisab.fullscreennotification.FullscreenNotificationActivityI;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ncorti.slidetoact.SlideToActView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ui.view.FsViewModel;

public abstract class ActivityFSBinding extends ViewDataBinding {

    public final CircleFrame circleFrame;
    public final TextView dateView;
    public final ImageView imageView;
    public final MaterialCardView cardView;
    public final ConstraintLayout containerLayout;
    public final MaterialButton closeButton;
    public final MaterialButton stopButton;
    /**
     * Not final because setActivity replaces it. The concrete binding reads it only when a button
     * is clicked, so it may stay null until then.
     */
    public FullscreenNotificationActivityI mActivity;
    public final ShimmerFrameLayout shimmerLayout;

    public final RelativeLayout rootLayout;

    public FsViewModel mViewModel;

    public final SlideToActView slideToAct;
    public final TextView timeView;
    public final TextView titleView;

    public ActivityFSBinding(Object component, View root, RelativeLayout rootView, CircleFrame circleFrame, MaterialCardView cardView, ImageView imageView, ConstraintLayout containerLayout, ShimmerFrameLayout shimmerLayout, SlideToActView slideToAct, TextView titleView, TextView dateView, TextView timeView, MaterialButton closeButton, MaterialButton stopButton) {

        // The 3 is the number of observable local fields the base binding tracks. The subclass
        // registers slots 0, 1 and 2 for date, time and title.
        super(component, root, 3);

        this.rootLayout = rootView;
        this.circleFrame = circleFrame;
        this.cardView = cardView;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.shimmerLayout = shimmerLayout;
        this.slideToAct = slideToAct;
        this.titleView = titleView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.closeButton = closeButton;
        this.stopButton = stopButton;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind rather than updating
     * views at once.
     */
    public abstract void setActivity(FullscreenNotificationActivityI activity);

    public abstract void setViewModel(FsViewModel viewModel);

}
