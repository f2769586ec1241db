/*
 * Hosts the registration fragment and acts on the ids it reports back. createFragment forwards the
 * caller marker from the Intent. onItemSelected launches the user center, login or home screen. No
 * layout override is given here, so the base class's layout is used.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.RegUserFragment;

public class RegUserActivity extends SingleFragmentActivity implements
		RegUserFragment.Callbacks {

	@Override
	protected Fragment createFragment() {
		
		// The marker defaults to 0 when the launcher set none, the same value the login redirects
		// below send.
		int mCome_from=getIntent().getIntExtra("com.valrania.secrets.fragment.comefrom_activity",0  );		
		
		return RegUserFragment.newInstance(mCome_from);
	}

	@Override
	public void onItemSelected(int menu_id) {
		 
		switch (menu_id)
		 {
		 case R.id.rad_btn_user:
			 // Both branches break on their own, so this case never reaches img_home.
			 if(isLogin())
			 {
			   Intent intent=new Intent(RegUserActivity.this,UsersActivity.class);
			   startActivity(intent);
			   break;
			 }
			 else
			 {
				 Intent intent=new Intent(RegUserActivity.this,LoginActivity.class);
				 intent.putExtra("com.valrania.secrets.fragment.comefrom_activity", 0);
				 startActivity(intent);
				 break;
			   
			  }
			 case R.id.img_home:
				  Intent intent=new Intent(RegUserActivity.this,MainActivity.class);
				  startActivity(intent);
				 break;
			 
			 // A finished registration is matched alongside resource ids and opens UsersActivity directly.
			 case RegUserFragment.EXTRA_USERCENTER:
				 Intent intent2=new Intent(RegUserActivity.this,UsersActivity.class);
				 startActivity(intent2);
				 break;
				 default:
					 break;
				 
		 }	 	
		
	}


}
