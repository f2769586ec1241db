/*
 * Login screen that collects an account and password, enables the login action only while both
 * fields hold text, and on a tap hashes the password and sends it with the account from a
 * background task. The server's XML reply is parsed into a UserInfo. A successful user is stored
 * in default shared preferences as a one-element JSON array, and the host activity is told through
 * Callbacks which screen to show next, chosen from the code passed to newInstance. A second
 * background task fetches a count for the news tab badge. The host activity must implement
 * Callbacks, because onAttach casts it.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.MD5Code;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginFragment extends Fragment {
	/**
	 * Codes handed to Callbacks.onItemSelected; after a login this class uses only EXTRA_INDEX and
	 * EXTRA_BAOBEI.
	 */
	public static final int EXTRA_INDEX = 0;//首页
	public static final int EXTRA_BAOBEI  = 1;//宝贝
	public static final int EXTRA_CHENGREN = 2;//成人
	public static final int EXTRA_MENPAI = 3;//门牌
	public static final int EXTRA_CHEPAI = 4;//车牌
	public static final int EXTRA_SHOUJI = 5;//手机
	public static final int EXTRA_DIANHUA= 6;//电话
	public static final int EXTRA_LIUNIAN = 7;
	public static final int EXTRA_LIUYUE = 8;
	public static final int EXTRA_LIURI = 9;
	/**
	 * Argument key for the EXTRA_* code of the screen that opened the login; it is read once in
	 * onCreate.
	 */
	public static final String EXTRA_COMEFROM_ACTIVITY = "com.valrania.secrets.fragment.comefrom_activity";
    /**
     * Progress dialog for a running login request; the click handler will not start another
     * request while it is showing.
     */
    CustomProgressDialog dia;
	private Button m_register;
	private Button m_login;
	private UserInfo m_user;
	private EditText m_loginaccount;
	private EditText m_loginpassword;
	private ToggleButton m_isShowPassword;
	/**
	 * Holds 1 when both fields are non-empty and 0 otherwise; changeLoginButtonBg sets it and the
	 * login click checks it.
	 */
	private int LoginButtonState = 0;
	private int m_comefromactivity;
	private RadioButton main_tab_shouye;
	private RadioButton main_tab_second;
    private RadioButton main_tab_huiyuan;
    private TextView mmain_tab_second_txt;
    private Callbacks mCallbacks;
    private TextView txt_daohang_title;
	/**
	 * The host activity receives either a clicked view id or one of the EXTRA_* codes.
	 */
	public interface Callbacks{
		void onItemSelected(int itemId);
	}
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement Callbacks.
        mCallbacks = (Callbacks) activity;
    }
    @Override
    public void onDetach(){
        super.onDetach();
        // Cleared on detach, which is why the login task checks isAdded before it calls back.
        mCallbacks = null;
    }
    /**
     * Puts the caller's EXTRA_* code into the arguments Bundle, which the framework keeps when it
     * re-creates the fragment.
     */
    public static LoginFragment newInstance(int comefrom_activity){
        Bundle args = new Bundle();
        args.putInt(EXTRA_COMEFROM_ACTIVITY, comefrom_activity);

        LoginFragment frm = new LoginFragment();
        frm.setArguments(args);
        return frm;
    }
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance, because getArguments() returns null when no
		// arguments were set.
		m_comefromactivity = getArguments().getInt(EXTRA_COMEFROM_ACTIVITY);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, parent, false);
        txt_daohang_title = (TextView) view.findViewById(R.id.title);
        txt_daohang_title.setText("會員登錄");
		m_login = (Button)view.findViewById(R.id.login);
		// The listener set further down replaces this one and does the login.
		m_login.setOnClickListener(new View.OnClickListener()
		{
            @Override
            public void onClick(View v) {
			}
		});
		m_loginaccount = (EditText)view.findViewById(R.id.loginaccount);
		m_register = (Button)view.findViewById(R.id.register);
		m_register.setOnClickListener(new endTextclick());
		m_loginpassword = (EditText)view.findViewById(R.id.loginpassword);
		m_isShowPassword = (ToggleButton)view.findViewById(R.id.isShowPassword);
		// Checked shows the password as plain text; unchecked masks it again.
		m_isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
					m_loginpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				else
				{
					m_loginpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				Log.i("togglebutton", ""+isChecked);
			}
		});
		// Both fields call changeLoginButtonBg on every change, so the button state always matches
		// the current text.
		m_loginaccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {changeLoginButtonBg();
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		m_loginpassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {changeLoginButtonBg();	
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		m_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A request starts only if both fields are filled and no earlier dialog is still
				// showing; for example, a second tap while the first reply is pending does
				// nothing.
				if (LoginButtonState == 1 && (dia == null || !dia.isShowing()))
				{
					// fetchItmes receives the lowercase MD5 hex of the password and stores that
					// hash in the UserInfo.
					String pwdmd5 = MD5Code.getMD5String(m_loginpassword.getText().toString()).toLowerCase();
					String username = m_loginaccount.getText().toString();
					// Passes the account and the hash as params[0] and params[1]; fetchItmes then
					// runs off the UI thread.
					new FectchItemsTask().execute(username, pwdmd5);
                    dia = new CustomProgressDialog(getActivity());
                    dia.show();
				}
			}
		});

        // The bottom tabs start their activities directly with an Intent instead of going through
        // Callbacks.
        main_tab_huiyuan = (RadioButton)view.findViewById(R.id.rad_btn_user);
        main_tab_huiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),
                        UsersActivity.class);
                startActivity(i);
            }
        });

        main_tab_shouye = (RadioButton)view.findViewById(R.id.img_home);
        main_tab_shouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),
                        MainActivity.class);
                startActivity(i);
            }
        });
		
        main_tab_second = (RadioButton)view.findViewById(R.id.rad_btn_news);
        main_tab_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),
                        NewsListActivity.class);
                startActivity(i);
            }
        });



        mmain_tab_second_txt = (TextView)view.findViewById(R.id.txt_news_qty);
        // Asks for the badge count as soon as the view is built, keyed by the value
        // UserGUIDBiaoShi returns, with an empty second parameter.
        String biaoshi = UserGUIDBiaoShi.getUserGuid();
        new FectchItemsTaskQty().execute(biaoshi, "");


		return view;
	}
	
	/**
	 * Sends the clicked view's id, here the register button's, to the host activity.
	 */
	public class endTextclick implements View.OnClickListener
	  {   @Override
	      public void onClick(View v)
	  {  
		mCallbacks.onItemSelected(v.getId());
	   }
	  }
	/**
	 * doInBackground calls fetchItmes; onPostExecute then applies the result on the UI thread.
	 */
	public class FectchItemsTask extends AsyncTask<String,Void,UserInfo>
	{
		@Override
		protected UserInfo doInBackground(String... parmas) {
			return fetchItmes(parmas[0],parmas[1]);
		}

		@Override
		protected void onPostExecute(UserInfo user) {
            if (!isAdded()) return; // the user left the screen before the reply came
            dia.dismiss();
			m_user = user;
			if (m_user != null)
			{
				// An id of "0" marks a failed login, so the UserInfo's error text is shown and
				// nothing is saved.
				if (m_user.getId().equals("0"))
				{
					Toast.makeText(getActivity(), user.getError(), Toast.LENGTH_LONG).show();
				}
				else
				{
					// Wraps the user in a one-element array and stores it under the key named by
					// R.string.now_loginuser; commit writes synchronously, so the value is saved
					// before the callback runs.
					JSONArray array = new JSONArray();
					try {
			    		array.put(user.toJSON());
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(getResources().getString(R.string.now_loginuser), array.toString()).commit();
			    	// A login opened from EXTRA_BAOBEI returns there; any other code leads to
			    	// EXTRA_INDEX.
			    	if (m_comefromactivity == EXTRA_BAOBEI)
			    	{
                        mCallbacks.onItemSelected(EXTRA_BAOBEI);
			    	}
			    	else
			    	{
                        mCallbacks.onItemSelected(EXTRA_INDEX);
			    	}
				}
			}
			
		}		
	}
	/**
	 * Runs on the background thread. It posts username and pwd to the URL in R.string.user_login,
	 * then lets Life358FetchData.getUser fill the item from a pull parser over the XML reply. The
	 * account and hash are set before the request, so even if parsing throws
	 * XmlPullParserException the caller receives a non-null UserInfo that holds those two fields.
	 */
	public UserInfo fetchItmes(String m_account,String m_password)
	{
		UserInfo item = new UserInfo();
		try {
			String https = getResources().getString(R.string.user_login);
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", m_account);
			params.put("pwd", m_password);
			item.setPwd(m_password);
			item.setUserName(m_account);
			String xmlString = HttpUtils.submitPostData(https, params, "utf-8");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xmlString));
			Life358FetchData date_class = new Life358FetchData();
			date_class.getUser(item, parser);

		} catch (XmlPullParserException e) {
		}
		return item;
	}
	  
	/**
	 * An empty account or empty password gives the inactive background and state 0; when both hold
	 * text, the active background and state 1 are set.
	 */
	public void changeLoginButtonBg(){
		
		if (TextUtils.isEmpty(m_loginaccount.getText()) || TextUtils.isEmpty(m_loginpassword.getText().toString()))
		{
			m_login.setBackgroundResource(R.drawable.noforce_bg);
			LoginButtonState = 0;
		}
		else
		{
			m_login.setBackgroundResource(R.drawable.android_title_bg);
			LoginButtonState = 1;
		}
		
	}
	
	 //获取资讯通知数量
    public class FectchItemsTaskQty extends AsyncTask<String,Void,ChongZhiInfo>
    {
        @Override
        protected ChongZhiInfo doInBackground(String... parmas) {
            return fetchItmesQty(parmas[0],parmas[1]);
        }
        @Override
        protected void onPostExecute(ChongZhiInfo item)
        {
            // An id of "0" hides the badge; otherwise the badge becomes visible and shows the
            // value from getMoney.
            if (item != null)
            {
                if (item.getId().equals("0")){
                    mmain_tab_second_txt.setVisibility(View.GONE);
                }
                else{
                    mmain_tab_second_txt.setVisibility(View.VISIBLE);
                    mmain_tab_second_txt.setText(item.getMoney());
                }
            }
        }
    }
    /**
     * Posts guidbs and beiyong to the URL in R.string.life_zhixuntongzhiqty. The trimmed reply is
     * parsed as JSON, and a reply that is not already an array is wrapped in brackets, so {"a":1}
     * becomes [{"a":1}] before getNewsQtys reads it. On JSONException the empty ChongZhiInfo
     * created first is returned.
     */
    public ChongZhiInfo fetchItmesQty(String biaoshi,String beiyong)
    {
        ChongZhiInfo items = new ChongZhiInfo();
        String https = getResources().getString(R.string.life_zhixuntongzhiqty);
        Map<String, String> params = new HashMap<String, String>();
        params.put("guidbs", biaoshi);
        params.put("beiyong", beiyong);
        String jsonString = HttpUtils.submitPostData(https, params, "utf-8").trim();
        try {
            JSONArray json_array;
            if (jsonString.startsWith("[")) {
                json_array = (JSONArray) new JSONTokener(jsonString).nextValue();
            }
            else{
                json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
            }
            Life358FetchData date_class = new Life358FetchData();
            items = date_class.getNewsQtys(json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


}
