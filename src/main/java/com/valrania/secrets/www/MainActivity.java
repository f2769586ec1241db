/*
 * Main menu: builds the main fragment from the base class's true name plus a version index and
 * file name from the launching intent, and maps each clicked view id to a screen. Nine ids open
 * PingCeActivity with a PC item code that tells it which test fragment to show. The user button
 * opens the user area or login depending on isLogin, and the news button opens the news list;
 * other ids do nothing.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.MainFragment;

public class MainActivity extends SingleFragmentActivity implements MainFragment.Callbacks {
	
	@Override
	protected Fragment createFragment() {
		// Either extra may be absent, in which case null is passed to the fragment.
		String banben = getIntent().getStringExtra("com.valrania.www.version_index");
		String filename = getIntent().getStringExtra("com.valrania.www.version_filename");
		return MainFragment.newInstance(getTrueName(), banben, filename);
	}

	@Override
	public void onItemSelected(int mPosition) {
		// 各个分支跳转
		switch (mPosition) {						

		case R.id.txt_chengren_ceshi:
			// The test cases differ only in the item constant put in the intent; PingCeActivity
			// reads it back in createFragment.
			Intent i2 = new Intent(this, PingCeActivity.class);
			i2.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCCHENGREN);
			startActivity(i2);  
			break;
			
		case R.id.txt_chepai_ceshi:
            Intent i0 = new Intent(this, PingCeActivity.class);
            i0.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCCHEPAI);
			startActivity(i0);
			break;

		case R.id.txt_menpai_ceshi:
			Intent i3 = new Intent(this, PingCeActivity.class);
			i3.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCMENPAI);
			startActivity(i3);
			break;
			
		case R.id.txt_shouji_ceshi:
			Intent i5 = new Intent(this, PingCeActivity.class);
			i5.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCSHOUJI);
			startActivity(i5);
			break;			
			
		case R.id.txt_baobei_ceshi:
			Intent i6 = new Intent(this, PingCeActivity.class);
			i6.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCBAOBEN);
			startActivity(i6);
			break;
			
		case R.id.txt_dianhua_ceshi:  
			Intent i7 = new Intent(this, PingCeActivity.class);
			i7.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCDIANHUA);
			startActivity(i7);
			break;
			
		case R.id.txt_liunianyear:
			Intent i8 = new Intent(this, PingCeActivity.class);
			i8.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCLIUNIAN);
			startActivity(i8);
			break;				
			
		case R.id.txt_liunianyue:
			Intent i9 = new Intent(this, PingCeActivity.class);
			i9.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCLIUYUE);
			startActivity(i9);
			break;			
			
		case R.id.txt_liunianri:  
			Intent i10 = new Intent(this, PingCeActivity.class);
			i10.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, PingCeActivity.PCLIURI);
			startActivity(i10);
			break;	
			
			
		// comefrom 0 is read by LoginActivity and forwarded to its fragment.
		case R.id.rad_btn_user: // open Login
			if (isLogin()) {
				Intent i_user = new Intent(this, UsersActivity.class);
				startActivity(i_user);
			}else {
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("com.valrania.secrets.fragment.comefrom_activity", 0);
				startActivity(i);
			}
			
			break;
			
		case R.id.rad_btn_news: // open News
			Intent i_news = new Intent(this, NewsListActivity.class);
			startActivity(i_news);
			break;
			

		default:
			break;
		}		
	}

}
