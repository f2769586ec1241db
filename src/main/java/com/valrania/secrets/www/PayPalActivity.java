/*
 * Hosts the payment fragment with a fixed comefrom of 0 and the base class's user name; the home
 * icon opens the main screen, and Back while not logged in first brings the main screen forward.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.PayPalFragment;

public class PayPalActivity extends SingleFragmentActivity implements
		PayPalFragment.Callbacks {
  
	@Override
	protected Fragment createFragment() {
		// Fixed at 0 here, whereas LoginActivity reads the same value from its intent.
		int mCome_from = 0;

		return PayPalFragment.newInstance(mCome_from, getUserName());
	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case R.id.img_home:
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			break;
			
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isLogin()) {
				Intent m_intent = new Intent(this, MainActivity.class);
				m_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(m_intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
