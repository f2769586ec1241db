/*
 * Checks that a user is logged in, takes a name and a keyword, and posts them to a remote service
 * whose reply opens LiuPingCeResultActivity. onCreate runs hasloaded, which reads the stored user
 * as JSON from default shared preferences and sends the user to LoginActivity when none is stored
 * or its id is not positive. onCreateView wires the bottom tabs and starts FectchItemsTaskQty to
 * fill a count badge. It also enables the submit button only while both input fields hold text. A
 * click runs PingCeItemTask, which calls getResult on a worker thread and then either shows the
 * server's error as a toast or opens the result screen and finishes the host activity.
 */
package com.valrania.secrets.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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

public class LiuRiFragment extends Fragment{

    private ActionBar actionBar;
    public static final String EXTRA_USERNAME = "com.valrania.secrets.www.trueName";
    public static final String  EXTRA_KEYWORD_INDEX = "com.valrania.www.pingce_baobei_index";

    /**
     * User parsed by hasloaded; it stays null until a stored user is read, and getResult takes its
     * user name and password, so the submit button only sends a request once it is set.
     */
    private UserInfo m_currentuser;
	private TextView mmain_tab_second_txt;
	private RadioButton main_tab_huiyuan,main_tab_second,main_tab_shouye;
	private TextView txt_pingce_shengri,txt_pingce_name;
	private Button btn_shengripingce;
	/**
	 * 1 when both input fields hold text, 0 otherwise; set by changeLoginButtonBg on every edit
	 * and 0 by default, so clicks do nothing until both fields are filled.
	 */
	private int PinCeButtonState;
	private TextView pingceitem_shengri;

    /**
     * Progress dialog of the running PingCeItemTask; while it is showing, further clicks are
     * ignored, which keeps one request in flight at a time.
     */
    private CustomProgressDialog dia;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login check runs before any view exists, so a missing user is sent to LoginActivity
        // straight away.
        hasloaded();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle;

        switch (item.getItemId()) {
            // The up arrow returns to the host's parent activity; every other item falls through
            // to the default handling.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask( getActivity());
                handle = true;
                break;

            default:
                handle = super.onOptionsItemSelected(item);
                break;
        }

        return handle;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Reads the user from default shared preferences under the key named by
     * R.string.now_loginuser; the stored value must be a JSON array whose first object builds the
     * UserInfo. The submit button calls it again while m_currentuser is null.
     */
    public void hasloaded(){
    	
        String users =  PreferenceManager
		        .getDefaultSharedPreferences(getActivity())
		        .getString(getResources().getString(R.string.now_loginuser), null);
		if(users==null){
			m_currentuser = null;
			
			Intent intent=new Intent(getActivity(),LoginActivity.class);
	 		// The comefrom_activity extra carries LoginFragment.EXTRA_LIURI as this screen's tag.
	 		intent.putExtra("com.valrania.secrets.fragment.comefrom_activity",LoginFragment.EXTRA_LIURI);
	 		startActivity(intent);
		}
		else{
		    	try {
					JSONArray json_array = null;
					json_array = (JSONArray)new JSONTokener(users).nextValue();
					m_currentuser = new UserInfo(json_array.getJSONObject(0));
					// For example, a parsed id of 12 passes, while 0 or -1 sends the user to
					// LoginActivity.
					int id = Integer.parseInt(m_currentuser.getId()) ;
		    		if(id<=0){
	    			  	Intent intent=new Intent(getActivity(),LoginActivity.class);
	            		intent.putExtra("com.valrania.secrets.fragment.comefrom_activity",LoginFragment.EXTRA_LIURI);
	            		startActivity(intent);
	    			}
				} catch (JSONException e1) {
					// On a JSONException m_currentuser keeps its earlier value, null on first
					// load, so the next submit click repeats this check.
					e1.printStackTrace();
				} 
		}
    	
    }
    @SuppressLint("NewApi")
    private void initData() {
    	String liuri = getResources().getString(R.string.liuri_des);
    }
    
    
    /**
     * Stores the given name in the fragment's arguments under EXTRA_USERNAME, the Bundle route
     * that survives fragment re-creation.
     */
    public static LiuRiFragment newInstance(String trueName) {
        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, trueName);
        LiuRiFragment fragment = new LiuRiFragment();
        fragment.setArguments(args);

