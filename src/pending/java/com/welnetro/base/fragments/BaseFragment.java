/*
 * Abstract fragment base whose inflating override builds the AQuery helper over the new view and
 * registers the fragment with EventBusHelper, while the override logging "onDestroyView"
 * unregisters it, so each registration is paired with one unregister. The override logging
 * "onViewCreated" calls initViews after its super call, by which point query exists. The resumed
 * flag is set true in u and false in t.
 */
package com.welnetro.base.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.welnetro.base.utils.AppLogger;
import com.welnetro.base.utils.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 *	Base implementation of Fragment
 *	Provide abstract methods which subclass need to override,
 *	like #getLayoutId to return fragment's layout id.
 */
public abstract class BaseFragment extends Fragment
{
	private boolean resumed;
	protected AQuery query;



	protected abstract int getLayoutId();
	protected abstract void initViews();

	protected void logLifecycle(String event)
	{
		AppLogger.log(this, event);
	}

	public BaseFragment()
	{
		d(true);
	}



	@Subscribe
	public void onEvent(Void event) {
	}

	@Override
	public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		logLifecycle("onCreateView");

		View v = inflater.inflate(getLayoutId(), container, false);

		// Query is rebuilt on every inflation, so it always targets the latest view tree.
		query = new AQuery(j(), v);
		EventBusHelper.register(this);

		return v;
	}

	@Override
	public void a(Activity activity)
	{
		super.a(activity);
		logLifecycle("onAttach");
	}

	@Override
	public void a(View view, @Nullable Bundle savedInstanceState)
	{
		super.a(view, savedInstanceState);
		logLifecycle("onViewCreated");

		initViews();
	}

	@Override
	public void b()
	{
		super.b();
		logLifecycle("onDetach");
	}

	@Override
	public void e()
	{
		super.e();
		logLifecycle("onDestroyView");

		EventBusHelper.unregister(this);
	}

	@Override
	public void t()
	{
		super.t();
		resumed = false;
	}

	@Override
	public void u()
	{
		super.u();
		resumed = true;
	}

	@Override
	public void v()
	{
		super.v();
		logLifecycle("onDestroy");
	}

	public static interface OnFragmentInteractionListener
	{
		void onFragmentInteraction(boolean success, Bundle data);
	}
}
