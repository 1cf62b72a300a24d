/*
 * Drives horizontal swipe-to-dismiss dragging for a SwipeDismissBehavior through the overridden
 * callback methods. On capture, onViewIndexChanged records the pointer id in activePointerId and
 * the view's left edge in startLeft. Clamping, fading and release all measure from that startLeft.
 * While dragging, the view stays at its top and within one width of startLeft on the side or sides
 * that the behavior's d value and the layout direction allow, and its alpha falls with distance.
 * On release a target is chosen, either startLeft or one width away, the behavior's helper a
 * settles the view there, and c_2 steps that motion frame by frame.
 */
package com.google.android.material.behavior;

import app.general.AlarmPermissionHelper;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.T_2;

import java.util.WeakHashMap;

public final class a_2 extends AlarmPermissionHelper
{
    public final SwipeDismissBehavior behavior;
    /**
     * A value of -1 means no pointer holds the view; it is set on capture and reset on release, so
     * until release only the capturing pointer can capture again.
     */
    public int activePointerId;
    /**
     * Left edge of the view at capture time, used as the origin for clamping, fading and the
     * dismiss targets.
     */
    public int startLeft;

    public a_2(SwipeDismissBehavior swipeDismissDismissBehaviorauncherMethod)
    {
        this.behavior = swipeDismissDismissBehaviorauncherMethod;
        this.activePointerId = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View view)
    {
        return view.getWidth();
    }

    @Override
    public final int getViewHorizontalPosition(int parsers, View view)
    {
        int l = 1;
        int left;
        int right;
        int width;
        int layoutRtl;
        WeakHashMap weakMap = T_2.a;

        if(view.getLayoutDirection() == l)
        {
            layoutRtl = l;
        }
        else
        {
            layoutRtl = 0;
        }

        // parsers is the proposed left. With d 0, the allowed band is [startLeft, startLeft+width]
        // in left-to-right layout and [startLeft-width, startLeft] in right-to-left; d 1 mirrors
        // both, and any other d allows one width either way.
        int swipeDismissBehaviorodPassed = this.behavior.d;

        if(swipeDismissBehaviorodPassed == 0)
        {
            if(layoutRtl != 0)
            {
                left = this.startLeft - view.getWidth();
                right = this.startLeft;
            }
            else
            {
                left = this.startLeft;
                width = view.getWidth();
                right = left + width;
            }
        }
        else
        {
            if(swipeDismissBehaviorodPassed != l)
            {
                left = this.startLeft - view.getWidth();
                right = this.startLeft + view.getWidth();
            }
            else
            {
                if(layoutRtl == 0)
                {
                    left = this.startLeft - view.getWidth();
                    right = this.startLeft;
                }
                else
                {
                    left = this.startLeft;
                    width = view.getWidth();
                    right = left + width;
                }
            }
        }

        // Clamps the proposed left into [left, right]: with startLeft 0, width 100, d 0 and
        // left-to-right layout, a proposed -30 becomes 0 and a proposed 140 becomes 100.
        return Math.min(Math.max(left, parsers), right);
    }

    @Override
    public final int getViewVerticalPosition(int parsers, View fJUserResponsewidgetNameView)
    {
        return fJUserResponsewidgetNameView.getTop();
    }

    @Override
    public final boolean isViewCaptured(int parsers, View swipeDismissBehaviorngCacheviews)
    {
        // Capture needs either no active pointer or the same pointer, and the behavior's r check
        // must also accept the view.
        return (this.activePointerId == -1 || this.activePointerId == parsers) && this.behavior.r(swipeDismissBehaviorngCacheviews);
    }

