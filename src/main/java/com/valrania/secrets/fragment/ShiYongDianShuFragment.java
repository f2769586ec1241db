/*
 * Shows a list of usage-point log entries for the user whose name and password come in the
 * fragment arguments. onCreateView sets the title, wires the bottom menu together with its
 * unread-count badge, and starts FectchItemsTask. That task posts the credentials off the UI
 * thread and turns the JSON reply into DianShuShiYong entries through Life358FetchData.
 * onPostExecute then binds the entries to the list view. The host activity must implement
 * Callbacks, which onAttach casts to and onDetach clears.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.adapter.DianShuShiYongItemAdapter;
import com.valrania.secrets.model.DianShuShiYong;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class ShiYongDianShuFragment extends Fragment {
	/**
	 * Argument keys that newInstance writes and onCreate reads back.
	 */
	public final static String EXTRA_USERNAME="com.valrania.secrets.username";
	public final static String EXTRA_PWD="com.valrania.secrets.pwd";
	private String mUserName;
	private String mPwd;
	public final static int BACTTOGOODSDETAIL=1;
	 
	private ListView listview;
	private DianShuShiYongItemAdapter adapter;
	ArrayList<DianShuShiYong> ary;
	private RadioButton main_tab_huiyuan;  // 会员入口
	private RadioButton main_tab_shouye; // 首页入口
	private RadioButton main_tab_second; // 公告及消息
	private TextView mmain_tab_second_txt;
	private CustomProgressDialog dia;
	/**
	 * Required interface for hosting activities.
	 */
	private Callbacks mCallbacks;
	Button m_cart_login;
	public static interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onItemSelected(int id);
	}

	/**
	 * Packs the credentials into the arguments bundle; onCreate depends on that bundle being
	 * present.
	 */
	public static ShiYongDianShuFragment newInstance( String username ,String pwd) {
		Bundle args = new Bundle();
		 
		args.putString(EXTRA_USERNAME, username);
		args.putString(EXTRA_PWD, pwd);
		ShiYongDianShuFragment frm = new ShiYongDianShuFragment();
		frm.setArguments(args);
		return frm;
	}
	/*
	 * Activities containing this fragment must implement this interface
	 */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Activities containing this fragment must implement its callbacks.
		mCallbacks  = (Callbacks)activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserName = getArguments().getString(EXTRA_USERNAME);
		mPwd = getArguments().getString(EXTRA_PWD);
	}
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shiyongdianshu_fragment, parent,
				false);
		listview = (ListView) view.findViewById(R.id.lv_cart_list);
		
		TextView txt_daohang_title = (TextView)view.findViewById(R.id.title);	
		txt_daohang_title.setText("使用日誌");
		// Tapping the title goes back to UsersActivity.
		txt_daohang_title.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), UsersActivity.class);
				startActivity(i);			}
		});
		setEndTextClick(view);
		// Runs on its own task, separate from the badge count request started in setEndTextClick.
		new FectchItemsTask().execute(mUserName,mPwd); // 获取使用点数，每个任务分开执行
		

		 
		return view;
	}
	
	 
	
	private void setEndTextClick(View view)
	{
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
				mmain_tab_second_txt = (TextView)view.findViewById(R.id.txt_news_qty);
				// The badge view is handed to NewsQtyTask, which is started with the user GUID and
				// an empty second argument.
				new NewsQtyTask(mmain_tab_second_txt).execute(UserGUIDBiaoShi.getUserGuid(), "");
				
	 	
	}

	 

	/*
	 * 获取使用点数
	 * 
	 * */


	public ArrayList<DianShuShiYong> fetchItmes( String username ,String pwd) 
	{
		// Starts as an empty list, so a JSONException during parsing returns an empty list rather
		// than partial results.
		ArrayList<DianShuShiYong> items = new ArrayList<DianShuShiYong>();
		String https = getResources().getString(R.string.dianshu_usedetail);
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("pwd", pwd);
		String jsonString =HttpUtils.submitPostData(https, params, "utf-8");
		try {
			JSONArray json_array;
			// Only the first character is checked: an array reply is parsed as is, and an object
			// reply is wrapped, so {"a":1} becomes [{"a":1}].
			if(jsonString.substring(0, 1).equals("["))
			{
				json_array=(JSONArray) new JSONTokener(jsonString).nextValue();
			}
			else
			{
				json_array = (JSONArray) new JSONTokener(("[" + jsonString + "]")).nextValue();
			}	
			Life358FetchData date_class = new Life358FetchData();
			items = date_class.getDianShuRiZhiResult(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;

	}

	/**
	 * Takes username and password as param[0] and param[1].
	 */
	public class FectchItemsTask extends AsyncTask<String, Void, ArrayList<DianShuShiYong>> {

		@Override
		protected ArrayList<DianShuShiYong> doInBackground(String... param) {
			return fetchItmes(param[0],param[1]);
		}

		@Override
		protected void onPostExecute(ArrayList<DianShuShiYong> items) 
		{
			// The list is kept in ary, and a null result leaves the list view without an adapter.
			ary=items;
			if ( ary != null) 
			{
				DianShuShiYongItemAdapter adapter=new DianShuShiYongItemAdapter(getActivity(),ary);
				listview.setAdapter(adapter);		 
			}
		}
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
