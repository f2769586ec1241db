/*
 * Shows one notice in a WebView. The notice arrives as a serialized ChongZhiInfo in the host
 * activity's Intent under NewsListFragment.EXTRA_NEWS, and its id is appended as a query parameter
 * to the detail address from resources. The title and the three bottom tabs report to the host
 * through Callbacks, and a NewsQtyTask refreshes the badge.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.R;

// 资讯通知详情，资讯随打开 Activity 的 Intent 传入
public class NewsDetailFragment extends Fragment {
	public final static String EXTRA_USERNAME = "com.valrania.secrets.username";
	public final static String EXTRA_PWD = "com.valrania.secrets.pwd";
	private Callbacks mCallbacks;

	public static interface Callbacks {
		public void onItemSelected(int id);
	}

	public static NewsDetailFragment newInstance(String username, String pwd) {
		Bundle args = new Bundle();
		args.putString(EXTRA_USERNAME, username);
		args.putString(EXTRA_PWD, pwd);
		NewsDetailFragment frm = new NewsDetailFragment();
		frm.setArguments(args);
		return frm;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement Callbacks fails here with ClassCastException as soon as
		// it attaches.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_zixuntongzhidetail, parent, false);
		// The notice is read from the activity's Intent, not from this fragment's arguments. If
		// the extra is missing, news is null and the WebView is left without a page.
		ChongZhiInfo news = (ChongZhiInfo) getActivity().getIntent().getSerializableExtra(NewsListFragment.EXTRA_NEWS);
		TextView txt_daohang_title = (TextView) view.findViewById(R.id.title);
		txt_daohang_title.setText("資訊詳情");
		// 标题返回资讯列表
		txt_daohang_title.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reports the same id as the news tab, R.id.rad_btn_news.
				mCallbacks.onItemSelected(R.id.rad_btn_news);
			}
		});
		if (news != null) {
			WebView web = (WebView) view.findViewById(R.id.web_view_content2);
			// Example: a notice with id 12 loads the resource address followed by ?id=12.
			web.loadUrl(getResources().getString(R.string.life_zhixuntongzhidetailhref) + "?id=" + news.getId());
		}

		// ---------------下面是底部菜单的代码
		((RadioButton) view.findViewById(R.id.img_home)).setOnClickListener(new endTextclick());
		((RadioButton) view.findViewById(R.id.rad_btn_news)).setOnClickListener(new endTextclick());
		((RadioButton) view.findViewById(R.id.rad_btn_user)).setOnClickListener(new endTextclick());
		new NewsQtyTask((TextView) view.findViewById(R.id.txt_news_qty)).execute(UserGUIDBiaoShi.getUserGuid(), "");
		return view;
	}

	/**
	 * Forwards the tapped tab's view id, so the host tells the tabs apart by their R.id value.
	 * mCallbacks is null between onDetach and the next onAttach.
	 */
	public class endTextclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			mCallbacks.onItemSelected(v.getId());
		}
	}
}
