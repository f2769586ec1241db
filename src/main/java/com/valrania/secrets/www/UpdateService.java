/*
 * Background service, run by a repeating alarm, that checks the server for a newer version and
 * posts a notification when one exists. onHandleIntent reads the installed version code and starts
 * CheckVersionTask, which posts that code to the server. If the reply's code differs and is above
 * 1, the task posts a notification that opens MainActivity with the server's version code and name
 * as extras. setServiceAlarm and isServiceAlarmOn locate the same PendingIntent (this service,
 * request code 0) to start, stop or detect the alarm.
 */
package com.valrania.secrets.www;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valrania.secrets.model.Life358Version;
import com.valrania.secrets.utils.ConnectivityUtils;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class UpdateService extends IntentService {
	private static final String TAG = "UpdateService";
	private static final String PACEAGENAME = "com.valrania.secrets.www";
	/**
	 * 1000 × 60 × 10 = 600,000 ms, which is ten minutes.
	 */
	private static final int POLL_INTERVAL = 1000 * 60 * 10;

	private int EXTRA_VERSIONCODE = 1;
	private String EXTRA_VERSIONName = "";

	public UpdateService() {
		super(TAG);

	}

	public UpdateService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// With no network the run is skipped and the next alarm tries again.
		if (!ConnectivityUtils.isNetworkAvailable(this))
			return;

		Log.i(TAG, "\u5f97\u5230\u5f53\u524d\u7684\u7248\u672c\u53f7");
		try {
			EXTRA_VERSIONCODE = getPackageManager().getPackageInfo(PACEAGENAME,
					0).versionCode;
			EXTRA_VERSIONName = getPackageManager().getPackageInfo(PACEAGENAME,
					0).versionName;

			CheckVersionTask cv = new CheckVersionTask();
			// doInBackground reads only the first parameter; the "1" is ignored.
			cv.execute(String.valueOf(this.EXTRA_VERSIONCODE), "1");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * FLAG_NO_CREATE returns the existing PendingIntent or null, so this reports whether
	 * setServiceAlarm(true) created one that has not been cancelled since.
	 */
	public static boolean isServiceAlarmOn(Context context) {
		Intent i = new Intent(context, UpdateService.class);
		PendingIntent pi = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_NO_CREATE);
		return pi != null;
	}

	public static void setServiceAlarm(Context context, boolean isOn) {
		Intent i = new Intent(context, UpdateService.class);
		PendingIntent pi = PendingIntent.getService(context, 0, i, 0);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		if (isOn) {

			// RTC does not wake the device; the first run is due immediately.
			alarmManager.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis(), POLL_INTERVAL, pi);

		} else {
			alarmManager.cancel(pi);
			// Cancelling the PendingIntent as well makes isServiceAlarmOn return false afterwards.
			pi.cancel();
		}
	}

	/**
	 * Posts the version code under "code" and wraps the reply in brackets so it parses as an
	 * array. On a JSONException it returns the empty object built at the start.
	 */
	public Life358Version getResult(String version_code) {
		Life358Version item = new Life358Version();

		String https = getResources().getString(R.string.life_checkupdate);
		Log.i(TAG, https);
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", version_code);
		String jsonString = HttpUtils.submitPostData(https, params, "utf-8");

		JSONArray json_array;
		try {
			json_array = (JSONArray) new JSONTokener("[" + jsonString + "]")
					.nextValue();

			Life358FetchData date_class = new Life358FetchData();
			item = date_class.getVersionResult(json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	public class CheckVersionTask extends
			AsyncTask<String, Void, Life358Version> {

		@Override
		protected Life358Version doInBackground(String... params) {
			return getResult(params[0]);
		}

		@Override
		protected void onPostExecute(Life358Version result) {
			if (result != null) {

				Log.i(TAG, "\u5f53\u524d\u7248\u672c\u53f7\u548c\u670d\u52a1\u5668\u4e0a\u7684\u7248\u672c\u53f7\u4e0d\u4e00\u81f4");
				// The version code is parsed only when the codes differ: installed 12 with "13"
				// notifies, but with "1" it does not. A null or non-numeric code makes parseInt
				// throw.
				if (!String.valueOf(EXTRA_VERSIONCODE).equals(result.getVersionCode())
						&& Integer.parseInt(result.getVersionCode()) > 1) {

					Resources r = getResources();

					Intent iup = new Intent(UpdateService.this,
							MainActivity.class);
					iup.putExtra("com.valrania.www.version_index",
							result.getVersionCode());
					iup.putExtra("com.valrania.www.version_filename",
							result.getVersionName());

					// With request code 0 and no flags, a matching PendingIntent that already
					// exists is reused and keeps its old extras.
					PendingIntent pi = PendingIntent.getActivity(
							UpdateService.this, 0, iup, 0);

					Notification notification = new NotificationCompat.Builder(
							UpdateService.this)
							.setTicker(r.getString(R.string.new_app_title))
							.setSmallIcon(R.drawable.lifesj)
							.setContentTitle(
									r.getString(R.string.new_app_title))
							.setContentText(r.getString(R.string.new_app_text))
							.setContentIntent(pi).setAutoCancel(true).getNotification();

					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

					// Notification id 0, so each new notification replaces the previous one.
					notificationManager.notify(0, notification);

				}

			}
		}

	}
}
