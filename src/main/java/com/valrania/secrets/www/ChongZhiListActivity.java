/*
 * Shows the fragment built from the user name and password the base class gives, in the
 * master-detail layout, and turns the fragment's callback codes into screen changes.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.ChongZhiListFragment;

public class ChongZhiListActivity extends SingleFragmentActivity implements ChongZhiListFragment.Callbacks {
		
		@Override
		protected Fragment createFragment() {
			return ChongZhiListFragment.newInstance(getUserName(), getPwd());
		}

		
		// 替换视图
		@Override
		protected int getLayoutResId() {
			return R.layout.activity_masterdetail;
		}


		@Override
		public void onItemSelected(int position) {
			switch (position) {
			// Code 0 goes back to an existing users screen: CLEAR_TOP closes screens above it and
			// finish closes this one; the view ids instead open a new screen on top.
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