    @Override
    public final void onViewIndexChanged(int parsers, View swipeDismissBehaviorPresenterControlsobj2)
    {
        this.activePointerId = parsers;
        this.startLeft = swipeDismissBehaviorPresenterControlsobj2.getLeft();
        ViewParent swipeDismissBehaviorLastInstanceNameotalZeroNotifier = swipeDismissBehaviorPresenterControlsobj2.getParent();

        if(swipeDismissBehaviorLastInstanceNameotalZeroNotifier != null)
        {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is raised only while the disallow request is passed to the parent
            swipeDismissBehavior.c = true;
            swipeDismissBehaviorLastInstanceNameotalZeroNotifier.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override
    public final void onStateChanged(int parsers)
    {
        // Drag state changes need no handling here
    }

    @Override
    public final void onViewPositionChanged(View fJUserResponselauncherMessagesview, int start, int top)
    {
        float width = (float)fJUserResponselauncherMessagesview.getWidth();
        SwipeDismissBehavior snackbarMessagepresentationWithDefaults = this.behavior;
        // Alpha is 1 up to f widths from startLeft, 0 from g widths on, and linear in between:
        // with width 100, f 0.1 and g 0.6, a 35-pixel drag gives 1 - 25/50 = 0.5.
        float alphaStartDistance = width * snackbarMessagepresentationWithDefaults.f;
        float alphaEndDistance = (float)fJUserResponselauncherMessagesview.getWidth() * snackbarMessagepresentationWithDefaults.g;
        width = Math.abs(start - this.startLeft);

        if(width <= alphaStartDistance)
        {
            fJUserResponselauncherMessagesview.setAlpha(1.0F);
        }
        else if(width >= alphaEndDistance)
        {
            fJUserResponselauncherMessagesview.setAlpha(0.0F);
        }
        else
        {
            alphaEndDistance = alphaEndDistance - alphaStartDistance;
            width -= alphaStartDistance;
            alphaStartDistance = Math.min(Math.max(0.0F, 1.0F - width / alphaEndDistance), 1.0F);
            fJUserResponselauncherMessagesview.setAlpha(alphaStartDistance);
        }
    }

    @Override
    public final void onViewReleased(View fJUserResponselauncherMessagesview, float alignment, float layoutPosition)
    {
        this.activePointerId = -1;
        int width = fJUserResponselauncherMessagesview.getWidth();
        SwipeDismissBehavior dismissBehavior = this.behavior;
        boolean dr = true;

        int indexofLayoutParams;

        findTarget:
        {
            // A nonzero alignment is judged by its sign as a fling, while zero falls through to
            // the distance test.
            if(alignment != 0.0F)
            {
                WeakHashMap weakMap = T_2.a;
                boolean layoutRtl = false;

                if(fJUserResponselauncherMessagesview.getLayoutDirection() == 1)
                {
                    layoutRtl = true;
                }

                // With d 0, a fling must be positive in left-to-right layout and negative in
                // right-to-left; d 1 reverses both, d 2 accepts either sign, and any other d
                // always returns the view to startLeft.
                int swipeDirection = dismissBehavior.d;

                // A fling against the allowed swipe direction settles the view back at its start
                if(swipeDirection != 2 && (swipeDirection == 0 ? (layoutRtl ? !(alignment < 0.0F) : !(alignment > 0.0F))
                        : swipeDirection != 1 || (layoutRtl ? !(alignment > 0.0F) : !(alignment < 0.0F))))
                {
                    indexofLayoutParams = this.startLeft;
                    dr = false;
                    break findTarget;
                }
            }
            else
            {
                indexofLayoutParams = fJUserResponselauncherMessagesview.getLeft() - this.startLeft;
                // The dismiss distance is width times e, rounded: with width 200 and e 0.5 it is
                // 100, so drags of 120 and exactly 100 dismiss, while a drag of 99 does not.
                int width1 = Math.round((float)fJUserResponselauncherMessagesview.getWidth() * dismissBehavior.e);

                // A drag shorter than the dismiss distance settles the view back at its start
                if(Math.abs(indexofLayoutParams) < width1)
                {
                    indexofLayoutParams = this.startLeft;
                    dr = false;
                    break findTarget;
                }
            }

            // The dismiss target is one width past startLeft: a negative fling goes left, and
            // otherwise the view goes to the side it currently sits on.
            if(alignment < 0.0F)
            {
                indexofLayoutParams = this.startLeft - width;
            }
            else if(fJUserResponselauncherMessagesview.getLeft() >= this.startLeft)
            {
                indexofLayoutParams = this.startLeft + width;
            }
            else
            {
                indexofLayoutParams = this.startLeft - width;
            }
        }

        // A true result means motion remains, so c_2 is posted to keep stepping it on animation
        // frames.
        if(dismissBehavior.a.settleCapturedViewAt(indexofLayoutParams, fJUserResponselauncherMessagesview.getTop()))
        {
            c_2 swipeDismissBehaviorLastInstanceNameotalZeroNotifier = new c_2(dismissBehavior, fJUserResponselauncherMessagesview, dr);
            WeakHashMap snackbarFixLayoutListener = T_2.a;
            fJUserResponselauncherMessagesview.postOnAnimation(swipeDismissBehaviorLastInstanceNameotalZeroNotifier);
        }
        else if(dr)
        {
            // Already at the dismiss target, so run the settle step once to finish and report.
            new c_2(dismissBehavior, fJUserResponselauncherMessagesview, dr).run();
        }
    }
}
