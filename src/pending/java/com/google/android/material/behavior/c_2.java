/*
 * Steps an ongoing settle by the behavior's drag helper a, reposting itself on the view's next
 * animation frame while continueSettling returns true, and stopping once that returns false or a
 * is null.
 */
package com.google.android.material.behavior;

import drag.DragHelper;

import android.view.View;

import androidx.core.view.T_2;

import java.util.WeakHashMap;

public final class c_2 implements Runnable
{
    public final View view;
    public final SwipeDismissBehavior behavior;

    public c_2(SwipeDismissBehavior behavior, View view, boolean dismiss)
    {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void run()
    {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        DragHelper draghelper_ = swipeDismissBehavior.a;

        // Keeps posting itself until the drag helper has settled the view
        if (draghelper_ != null && draghelper_.continueSettling())
        {
            WeakHashMap weakMap = T_2.a;
            this.view.postOnAnimation(this);
        }
    }
}
