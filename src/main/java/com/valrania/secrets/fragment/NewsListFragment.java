/*
 * Lists the notices for the logged-in user. onCreate takes the username and password from the
 * arguments, and onCreateView starts FectchItemsTask. That task posts the device GUID and
 * credentials on a background thread and turns the reply into ChongZhiInfo items through
 * Life358FetchData. The loaded list becomes both the adapter's data and ary, which the item click
 * handler indexes to pass the chosen notice to NewsDetailActivity. NewsQtyTask refreshes the badge
 * only after the list has loaded. The title and bottom tabs report to the host through Callbacks.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.adapter.ChongZhiListAdapter;
import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.NewsDetailActivity;
import com.valrania.secrets.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

// 资讯通知列表
public class NewsListFragment extends Fragment {
	public final static String EXTRA_USERNAME = "com.valrania.secrets.username";
	public final static String EXTRA_PWD = "com.valrania.secrets.pwd";
	// 打开详情时随 Intent 传递的资讯
	public final static String EXTRA_NEWS = "com.valrania.secrets.news_item";
	private String mUserName;
	private String mPwd;
	private ListView listview;
	/**
	 * Set only in onPostExecute, together with the adapter built over the same list. A tapped
	 * position therefore indexes the list that is shown.
	 */
	ArrayList<ChongZhiInfo> ary;
	private TextView mmain_tab_second_txt;
	private Callbacks mCallbacks;

	public static interface Callbacks {
		public void onItemSelected(int id);
	}

	public static NewsListFragment newInstance(String username, String pwd) {
		Bundle args = new Bundle();
		args.putString(EXTRA_USERNAME, username);
		args.putString(EXTRA_PWD, pwd);
		NewsListFragment frm = new NewsListFragment();
		frm.setArguments(args);
		return frm;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments Bundle.
		mUserName = getArguments().getString(EXTRA_USERNAME);
		mPwd = getArguments().getString(EXTRA_PWD);
	}

	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_zixuntongzhilist, parent, false);
		TextView txt_daohang_title = (TextView) view.findViewById(R.id.title);
		txt_daohang_title.setText("資訊通知");
		txt_daohang_title.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The title reports 0 rather than a view id.
				mCallbacks.onItemSelected(0);
			}
		});
		listview = (ListView) view.findViewById(R.id.lv_cart_list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
				Intent i = new Intent(getActivity(), NewsDetailActivity.class);
				// ChongZhiInfo travels as a Serializable extra under EXTRA_NEWS, the key
				// NewsDetailFragment reads back from its activity's Intent.
				i.putExtra(EXTRA_NEWS, ary.get(position));
				startActivity(i);
			}
		});

		// ---------------下面是底部菜单的代码
		((RadioButton) view.findViewById(R.id.img_home)).setOnClickListener(new endTextclick());
		((RadioButton) view.findViewById(R.id.rad_btn_news)).setOnClickListener(new endTextclick());
		((RadioButton) view.findViewById(R.id.rad_btn_user)).setOnClickListener(new endTextclick());
		mmain_tab_second_txt = (TextView) view.findViewById(R.id.txt_news_qty);

		// The arguments are GUID, username and password, in the order fetchItmes takes them.
		new FectchItemsTask().execute(UserGUIDBiaoShi.getUserGuid(), mUserName, mPwd);
		return view;
	}

	/**
	 * Runs on the background thread. A reply starting with "[" is parsed as an array as it is;
	 * anything else is wrapped in brackets. This way both a list and a lone object reach
	 * getChongZhiListResult as an array. On a JSONException the empty list created first is
	 * returned.
	 */
	public ArrayList<ChongZhiInfo> fetchItmes(String biaoshi, String username, String pwd) {
		ArrayList<ChongZhiInfo> items = new ArrayList<ChongZhiInfo>();
		String https = getResources().getString(R.string.life_zhixuntongzhilisthref);
		Map<String, String> params = new HashMap<String, String>();
		params.put("guidbs", biaoshi);
		params.put("username", username);
		params.put("pwd", pwd);
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8").trim();
		try {
			JSONArray json_array;
			// substring(0, 1) needs at least one character. After trim the reply is never empty,
			// because HttpUtils returns "-1" for a blank body or a failed post; here "-1" becomes
			// [-1].
			if (jsonString.substring(0, 1).equals("[")) {
				json_array = (JSONArray) new JSONTokener(jsonString).nextValue();
			} else {
				json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
			}
			items = new Life358FetchData().getChongZhiListResult(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	public class FectchItemsTask extends AsyncTask<String, Void, ArrayList<ChongZhiInfo>> {
		@Override
		protected ArrayList<ChongZhiInfo> doInBackground(String... param) {
			return fetchItmes(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(ArrayList<ChongZhiInfo> items) {
			if (!isAdded()) return; // the user left the screen before the reply came
			ary = items;
			// A new adapter is created on each load, over the same list object stored in ary.
			listview.setAdapter(new ChongZhiListAdapter(getActivity(), ary));
			// 列表取得后，本机已读，再取未读数量
			new NewsQtyTask(mmain_tab_second_txt).execute(UserGUIDBiaoShi.getUserGuid(), "");
		}
	}

	public class endTextclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// mCallbacks is null between onDetach and the next onAttach.
			mCallbacks.onItemSelected(v.getId());
		}
	}
}
