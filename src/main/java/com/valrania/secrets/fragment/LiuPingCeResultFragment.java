/*
 * A fragment that shows the result of a reading passed in as a Serializable LiuPingCeResult, along
 * with a type code (9, 10 or 11) that picks the title and the form screen the title leads back to.
 * onCreate reads both from the arguments set by newInstance before onCreateView uses them.
 * onCreateView takes 20 off the gold stored in the saved login JSON, fills the text views from the
 * result's lists and fields, wires the bottom tabs and starts the badge count request. The host
 * activity must implement Callbacks, because onAttach casts it and Widgetclick forwards clicked
 * view ids to it.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.LiuPingCeItem;
import com.valrania.secrets.model.LiuPingCeResult;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class LiuPingCeResultFragment extends Fragment {
	private LiuPingCeResult pingceResult;
	/**
	 * Read from the arguments in onCreate. A code outside 9 to 11 gives an empty title and a title
	 * click that does nothing.
	 */
	private int now_pingceIndex = 0;

	/**
	 * Extra keys that LiuNianFragment also uses when it starts the result screen, so both sides
	 * must keep the same strings.
	 */
	public static final String EXTRA_PINGCEITEM_RESULT = "com.valrania.www.pingce_item_result";
	public static final String EXTRA_PINGCEITEM_INDEX = "com.valrania.www.pingce_item_index";

	/**
	 * Type codes shared with the screens that start this one; only the codes 9, 10 and 11 change
	 * anything in this class.
	 */
	public static final int EXTRA_PINGCEITEM_CHENGREN = 1;
	public static final int EXTRA_PINGCEITEM_CHEPAI = 2;
	public static final int EXTRA_PINGCEITEM_MENPAI = 3;

	public static final int EXTRA_PINGCEITEM_MOBILE = 5;
	public static final int EXTRA_PINGCEITEM_PHONE = 8;

	public static final int EXTRA_PINGCEITEM_BAOBEI = 7;
	public static final int EXTRA_PINGCEITEM_LIUNIAN = 9;
	public static final int EXTRA_PINGCEITEM_LIUYUE = 10;
	public static final int EXTRA_PINGCEITEM_LIURI = 11;

	/**
	 * Set in onAttach and cleared in onDetach; Widgetclick reads it, so it must only fire while
	 * the fragment is attached.
	 */
	private Callbacks mCallbacks;
	private TextView pingce_truename, pingce_keyword;
	private TextView txt_yuans, txt_sanjiaos, txt_jianyi, txt_fangwei,
	txt_yanse, txt_lianxi;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host activity does not implement Callbacks.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	/**
	 * Sends the clicked view's id to the host so the activity decides what to do.
	 */
	public class Widgetclick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			mCallbacks.onItemSelected(v.getId());
		}

	}

	public interface Callbacks {
		void onItemSelected(int viewId);
	}

	private ActionBar actionBar;

	private RadioButton main_tab_huiyuan, main_tab_shouye, main_tab_second;
	private TextView mmain_tab_second_txt;

	/**
	 * Maps the three type codes to fixed titles; any other code, for example 5, returns "".
	 */
	public String getTtile(int fromto) {
		String des = "";
		switch (fromto) {
		case EXTRA_PINGCEITEM_LIUNIAN:
			des = "流年測評結果";
			break;
		case EXTRA_PINGCEITEM_LIUYUE:
			des = "流月測評結果";
			break;
		case EXTRA_PINGCEITEM_LIURI:
			des = "流日測評結果";
			break;
		}
		return des;
	}

	/**
	 * The result goes in as Serializable, so LiuPingCeResult must stay serializable for the Bundle
	 * to hold it.
	 */
	public static LiuPingCeResultFragment newInstance(
			LiuPingCeResult mpingceResult, int index_pingce) {

		Bundle args = new Bundle();
		args.putSerializable(EXTRA_PINGCEITEM_RESULT, mpingceResult);
		args.putInt(EXTRA_PINGCEITEM_INDEX, index_pingce);
		LiuPingCeResultFragment fragment = new LiuPingCeResultFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes arguments exist, which holds when the fragment is created through newInstance.
		pingceResult = (LiuPingCeResult) getArguments().getSerializable(
				EXTRA_PINGCEITEM_RESULT);
		now_pingceIndex = getArguments().getInt(EXTRA_PINGCEITEM_INDEX);

	}

	/**
	 * Reads the saved login JSON, subtracts money from the gold field and saves a one-element
	 * array back with commit, which writes synchronously. Example: gold "100" and money 20 is
	 * stored as "80". A JSONException while parsing leaves the preference unchanged.
	 */
	public void updateUserInfo(int money) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		String hasloginuser = preferences.getString(getResources().getString(
				R.string.now_loginuser), null);
		JSONArray jsonarray = null;
		try {
			jsonarray = (JSONArray) new JSONTokener(hasloginuser).nextValue();
			UserInfo userinfo = new UserInfo(jsonarray.getJSONObject(0));
			int last_gold = Integer.parseInt(userinfo.getGold()) - money;
			userinfo.setGold(String.valueOf(last_gold));
			jsonarray = new JSONArray();
			try {
				jsonarray.put(userinfo.toJSON());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			preferences
					.edit()
					.putString(
							getResources()
									.getString(R.string.now_loginuser),
									jsonarray.toString()).commit();
		} catch (JSONException e) {
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.liupingceresult_fragment, parent,
				false);
		pingce_truename = (TextView) view.findViewById(R.id.pingce_truename);
		pingce_keyword = (TextView) view.findViewById(R.id.pingce_keyword);
		txt_yuans = (TextView) view.findViewById(R.id.txt_yuans);
		txt_sanjiaos = (TextView) view.findViewById(R.id.txt_sanjiaos);
		txt_jianyi = (TextView) view.findViewById(R.id.txt_jianyi);
		txt_fangwei = (TextView) view.findViewById(R.id.txt_fangwei);
		txt_yanse = (TextView) view.findViewById(R.id.txt_yanse);
		txt_lianxi = (TextView) view.findViewById(R.id.txt_lianxi);

		TextView dhtitle = (TextView) view.findViewById(R.id.title);
		dhtitle.setText(getTtile(now_pingceIndex));
		dhtitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens PingCeActivity with the same type code under the pingce_ITEM key, so the
				// user lands on the matching form to run another reading.
				switch (now_pingceIndex) {
				case EXTRA_PINGCEITEM_LIUNIAN:
					Intent liunian = new Intent(getActivity(),
							PingCeActivity.class);
					liunian.putExtra("com.valrania.www.pingce_ITEM",
							EXTRA_PINGCEITEM_LIUNIAN);
					startActivity(liunian);
					break;
				case EXTRA_PINGCEITEM_LIUYUE:
					Intent liuyue = new Intent(getActivity(),
							PingCeActivity.class);
					liuyue.putExtra("com.valrania.www.pingce_ITEM",
							EXTRA_PINGCEITEM_LIUYUE);
					startActivity(liuyue);
					break;
				case EXTRA_PINGCEITEM_LIURI:
					Intent liuri = new Intent(getActivity(),
							PingCeActivity.class);
					liuri.putExtra("com.valrania.www.pingce_ITEM",
							EXTRA_PINGCEITEM_LIURI);
					startActivity(liuri);
					break;
				}
			}
		});
		// Runs on every onCreateView, so each time the view is rebuilt another 20 is deducted.
		updateUserInfo(20);
		if (pingceResult != null) {
			pingce_truename.setText(pingceResult.getM_truename().toString());
			pingce_keyword.setText(pingceResult.getM_keywords().toString());
			String mtitle = "", mdes = "";
			// All titles are written first and all descriptions appended after them, not paired.
			// Example: items A/a and B/b give "A\nB\na\nb\n".
			if (pingceResult.getM_YuanTitle().size() > 0) {
				for (int i = 0; i < pingceResult.getM_YuanTitle().size(); i++) {
					LiuPingCeItem item = pingceResult.getM_YuanTitle().get(i);
					mtitle += item.getM_title() + "\n";
					mdes += item.getM_des() + "\n";
				}
				txt_yuans.setText(mtitle);
				txt_yuans.append(mdes);
			}
			// mtitle is reset first because it still holds the titles from the previous list; this
			// list shows titles only.
			if (pingceResult.getM_ZhuYiShiXiang().size() > 0) {
				mtitle = "";
				for (int i = 0; i < pingceResult.getM_ZhuYiShiXiang().size(); i++) {
					LiuPingCeItem item = pingceResult.getM_ZhuYiShiXiang().get(i);
					mtitle += item.getM_title() + "\n";
				}
				txt_sanjiaos.setText(mtitle);
			}
			// Each single field is shown with a newline after it.
			txt_jianyi.setText(pingceResult.getM_jianyi() + "\n");
			txt_fangwei.setText(pingceResult.getM_fangwei() + "\n");
			txt_yanse.setText(pingceResult.getM_yanse() + "\n");
			txt_lianxi.setText(pingceResult.getM_des() + "\n");
		}

		// 用户
		main_tab_huiyuan = (RadioButton) view.findViewById(R.id.rad_btn_user);
		main_tab_huiyuan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), UsersActivity.class);
				startActivity(i);
			}
		});

		// 首页
		main_tab_shouye = (RadioButton) view.findViewById(R.id.img_home);
		main_tab_shouye.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				startActivity(i);
			}
		});

		// 消息
		main_tab_second = (RadioButton) view.findViewById(R.id.rad_btn_news);
		main_tab_second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), NewsListActivity.class);
				startActivity(i);
			}
		});
		mmain_tab_second_txt = (TextView) view.findViewById(R.id.txt_news_qty);
		String biaoshi = UserGUIDBiaoShi.getUserGuid();
		new FectchItemsTaskQty().execute(biaoshi, "");

		return view;
	}

	/**
	 * Same badge logic as in LiuNianFragment: an id of "0" hides the count and any other id shows
	 * getMoney.
	 */
	public class FectchItemsTaskQty extends
			AsyncTask<String, Void, ChongZhiInfo> {

		@Override
		protected ChongZhiInfo doInBackground(String... params) {
			return fetchItmesQty(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ChongZhiInfo result) {
			if (result != null) {
				if (result.getId().equals("0")) {
					mmain_tab_second_txt.setVisibility(View.GONE);
				} else {
					mmain_tab_second_txt.setVisibility(View.VISIBLE);
					mmain_tab_second_txt.setText(result.getMoney());
				}
			}

		}

	}

	/**
	 * Trims the reply and wraps it in brackets unless it already starts with "["; on a
	 * JSONException the empty ChongZhiInfo is returned.
	 */
	public ChongZhiInfo fetchItmesQty(String biaoshi, String beiyong) {
		ChongZhiInfo items = new ChongZhiInfo();
		String https = getResources().getString(R.string.life_zhixuntongzhiqty);

		Map<String, String> params = new HashMap<String, String>();
		params.put("guidbs", biaoshi);
		params.put("beiyong", beiyong);
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8")
				.trim();
		try {
			JSONArray json_array = null;
			if (jsonString.substring(0, 1).equals("[")) {
				json_array = (JSONArray) new JSONTokener(jsonString)
						.nextValue();
			} else {
				json_array = (JSONArray) new JSONTokener("[" + jsonString + "]")
						.nextValue();
			}
			Life358FetchData date_class = new Life358FetchData();
			items = date_class.getNewsQtys(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

}
