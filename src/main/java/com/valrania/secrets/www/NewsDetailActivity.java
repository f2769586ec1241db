/*
 * Shows the news detail fragment, built from the base class's user name and password, in the
 * master-detail layout, and routes its callbacks to home, the news list or the users screen.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.NewsDetailFragment;

public class NewsDetailActivity extends SingleFragmentActivity implements NewsDetailFragment.Callbacks {
	
	@Override
	protected Fragment createFragment() {
		return NewsDetailFragment.newInstance(getUserName(), getPwd());
	}

	
	// 替换视图
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_masterdetail;
	}


	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case R.id.img_home:
			Intent intent2 = new Intent(this, MainActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.rad_btn_news: // open News
			// Returns to an existing news list: CLEAR_TOP closes screens above it and finish
			// closes this detail screen.
			Intent i = new Intent(this, NewsListActivity.class);
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(i);
		    finish();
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
