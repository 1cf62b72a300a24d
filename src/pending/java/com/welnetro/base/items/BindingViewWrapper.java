package com.welnetro.base.items;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;

/**
 *	Base implementation of View Holder toward Android Data Binding
 */

@Keep
public class BindingViewWrapper<V extends BindingView> extends RecyclerView.ViewHolder
{

	/**
	 * Holds the item view with its concrete BindingView type, so callers need no cast.
	 */
	private V view;

	public BindingViewWrapper(V itemView)
	{
		super(itemView);
		this.view = itemView;
	}

	public V getView()
	{
		return view;
	}
}
