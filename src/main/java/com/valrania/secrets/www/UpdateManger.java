/*
 * Checks whether the installed app's version code differs from a given or fetched version and, if
 * so, asks the user to update, downloads the named file on a worker thread into external storage
 * (or the app's internal files directory), and opens the package installer. Control runs from
 * UpdateInfo or CheckVersionTask to the notice dialog, then to the download dialog, then to the
 * worker thread, which reports progress and completion through mhandler. The dialogs, worker and
 * handler share mProgress, isCancel and m_filename. Installation goes ahead only when the
 * downloaded archive has this app's package name and the same signatures as the installed app.
 */
package com.valrania.secrets.www;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.valrania.secrets.model.Life358Version;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class UpdateManger {

	private static final String TAG = "UpdateManger";
	private static final int DOWNLOAD_UPDATE = 1;
	private static final int DOWNLOAD_OVER = 2;
	private static final String VersionURL = "http://www.appupdates.example/androidapp/";
	private static final String PACEAGENAME = "com.valrania.secrets.www";
	/**
	 * Holds 1 until UpdateInfo stores the installed version code, so CheckVersionTask compares
	 * against 1 if it runs first.
	 */
	private int EXTRA_VERSIONCODE = 1;
	private String m_version;
	private String m_filename;
	private Context mContext;

	private Dialog NoticeDialog;
	private Dialog DownloadDialog;
	private ProgressBar mProgress;
	private Button btn_cancel;
	private Button btn_download;

	private int IntProgress;
	private Thread DownLoadThread;
	/**
	 * Written by the dialog's cancel button and read by the worker after each chunk; nothing
	 * resets it, so a later download on this instance stops after its first chunk.
	 */
	private boolean isCancel = false;

	Dialog noticdialog;

	/**
	 * versionindex is compared as text with the installed version code; filename is both the URL
	 * suffix and the local file name.
	 */
	public UpdateManger(Context context, String versionindex, String filename) {
		this.mContext = context;
		this.m_filename = filename;
		this.m_version = versionindex;
	}

	/**
	 * Compares the installed code as a string: installed 12 with "12" shows nothing, with "13"
	 * shows the notice dialog. Throws if the package is not installed.
	 */
	public void UpdateInfo() throws PackageManager.NameNotFoundException {
		EXTRA_VERSIONCODE = mContext.getPackageManager().getPackageInfo(
				PACEAGENAME, 0).versionCode;

		if (!String.valueOf(EXTRA_VERSIONCODE).equals(this.m_version)) {
			ShowUpdateNoticDialog();
		}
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
				// Uses the EXTRA_VERSIONCODE field, so the outcome depends on whether UpdateInfo
				// has run on this instance.
				if (!String.valueOf(EXTRA_VERSIONCODE).equals(result.getVersionCode())) {
					ShowUpdateNoticDialog();
				}

			}
		}
	}

	/**
	 * Posts the version code under "code" to the URL held in a string resource and wraps the reply
	 * in brackets, so a bare object such as {"a":1} parses as the one-element array [{"a":1}]. On
	 * a JSONException it returns the empty object built at the start.
	 */
	public Life358Version getResult(String version_code) {
		Life358Version item = new Life358Version();

		String https = mContext.getResources().getString(
				R.string.life_checkupdate);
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

	/**
	 * The dialog cannot be dismissed with back, so the user must choose; download closes it before
	 * opening the progress dialog.
	 */
	private void ShowUpdateNoticDialog() {
		NoticeDialog = new Dialog(mContext, R.style.myDialogTheme);
		NoticeDialog.setContentView(R.layout.downdialog);

		btn_cancel = (Button) NoticeDialog.findViewById(R.id.btn_cancel);
		btn_download = (Button) NoticeDialog.findViewById(R.id.btn_download);

		btn_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NoticeDialog.dismiss();
				ShowDownLoadDialog();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NoticeDialog.dismiss();
			}
		});

		NoticeDialog.setCancelable(false);
		NoticeDialog.show();
	}

	/**
	 * The progress view is inflated and mProgress assigned before DownLoadApk starts the thread
	 * that reads mProgress.
	 */
	private void ShowDownLoadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("\u8edf\u4ef6\u7248\u672c\u66f4\u65b0");

		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);

		builder.setView(v);

		builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The worker finishes its current chunk, then leaves the loop without sending
				// DOWNLOAD_OVER, so no install follows.
				isCancel = true;
			}
		});

		DownloadDialog = builder.create();
		DownloadDialog.show();

		DownLoadApk();

	}

	private void DownLoadApk() {
		DownLoadThread = new Thread(mDownApkRunnable);
		DownLoadThread.start();
	}

	private Runnable mDownApkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				URL url = new URL(VersionURL + m_filename);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				String SavePath = getSDCardPath() + "/updatelife358/";
				File path = new File(SavePath);
				File file = new File(SavePath + "/" + m_filename);

				if (!path.exists()) {
					path.mkdirs();
				}

				if (!file.exists()) {
					file.createNewFile();
				}

				FileOutputStream fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[1024];
				// Progress is counted in 1024-byte units: a 2,560,000-byte body gives max 2500. An
				// unknown length of -1 gives max 0.
				mProgress.setMax(length / 1024);
				// copy until end of stream or until the user cancels
				do {
					int numread = is.read(buf);
					// End of stream (-1) sends DOWNLOAD_OVER and breaks out; the streams are
					// closed after the loop.
					if (numread <= 0) {
						mhandler.sendEmptyMessage(UpdateManger.DOWNLOAD_OVER);
						break;
					}
					count += numread;
					// After three full reads and one of 500 bytes, count is 3572 and IntProgress
					// is 3.
					IntProgress = count / 1024;

					Message msg = new Message();
					msg.what = UpdateManger.DOWNLOAD_UPDATE;
					msg.arg1 = IntProgress;
					mhandler.sendMessage(msg);

					fos.write(buf, 0, numread);
				} while (!isCancel);

				fos.close();
				is.close();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Log.i(TAG, e.getMessage());
			}
		}
	};

	/**
	 * Receives the worker's messages: arg1 carries progress in KiB, and DOWNLOAD_OVER triggers the
	 * install.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UpdateManger.DOWNLOAD_UPDATE:
				mProgress.setProgress(msg.arg1);
				break;
			case UpdateManger.DOWNLOAD_OVER:
				InstallApk();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Rebuilds the path the worker wrote to, from the same storage choice and m_filename.
	 */
	private void InstallApk() {
		String SavePath = getSDCardPath() + "/updatelife358/";
		File Apkfile = new File(SavePath + m_filename);

		// If the file is missing or fails the signature check, nothing happens and the user is not
		// told.
		if (Apkfile.exists() && isSignedAsInstalledApp(Apkfile)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + Apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	/**
	 * Returns false if the archive cannot be parsed, carries no signatures, or names another
	 * package. Otherwise Arrays.equals needs both signature arrays to have the same length and
	 * equal entries in the same order.
	 */
	private boolean isSignedAsInstalledApp(File apk) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !PACEAGENAME.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(PACEAGENAME,
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Uses the external storage root when media is mounted, otherwise the app's internal files
	 * directory.
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		} else {
			sdcardDir = mContext.getFilesDir();
		}
		return sdcardDir.toString();
	}
}
