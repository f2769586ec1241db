/*
 * Displays an evaluation result passed in its arguments as a serialized PingCeResult, along with a
 * code naming the evaluation kind. The code picks the title through getTtile and is reported to
 * the host when the title is tapped. Each time the view is built, the stored login user's gold is
 * lowered by 20 in SharedPreferences. The home and user tabs go to the host through Callbacks, the
 * news tab opens NewsListActivity directly, and a NewsQtyTask fills the badge.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.model.PingCeResult;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

// 数字测评结果：成人、车牌、门牌、手机、宝贝、电话
public class PingCeResultFragment extends Fragment {
	private PingCeResult pingceResult;
	/**
	 * Defaults to 0, a code for which getTtile sets no title.
	 */
	private int now_pingceIndex = 0;

	public static final String EXTRA_PINGCEITEM_RESULT = "com.valrania.www.pingce_item_result";
	public static final String EXTRA_PINGCEITEM_INDEX = "com.valrania.www.pingce_item_index";

	/**
	 * Kind codes used as the index. The values skip 4 and 6, and getTtile maps only these six
	 * codes.
	 */
	public static final int EXTRA_PINGCEITEM_CHENGREN = 1;
	public static final int EXTRA_PINGCEITEM_CHEPAI = 2;
	public static final int EXTRA_PINGCEITEM_MENPAI = 3;
	public static final int EXTRA_PINGCEITEM_MOBILE = 5;
	public static final int EXTRA_PINGCEITEM_BAOBEI = 7;
	public static final int EXTRA_PINGCEITEM_PHONE = 8;

	private Callbacks mCallbacks;

	public interface Callbacks {
		void onItemSelected(int viewId);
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

	public class Widgetclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Forwards the tapped tab's view id. mCallbacks is null after onDetach.
			mCallbacks.onItemSelected(v.getId());
		}
	}

	/**
	 * Example: 3, EXTRA_PINGCEITEM_MENPAI, returns the MenPai title. An unmatched code such as 4
	 * falls through the switch, and des keeps its initial value.
	 */
	public String getTtile(int fromto) {
		String des = "";
		switch (fromto) {
		case EXTRA_PINGCEITEM_CHENGREN:
			des = "成人測評結果";
			break;
		case EXTRA_PINGCEITEM_CHEPAI:
			des = "車牌測評結果";
			break;
		case EXTRA_PINGCEITEM_MENPAI:
			des = "門牌測評結果";
			break;
		case EXTRA_PINGCEITEM_MOBILE:
			des = "手機測評結果";
			break;
		case EXTRA_PINGCEITEM_BAOBEI:
			des = "寶貝測評結果";
			break;
		case EXTRA_PINGCEITEM_PHONE:
			des = "電話測評結果";
			break;
		}
		return des;
	}

	public static PingCeResultFragment newInstance(PingCeResult mpingceResult, int index_pingce) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_PINGCEITEM_RESULT, mpingceResult);
		args.putInt(EXTRA_PINGCEITEM_INDEX, index_pingce);
		PingCeResultFragment fragment = new PingCeResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are read in onCreate so they are set before onCreateView uses them. The
		// arguments must come from newInstance.
		pingceResult = (PingCeResult) getArguments().getSerializable(EXTRA_PINGCEITEM_RESULT);
		now_pingceIndex = getArguments().getInt(EXTRA_PINGCEITEM_INDEX);
	}

	// 测评扣除 20 点，更新本地保存的用户点数
	public void updateUserInfo(int money) {
		// Reads the stored user array, subtracts money from its gold, and writes back a new
		// one-element array built from userinfo.toJSON(). commit() writes synchronously. Example:
		// gold "100" with money 20 is stored as "80". A JSONException leaves the stored value
		// unchanged.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String hasloginuser = preferences.getString(getResources().getString(R.string.now_loginuser), null);
		try {
			JSONArray jsonarray = (JSONArray) new JSONTokener(hasloginuser).nextValue();
			UserInfo userinfo = new UserInfo(jsonarray.getJSONObject(0));
			userinfo.setGold(String.valueOf(Integer.parseInt(userinfo.getGold()) - money));
			jsonarray = new JSONArray();
			jsonarray.put(userinfo.toJSON());
			preferences.edit().putString(getResources().getString(R.string.now_loginuser),
					jsonarray.toString()).commit();
		} catch (JSONException e) {
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pingceresult_fragment, parent, false);

		TextView dhtitle = (TextView) view.findViewById(R.id.title);
		dhtitle.setText(getTtile(now_pingceIndex));
		dhtitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reports the kind code, not a view id, unlike the tab listeners. After a MenPai
				// evaluation it reports 3.
				mCallbacks.onItemSelected(now_pingceIndex);
			}
		});
		// Runs before the null check, so the gold is lowered even when no result was passed.
		updateUserInfo(20);
		// With a null result, the result fields keep the text from the inflated layout.
		if (pingceResult != null) {
			((TextView) view.findViewById(R.id.pingce_truename)).setText(pingceResult.getM_truename());
			((TextView) view.findViewById(R.id.pingce_keyword_title)).setText(pingceResult.getM_title());
			((TextView) view.findViewById(R.id.pingce_keyword)).setText(pingceResult.getM_keywords());
			((TextView) view.findViewById(R.id.pingce_resultxiantian)).setText("先天：" + pingceResult.getM_xiantian()
					+ "\n" + pingceResult.getM_xiantiandes());
			((TextView) view.findViewById(R.id.pingce_resulthoutian)).setText("後天：" + pingceResult.getM_houtian()
					+ "\n" + pingceResult.getM_houtiandes());
			((TextView) view.findViewById(R.id.pingce_resultzhuming)).setText("主命：" + pingceResult.getM_zhuming()
					+ "\n" + pingceResult.getM_zhumingdes());
			((TextView) view.findViewById(R.id.pingce_result_queshu)).setText("缺數：" + pingceResult.getM_queshu()
					+ "\n" + pingceResult.getM_queshudes());
		}

		// 底部菜单：首页、会员交给宿主 Activity
		((RadioButton) view.findViewById(R.id.img_home)).setOnClickListener(new Widgetclick());
		((RadioButton) view.findViewById(R.id.rad_btn_user)).setOnClickListener(new Widgetclick());
		((RadioButton) view.findViewById(R.id.rad_btn_news)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The news tab opens NewsListActivity itself instead of going through Callbacks.
				startActivity(new Intent(getActivity(), NewsListActivity.class));
			}
		});
		// Sends the device GUID and an empty second value, as the other screens do.
		new NewsQtyTask((TextView) view.findViewById(R.id.txt_news_qty)).execute(UserGUIDBiaoShi.getUserGuid(), "");

		return view;
	}
}
