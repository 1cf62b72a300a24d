package com.welnetro.base.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *	Base implementation of DialogFragment toward Android Data Binding mechanism
 *	Provide two abstract methods which subclass need to override,
 *	the #getLayoutId and #setupBinding, to perform the binding action.
 *
 *	The #onCreateView has been override, so the actions to create View and bind the binding
 *	is executed here instead. The caller well not need to call super.onCreateView anymore.
 */

public abstract class BindingDialogFragment<DataBinding extends ViewDataBinding> extends DialogFragment
{

	/**
	 * bound becomes true only after inflation and setupBinding both succeed, and is cleared in
	 * onDestroyView.
	 */
	private boolean showing, bound;
	/**
	 * Assigned in onCreateView before setupBinding runs, so setupBinding can use it.
	 */
	public DataBinding binding;


	private void logLifecycle(String event)
	{
		Log.d(getClass().getSimpleName(), this + ", " + event);
	}

	/**
	 * Called from onCreateView after binding is assigned. An exception thrown here makes the
	 * dialog show the layout without binding.
	 */
	public abstract void setupBinding();

	public abstract int getLayoutId();

	public static interface DialogInteractionListener
	{
		void onInteraction(Bundle data);
	}



	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View v;
		logLifecycle("onCreateView");

		// Any exception from inflation or setupBinding is caught here. The layout is then inflated
		// a second time without binding, and bound keeps its previous value.
		try{
            // attachToParent is false because the fragment machinery adds the returned root
            // itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

            //perform the binding
            setupBinding();

			bound = true;
            v = binding.getRoot();
		}
		catch(Exception e) {
			// fall back to a plain inflated layout when binding fails
			v = inflater.inflate(getLayoutId(), container, false);
		}
		return v;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		logLifecycle("onViewStateRestored");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		logLifecycle("onViewCreated");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		logLifecycle("onStart");
	}



	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		logLifecycle("onAttach");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		logLifecycle("onStop");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		logLifecycle("onPause");
	}


	@Override
	public void onDestroyView()
	{
		logLifecycle("onDestroyView");
		// Cleared before the super call, so the flag is already false while the view is torn down.
		bound = false;
		super.onDestroyView();
	}

	@Override
	public void dismiss()
	{
		showing = false;
		super.dismiss();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		logLifecycle("onDetach");
	}


}
