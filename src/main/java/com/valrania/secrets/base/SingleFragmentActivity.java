/*
 * Base activity that hosts exactly one fragment in the fragment_container layout and exposes the
 * logged-in user read from default shared preferences. onCreate sets the layout, loads the user,
 * then adds the subclass's fragment from createFragment unless the fragment manager already holds
 * one in the container. The stored user is a JSON array string whose first object is parsed into
 * UserInfo, and the name, user name and password getters all derive from that object, returning an
 * empty string when no user is loaded.
 */
package com.valrania.secrets.base;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.valrania.secrets.model.UserInfo;
import com.valrania.secrets.www.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public abstract class SingleFragmentActivity extends FragmentActivity {
    private String mPwd;
    private String mTrueName;
    private String mUserName;
    public UserInfo m_userinfo;

    protected abstract Fragment createFragment();

    public String getTrueName() {
        if (this.m_userinfo == null) {
            this.mTrueName = "";
        } else {
            // Joins the true name with the user name in brackets, so true name N and user name U
            // give "N[U]".
            this.mTrueName = this.m_userinfo.getTrueName() + "[" + this.m_userinfo.getUserName() + ']';
        }
        return this.mTrueName;
    }

    public boolean isLogin() {
        return this.m_userinfo != null;
    }

    public String getUserName() {
        if (this.m_userinfo == null) {
            this.mUserName = "";
        } else {
            this.mUserName = this.m_userinfo.getUserName();
        }
        return this.mUserName;
    }

    public String getPwd() {
        if (this.m_userinfo == null) {
            this.mPwd = "";
        } else {
            this.mPwd = this.m_userinfo.getPwd();
        }
        return this.mPwd;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_container;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Loaded before the fragment is created, so the fragment can use isLogin and the getters
        // from its own lifecycle callbacks.
        getUserInfo();
        FragmentManager fmgr = getSupportFragmentManager();
        Fragment frag = fmgr.findFragmentById(R.id.fragmentContainer);
        // After the activity is recreated the fragment manager restores the earlier fragment into
        // the container, so a new one is added only when none is found.
        if (frag == null) {
            frag = createFragment();
            fmgr.beginTransaction().add(R.id.fragmentContainer, frag).commit();
        }
    }

    private void getUserInfo() {
        String info = PreferenceManager.getDefaultSharedPreferences(this).getString(getResources().getString(R.string.now_loginuser), null);
        if (info == null) {
            this.m_userinfo = null;
            return;
        }
        try {
            UserInfo newuser = new UserInfo(((JSONArray) new JSONTokener(info).nextValue()).getJSONObject(0));
            // Only a positive id is accepted; otherwise m_userinfo keeps its prior value, which is
            // null on a first load.
            if (Integer.parseInt(newuser.getId()) > 0) {
                this.m_userinfo = newuser;
            }
        } catch (JSONException e) {
            this.m_userinfo = null;
        }
    }
}
