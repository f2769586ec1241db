/*
 * Lets a logged-in user submit a name plus a date keyword for an evaluation and then opens the
 * result screen. On creation it reads the stored user from shared preferences and sends the user
 * to LoginActivity when none is stored or its id is not positive. The view wires a bottom tab bar
 * to other activities, starts FectchItemsTaskQty to fill the news count badge, and enables
 * submission only while both input fields hold text, tracked through MyTextChange and
 * PinCeButtonState. Submitting runs PingCeItemTask, which posts the request off the main thread
 * while a progress dialog shows, then toasts the server error or opens PingCeResultActivity and
 * finishes this activity.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.PingCeResult;
import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.utils.UserGUIDBiaoShi;
import com.valrania.secrets.www.LoginActivity;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.PingCeResultActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

@SuppressLint({"NewApi"})
public class BaobeiFragment extends Fragment {
    public static final String EXTRA_BAOBEI_NAME = "com.valrania.www.pingce_baobei_name";
    public static final String EXTRA_KEYWORD_INDEX = "com.valrania.www.pingce_baobei_index";
    public static final String EXTRA_KEYWORD_KEYWORD = "com.valrania.www.pingce_baobei_keyword";
    public static final String EXTRA_USERNAME = "com.valrania.secrets.www.trueName";
    // 1 when both the name and keyword fields hold text, 0 otherwise; written only by
    // changeLoginButtonBg and read by the submit click handler.
    private int PinCeButtonState;
    private Button btn_shengripingce;
    // Progress dialog for a submission; while it is showing, further clicks on the submit button
    // send nothing.
    private CustomProgressDialog dia;
    // User parsed in hasloaded; it is kept even when its id is not positive, in which case the
    // login screen has also been started.
    private UserInfo m_currentuser;
    private RadioButton main_tab_huiyuan;
    private RadioButton main_tab_second;
    private RadioButton main_tab_shouye;
    private TextView mmain_tab_second_txt;
    private TextView pingceitem_shengri;
    private RadioButton radbtn_shengri;
    private RadioButton radbtn_shengrishifen;
    private TextView txt_pingce_name;
    private TextView txt_pingce_shengri;

    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasloaded may start LoginActivity, but this fragment still goes on to create its view.
        hasloaded();
        initData();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home button goes to the parent activity declared for this activity,
            // through NavUtils.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(getActivity());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Reads the JSON array string stored under the now_loginuser key and parses its first object
    // as the current user. With no stored string it clears the user and opens LoginActivity with
    // EXTRA_BAOBEI as the comefrom_activity extra. A JSON error is only printed and leaves
    // m_currentuser as it was.
    public void hasloaded() {
        String info = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getResources().getString(R.string.now_loginuser), null);
        if (info == null) {
            this.m_currentuser = null;
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_BAOBEI);
            startActivity(i);
            return;
        }
        try {
            UserInfo newuser = new UserInfo(((JSONArray) new JSONTokener(info).nextValue()).getJSONObject(0));
            this.m_currentuser = newuser;
            // Unlike SingleFragmentActivity, a non-positive id still keeps the parsed user here,
            // and the login screen is opened as well.
            if (Integer.parseInt(newuser.getId()) <= 0) {
                Intent i2 = new Intent(getActivity(), LoginActivity.class);
                i2.putExtra("com.valrania.secrets.fragment.comefrom_activity", LoginFragment.EXTRA_BAOBEI);
                startActivity(i2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"NewApi"})
    private void initData() {
    }

    // Stores trueName under EXTRA_USERNAME in the arguments bundle, which the framework keeps
    // across fragment recreation, unlike constructor parameters.
    public static BaobeiFragment newInstance(String trueName) {
        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, trueName);
        BaobeiFragment fragment = new BaobeiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.baobei_fragment, parent, false);
        ((TextView) v.findViewById(R.id.title)).setText("寶貝測評");
        ((TextView) v.findViewById(R.id.title)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        this.pingceitem_shengri = (TextView) v.findViewById(R.id.pingceitem_shengri);
        // The two radio buttons only swap the label above the keyword field between two prompts;
        // which one is checked also decides the mode code sent on submit.
        this.radbtn_shengri = (RadioButton) v.findViewById(R.id.radbtn_shengri);
        this.radbtn_shengri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pingceitem_shengri.setText(R.string.pingce_shengri);
            }
        });
        this.radbtn_shengrishifen = (RadioButton) v.findViewById(R.id.radbtn_shengrishifen);
        this.radbtn_shengrishifen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pingceitem_shengri.setText(R.string.pingce_shengrishifen);
            }
        });
        getkongjian(v);
        return v;
    }

    private void getkongjian(View v) {
        this.main_tab_huiyuan = (RadioButton) v.findViewById(R.id.rad_btn_user);
        this.main_tab_huiyuan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UsersActivity.class));
            }
        });
        this.main_tab_shouye = (RadioButton) v.findViewById(R.id.img_home);
        this.main_tab_shouye.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        this.main_tab_second = (RadioButton) v.findViewById(R.id.rad_btn_news);
        this.main_tab_second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsListActivity.class));
            }
        });
        this.mmain_tab_second_txt = (TextView) v.findViewById(R.id.txt_news_qty);
        // The user GUID and an empty string become the guidbs and beiyong parameters of
        // fetchItmesQty; the badge is refreshed each time the view is created.
        String biaoshi = UserGUIDBiaoShi.getUserGuid();
        new FectchItemsTaskQty().execute(biaoshi, "");
        this.txt_pingce_shengri = (TextView) v.findViewById(R.id.pingce_shengri);
        this.txt_pingce_name = (TextView) v.findViewById(R.id.pingce_name);
        this.btn_shengripingce = (Button) v.findViewById(R.id.btn_shengripingce);
        // Both fields get a watcher, so editing either one re-evaluates whether submission is
        // enabled.
        this.txt_pingce_shengri.addTextChangedListener(new MyTextChange());
        this.txt_pingce_name.addTextChangedListener(new MyTextChange());
        this.btn_shengripingce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a loaded user, a click repeats the login check instead of submitting.
                if (m_currentuser == null) {
                    hasloaded();
                } else if (PinCeButtonState == 1 && (dia == null || !dia.isShowing())) {
                    String truename = txt_pingce_name.getText().toString();
                    String keyword = txt_pingce_shengri.getText().toString();
                    // Mode code passed as the index: "1" when the radbtn_shengri button is
                    // checked, "2" otherwise, so the other mode sends "2".
                    String zuhe = "2";
                    if (radbtn_shengri.isChecked()) {
                        zuhe = "1";
                    }
                    // Started before the dialog is created, which still works because
                    // onPostExecute runs on the main thread only after this handler returns and
                    // dia is assigned.
                    new PingCeItemTask().execute(truename, keyword, zuhe);
                    dia = new CustomProgressDialog(getActivity());
                    dia.show();
                }
            }
        });
    }

    public void changeLoginButtonBg() {
        // An empty field is null or zero length, so one blank field greys the button and sets
        // state 0; whitespace alone still counts as text.
        if (TextUtils.isEmpty(this.txt_pingce_shengri.getText()) || TextUtils.isEmpty(this.txt_pingce_name.getText().toString())) {
            this.btn_shengripingce.setBackgroundResource(R.drawable.noforce_bg);
            this.PinCeButtonState = 0;
            return;
        }
        this.btn_shengripingce.setBackgroundResource(R.drawable.android_title_bg);
        this.PinCeButtonState = 1;
    }

    // Runs on the PingCeItemTask background thread and posts type, name, keyword and the stored
    // user name and password to the user_pingce address. The result is filled with the inputs, a
    // description title and the index before the request, so those values are present even when
    // parsing fails; a JSON error is printed and that partly filled object is returned. Needs
    // m_currentuser set, which the click handler checks first.
    public PingCeResult getResult(String truename, String keyword, String index) {
        PingCeResult item = new PingCeResult();
        String https = getResources().getString(R.string.user_pingce);
        Log.i("wangzhi ", https);
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(PingCeActivity.PCBAOBEN));
        params.put("name", truename);
        params.put("keyword", keyword);
        params.put("username", this.m_currentuser.getUserName().toString());
        params.put("pwd", this.m_currentuser.getPwd().toString());
        item.setM_truename(truename);
        item.setM_keywords(keyword);
        item.setM_title(getResources().getString(R.string.baobei_ceshi_des));
        item.setM_index(index);
        String jsonString = HttpUtils.submitPostData(https, params, "utf-8");
        try {
            // The reply is wrapped in brackets so a single object parses as a one-element array.
            JSONArray json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
            Life358FetchData date_class = new Life358FetchData();
            item = date_class.getPingCeResult(item, json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    // Fetches the badge value on the FectchItemsTaskQty background thread; on a JSON error the
    // empty ChongZhiInfo created first is returned.
    public ChongZhiInfo fetchItmesQty(String biaoshi, String beiyong) {
        ChongZhiInfo items = new ChongZhiInfo();
        String https = getResources().getString(R.string.life_zhixuntongzhiqty);
        Map<String, String> params = new HashMap<>();
        params.put("guidbs", biaoshi);
        params.put("beiyong", beiyong);
        String jsonString = HttpUtils.submitPostData(https, params, "utf-8").trim();
        try {
            JSONArray json_array;
            // a bare object response is wrapped into an array
            if (jsonString.startsWith("[")) {
                json_array = (JSONArray) new JSONTokener(jsonString).nextValue();
            } else {
                json_array = (JSONArray) new JSONTokener("[" + jsonString + "]").nextValue();
            }
            Life358FetchData date_class = new Life358FetchData();
            items = date_class.getNewsQtys(json_array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public class FectchItemsTaskQty extends AsyncTask<String, Void, ChongZhiInfo> {
        protected ChongZhiInfo doInBackground(String... param) {
            return fetchItmesQty(param[0], param[1]);
        }

        protected void onPostExecute(ChongZhiInfo items) {
            if (items != null) {
                // An id of "0" hides the badge; any other id shows the value from getMoney as the
                // badge text.
                if (items.getId().equals("0")) {
                    mmain_tab_second_txt.setVisibility(View.GONE);
                    return;
                }
                mmain_tab_second_txt.setVisibility(View.VISIBLE);
                mmain_tab_second_txt.setText(items.getMoney());
            }
        }
    }

    public class PingCeItemTask extends AsyncTask<String, Void, PingCeResult> {
        protected PingCeResult doInBackground(String... param) {
            return getResult(param[0], param[1], param[2]);
        }

        protected void onPostExecute(PingCeResult result) {
            if (!isAdded()) return; // the user left the screen before the reply came
            dia.dismiss();
            if (result != null) {
                // An id of "0" marks a failed evaluation and its error text is shown; otherwise
                // the whole result goes to PingCeResultActivity as an extra together with the
                // EXTRA_PINGCEITEM_BAOBEI index.
                if (result.getM_id().equals("0")) {
                    Toast.makeText(getActivity(), result.getM_error(), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), PingCeResultActivity.class);
                // CLEAR_TOP closes any activities above an existing PingCeResultActivity in the
                // task, and finishing this activity keeps back navigation from returning to the
                // form.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.valrania.www.pingce_item_result", result);
                intent.putExtra("com.valrania.www.pingce_item_index", PingCeResultFragment.EXTRA_PINGCEITEM_BAOBEI);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    public class MyTextChange implements TextWatcher {
        /**
         * Called on every edit, so the button state follows the fields keystroke by keystroke; the
         * other two callbacks have nothing to do.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeLoginButtonBg();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
