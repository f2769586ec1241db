/*
 * Hosts the login fragment, passing it the comefrom code from the intent, 0 when absent, and acts
 * on its results: a login goes to the main screen, EXTRA_BAOBEI opens a test screen, and buttons
 * lead home or to registration.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.LoginFragment;

public class LoginActivity extends SingleFragmentActivity implements LoginFragment.Callbacks  {
   
	@Override
	protected Fragment createFragment() {
		int mCome_from = getIntent().getIntExtra("com.valrania.secrets.fragment.comefrom_activity", 0);
		return LoginFragment.newInstance(mCome_from);
	}

	 
	@Override
	public void onItemSelected(int mPosition) {
		// 各个分支跳转
		switch (mPosition) {
		// EXTRA_INDEX and EXTRA_BAOBEI come from the fragment, and the view ids from button clicks.
		// Both non-click paths finish the login screen, so Back skips it.
		case LoginFragment.EXTRA_INDEX:
			// 成功登陆后，跳转
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
			
		case LoginFragment.EXTRA_BAOBEI:
			Intent i = new Intent(this, PingCeActivity.class);
			// PCBAOBEN makes PingCeActivity build its BaobeiFragment.
			i.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCBAOBEN);
			startActivity(i);
			finish();
			break;

		case R.id.img_home:
			Intent i_start = new Intent(this, MainActivity.class);
			startActivity(i_start);
			break;

		case R.id.register:
			Intent i2 = new Intent(this, RegUserActivity.class);
			startActivity(i2);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while not logged in also brings an existing main screen forward and clears screens
		// above it; super still handles the key afterwards.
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
