/*
 * Shows the opening layout and hands control straight back to the host activity: while building
 * the view, it calls the host's Callbacks with position 0.
 */
package com.valrania.secrets.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrania.secrets.www.R;

// 启动画面
public class IndexOpenFragment extends Fragment {
	private Callbacks mCallbacks;

	public interface Callbacks {
		void onItemSelected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement Callbacks. Otherwise this cast throws
		// ClassCastException at attach time, before onCreateView can use mCallbacks.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	public static IndexOpenFragment newInstance() {
		return new IndexOpenFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.indexopen_fragment, parent, false);
		// 画面显示后交给宿主 Activity 进入主页面
		mCallbacks.onItemSelected(0);
		return view;
	}
}
