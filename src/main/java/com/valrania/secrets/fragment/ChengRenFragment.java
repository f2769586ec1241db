package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.PingCeResult;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.LoginActivity;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.PingCeResultActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

@SuppressLint("NewApi")
public class ChengRenFragment extends Fragment {

	public static final String EXTRA_USERNAME = "com.valrania.secrets.www.trueName";  
	public static final String EXTRA_KEYWORD_INDEX = "com.valrania.www.pingce_baobei_index";  
	private TextView pingceitem_shengri;
	private TextView txt_pingce_shengri;
	private TextView txt_pingce_name;
	private Button btn_shengripingce;
	private ActionBar actionBar;
	private CustomProgressDialog dia;
	private RadioButton main_tab_huiyuan;		
	private RadioButton main_tab_shouye;		
	private RadioButton main_tab_second;		
	private TextView mmain_tab_second_txt;
	private RadioButton radbtn_shengri;
	private RadioButton radbtn_shengrishifen;
	/*
	 *0 无效
	 *1查看结果 
	 */
	private int PinCeButtonState;
	private UserInfo m_currentuser;

	
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasloaded();
		initData();		
	}
	//判断用户是否登录
	public void hasloaded() {
		SharedPreferences perferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
		String hasloginuser=perferences.getString(getResources().getString(R.string.now_loginuser), null);
		
	
		if (hasloginuser==null) {
			m_currentuser=null;
			Intent i = new Intent(getActivity(), LoginActivity.class);
			i.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_CHENGREN);
			startActivity(i);
		}else {
			JSONArray user_json = null;
			try {
				user_json = (JSONArray) new JSONTokener(hasloginuser)
						.nextValue();
			

				m_currentuser = new UserInfo(user_json.getJSONObject(0));
				if (Integer.parseInt(m_currentuser.getId()) <= 0) {
					Intent i = new Intent(getActivity(), LoginActivity.class);
					i.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_CHENGREN);
					startActivity(i);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@SuppressLint("NewApi")
	private void initData() {
	}

	public static ChengRenFragment newInstance(String one) {
		Bundle args = new Bundle();
		args.putString(EXTRA_USERNAME, one);
		ChengRenFragment fragment = new ChengRenFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.chengren_fragment, parent, false);
		
		
		
		pingceitem_shengri=(TextView)view.findViewById(R.id.pingceitem_shengri);
		TextView txt_daohang_title=(TextView)view.findViewById(R.id.title);
		txt_daohang_title.setText("成人測評");
		txt_daohang_title.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				startActivity(i);
			}
			
		});
		
		
		
	
		
		getkongjian(view);
		return view;
	}
	private void getkongjian(View view) {
		
		
		main_tab_huiyuan = (RadioButton)view. findViewById(R.id.rad_btn_user);
		main_tab_huiyuan.setOnClickListener(new OnClickListener() {
			
			public void  onClick(View arg0)
			{	
				
				
				Intent i = new Intent(getActivity(), UsersActivity.class);
				startActivity(i);
			}
		});
		
		main_tab_shouye = (RadioButton) view.findViewById(R.id.img_home);
		main_tab_shouye
				.setOnClickListener(new OnClickListener() {
					
					public void  onClick(View arg0)
					{
						Intent i = new Intent(getActivity(), MainActivity.class);
						startActivity(i);
					}

				});
		
		main_tab_second = (RadioButton)view. findViewById(R.id.rad_btn_news);
		main_tab_second
				.setOnClickListener(new OnClickListener() {
					
					public void  onClick(View arg0)
					{	
						
						
						Intent i = new Intent(getActivity(), NewsListActivity.class);
						startActivity(i);
					}

				});
		
		mmain_tab_second_txt=(TextView)view.findViewById(R.id.txt_news_qty);
		
		String biaoshi=UserGUIDBiaoShi.getUserGuid();
		FectchItemsTaskQty newItm=new FectchItemsTaskQty();
		newItm.execute(biaoshi,"");
		
		
		
		txt_pingce_shengri=(TextView)view.findViewById(R.id.pingce_shengri);
		txt_pingce_name=(TextView)view.findViewById(R.id.pingce_name);
		btn_shengripingce=(Button)view.findViewById(R.id.btn_shengripingce);
		
		
		
		txt_pingce_shengri.addTextChangedListener(new MyTextChange());
		
		txt_pingce_name.addTextChangedListener(new MyTextChange());
		
		btn_shengripingce.setOnClickListener(new OnClickListener() {
			
			public void  onClick(View arg0)
			{	if(m_currentuser==null){
					hasloaded();
				}else if(PinCeButtonState==1 && (dia==null || !dia.isShowing())){
					String truename=txt_pingce_name.getText().toString();
					String keyword=txt_pingce_shengri.getText().toString();
					
					PingCeItemTask pingceT = new PingCeItemTask();
					pingceT.execute(truename,keyword,"0");
					
					dia = new CustomProgressDialog(getActivity());					
					
					dia.show();
	    			
	    		}
				
				
			}

		});
		
		
	} 
	public void changeLoginButtonBg() {
		
		if(TextUtils.isEmpty(txt_pingce_shengri.getText())||TextUtils.isEmpty(txt_pingce_name.getText().toString()) ){
			btn_shengripingce.setBackgroundResource(R.drawable.noforce_bg);
			PinCeButtonState=0;
		}
		else{
			btn_shengripingce.setBackgroundResource(R.drawable.android_title_bg);
			PinCeButtonState=1;
		}
		
	}
	public class MyTextChange implements TextWatcher {  
        
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
  
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {       
        	
            changeLoginButtonBg();
      
        }  
  
        @Override  
        public void afterTextChanged(Editable s) {              
        }      
    }  
	public PingCeResult getResult(String truename,String keywords,String pingceindex){
		
		PingCeResult item=new PingCeResult();
		String https=getResources().getString(R.string.user_pingce);
		Log.i("wangzhi ", https);
		Map<String, String> params = new HashMap<String, String>();
		

		params.put("type", String.valueOf(PingCeActivity.PCCHENGREN));
		params.put("name", truename);
		params.put("keyword", keywords);
		params.put("username",  m_currentuser.getUserName().toString());
		params.put("pwd",  m_currentuser.getPwd().toString());
		
		
		
		
		item.setM_truename(truename);
		item.setM_keywords(keywords);
		
		item.setM_title(getResources().getString(R.string.chengren_ceshi_des));
		item.setM_index(pingceindex);
		
		String jsonString=HttpUtils.submitPostData(https, params, "utf-8");
		
		
		
		JSONArray json_array = null;
		try {
			json_array = (JSONArray) new JSONTokener("[" + jsonString + "]")
					.nextValue();

			Life358FetchData date_class = new Life358FetchData();
			item = date_class.getPingCeResult(item, json_array);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return item;
	}
	
	//传递参数 ，获取未读资讯数量
	public ChongZhiInfo fetchItmesQty(String biaoshi,String beiyong) {
		ChongZhiInfo items=new  ChongZhiInfo();
		
		String https=getResources().getString(R.string.life_zhixuntongzhiqty);


		Map<String, String> params = new HashMap<String, String>();
		
		params.put("guidbs", biaoshi);
		params.put("beiyong", beiyong);

		JSONArray json_array = null;
		
		
		String jsonString=HttpUtils.submitPostData(https, params, "utf-8").trim();
		
		try {
			
			if (jsonString.substring(0, 1).equals("[")) {
				
				json_array = (JSONArray) new JSONTokener(jsonString).nextValue();	
			}
			else {
				json_array = (JSONArray) new JSONTokener("[" + jsonString + "]")
						.nextValue();
			}		
			
			Life358FetchData date_class = new Life358FetchData();
			items = date_class.getNewsQtys(json_array);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return items;

	}
	
	public class FectchItemsTaskQty extends AsyncTask<String, Void, ChongZhiInfo> {
		@Override
		protected ChongZhiInfo doInBackground(String... params) {

			return fetchItmesQty(params[0],params[1]);
			

		}

		@Override
		protected void onPostExecute(ChongZhiInfo items) {

			if (items !=null) {				
					
				if(items.getId().equals("0")){
					mmain_tab_second_txt.setVisibility(View.GONE);
				}
				else{
					mmain_tab_second_txt.setVisibility(View.VISIBLE);
					mmain_tab_second_txt.setText(items.getMoney());
				}	
				
			} 

		}
	}

	public class PingCeItemTask extends AsyncTask<String, Void, PingCeResult> {
		@Override
		protected PingCeResult doInBackground(String... params) {
			return getResult(params[0],params[1],params[2]);
		}

		@Override
		protected void onPostExecute(PingCeResult result) {
			if (!isAdded()) return; // the user left the screen before the reply came
			dia.dismiss();
			Intent intent;
			if (result != null) {
				
				if(result.getM_id().equals("0")){
					Toast.makeText(getActivity(), result.getM_error(), Toast.LENGTH_LONG)
							.show();
					
				}
				else{
					
					
					intent = new Intent(getActivity(), PingCeResultActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        intent.putExtra("com.valrania.www.pingce_item_result", result);
			        intent.putExtra("com.valrania.www.pingce_item_index", PingCeResultFragment.EXTRA_PINGCEITEM_CHENGREN);
			        startActivity(intent);
			        getActivity().finish();
				}
			}
		}
	}

}
