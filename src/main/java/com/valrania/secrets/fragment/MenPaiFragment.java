/*
 * Runs the MenPai evaluation screen. On creation it reads the logged-in user, stored as a JSON
 * array string in the default SharedPreferences, and sends the user to LoginActivity if nothing is
 * stored or the id is not positive. The view wires the title and bottom tabs to other activities
 * and starts a NewsQtyTask for the badge. It enables the evaluate button only while both input
 * fields hold text, a state MyTextChange keeps in PinCeButtonState. A click runs PingCeItemTask
 * behind a progress dialog; a successful reply opens PingCeResultActivity and finishes the host
 * activity.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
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

public class MenPaiFragment extends Fragment {
    private ActionBar actionBar;
    private Button btn_shengripingce;
    private TextView txt_pingce_shengri;
    private TextView txt_pingce_name;
    private CustomProgressDialog dia;
    /**
     * Bundle key under which newInstance stores the username argument.
     */
    public static final String EXTRA_USERNAME = "com.valrania.secrets.www.trueName";
    public static final String EXTRA_KEYWORD_INDEX = "com.valrania.www.pingce_baobei_index";
    private RadioButton main_tab_huiyuan;
    private RadioButton main_tab_shouye;
    private RadioButton main_tab_second;
    private TextView mmain_tab_second_txt;
    /**
     * 1 when both the name and keyword fields are non-empty, otherwise 0. changeLoginButtonBg sets
     * it on every text change. It starts at 0, so the button does nothing until both fields have
     * been typed into.
     */
    private int PinCeButtonState;
	/**
	 * The user parsed by hasloaded from SharedPreferences. It is null when no login is stored, and
	 * its user name and password go into every evaluation request.
	 */
	private UserInfo m_currentuser;

    
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login check runs in onCreate, before any view exists, so a missing login starts
        // LoginActivity as soon as the fragment is created.
        hasloaded();
    }   
    
    /**
     * The stored value is a JSON array whose first element is the user object. When nothing is
     * stored, m_currentuser is cleared and LoginActivity is started with
     * LoginFragment.EXTRA_MENPAI under the comefrom_activity key.
     */
    public void hasloaded(){
		String hasloginuser = PreferenceManager.getDefaultSharedPreferences(getActivity()).
				getString(getResources().getString(R.string.now_loginuser),null);

		if (hasloginuser==null){
			m_currentuser=null;
			Intent i=new Intent(getActivity(),LoginActivity.class);
			i.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_MENPAI);
        	startActivity(i);
		}else{
			try{
				JSONArray user_json=(JSONArray)new JSONTokener(hasloginuser).nextValue();
				m_currentuser= new UserInfo(user_json.getJSONObject(0));
				// An id of zero or less also starts LoginActivity, but m_currentuser stays set to
				// the parsed user. For example, an id of "0" gives 0 <= 0 and redirects.
				if ( Integer.parseInt(m_currentuser.getId())<=0){
		        	Intent i=new Intent(getActivity(),LoginActivity.class);
		        	i.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_MENPAI);
		        	startActivity(i);
		        }
			}catch (JSONException e) {
				// A malformed stored string is only logged. m_currentuser then keeps its previous
				// value, which is null on the first call from onCreate.
				e.printStackTrace();
			}
		}
    }

    
	/**
	 * The username goes into the arguments Bundle, so the framework keeps it when it re-creates
	 * the fragment.
	 */
	public static MenPaiFragment newInstance(String username){
		Bundle args=new Bundle();
		args.putString(EXTRA_USERNAME, username);
		
		MenPaiFragment frm= new MenPaiFragment();
		frm.setArguments(args);
		
		return frm;
	}

	
	@SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menpai_fragment, parent, false);
        TextView txt_daohang_title = (TextView) view.findViewById(R.id.title);
        txt_daohang_title.setText("門牌測評");
        // Tapping the title opens MainActivity on top of this screen without finishing it.
        txt_daohang_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),MainActivity.class);
	        	startActivity(i);
				}
		});
        //放置控件
        getkongjian(view);
        return view;
}
	
	
    /**
     * Finds the bottom tabs, both input fields and the evaluate button, and attaches their
     * listeners. It must run before any text is entered, because changeLoginButtonBg reads the
     * fields and the button assigned here.
     */
    private void getkongjian(View view){
    	main_tab_huiyuan=(RadioButton)view.findViewById(R.id.rad_btn_user);
        main_tab_huiyuan.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
			Intent i=new Intent(getActivity(),UsersActivity.class);
	    	startActivity(i);	
			}
		});
        
        main_tab_shouye=(RadioButton)view.findViewById(R.id.img_home);
        main_tab_shouye.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
			Intent i=new Intent(getActivity(),MainActivity.class);
	    	startActivity(i);	
			}
		});
        
        main_tab_second=(RadioButton)view.findViewById(R.id.rad_btn_news);
        main_tab_second.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
			Intent i=new Intent(getActivity(),NewsListActivity.class);
	    	startActivity(i);	
			}
		});
        
        //查找消息
        mmain_tab_second_txt=(TextView)view.findViewById(R.id.txt_news_qty);
        String biaoshi=UserGUIDBiaoShi.getUserGuid();
    	// Sends the device GUID and an empty second value. The task fills the txt_news_qty badge
    	// when its reply arrives.
    	new NewsQtyTask(mmain_tab_second_txt).execute(biaoshi,"");
    	
    	
        txt_pingce_shengri=(TextView)view.findViewById(R.id.pingce_shengri);
        txt_pingce_name=(TextView)view.findViewById(R.id.pingce_name);
        btn_shengripingce=(Button)view.findViewById(R.id.btn_shengripingce);
        // Each field gets its own MyTextChange watcher, so typing in either one re-checks whether
        // both are filled.
        txt_pingce_shengri.addTextChangedListener(new MyTextChange());
        txt_pingce_name.addTextChangedListener(new MyTextChange());
        
        btn_shengripingce.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With no parsed user, a tap only repeats the login check, which starts
				// LoginActivity again. Otherwise a request starts only when PinCeButtonState is 1
				// and no progress dialog is showing, so taps during a running request are ignored.
				// The "0" passes through as the result's index.
				if (m_currentuser==null){
					hasloaded();
				} else if (PinCeButtonState==1 && (dia==null || !dia.isShowing())){
					String truename=txt_pingce_name.getText().toString();
					String keyword=txt_pingce_shengri.getText().toString();
					new PingCeItemTask().execute(truename,keyword,"0");
				    // The dialog is created after execute, yet dia is set before onPostExecute
				    // dismisses it. Both run on the main thread, and this click handler returns
				    // first.
				    dia = new CustomProgressDialog(getActivity()); 
				    dia.show(); 					
				}
			}
		});
	}
    
    //文本框的值发生变化，动态改变登陆按钮的背景图
	public void changeLoginButtonBg() {
		// Example: a name of "Li" with an empty keyword gives the noforce_bg background and state
		// 0. Once both fields have text, the state becomes 1.
		if ( TextUtils.isEmpty(txt_pingce_shengri.getText())==false && TextUtils.isEmpty(txt_pingce_name.getText().toString())==false){
			btn_shengripingce.setBackgroundResource(R.drawable.android_title_bg);
			PinCeButtonState=1;
		}else{
			btn_shengripingce.setBackgroundResource(R.drawable.noforce_bg);
			PinCeButtonState=0;
		}
	}
	

	/**
	 * Runs on the task's background thread. It builds the form from the fixed type
	 * PingCeActivity.PCMENPAI, the two inputs and the stored user's name and password. It
	 * pre-fills the result with the inputs, the description title and the index. After posting,
	 * Life358FetchData fills in the rest. On a JSONException the pre-filled item is returned as it
	 * is.
	 */
	public PingCeResult getResult(String truename, String shengri,
			String index) {
		//定义返回对象
		PingCeResult item=new PingCeResult();
		//获取接口网址
		String https=getResources().getString(R.string.user_pingce);
		Log.i("wangzhi ", https);
		Map<String, String> params=new HashMap<String, String>();
		params.put("type", String.valueOf(PingCeActivity.PCMENPAI));
		params.put("name", truename);
		params.put("keyword", shengri);
		params.put("username",m_currentuser.getUserName().toString());
		params.put("pwd",m_currentuser.getPwd().toString());
		item.setM_truename(truename);
		item.setM_keywords(shengri);
		item.setM_title(getResources().getString(R.string.menpai_ceshi_des));
		item.setM_index(index);
		
		//获取json字符串
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8");
		try {
			// The reply is wrapped in brackets so that a single JSON object parses as a
			// one-element array. A failed post returns "-1", which becomes [-1].
			JSONArray json_array=(JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
			Life358FetchData date_class= new Life358FetchData();
			// getPingCeResult receives the pre-filled item, and its return value replaces it.
			item=date_class.getPingCeResult(item,json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * Only onTextChanged acts, so the button state follows each edit in either field.
	 */
	public class MyTextChange implements TextWatcher{
		public void afterTextChanged(Editable arg0) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			changeLoginButtonBg();
		}
	}
	
	public class PingCeItemTask extends AsyncTask<String, Void, PingCeResult> {
		@Override
		protected PingCeResult doInBackground(String... params) {
			// The argument order is name, keyword, index, matching the execute call in the click
			// handler.
			return getResult(params[0],params[1],params[2]);
		}

		@Override
		protected void onPostExecute(PingCeResult result) {
			if (!isAdded()) return; // the user left the screen before the reply came
			dia.dismiss();
			if (result!=null){
				// An id of "0" marks an error: the result's error text is shown as a Toast, and
				// the user stays on this screen with the inputs intact.
				if (result.getM_id().equals("0")){
					Toast.makeText(getActivity(), result.getM_error(), Toast.LENGTH_LONG).show();
				}else{
					Intent intent=new Intent(getActivity(),PingCeResultActivity.class);//规定路径
					// CLEAR_TOP reuses an existing PingCeResultActivity in the task and closes the
					// activities above it. Finishing the host afterwards keeps Back from returning
					// to this form.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("com.valrania.www.pingce_item_result",result);
					// This key string and the result key equal PingCeResultFragment's
					// EXTRA_PINGCEITEM_INDEX and EXTRA_PINGCEITEM_RESULT. The value 3 is the code
					// that getTtile maps to the MenPai title.
					intent.putExtra("com.valrania.www.pingce_item_index",PingCeResultFragment.EXTRA_PINGCEITEM_MENPAI);
					startActivity(intent);
					getActivity().finish();
				}
			}
		}
	}
}