        return fragment;
    }
    
    
    @SuppressLint("NewApi")
	@Override
    public View onCreateView( LayoutInflater inflater, ViewGroup parent,
                        Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.liuri_fragment, parent, false);
        pingceitem_shengri = (TextView) view.findViewById(R.id.pingceitem_shengri);
        TextView txt_daohang_title = (TextView) view.findViewById(R.id.title);
        txt_daohang_title.setText("流日測評");
        // Tapping the title opens MainActivity.
        txt_daohang_title.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),MainActivity.class);//启动MainActivity
				startActivity(intent);
			}	        	
        });        
        getkongjian(view);
        return view;
    }
    
	/**
	 * Looks up and wires the tabs, the count badge, the two inputs and the submit button; every
	 * lookup goes through the inflated view, so it has to run from onCreateView.
	 */
	private void getkongjian(View view) {
		main_tab_huiyuan = (RadioButton)view.findViewById(R.id.rad_btn_user);
		main_tab_huiyuan.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),UsersActivity.class);
				startActivity(intent);
				
			}
		});
		main_tab_shouye = (RadioButton)view.findViewById(R.id.img_home);
		main_tab_shouye.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),MainActivity.class);//启动MainActivity
				startActivity(intent);
			}
		});
		main_tab_second = (RadioButton)view.findViewById(R.id.rad_btn_news);
		main_tab_second.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),NewsListActivity.class);
				startActivity(intent);
			}			
		});
		mmain_tab_second_txt = (TextView)view.findViewById(R.id.txt_news_qty);
		String biaoshi = UserGUIDBiaoShi.getUserGuid();
		// Loads the badge count in the background, passing the GUID from UserGUIDBiaoShi and an
		// empty second value.
		FectchItemsTaskQty task = new FectchItemsTaskQty();
		task.execute(biaoshi,"");
		
		txt_pingce_shengri = (TextView)view.findViewById(R.id.pingce_shengri);
		txt_pingce_name = (TextView)view.findViewById(R.id.pingce_name);
		btn_shengripingce = (Button)view.findViewById(R.id.btn_shengripingce);
		
		// Both fields share the same recheck, so editing either one updates PinCeButtonState.
		txt_pingce_shengri.addTextChangedListener(new MyTextChange());
		txt_pingce_name.addTextChangedListener(new MyTextChange());
		
		btn_shengripingce.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(m_currentuser==null)
				{
					// Without a user the click reruns the login check instead of submitting.
					hasloaded();
				}
				else if(PinCeButtonState==1 && (dia==null || !dia.isShowing()))
				{
					// Field text is read at click time; the task receives name, keyword and index
					// "0" in that order.
					String truename = txt_pingce_name.getText().toString();
					String keyword = txt_pingce_shengri.getText().toString();
					PingCeItemTask task = new PingCeItemTask();
					task.execute(truename,keyword,"0");
					// The dialog is created after execute without a race: onPostExecute is posted
					// to the main thread and cannot run before this handler returns, so dia is set
					// by then.
					dia = new CustomProgressDialog(getActivity());
					dia.show();							
				}
			}			
		});	
	}
	public void changeLoginButtonBg()
	{
		// Example: name "A" with an empty keyword field gives noforce_bg and state 0; once both
		// hold text the button gets android_title_bg and state 1.
		if(TextUtils.isEmpty(txt_pingce_shengri.getText()) || TextUtils.isEmpty(txt_pingce_name.getText().toString()))
		{
			btn_shengripingce.setBackgroundResource(R.drawable.noforce_bg);
			PinCeButtonState = 0;
		}
		else
		{
			btn_shengripingce.setBackgroundResource(R.drawable.android_title_bg);
			PinCeButtonState = 1;
		}
	}   
	/**
	 * Runs getResult off the main thread; params are name, keyword and index.
	 */
	public class PingCeItemTask extends AsyncTask<String, Void, LiuPingCeResult> {

		@Override
		protected LiuPingCeResult doInBackground(String... params) {
			return getResult(params[0],params[1],params[2]);
			
		}

		@Override
		protected void onPostExecute(LiuPingCeResult mresult) {
			if (!isAdded()) return; // the user left the screen before the reply came
			// The dialog closes before the result is examined, so it goes away on both the error
			// and the success path.
			dia.dismiss();					
			if (mresult != null) {
				// An id of "0" marks a failed request: the server's message is shown and the user
				// stays here to edit and retry.
				if(mresult.getM_Id().equals("0"))
				{
					Toast.makeText(getActivity(), mresult.getM_error(), Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(getActivity(),LiuPingCeResultActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The whole result travels as an intent extra together with the
					// EXTRA_PINGCEITEM_LIURI index tag.
					intent.putExtra("com.valrania.www.pingce_item_result",mresult);
					intent.putExtra("com.valrania.www.pingce_item_index",LiuPingCeResultFragment.EXTRA_PINGCEITEM_LIURI);
					startActivity(intent);
					// Finishing the host activity takes this input screen off the back stack.
					getActivity().finish();
				}
			}
		}
	}
	/**
	 * Pre-fills the result with name, keyword, the liuri_des title and index, then lets
	 * Life358FetchData merge in the server reply; if parsing throws, the pre-filled object is
	 * returned unchanged.
	 */
	public LiuPingCeResult getResult(String name,String shengri,String index)
	{
		LiuPingCeResult citem = new LiuPingCeResult();
        String https=getResources().getString(R.string.life_liupingce);
        Log.i("wangzhi ", https);
        Map<String, String> params=new HashMap<String, String>();
        // The type field carries PingCeActivity.PCLIURI; username and pwd come from m_currentuser,
        // which the click handler has checked is non-null.
        params.put("type", String.valueOf(PingCeActivity.PCLIURI));
        params.put("name", name);
        params.put("keyword", shengri);
        params.put("username", m_currentuser.getUserName().toString());
        params.put("pwd", m_currentuser.getPwd().toString());
        citem.setM_truename(name);
        citem.setM_keywords(shengri);
        citem.setM_biaoti(getResources().getString(R.string.liuri_des));
        citem.setM_index(index);
    	String jsonString=HttpUtils.submitPostData(https, params, "utf-8");
        try {
			// Bracket wrapping turns a single object such as {"x":1} into the array [{"x":1}] that
			// getNianYueRiLiuResult takes.
			JSONArray json_array = (JSONArray)new JSONTokener("["+jsonString+"]").nextValue();
			Life358FetchData date_class = new Life358FetchData();
			citem = date_class.getNianYueRiLiuResult(citem, json_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return citem;
	}
	public class MyTextChange implements TextWatcher{
		public MyTextChange(){
		}
		@Override
		public void afterTextChanged(Editable arg0) {

		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Every keystroke in either field re-evaluates the submit button.
			changeLoginButtonBg();
		}		
	}
	/**
	 * Fetches the badge count in the background and shows or hides txt_news_qty with the result.
	 */
	public class FectchItemsTaskQty extends AsyncTask<String, Void, ChongZhiInfo> {

		@Override
		protected ChongZhiInfo doInBackground(String... params) {
			return fetchItmesQty(params[0],params[1]);
			
		}

		@Override
		protected void onPostExecute(ChongZhiInfo items) {
						if (items != null) {
							// Id "0" hides the badge entirely; any other id shows it with the text
							// of getMoney().
							if(items.getId().equals("0"))
							{
								mmain_tab_second_txt.setVisibility(View.GONE);
							}
							else
							{
								mmain_tab_second_txt.setVisibility(View.VISIBLE);
								mmain_tab_second_txt.setText(items.getMoney());
							}
				}
			}
	}
	/**
	 * Posts guidbs and beiyong to the life_zhixuntongzhiqty URL and builds a ChongZhiInfo with
	 * getNewsQtys; on a JSONException the empty ChongZhiInfo made at the start is returned.
	 */
	public ChongZhiInfo fetchItmesQty(String guidbs,String beiyong){
		ChongZhiInfo citem = new ChongZhiInfo();
        String https=getResources().getString(R.string.life_zhixuntongzhiqty);
        Map<String, String> params=new HashMap<String, String>();
        params.put("guidbs", guidbs);
        params.put("beiyong", beiyong);
		String jsonString=HttpUtils.submitPostData(https, params, "utf-8");
		// Trimming lets a reply with leading whitespace still match the "[" check below.
		jsonString = jsonString.trim();
		JSONArray json_array;
		try {
			// a single object response is wrapped into an array
			if(jsonString.substring(0, 1).equals("[")){
				// A reply starting with "[" is parsed as it stands; "{...}" becomes "[{...}]" in
				// the else branch.
				json_array = (JSONArray)new JSONTokener(jsonString).nextValue();
			}
			else{
				json_array = (JSONArray)new JSONTokener("["+jsonString+"]").nextValue();
			}	
				Life358FetchData date_class = new Life358FetchData();
				citem = date_class.getNewsQtys(json_array);
				return citem;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return citem;
	
	}
	
	
}
