/*
 * Shows the opening fragment and, once the fragment calls back, switches to the main screen after
 * 3 seconds with a slide animation, closing itself so Back does not return to it.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.IndexOpenFragment;

public class IndexOpenActivity extends SingleFragmentActivity implements
	IndexOpenFragment.Callbacks {
	/**
	 * Bound to the thread that creates the activity, so the delayed switch runs there; onDestroy
	 * clears it.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected Fragment createFragment() {
	    return IndexOpenFragment.newInstance();
	}
	
	@Override
	public void onItemSelected(int position){
		// Each callback posts its own delayed switch, so two callbacks within 3 s start the main
		// screen twice.
		final Intent intent= new Intent(this, MainActivity.class);
		// 延时 3 秒后进入主页面
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before the 3 s are up cancels the switch to the main screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
