/*
 * Member-centre screen that shows the stored user's name and points and hands navigation to the
 * host activity. onAttach casts the host to Callbacks, and taps on home, points and exit pass
 * their view id to onItemSelected through endTextclick. A missing, unreadable or non-positive
 * stored user makes the fragment send EXTRE_BACK_LOGIN through the same method instead. The update
 * label turns the UpdateService alarm on or off and then shows the state read back afterwards.
 * FectchItemsTaskQty fetches the news count in the background to fill the news-tab badge.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UpdateService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class UsersFragment extends Fragment {
    Button m_personal_exit;
    private Button m_button;
    private TextView mmain_tab_second_txt;
    TextView m_gengxin;
    public static final String EXTRA_COMEFROM_ACTIVITY="com.valrania.secrets.usersfragment.comefrom_activity";
    /**
     * Sent to onItemSelected when no valid user is stored; clicked view ids reach the host through
     * the same method.
     */
    public static final int  EXTRE_BACK_LOGIN=1;
    private RadioButton main_tab_shouye;
    private RadioButton main_tab_xunxi;
    private RadioButton main_tab_huiyuan;
	private TextView txt_personal_dianshu;
    private int mcomefrom_activity;
	private TextView txt_personal_wait_pay;
    private TextView txt_personal_all_order;
    
	private UserInfo m_currentuser;
    Button usercenter_login;
    TextView user_center_showuser;
    /**
     * Set in onAttach and cleared in onDetach, so it is only valid while the fragment is attached.
     */
    private Callbacks mCallbacks;
    /**
     * The host gets either a clicked view's id or EXTRE_BACK_LOGIN and decides what to show.
     */
    public interface Callbacks{
		void onItemSelected(int whichFragment);
	}
    
	public static UsersFragment newInstance(int comefrom_activity){
		Bundle args=new Bundle();
		args.putInt(EXTRA_COMEFROM_ACTIVITY, comefrom_activity);
		
		UsersFragment frm= new UsersFragment();
		frm.setArguments(args);
		
		return frm;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement Callbacks.
		mCallbacks=(Callbacks) activity;
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
		mCallbacks=null;
	}
	
	
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcomefrom_activity=getArguments().getInt(EXTRA_COMEFROM_ACTIVITY);
    }   

	@SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.users_fragment, parent, false);
		//添加退出功能按钮
		getUserInfo(view);
		setActionTextClick(view);
        TextView txt_daohang_title = (TextView) view.findViewById(R.id.title);
        txt_daohang_title.setText("會員中心");
        txt_daohang_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),MainActivity.class);
	        	startActivity(i);
				}
		});
        
	     //--------------------底部菜单-----------------------
	     main_tab_shouye=(RadioButton)view.findViewById(R.id.img_home);
	     // The home tab hands its id to the host instead of starting an activity here.
	     main_tab_shouye.setOnClickListener(new endTextclick());
	     
         main_tab_xunxi=(RadioButton)view.findViewById(R.id.rad_btn_news);
    	 main_tab_xunxi.setOnClickListener(new OnClickListener() {	
    		@Override
			public void onClick(View arg0) {
    		Intent i=new Intent(getActivity(),NewsListActivity.class);
	    		startActivity(i);	
			}
		});
    	 //查找消息
         mmain_tab_second_txt=(TextView)view.findViewById(R.id.txt_news_qty);
         String biaoshi=UserGUIDBiaoShi.getUserGuid();
     	 new FectchItemsTaskQty().execute(biaoshi,"");
     	
     	 txt_personal_dianshu=(TextView)view.findViewById(R.id.txt_personal_dianshu);
         txt_personal_dianshu.setOnClickListener(new endTextclick());
         
         
         m_gengxin= (TextView)view.findViewById(R.id.txt_personal_gengxin);
         m_gengxin.setOnClickListener(new OnClickListener() {	
    		@Override
			public void onClick(View arg0) {
             boolean shouIdStartAlarm;
 			// Flips the alarm state, so on becomes off and off becomes on.
 			if (UpdateService.isServiceAlarmOn(getActivity())) {
 				shouIdStartAlarm = false;
			} else {
				shouIdStartAlarm = true;
			}
 			UpdateService.setServiceAlarm(getActivity(), shouIdStartAlarm);
 			// The label is set from the state read back after the change, not from the value just
 			// requested.
 			if (UpdateService.isServiceAlarmOn(getActivity())) {
				 m_gengxin.setText("關閉更新");
			 } else {
				 m_gengxin.setText("檢查更新");
			 }
			}
		});
         
         // The starting label comes from the alarm state at the time the view is built.
         if (UpdateService.isServiceAlarmOn(getActivity())) {
			 m_gengxin.setText("關閉更新");
		 } else {
			 m_gengxin.setText("檢查更新");
		 }
         
		return view;
	}
	
    private void getUserInfo(View view){
		String hasloginuser = PreferenceManager.getDefaultSharedPreferences(getActivity()).
				getString(getResources().getString(R.string.now_loginuser),null);
		
		// An id of 0 or below or unreadable JSON also sends EXTRE_BACK_LOGIN; only a positive id
		// shows the user and wires the exit button.
		if (hasloginuser==null){
			m_currentuser=null;
			mCallbacks.onItemSelected(EXTRE_BACK_LOGIN);
		}else{
			try{
				JSONArray user_json=(JSONArray)new JSONTokener(hasloginuser).nextValue();
				m_currentuser= new UserInfo(user_json.getJSONObject(0));
				user_center_showuser=(TextView)view.findViewById(R.id.user_center_showuser);
				if ( Integer.parseInt(m_currentuser.getId())>0){
					// Example: true name "Wang" with gold 30 shows Wang[點數:30].
					user_center_showuser.setText(m_currentuser.getTrueName()+ "[點數:"+ m_currentuser.getGold()+ "]");
					//退出登陆导航
					m_personal_exit=(Button)view.findViewById(R.id.personal_exit);
					m_personal_exit.setOnClickListener(new endTextclick());
				}else{
					mCallbacks.onItemSelected(EXTRE_BACK_LOGIN);
				}
			}catch (JSONException e) {
				e.printStackTrace();
				mCallbacks.onItemSelected(EXTRE_BACK_LOGIN);
			}
		}
    }

	/*点击事件交给宿主 Activity 处理*/
	public class endTextclick implements OnClickListener {	
		/**
		 * The host tells the buttons apart by view id, e.g. R.id.personal_exit for the exit
		 * button.
		 */
		public void onClick(View v) {
			mCallbacks.onItemSelected(v.getId());
		}
	}
	
	private void setActionTextClick(View view) {
		getUserInfo(view);
	}
	
	//新闻消息数量
	public ChongZhiInfo fetchItmesQty(String biaoshi,String beiyong){
		ChongZhiInfo items = new ChongZhiInfo();
		String https=getResources().getString(R.string.life_zhixuntongzhiqty);
		//取得需要的参数，用法为map.put('键','值')
		Map<String, String> params=new HashMap<String, String>();
		params.put("guidbs", biaoshi);
		params.put("beiyong", beiyong);
		//取得json字符串   http
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8").trim();
		try {
			JSONArray json_array;
			// A non-array reply is wrapped in brackets, so getNewsQtys always gets an array; after
			// a parse error the empty ChongZhiInfo is returned.
			if (jsonString.startsWith("[")){
				json_array=(JSONArray) new JSONTokener(jsonString).nextValue();
			}else{
				json_array=(JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
			}
			Life358FetchData date_class= new Life358FetchData();
			items=date_class.getNewsQtys(json_array);
			
		} catch (JSONException e) {
			e.printStackTrace();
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
			if (items!=null){
				// An id of "0" hides the badge; any other id shows the money field's text as the
				// count.
				if (items.getId().equals("0")){
					mmain_tab_second_txt.setVisibility(View.GONE);
				}else{
					mmain_tab_second_txt.setVisibility(View.VISIBLE);
					mmain_tab_second_txt.setText(items.getMoney());
				}
				
			}
		}
	}
}
