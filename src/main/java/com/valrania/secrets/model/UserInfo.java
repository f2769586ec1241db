/*
 * Holds a user's account and profile strings, converts them to and from a JSONObject, and also
 * offers one shared instance. get(Context) creates the shared instance on its first call and
 * returns that same object afterward. The public constructors create independent objects that get
 * never returns. toJSON and the JSONObject constructor use the same fourteen key constants, and
 * each key is optional on input. Unlike the other models here, this class is not Serializable.
 */
package com.valrania.secrets.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户信息
 */

public class UserInfo {
    /**
     * The shared instance, created lazily by get and kept in a static field, so it lives as long
     * as the class stays loaded.
     */
    private static UserInfo m_userinfo;
    /**
     * Set only by the private constructor that get calls, and it holds the application context
     * rather than the context the caller passed in.
     */
    private Context mAppContext;

    private String mId;
    private static final String JSON_ID="id";
    private String mUserName;
    private static final String JSON_USERNAME = "username";
    private String mPwd;
    private static final String JSON_PWD = "pwd";

    private String mTrueName;
    private static final String JSON_TRUENAME = "truename";
    private String mMoble;
    private static final String JSON_MOBILE = "mobile";
    private String mPhone;
    private static final String JSON_PHONE = "phone";
    private String mEmail;
    private static final String JSON_EMAIL = "email";
    private String mAddres;
    private static final String JSON_ADDRESS= "address";
    private String mPwdQuestion;
    private static final String JSON_USERASK="userask";
    private String mPwdAnswer;
    private static final String JSON_USERANSWER="useranswer";

    private String mGold;
    private static final String JSON_GOLD="gold";

    private String mAddressP;
    private static final String JSON_ADDRESSP="address_p";
    private String mAddressC;
    private static final String JSON_ADDRESSC="address_c";

    private String mError;
    private static final String JSON_ERROR = "error";

    private UserInfo(Context appContext){
        mAppContext = appContext;
    }
    /**
     * Only the first call creates the instance, and it stores c.getApplicationContext(), so the
     * context passed in is not itself kept. Later calls ignore c and return the same object.
     */
    public static UserInfo get(Context c){
        if (m_userinfo == null){
            m_userinfo = new UserInfo(c.getApplicationContext());
        }
        return m_userinfo;
    }
    /**
     * Creates a standalone object, separate from the one get returns; all of its fields start
     * null.
     */
    public UserInfo(){}

    /**
     * Replaces a null or empty id with "0" and stores it. After this call, toJSON also writes id
     * "0"; before it, a null id is left out of toJSON.
     */
    public String getId() {
        if (mId==null||mId.equals("")){
            mId = "0";
        }
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public String getTrueName() {
        return mTrueName;
    }

    public void setTrueName(String trueName) {
        mTrueName = trueName;
    }

    public String getMoble() {
        return mMoble;
    }

    public void setMoble(String moble) {
        mMoble = moble;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getAddres() {
        return mAddres;
    }

    public void setAddres(String addres) {
        mAddres = addres;
    }



    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPwdQuestion() {
        return mPwdQuestion;
    }

    public void setPwdQuestion(String pwdQuestion) {
        mPwdQuestion = pwdQuestion;
    }

    public String getPwdAnswer() {
        return mPwdAnswer;
    }

    public void setPwdAnswer(String pwdAnswer) {
        mPwdAnswer = pwdAnswer;
    }



    public String getGold() {
        return mGold;
    }

    public void setGold(String gold) {
        mGold = gold;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public String getAddressP() {
        return mAddressP;
    }

    public void setAddressP(String addressP) {
        mAddressP = addressP;
    }

    public String getAddressC() {
        return mAddressC;
    }

    public void setAddressC(String addressC) {
        mAddressC = addressC;
    }

    /**
     * Writes all fourteen fields; a null field adds no key, because JSONObject.put with a null
     * value stores nothing.
     */
    public JSONObject toJSON()throws JSONException{
        JSONObject json = new JSONObject();
        json.put(JSON_ID,mId);
        json.put(JSON_TRUENAME,mTrueName);
        json.put(JSON_MOBILE,mMoble);
        json.put(JSON_PHONE,mPhone);
        json.put(JSON_EMAIL,mEmail);
        json.put(JSON_ADDRESS,mAddres);
        json.put(JSON_USERASK,mPwdQuestion);
        json.put(JSON_USERANSWER,mPwdAnswer);
        json.put(JSON_GOLD,mGold);
        json.put(JSON_ADDRESSC,mAddressC);
        json.put(JSON_ADDRESSP,mAddressP);
        json.put(JSON_USERNAME,mUserName);
        json.put(JSON_PWD,mPwd);
        json.put(JSON_ERROR,mError);
        return json;
    }

    /**
     * Each has() check guards getString, which throws JSONException on an absent key, so any
     * subset of keys is accepted. For example, {"username":"a","gold":"10"} sets those two fields
     * and leaves the other twelve null. An object built this way has no context and is separate
     * from the shared instance.
     */
    public UserInfo(JSONObject json) throws JSONException{
        if (json.has(JSON_ID)){
            mId = json.getString(JSON_ID);
        }
        if (json.has(JSON_TRUENAME)){
            mTrueName = json.getString(JSON_TRUENAME);
        }
        if (json.has(JSON_MOBILE)){
            mMoble = json.getString(JSON_MOBILE);
        }
        if (json.has(JSON_PHONE)){
            mPhone = json.getString(JSON_PHONE);
        }
        if (json.has(JSON_EMAIL)){
            mEmail = json.getString(JSON_EMAIL);
        }
        if (json.has(JSON_ADDRESS)){
            mAddres = json.getString(JSON_ADDRESS);
        }
        if (json.has(JSON_USERASK)){
            mPwdQuestion = json.getString(JSON_USERASK);
        }
        if (json.has(JSON_USERANSWER)){
            mPwdAnswer = json.getString(JSON_USERANSWER);
        }
        if (json.has(JSON_GOLD)){
            mGold = json.getString(JSON_GOLD);
        }
        if (json.has(JSON_ADDRESSC)){
            mAddressC = json.getString(JSON_ADDRESSC);
        }
        if (json.has(JSON_ADDRESSP)){
            mAddressP = json.getString(JSON_ADDRESSP);
        }
        if (json.has(JSON_USERNAME)){
            mUserName = json.getString(JSON_USERNAME);
        }
        if (json.has(JSON_PWD)){
            mPwd = json.getString(JSON_PWD);
        }
        if (json.has(JSON_ERROR)){
            mError = json.getString(JSON_ERROR);
        }
    }
}
