/*
 * A fragment where a logged-in user enters a name and a birthday text, sends them for the reading
 * typed by PingCeActivity.PCLIUNIAN, and opens the result screen. onCreate first checks the login
 * JSON saved in the default SharedPreferences and sends the user to LoginActivity when it is
 * missing or its id is not positive; the m_currentuser it sets is later read by the button handler
 * and by getResult. onCreateView wires the bottom tab buttons and starts FectchItemsTaskQty, which
 * posts the device GUID to a count endpoint and shows or hides a badge. Text watchers on both
 * inputs keep PinCeButtonState current, and a click in state 1 runs PingCeItemTask off the main
 * thread behind a progress dialog.
 */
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
import com.valrania.secrets.model.LiuPingCeResult;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.LiuPingCeResultActivity;
import com.valrania.secrets.www.LoginActivity;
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

public class LiuNianFragment extends Fragment {

	private ActionBar actionBar;

	private RadioButton main_tab_huiyuan, main_tab_shouye, main_tab_second;
	private TextView mmain_tab_second_txt;
	private TextView pingceitem_shengri;
	private TextView txt_pingce_name, txt_pingce_shengri;
	private Button btn_shengripingce;
	private UserInfo m_currentuser;
	/**
	 * Shown while PingCeItemTask runs; the click handler also checks it so a second request cannot
	 * start while one is pending.
	 */
	private CustomProgressDialog dia;
	/**
	 * 1 when both input fields hold text, 0 otherwise; only changeLoginButtonBg writes it, and it
	 * starts at 0, so the button does nothing until both fields are filled.
	 */
	private int PinCeButtonState;

