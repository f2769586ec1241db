/*
 * Shows a test result in one fragment and routes the navigation ids that fragment reports back to
 * other screens. createFragment takes the serialized result and the selected item index from the
 * launching Intent. onItemSelected turns each reported id into an activity launch.
 */
package com.valrania.secrets.www;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrania.secrets.base.SingleFragmentActivity;
import com.valrania.secrets.fragment.PingCeResultFragment;
import com.valrania.secrets.model.PingCeResult;

public class PingCeResultActivity extends SingleFragmentActivity implements PingCeResultFragment.Callbacks
{
	@Override
    protected Fragment createFragment() {
		// getSerializableExtra returns null when the extra is missing, so the fragment then
		// receives a null result. The selected index falls back to 0.
		PingCeResult mPingCeResult=(PingCeResult)getIntent().getSerializableExtra("com.valrania.www.pingce_item_result");
		int select_pingce_item=getIntent().getIntExtra("com.valrania.www.pingce_item_index", 0);
		
	return  PingCeResultFragment.newInstance(mPingCeResult, select_pingce_item);
     
    }

 
	@Override
	protected int getLayoutResId() {
        return R.layout.activity_masterdetail;
    }

 
	 @Override
	 public void onItemSelected(int menu_id)
	 {
		 switch (menu_id)
		 {
		 case R.id.rad_btn_user:
			 // Each branch ends in its own break, so control never falls into the img_home case. A
			 // logged-out user is sent to login with origin marker 0.
			 if(isLogin())
			 {
			   Intent intent=new Intent(PingCeResultActivity.this,UsersActivity.class);
			   startActivity(intent);
			   break;
			 }
			 else
			 {
				 Intent intent=new Intent(PingCeResultActivity.this,LoginActivity.class);
				 
				 intent.putExtra("com.valrania.secrets.fragment.comefrom_activity", 0);
				 startActivity(intent); 
				 break;
			   
			  }
			 case R.id.img_home:
				 Intent intent=new Intent(PingCeResultActivity.this,MainActivity.class);
				  startActivity(intent);
				 break;
			 
			 // The baby test's type is matched alongside resource ids and forwarded as pingce_ITEM.
			 case PingCeActivity.PCBAOBEN:
				 Intent intent2=new Intent(PingCeResultActivity.this,PingCeActivity.class);
				 intent2.putExtra("com.valrania.www.pingce_ITEM", PingCeActivity.PCBAOBEN);
				 startActivity(intent2);
				 break;
				 default:
					 break;
				 
		 }	
	 
	 }
	

}
