/*
 * Shows usage records for the current account. The fragment is built from the stored user name and
 * password that the base class supplies. Ids the fragment reports back are turned into screen
 * launches.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.ShiYongDianShuFragment;

public class ShiYongDianShuActivity extends SingleFragmentActivity implements
		ShiYongDianShuFragment.Callbacks {

	@Override
	protected Fragment createFragment() {
		return ShiYongDianShuFragment.newInstance(getUserName(), getPwd());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_masterdetail;
	}

	@Override
	public void onItemSelected(int menu_id) {
		switch (menu_id) {
		// Id 0 returns to the user center. CLEAR_TOP drops the activities above an existing
		// UsersActivity, and finish removes this screen as well.
		case 0:
			{
				Intent intent = new Intent(ShiYongDianShuActivity.this,
						UsersActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		// Unlike the other screens, this one opens the user center without checking login first.
		case R.id.rad_btn_user:
			Intent intent = new Intent(ShiYongDianShuActivity.this,
					UsersActivity.class);
			startActivity(intent);
			break;
		case R.id.img_home:
			Intent intent2 = new Intent(ShiYongDianShuActivity.this,
					MainActivity.class);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}

}
