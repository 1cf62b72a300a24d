/*
 * RecyclerView view holder that keeps its item view typed as the BaseLinearLayout subclass V, so
 * getView needs no cast.
 */
package com.welnetro.base.items;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;

/**
 *	Base implementation of View Holder
 */

@Keep
public class BaseViewWrapper<V extends BaseLinearLayout> extends RecyclerView.ViewHolder
{

	private V view;

	public BaseViewWrapper(V itemView)
	{
		super(itemView);
		this.view = itemView;
	}

	public V getView()
	{
		return view;
	}
}
