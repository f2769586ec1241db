/*
 * Fetches the notice count in the background and updates one badge TextView on the main thread.
 * The constructor resolves the URL from the badge's resources, so doInBackground touches no view.
 * The reply is parsed like the notice list: a bare object is wrapped into a one-element array
 * before Life358FetchData.getNewsQtys reads it.
 */
package com.valrania.secrets.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.www.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * 获取资讯通知数量: asks the server how many notices this device has not listed (params: guidbs,
 * beiyong) and shows the count on the bottom tabs' badge, hidden when there are none.
 */
public class NewsQtyTask extends AsyncTask<String, Void, ChongZhiInfo> {
	private final TextView mBadge;
	private final String mHttps;

	public NewsQtyTask(TextView badge) {
		mBadge = badge;
		// Resolving the address here, on the thread that creates the task, spares doInBackground
		// from needing a Context.
		mHttps = badge.getResources().getString(R.string.life_zhixuntongzhiqty);
	}

	@Override
	protected ChongZhiInfo doInBackground(String... param) {
		ChongZhiInfo items = new ChongZhiInfo();
		Map<String, String> params = new HashMap<String, String>();
		params.put("guidbs", param[0]);
		params.put("beiyong", param[1]);
		String jsonString = HttpUtils.submitPostData(mHttps, params, "utf-8").trim();
		try {
			JSONArray json_array;
			if (jsonString.startsWith("[")) {
				json_array = (JSONArray) new JSONTokener(jsonString).nextValue();
			} else {
				json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
			}
			items = new Life358FetchData().getNewsQtys(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	@Override
	protected void onPostExecute(ChongZhiInfo items) {
		if (items != null) {
			// An id of "0" hides the badge. Any other id makes the badge visible with the
			// getMoney() value as its text.
			if (items.getId().equals("0")) {
				mBadge.setVisibility(View.GONE);
			} else {
				mBadge.setVisibility(View.VISIBLE);
				mBadge.setText(items.getMoney());
			}
		}
	}
}
