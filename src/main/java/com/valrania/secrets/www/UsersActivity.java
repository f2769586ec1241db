/*
 * Hosts UsersFragment, passing it an int extra that defaults to 0, and reacts to the view ids the
 * fragment reports. Each id opens another activity: usage points with the user's credentials, the
 * login screen, or home. Logout clears the stored login user before opening the login screen.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.UsersFragment;

public class UsersActivity extends SingleFragmentActivity implements
		UsersFragment.Callbacks {

	@Override
	protected Fragment createFragment() {
		int mCome_from = getIntent().getIntExtra(
				"com.valrania.secrets.usersfragment.comefrom_activity", 0);

		return UsersFragment.newInstance(mCome_from);

	}

	@Override
	public void onItemSelected(int viewId) {
		switch (viewId) {

		// Case labels mix resource ids with a fragment constant; Java needs all of them to be
		// distinct at compile time.
		case R.id.txt_personal_dianshu:

			Intent i = new Intent(this, ShiYongDianShuActivity.class);
			// The username and password from getUserName and getPwd are passed as plain intent
			// extras.
			i.putExtra("com.valrania.secrets.username", getUserName());
			i.putExtra("com.valrania.secrets.pwd", getPwd());
			startActivity(i);

			break;
		case UsersFragment.EXTRE_BACK_LOGIN:
			Intent iLogin = new Intent(this, LoginActivity.class);
			startActivity(iLogin);
			break;

		case R.id.img_home:
			Intent iHome = new Intent(this, MainActivity.class);
			startActivity(iHome);
			break;
		case R.id.personal_exit:
			// The preference key comes from a string resource; putString with null removes the
			// entry, and commit writes it synchronously, before the login screen starts.
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(this);
			
			
			//首先要清空之前的记录
			sharedPref
					.edit()
					.putString(
							UsersActivity.this.getResources().getString(
									R.string.now_loginuser), null).commit();

			Intent intent2 = new Intent(UsersActivity.this, LoginActivity.class);
			// Tells the login screen the caller is 0.
			intent2.putExtra("com.valrania.secrets.fragment.comefrom_activity", 0);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

}
