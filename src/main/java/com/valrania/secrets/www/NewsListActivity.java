/*
 * Shows the news list fragment, built from the base class's user name and password, in the
 * master-detail layout, and turns its callback codes into screen changes.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.NewsListFragment;

public class NewsListActivity extends SingleFragmentActivity implements NewsListFragment.Callbacks {
     
	@Override
	protected Fragment createFragment() {
		return NewsListFragment.newInstance(getUserName(), getPwd());
	}

	
	// 替换视图
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_masterdetail;
	}


	@Override
	public void onItemSelected(int item) {
		switch (item) {
		// Code 0 goes back to an existing users screen, closing screens above it and this one; the
		// view ids open a new screen on top.
		case 0:
			Intent intent = new Intent(this, UsersActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;		

		case R.id.img_home:
			Intent intent2 = new Intent(this, MainActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.rad_btn_user:
			Intent i2 = new Intent(this, UsersActivity.class);
			startActivity(i2);
			break;
			
		default:
			break;
		}
		
	}

}
