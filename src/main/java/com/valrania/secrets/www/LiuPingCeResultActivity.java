/*
 * Reads a serialized result and a selected index from the launching intent and hands both to the
 * result fragment in the master-detail layout; the fragment's callbacks lead home or to the user
 * area.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.LiuPingCeResultFragment;
import com.valrania.secrets.model.LiuPingCeResult;

public class LiuPingCeResultActivity extends SingleFragmentActivity implements LiuPingCeResultFragment.Callbacks {
	

	@Override
	protected Fragment createFragment() {
		
		// A missing result extra gives null and a missing index gives 0, both passed on unchanged;
		// the index key has the same text as PingCeActivity.EXTRA_KEYWORD_INDEX.
		LiuPingCeResult LiupingceResult = (LiuPingCeResult) getIntent().getSerializableExtra("com.valrania.www.pingce_item_result");
		int select_pingce_item = getIntent().getIntExtra("com.valrania.www.pingce_item_index", 0);
		return LiuPingCeResultFragment.newInstance(LiupingceResult, select_pingce_item);
	}


	// 替换视图
		@Override
		protected int getLayoutResId() {
			return R.layout.activity_masterdetail;
		}
    
		@Override
		public void onItemSelected(int mPosition) {
			// 各个分支跳转
			switch (mPosition) {						

			case R.id.img_home:
				Intent i_start = new Intent(this, MainActivity.class);
				startActivity(i_start);
				break;

			case R.id.rad_btn_user:
				// When not logged in, opens login with comefrom 0, the same value MainActivity
				// sends.
				if (isLogin()) {
					Intent i2 = new Intent(this, UsersActivity.class);
					startActivity(i2);
				}else {
					Intent i = new Intent(this, LoginActivity.class);
					i.putExtra("com.valrania.secrets.fragment.comefrom_activity", 0);
					startActivity(i);
				}
				break;

			default:
				break;
			}
		}
       
}
