/*
 * Accessibility action that dismisses a view at once. If the behavior's r check accepts the view,
 * the view is shifted a full width sideways and made fully transparent, and the action reports
 * success; otherwise nothing changes and false is returned.
 */
package com.google.android.material.behavior;

import accessibility.AccessibilityArguments;

import android.view.View;

import androidx.core.view.T_2;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.WeakHashMap;

public final class b_2 implements AccessibilityViewCommand
{
    public final SwipeDismissBehavior behavior;

    public b_2(SwipeDismissBehavior swipeDismissBehaviortorLastInstanceNameotalZeroNotifier)
    {
        this.behavior = swipeDismissBehaviortorLastInstanceNameotalZeroNotifier;
    }

    @Override
    public final boolean perform(View remindersboolean, AccessibilityArguments dehaviorgetswipeDirectionionCompat)
    {
        SwipeDismissBehavior swipeDismissBehaviorainLooper = this.behavior;
        if(swipeDismissBehaviorainLooper.r(remindersboolean))
        {
            WeakHashMap weakMap = T_2.a;
            int layoutRtl = 0;
            if(remindersboolean.getLayoutDirection() == 1)
            {
                layoutRtl = 1;
            }
            // d 0 in right-to-left layout or d 1 in left-to-right layout moves the view left by
            // its width, and every other pairing, including any other d, moves it right; a
            // 300-wide view moves by -300 or 300.
            int i = swipeDismissBehaviorainLooper.d;
            int offset;

            // Slide the view fully out in the direction it may be swiped
            if((i == 0 && layoutRtl != 0) || (i == 1 && layoutRtl == 0))
            {
                offset = -remindersboolean.getWidth();
            }
            else
            {
                offset = remindersboolean.getWidth();
            }

            remindersboolean.offsetLeftAndRight(offset);
            remindersboolean.setAlpha(0.0F);
            return true;
        }
        else
        {
            return false;
        }
    }
}
