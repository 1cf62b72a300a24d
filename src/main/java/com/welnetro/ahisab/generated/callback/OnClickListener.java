/*
 * Turns a view click into a call on Listener and passes the viewId fixed at construction, so one
 * Listener can serve many views and tell their clicks apart.
 */
package com.welnetro.ahisab.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener listener;
    final int viewId;


    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        listener._internalCallbackOnClick(viewId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }
}
