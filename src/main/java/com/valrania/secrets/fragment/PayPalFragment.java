/*
 * Sends an amount for the username from its arguments to the PayPal address configured in
 * resources. Tapping the login button with a non-empty amount starts PayPalTask, which posts in
 * the background while a progress dialog covers the wait. A reply with id "0" shows its error
 * text; any other parsed reply opens ChongZhiListActivity. The bottom tabs report to the host
 * through Callbacks, and a NewsQtyTask fills the badge.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.ChongZhiListActivity;
import com.valrania.secrets.www.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

// PayPal 充值：下单后打开充值记录
public class PayPalFragment extends Fragment {
	public static final String EXTRA_COMEFROM_ACTIVITY = "com.valrania.secrets.fragment.comefrom_activity";
	public static final String EXTRA_USERNAME = "com.valrania.secrets.username";
	private String mUserName;
	private EditText txt_money;
	private CustomProgressDialog dia;
	private Callbacks mCallbacks;

	public interface Callbacks {
		void onItemSelected(int itemId);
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

	public static PayPalFragment newInstance(int comefrom_activity, String username) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_COMEFROM_ACTIVITY, comefrom_activity);
		args.putString(EXTRA_USERNAME, username);
		PayPalFragment frm = new PayPalFragment();
		frm.setArguments(args);
		return frm;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the username is read back. The arguments must come from newInstance.
		mUserName = getArguments().getString(EXTRA_USERNAME);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.paypal_fragment, parent, false);
		((TextView) view.findViewById(R.id.title)).setText("帳戶充值");
		txt_money = (EditText) view.findViewById(R.id.txt_money);
		((Button) view.findViewById(R.id.login)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String money = txt_money.getText().toString();
				// A request needs a non-empty amount and no visible dialog, so a second tap during
				// a request starts nothing. The amount is sent exactly as typed; this code does no
				// numeric check.
				if (!TextUtils.isEmpty(money) && (dia == null || !dia.isShowing())) {
					new PayPalTask().execute(mUserName, money);
					// dia is set before onPostExecute can run. Both run on the main thread, and
					// this handler finishes first.
					dia = new CustomProgressDialog(getActivity());
					dia.show();
				}
			}
		});

		// ---------------下面是底部菜单的代码
		((RadioButton) view.findViewById(R.id.img_home)).setOnClickListener(new endTextclick());
		((RadioButton) view.findViewById(R.id.rad_btn_news)).setOnClickListener(new endTextclick());
		((RadioButton) view.findViewById(R.id.rad_btn_user)).setOnClickListener(new endTextclick());
		new NewsQtyTask((TextView) view.findViewById(R.id.txt_news_qty)).execute(UserGUIDBiaoShi.getUserGuid(), "");
		return view;
	}

	// 支付帐号，收款人信息
	public ChongZhiInfo fetchPayPal(String username, String money) {
		String https = getResources().getString(R.string.life_paypalchongzhihref);
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		// The amount is sent under the key "meony", which the server receives verbatim.
		params.put("meony", money);
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8").trim();
		try {
			// The trimmed reply is wrapped in brackets and handed to getPayPal. A JSONException
			// falls through to return null.
			JSONArray json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
			return new Life358FetchData().getPayPal(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public class PayPalTask extends AsyncTask<String, Void, ChongZhiInfo> {
		@Override
		protected ChongZhiInfo doInBackground(String... params) {
			return fetchPayPal(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ChongZhiInfo item) {
			if (!isAdded()) return; // the user left the screen before the reply came
			dia.dismiss();
			// A null item, from a parse failure, only closes the dialog and shows no message.
			if (item != null) {
				if (item.getId().equals("0")) {
					Toast.makeText(getActivity(), item.getError(), Toast.LENGTH_LONG).show();
				} else {
					// On success the list activity opens on top of this screen, which is not
					// finished.
					startActivity(new Intent(getActivity(), ChongZhiListActivity.class));
				}
			}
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
