/*
 * RecyclerView view holder that keeps its item view typed as V, so getView returns it without a
 * cast.
 */
package com.welnetro.ahisab.base;

import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class BindingViewWrapper<V extends BaseBindingView> extends RecyclerView.ViewHolder {
    private V view;
    public BindingViewWrapper(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return view;
    }

    /**
     * Replaces any earlier layout params, margins included, with full width and wrap-content
     * height; returns this for chaining.
     */
    public BindingViewWrapper<V> forceMatchParent() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getView().setLayoutParams(params);
        return this;
    }
}
