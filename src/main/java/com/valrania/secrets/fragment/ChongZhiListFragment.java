/*
 * A fragment that shows a list of ChongZhiInfo records fetched from a server, using the username
 * and pwd passed in through newInstance. onCreate reads both values from the arguments.
 * onCreateView then inflates the layout, wires the bottom tab buttons to open other activities and
 * starts FectchItemsTask, which runs fetchItmes off the main thread and installs a
 * ChongZhiListAdapter when the reply arrives. The host activity must implement Callbacks, because
 * onAttach casts it and endTextclick forwards clicks through it.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.adapter.ChongZhiListAdapter;
import com.valrania.secrets.model.ChongZhiInfo;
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

public class ChongZhiListFragment extends Fragment {
	public  static final int BACTTOGOODSDETAIL=1;
	/**
	 * Bundle keys shared by newInstance, which writes the credentials, and onCreate, which reads
	 * them back.
	 */
	public static final String EXTRA_USERNAME = "com.valrania.secrets.username";
	public static final String EXTRA_PWD = "com.valrania.secrets.pwd";
	private String mUserName;
	private String mPwd;
	private ListView listview;
	@SuppressWarnings("unused")
	private CustomProgressDialog dia;
	private ChongZhiListAdapter adapter;
	ArrayList<ChongZhiInfo> ary;
	private Callbacks mCallbacks;
	private TextView mmain_tab_second_txt;
	private RadioButton main_tab_huiyuan;
	private RadioButton main_tab_second;
	private RadioButton main_tab_shouye;
	private ActionBar actionBar;
	Button m_cart_login;
	/**
	 * The credentials go into the fragment arguments rather than fields, so they are still
	 * available when the framework recreates the fragment.
	 */
	public static ChongZhiListFragment newInstance(String username, String pwd) {
		Bundle args = new Bundle();
		args.putString(EXTRA_USERNAME, username);
		args.putString(EXTRA_PWD, pwd);
		ChongZhiListFragment frm = new ChongZhiListFragment();
		frm.setArguments(args);
		return frm;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement Callbacks, so
		// every host must implement it.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The reference is cleared so the fragment holds no detached activity; endTextclick must
		// only fire while the fragment is attached.
		mCallbacks = null;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be built through newInstance, otherwise getArguments returns null
		// here.
		mUserName = getArguments().getString(EXTRA_USERNAME);
		mPwd =     getArguments().getString(EXTRA_PWD);
	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(getActivity());
			break;

		default:
			// Items other than the home arrow fall through to the default handling and its return
			// value.
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shiyongdianshu_fragment, parent,
				false);
		listview = (ListView) view.findViewById(R.id.lv_cart_list);
		setEndTextClick(view);
		// The fetch starts again each time the view is created; mUserName and mPwd arrive as
		// params[0] and params[1] in doInBackground.
		new FectchItemsTask().execute(mUserName, mPwd);
		return view;
	}
	private void setEndTextClick(View view) {
		main_tab_huiyuan = (RadioButton) view.findViewById(R.id.rad_btn_user);
		main_tab_huiyuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), UsersActivity.class);
				startActivity(i);
			}
		});
		main_tab_shouye = (RadioButton) view.findViewById(R.id.img_home);
		main_tab_shouye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				startActivity(i);
			}
		});
		main_tab_second = (RadioButton) view.findViewById(R.id.rad_btn_news);
		main_tab_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), NewsListActivity.class);
				startActivity(i);
			}
		});
		mmain_tab_second_txt = (TextView) view.findViewById(R.id.txt_news_qty);
		// Starts a separate request that fills the news count badge, passing the user GUID and an
		// empty second value.
		new NewsQtyTask(mmain_tab_second_txt).execute(UserGUIDBiaoShi.getUserGuid(), "");
	}

	public class FectchItemsTask extends
			AsyncTask<String, Void, ArrayList<ChongZhiInfo>> {

		@Override
		protected ArrayList<ChongZhiInfo> doInBackground(String... params) {
			// Runs on a worker thread because fetchItmes does a blocking network post.
			return fetchItmes(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ArrayList<ChongZhiInfo> items) {
			ary = items;
			// A null result leaves the list without a new adapter, while an empty list installs an
			// empty adapter.
			if (ary != null) {
				ChongZhiListAdapter adapter = new ChongZhiListAdapter(getActivity(), ary);
				listview.setAdapter(adapter);
			}
		}
	}

	public ArrayList<ChongZhiInfo> fetchItmes(String username, String pwd) {
		ArrayList<ChongZhiInfo> items = new ArrayList<ChongZhiInfo>();
		String https = getResources().getString(R.string.chongzhi_list);
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("pwd", pwd);
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8");
		try {

			JSONArray json_array;
			// A reply that does not start with "[" is wrapped, so a single object such as {"a":1}
			// parses as the one-element array [{"a":1}].
			if (jsonString.substring(0, 1).equals("["))
				json_array = (JSONArray) new JSONTokener(jsonString)
						.nextValue();
			else
				json_array = (JSONArray) new JSONTokener("[" + jsonString + "]")
						.nextValue();
			Life358FetchData date_class = new Life358FetchData();
			items = date_class.getChongZhiListResult(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	public interface Callbacks {
		void onItemSelected(int jumptoindex);
	}

	public class endTextclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Passes the clicked view's id to the host as the index to jump to.
			mCallbacks.onItemSelected(v.getId());
		}
	}

}
