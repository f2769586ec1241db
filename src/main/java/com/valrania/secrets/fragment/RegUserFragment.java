/*
 * Runs a member-registration form and shows an unread-message badge in the bottom menu.
 * onCreateView wires the four text fields so that any edit re-checks whether all are filled. The
 * register button then checks the inputs locally before FectchItemsTask posts them off the UI
 * thread. A reply with id "0" is shown as a toast; any other reply is saved to default shared
 * preferences and reported to the host through Callbacks. Separately, FectchItemsTaskQty fetches
 * the message count for the user GUID and shows or hides the badge text.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.LoginActivity;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class RegUserFragment extends Fragment {
	/**
	 * Bundle key under which newInstance stores the calling-activity code that onCreate reads
	 * back.
	 */
	public final static  String EXTRA_COMEFROM_ACTIVITY = "com.valrania.secrets.fragment.comefrom_activity";
	/**
	 * Id passed to the host's onItemSelected after a registration succeeds.
	 */
	public final static  int EXTRA_USERCENTER = 2; // 来自用户中心
	private EditText m_loginaccount;
	private EditText m_loginpassword;
	private EditText m_loginpassword2;
	private   EditText m_trueName;

	private   Button m_login;
	private ToggleButton m_isShowPassword;
	/**
	 * 1 only while all four fields are non-empty; the register click does nothing while it is 0.
	 */
	private int LoginButtonState=0; // 当4个文本框都有值了，按钮可用
	private RadioButton main_tab_huiyuan;  // 会员入口
	private RadioButton main_tab_shouye; // 首页入口
	private RadioButton main_tab_second; // 公告及消息
	
	private   TextView mmain_tab_second_txt; 
	// 哪个activity来的
	private int m_comefromactivity;


	/**
	 * Progress dialog for the registration request; it is created per request, and a click is
	 * ignored while it is showing.
	 */
	CustomProgressDialog dia;
	/**
	 * Required interface for hosting activities.
	 */
	private Callbacks mCallbacks;

	public static interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onItemSelected(int id);
	}

	/*
	 * Activities containing this fragment must implement this interface
	 */

	@Override
	public void onAttach(Activity activity) {
		// The host activity is cast to Callbacks, so a host that does not implement it throws
		// ClassCastException here; onDetach clears the reference again.
		super.onAttach(activity);
		// Activities containing this fragment must implement its callbacks.
		mCallbacks  = (Callbacks)activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	/**
	 * Creates the fragment with its calling-activity code in the arguments bundle; onCreate reads
	 * that bundle, so a fragment built without this method has no arguments to read.
	 */
	public static RegUserFragment newInstance(int comefrom_activity) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_COMEFROM_ACTIVITY, comefrom_activity);
		RegUserFragment frm = new RegUserFragment();
		frm.setArguments(args);
		return frm;
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_comefromactivity = getArguments().getInt(EXTRA_COMEFROM_ACTIVITY);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reguser_fragment, parent, false);
		m_login= (Button) view.findViewById(R.id.login);
		m_login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				 

			}
		});
		m_loginaccount= (EditText) view.findViewById(R.id.loginaccount);
		m_loginpassword= (EditText) view.findViewById(R.id.loginpassword);
		m_loginpassword2= (EditText) view.findViewById(R.id.loginpassword2);
		// Each field gets its own watcher, and all of them call changeLoginButtonBg, so the button
		// state follows whichever field changed last.
		m_loginpassword2.addTextChangedListener(new TextViewChanged());

		m_trueName= (EditText) view.findViewById(R.id.trueName);
		m_trueName.addTextChangedListener(new TextViewChanged());
		
		m_isShowPassword= (ToggleButton) view.findViewById(R.id.isShowPassword);
		m_isShowPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
			
				// Only the first password field switches between plain and masked text; the
				// confirmation field is left as it is.
				if(isChecked == true)
				{
					m_loginpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else
				{
					m_loginpassword.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
				}
			} 
		});

		m_loginaccount.addTextChangedListener(new TextViewChanged());
		m_loginpassword.addTextChangedListener(new TextViewChanged());
		m_login.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			public void onClick(View v) {  // 允许登录
				// The dialog check keeps a second tap from starting another request while one is
				// still running.
				if(LoginButtonState==1 && (dia==null || !dia.isShowing()))
				{
			 		String username=m_loginaccount.getText().toString();
			 		String pwd = m_loginpassword.getText().toString();
			 		String pwd2=m_loginpassword2.getText().toString();
			 		String truename=m_trueName.getText().toString();
			 		// The checks run in order: match, then password length, then username length,
			 		// and only the first failure is toasted.
			 		if(pwd.equals(pwd2)==false)
			 		{
			 			String error_reg=getResources().getString(R.string.error_reg);
			 			Toast.makeText( getActivity(),error_reg , Toast.LENGTH_LONG).show(); 
			 		}
			 		else
			 		{
			 			// Length is measured after trimming, so "ab cd  " counts as 5 and is
			 			// rejected, but the untrimmed text is what gets sent.
			 			if(pwd.trim().length()<6)
			 			{
				 			String error_pwd=getResources().getString(R.string.error_pwd);
				 			Toast.makeText( getActivity(),error_pwd , Toast.LENGTH_LONG).show(); 
			 			}
			 			else
			 			{
			 				if(username.trim().length()<6)
			 				{
					 			String error_username=getResources().getString(R.string.error_username);
					 			Toast.makeText( getActivity(),error_username , Toast.LENGTH_LONG).show(); 
			 			
			 				}
			 				else
			 				{
					 			// The task is started before the dialog exists, but onPostExecute
					 			// runs on this same UI thread after this handler returns, so dia
					 			// is already set when it calls dismiss.
					 			new FectchItemsTask().execute(username,pwd,truename);
					 			dia = new CustomProgressDialog(getActivity());
					 			dia.show();
					
			 				}
			 			}
			 		}
				} 
			}
		});
		TextView txt_daohang_title = (TextView)view.findViewById(R.id.title);	
		// Tapping the title opens LoginActivity.
		txt_daohang_title.setText("會員註冊");
		txt_daohang_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			}
		});
		
		// ---------------下面是底部菜单的代码
		main_tab_huiyuan =(RadioButton)view.findViewById(R.id.rad_btn_user);
		main_tab_huiyuan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), UsersActivity.class);
				startActivity(i);
			}
		});
		main_tab_shouye = (RadioButton)view.findViewById(R.id.img_home);
		main_tab_shouye.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				startActivity(i);
			}
		});
		main_tab_second = (RadioButton)view.findViewById(R.id.rad_btn_news);
		main_tab_second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), NewsListActivity.class);
				startActivity(i);
			}
		});
		mmain_tab_second_txt=(TextView)view.findViewById(R.id.txt_news_qty);
		String biaoshi=UserGUIDBiaoShi.getUserGuid();
		// Requests the unread count for this device's user GUID, with an empty second parameter.
		new FectchItemsTaskQty().execute(biaoshi,"");

		return view;
	}



	/**
	 * Sends username, password and real name (in that order) on a background thread and handles
	 * the parsed reply on the UI thread.
	 */
	public class FectchItemsTask extends AsyncTask<String, Void, UserInfo> {

		@Override
		protected UserInfo  doInBackground(String... param) {
			return fetchItmes(param[0],param[1],param[2]);
		}

		@Override
		protected void onPostExecute(UserInfo  user) 
		{
			if (!isAdded()) return; // the user left the screen before the reply came
			dia.dismiss();
			 
			if ( user != null) 
			{
				
				// An id of "0" means the server refused the registration, and its error text is
				// shown.
				if(user.getId().equals("0"))
				{
					 
					Toast.makeText( getActivity(),user.getError() , Toast.LENGTH_LONG).show(); 
					 
				}
				else
				{
					
					// The user is stored as a one-element JSON array string, for example [{...}],
					// under the key named by now_loginuser.
					JSONArray array = new JSONArray();
					try {
						array.put(user.toJSON());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 
					 
					// 保存用户信息 
					SharedPreferences sharedPrferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					Editor edit = sharedPrferences.edit();
					// 保存用户登陆的信息
					edit.putString(getResources().getString(R.string.now_loginuser), array.toString());
  
					// commit writes synchronously, so the login data is saved before the host is
					// told to switch to the user center.
					edit.commit();

					mCallbacks.onItemSelected(EXTRA_USERCENTER);
					
				}
				
			}
		}
	}


	/**
	 * Runs on the background thread: posts the three fields as UTF-8 form data to the life_reguser
	 * URL and parses the reply into a UserInfo.
	 */
	public UserInfo fetchItmes( String username  ,String pwd,String trueName) {
		UserInfo item =new  UserInfo();
 
		String https = getResources().getString(R.string.life_reguser);
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("pwd",pwd);
		params.put("truename",trueName); // 注册会员的姓名
		// These preset values are returned only if parsing throws; a successful parse replaces
		// item with the object from getUserInfoResult.
		item.setPwd(pwd);
		item.setTrueName(trueName);
		item.setUserName(username);
		String jsonString =HttpUtils.submitPostData(https, params, "utf-8");
		try {
			// The reply is wrapped in brackets so that a single JSON object becomes a one-element
			// array, for example {"id":"5"} becomes [{"id":"5"}].
			JSONArray json_array = (JSONArray) new JSONTokener(("[" + jsonString + "]"))
					.nextValue();
			Life358FetchData date_class = new Life358FetchData();
			item = date_class.getUserInfoResult(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;

	}
	/**
	 * Ignores the edit contents; it only asks the fragment to re-check all four fields after each
	 * change.
	 */
	public class TextViewChanged implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		 	 changeLoginButtonBg();
		}

	}
	
	  
	
	/**
	 * Sets the button background and LoginButtonState together, so the look and the click check
	 * always agree.
	 */
	public void changeLoginButtonBg()
	{
		// TextUtils.isEmpty counts only zero-length text as empty, so a field holding just spaces
		// enables the button and is caught by the length checks later.
		if (TextUtils.isEmpty(m_loginaccount.getText())||
				TextUtils.isEmpty(m_loginpassword.getText().toString())
				||  TextUtils.isEmpty(m_loginpassword2.getText().toString())
				||  TextUtils.isEmpty(m_trueName.getText().toString())) 
		{
			m_login.setBackgroundResource(R.drawable.noforce_bg);
			LoginButtonState=0;
		}
		else
		{
			m_login.setBackgroundResource(R.drawable.android_title_bg);
			LoginButtonState=1;
		}
	}
	
	/**
	 * Loads the message count for the bottom-menu badge; param[0] is the user GUID and param[1]
	 * the spare value.
	 */
	public class FectchItemsTaskQty extends AsyncTask<String, Void, ChongZhiInfo > {

		@Override
		protected ChongZhiInfo  doInBackground(String... param) {
			return fetchItmesQty(param[0],param[1]);
		}

		@Override
		protected void onPostExecute(ChongZhiInfo   infos) 
		{
			if (infos != null) 
			{ 
				// Id "0" hides the badge; any other id shows the value from getMoney as the badge
				// text.
				if(infos.getId().equals("0"))
				{
					 mmain_tab_second_txt.setVisibility(View.GONE); 
				}
				else
				{
					mmain_tab_second_txt.setVisibility(View.VISIBLE); 
					mmain_tab_second_txt.setText(infos.getMoney()); 
				}
			}
		}
	}

	/**
	 * Posts the GUID and spare value to the life_zhixuntongzhiqty URL and returns the count parsed
	 * by getNewsQtys.
	 */
	public ChongZhiInfo fetchItmesQty( String biaoshi,String beiyong) {
		ChongZhiInfo item =new ChongZhiInfo();
		String https = getResources().getString(R.string.life_zhixuntongzhiqty);
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("guidbs", biaoshi);
		params.put("beiyong",beiyong);
		String jsonString =HttpUtils.submitPostData(https, params, "utf-8").trim();
		try {
			JSONArray json_array;
			// A reply that already starts with "[" is parsed as it is, and anything else is
			// wrapped into a one-element array first.
			if(jsonString.substring(0, 1).equals("["))
			{
				json_array=(JSONArray) new JSONTokener(jsonString).nextValue();
			}
			else
			{
				json_array = (JSONArray) new JSONTokener(("[" + jsonString + "]")).nextValue();
			}
			Life358FetchData date_class = new Life358FetchData();
			item = date_class.getNewsQtys(json_array); // 新消息条数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;

	}
	
	/**
	 * Forwards the clicked view's id to the host activity as the selected item.
	 */
	public class endTextclick implements OnClickListener{
		@Override
		public void onClick(View v) {
			mCallbacks.onItemSelected(v.getId());
		}

	}

}