	public static final String EXTRA_KEYWORD_INDEX = "com.valrania.www.pingce_baobei_index";
	/**
	 * Argument key newInstance stores the user name under.
	 */
	public static final String EXTRA_USERNAME = "com.valrania.secrets.www.trueName";

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login check runs before anything else on every create, so coming back to this
		// fragment checks the stored login again.
		this.hasloaded();
		initData();
	}

	/**
	 * Parses the stored value as a JSON array and builds a UserInfo from its first element, for
	 * example an id of "0" opens the login screen while "12" keeps the user here. On a
	 * JSONException m_currentuser keeps its previous value.
	 */
	public void hasloaded() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		String hasloginuser = preferences.getString(getResources().getString(
				R.string.now_loginuser), null);
		Intent i = null;
		if (hasloginuser == null) {
			// 没有登录
			m_currentuser = null;
			i = new Intent(getActivity(), LoginActivity.class);
			// Tags the login launch with LoginFragment.EXTRA_LIUNIAN under the comefrom key, so
			// the login screen can tell where it was opened from.
			i.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_LIUNIAN);
			startActivity(i);
		} else {
			// 自动登录
			JSONArray jsonarray = null;
			try {
				jsonarray = (JSONArray) new JSONTokener(hasloginuser)
						.nextValue();
				m_currentuser = new UserInfo(jsonarray.getJSONObject(0));
				// A parsed user with an id of zero or below counts as not logged in and is sent to
				// log in.
				if (Integer.parseInt(m_currentuser.getId()) <= 0) {
					i = new Intent(getActivity(), LoginActivity.class);
					i.putExtra("com.valrania.secrets.fragment.comefrom_activity",
							LoginFragment.EXTRA_LIUNIAN);
					startActivity(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@SuppressLint("NewApi")
	private void initData() {
		String mdesString = this.getResources().getString(R.string.liunian_des);
	}

	/**
	 * Packs the user name into the argument Bundle, which the framework keeps when it recreates
	 * the fragment.
	 */
	public static LiuNianFragment newInstance(String mUserName) {

		Bundle args = new Bundle();
		args.putString(EXTRA_USERNAME, mUserName);
		LiuNianFragment fragment = new LiuNianFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the parent
		// itself.
		View view = inflater.inflate(R.layout.liuyear_fragment, parent, false);
		pingceitem_shengri = (TextView) view
				.findViewById(R.id.pingceitem_shengri);

		// 导航顶部
		TextView txt_daohang_title = (TextView) view.findViewById(R.id.title);
		txt_daohang_title.setText("流年測評");

		// Tapping the title goes back to MainActivity.
		txt_daohang_title.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				startActivity(i);
			}
		});

		this.getkongjian(view);
		return view;
	}

	private void getkongjian(View view) {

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
		// The badge request starts on every view creation; the second parameter is sent as an
		// empty "beiyong" value.
		new FectchItemsTaskQty().execute(biaoshi, "");

		txt_pingce_shengri = (TextView) view.findViewById(R.id.pingce_shengri);
		txt_pingce_name = (TextView) view.findViewById(R.id.pingce_name);
		btn_shengripingce = (Button) view.findViewById(R.id.btn_shengripingce);
		// Both fields share the watcher class, so an edit in either one re-evaluates the button
		// state.
		txt_pingce_shengri.addTextChangedListener(new MyTextChange());
		txt_pingce_name.addTextChangedListener(new MyTextChange());
		btn_shengripingce.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With no user loaded, a click repeats the login check instead of submitting.
				if (m_currentuser == null) {
					hasloaded();
				} else if (PinCeButtonState == 1 && (dia == null || !dia.isShowing())) {
					String truename = txt_pingce_name.getText().toString();
					String keyword = txt_pingce_shengri.getText().toString();
					// The third argument "0" is stored as the result's index.
					new PingCeItemTask()
							.execute(truename, keyword, "0");
					// 启动加载动画
					dia = new CustomProgressDialog(getActivity());
					dia.show();
				}
			}
		});
	}

	/**
	 * An empty birthday or name greys the button and sets state 0; otherwise the active background
	 * and state 1 are set.
	 */
	public void changeLoginButtonBg() {
		if (TextUtils.isEmpty(txt_pingce_shengri.getText())
				|| TextUtils.isEmpty(txt_pingce_name.getText().toString())) {
			btn_shengripingce.setBackgroundResource(R.drawable.noforce_bg);
			PinCeButtonState = 0;
		} else {
			btn_shengripingce.setBackgroundResource(R.drawable.android_title_bg);
			PinCeButtonState = 1;

		}
	}

	/**
	 * Only onTextChanged does work; it is called for every edit, including clearing a field.
	 */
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

	/**
	 * Runs getResult on a worker thread and handles the reply on the main thread.
	 */
	public class PingCeItemTask extends
			AsyncTask<String, Void, LiuPingCeResult> {

		@Override
		protected LiuPingCeResult doInBackground(String... params) {
			return getResult(params[0], params[1], params[2]);
		}

		@Override
		protected void onPostExecute(final LiuPingCeResult result) {
			if (!isAdded()) return; // the user left the screen before the reply came
			// 关闭加载动画
			dia.dismiss();

			// A null result only closes the dialog. An id of "0" shows the server's error text as
			// a toast; any other id passes the Serializable result and code 9 to the result screen
			// and closes this activity, so Back does not return to the form.
			if (result != null) {
				if (result.getM_Id().equals("0")) {
					Toast.makeText(getActivity(), result.getM_error(), Toast.LENGTH_LONG)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),
							LiuPingCeResultActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(
							LiuPingCeResultFragment.EXTRA_PINGCEITEM_RESULT,
							result);
					intent.putExtra(
							LiuPingCeResultFragment.EXTRA_PINGCEITEM_INDEX,
							LiuPingCeResultFragment.EXTRA_PINGCEITEM_LIUNIAN);
					startActivity(intent);
					getActivity().finish();
				}

			}

		}

	}

	/**
	 * Posts type, name, keyword and the stored username and password. Name, keyword, title and
	 * index are set before the request, so the returned item still carries them when the reply
	 * cannot be parsed.
	 */
	public LiuPingCeResult getResult(String name, String keyword, String index) {
		LiuPingCeResult item = new LiuPingCeResult();
		String https = getResources().getString(R.string.life_liupingce);
		Log.i("wangzhi ", https);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(PingCeActivity.PCLIUNIAN)); // 流年测评
		params.put("name", name);
		params.put("keyword", keyword);
		params.put("username", m_currentuser.getUserName().toString());
		params.put("pwd", m_currentuser.getPwd().toString());

		item.setM_truename(name);
		item.setM_keywords(keyword);
		item.setM_biaoti(getResources().getString(R.string.liunian_des));
		item.setM_index(index);

		// Runs on the calling thread, which here is PingCeItemTask's worker thread.
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8");

		// 先将得到的字符串转变为json数组
		try {
			// The reply is wrapped in brackets so a single object becomes a one-element array, for
			// example {"id":"3"} becomes [{"id":"3"}], before Life358FetchData fills the item.
			JSONArray json_array = (JSONArray) new JSONTokener("[" + jsonString
					+ "]").nextValue();
			Life358FetchData date_class = new Life358FetchData();
			item = date_class.getNianYueRiLiuResult(item, json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * An id of "0" hides the badge; any other id shows it with the text from getMoney as the
	 * count.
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
	 * Trims the reply, then parses it directly when it already starts with "[" or wraps it in
	 * brackets otherwise. On a JSONException the empty ChongZhiInfo created first is returned.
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
