/*
 * Home screen made of bottom tabs and a set of labelled entries, where each view given a listener
 * forwards its id to the host activity through Callbacks. A background request fills the news tab
 * badge count. When the fragment is created with a non-empty version argument, onCreate passes the
 * version and file name to UpdateManger and calls UpdateInfo. The fragment is retained across
 * configuration changes, and the host activity must implement Callbacks because onAttach casts it.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UpdateManger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class MainFragment extends Fragment {
    /**
     * Argument keys written by newInstance; onCreate reads the version and file name.
     */
    public static final String EXTRA_NOW_VERSION =
            "com.valrania.www.version_index";
    public static final String EXTRA_NOW_FILENAME =
            "com.valrania.www.version_filename";
    public static final String EXTRA_USERNAME =
            "com.valrania.secrets.www.trueName";
    private RadioButton main_tab_shouye;
    private RadioButton main_tab_xunxi;
    private RadioButton main_tab_huiyuan;
    private TextView mmain_tab_second_txt;
    private Callbacks mCallbacks;
    private TextView txt_baobei_ceshi;
    private TextView txt_chengren_ceshi;
    private TextView txt_menpai_ceshi;
    private TextView txt_chepai_ceshi;
    private TextView txt_shouji_ceshi;
    private TextView txt_dianhua_ceshi;
    private TextView txt_liunianyear;
    private TextView txt_liunianyue;
    private TextView txt_liunianri;
    private TextView txt_wanglianjie;

    public interface Callbacks {
        void onItemSelected(int itemId);
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement Callbacks.
        mCallbacks = (Callbacks) activity;
    }
    @Override
    public void onDetach(){
        super.onDetach();
        mCallbacks = null;
    }
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a retained instance, onCreate does not run again when the activity is re-created,
        // so the update check below runs once for each fragment instance.
        setRetainInstance(true);
        String version = getArguments().getString(EXTRA_NOW_VERSION);
        // A null or empty version skips the update check.
        if (version != null && !version.isEmpty()) {
            String filename = getArguments().getString(EXTRA_NOW_FILENAME);
            UpdateManger mgr = new UpdateManger(getActivity(), version, filename);
            try {
                mgr.UpdateInfo();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Bundles the name, version and file name so they are still available when the framework
     * re-creates the fragment.
     */
    public static MainFragment newInstance(String trueName, String nowVersion, String filename) {
        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, trueName);
        args.putString(EXTRA_NOW_VERSION, nowVersion);
        args.putString(EXTRA_NOW_FILENAME, filename);
        MainFragment frag = new MainFragment();
        frag.setArguments(args);
        return frag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, parent, false);
        // getWidget binds the views and starts the badge request. It runs every time a view is
        // created, including after rotation, because a retained fragment still rebuilds its view.
        getWidget(view);
        return view;
    }
    public void getWidget(View v){
        main_tab_xunxi = (RadioButton)v.findViewById(R.id.rad_btn_news);
        main_tab_xunxi.setOnClickListener(new widgetclick());

        mmain_tab_second_txt = (TextView)v.findViewById(R.id.txt_news_qty);
        String biaoshi = UserGUIDBiaoShi.getUserGuid();
        // The first parameter is the value UserGUIDBiaoShi returns; the second is sent empty.
        new FectchItemsTaskQty().execute(biaoshi, "");

        main_tab_huiyuan = (RadioButton)v.findViewById(R.id.rad_btn_user);
        main_tab_huiyuan.setOnClickListener(new widgetclick());

        txt_baobei_ceshi = (TextView)v.findViewById(R.id.txt_baobei_ceshi);
        txt_baobei_ceshi.setOnClickListener(new widgetclick());
        txt_chengren_ceshi = (TextView)v.findViewById(R.id.txt_chengren_ceshi);
        txt_chengren_ceshi.setOnClickListener(new widgetclick());
        txt_chepai_ceshi = (TextView)v.findViewById(R.id.txt_chepai_ceshi);
        txt_chepai_ceshi.setOnClickListener(new widgetclick());
        txt_menpai_ceshi = (TextView)v.findViewById(R.id.txt_menpai_ceshi);
        txt_menpai_ceshi.setOnClickListener(new widgetclick());
        txt_shouji_ceshi = (TextView)v.findViewById(R.id.txt_shouji_ceshi);
        txt_shouji_ceshi.setOnClickListener(new widgetclick());
        txt_dianhua_ceshi = (TextView)v.findViewById(R.id.txt_dianhua_ceshi);
        txt_dianhua_ceshi.setOnClickListener(new widgetclick());
        txt_liunianyear = (TextView)v.findViewById(R.id.txt_liunianyear);
        txt_liunianyear.setOnClickListener(new widgetclick());
        txt_liunianyue = (TextView)v.findViewById(R.id.txt_liunianyue);
        txt_liunianyue.setOnClickListener(new widgetclick());
        txt_liunianri = (TextView)v.findViewById(R.id.txt_liunianri);
        txt_liunianri.setOnClickListener(new widgetclick());

    }
    /**
     * Shared listener; the host activity decides what to open from the view id it receives.
     */
    public class widgetclick implements View.OnClickListener {
        @Override
        public void onClick(View v)
        {
            mCallbacks.onItemSelected(v.getId());
        }
    }
    //获取资讯通知数量
    public class FectchItemsTaskQty extends AsyncTask<String,Void,ChongZhiInfo>
    {
        @Override
        protected ChongZhiInfo doInBackground(String... parmas) {
            // fetchItmesQty performs network I/O, so it runs here off the UI thread.
            return fetchItmesQty(parmas[0],parmas[1]);
        }
        @Override
        protected void onPostExecute(ChongZhiInfo item)
        {
            if (item != null)
            {
                // An id of "0" hides the badge; otherwise the badge becomes visible and shows the
                // value from getMoney.
                if (item.getId().equals("0")){
                    mmain_tab_second_txt.setVisibility(View.GONE);
                }
                else{
                    mmain_tab_second_txt.setVisibility(View.VISIBLE);
                    mmain_tab_second_txt.setText(item.getMoney());
                }
            }
        }
    }
    /**
     * Posts guidbs and beiyong to the URL in R.string.life_zhixuntongzhiqty and hands the parsed
     * array to Life358FetchData.getNewsQtys. If a JSONException occurs, the empty ChongZhiInfo
     * created first is returned.
     */
    public ChongZhiInfo fetchItmesQty(String biaoshi,String beiyong)
    {
        ChongZhiInfo items = new ChongZhiInfo();
        String https = getResources().getString(R.string.life_zhixuntongzhiqty);
        Map<String, String> params = new HashMap<String, String>();
        params.put("guidbs", biaoshi);
        params.put("beiyong", beiyong);
        // Trimming lets a reply with leading whitespace still be recognised as an array by
        // startsWith.
        String jsonString = HttpUtils.submitPostData(https, params, "utf-8").trim();
        try {
            JSONArray json_array;
            if (jsonString.startsWith("[")) {
                json_array = (JSONArray) new JSONTokener(jsonString).nextValue();
            }
            else{
                // A reply that is not already an array is wrapped in brackets, so {"a":1} is
                // parsed as [{"a":1}].
                json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
            }
            Life358FetchData date_class = new Life358FetchData();
            items = date_class.getNewsQtys(json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
