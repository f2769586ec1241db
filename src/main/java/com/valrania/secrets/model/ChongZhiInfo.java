/*
 * Holds one record as six string fields and converts it to and from a JSONObject. The JSONObject
 * constructor reads each key only when it is present, so a partial object leaves the missing
 * fields null. toJSON writes the same six keys from the same constants, so passing its output back
 * to the constructor restores the same values. The no-argument constructor and the setters let a
 * caller build a record by hand.
 */
package com.valrania.secrets.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值信息
 */

public class ChongZhiInfo implements Serializable {
    /**
     * Declared explicitly so the serialization version stays fixed instead of being computed from
     * the class's members.
     */
    private static final long serialVersionUID = 1L;

    private String mId;
    private static final String JSON_ID = "id";
    private String mAddtime;
    private static final String JSON_ADDTIME = "addtime";
    private String mMoney;
    /**
     * The money field is written and read under this one constant, so toJSON output parses back
     * through the constructor.
     */
    private static final String JSON_MONEY = "meony";
    private String mPayType;
    private static final String JSON_PAYTYPE = "paytype";
    private String mStates;
    private static final String JSON_STATES = "states";

    private String mError;
    private static final String JSON_ERROR = "error";

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getAddtime() {
        return mAddtime;
    }

    public void setAddtime(String addtime) {
        mAddtime = addtime;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }


    public String getStates() {
        return mStates;
    }

    public void setStates(String states) {
        mStates = states;
    }


    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /**
     * Fields that are still null add no key, because JSONObject.put with a null value stores no
     * mapping; the constructor then leaves those fields null again.
     */
    public JSONObject toJSON() throws JSONException{
        JSONObject json = new JSONObject();
        json.put(JSON_ID,mId);
        json.put(JSON_ADDTIME,mAddtime);
        json.put(JSON_MONEY,mMoney);
        json.put(JSON_PAYTYPE,mPayType);
        json.put(JSON_STATES,mStates);
        json.put(JSON_ERROR,mError);
        return json;
    }

    /**
     * Each has() check guards getString, which throws JSONException on an absent key, so every key
     * is optional; for example {"id":"7"} sets only the id and leaves the other five fields null.
     */
    public ChongZhiInfo(JSONObject json) throws JSONException{
        if (json.has(JSON_ID)){
            mId = json.getString(JSON_ID);
        }
        if (json.has(JSON_ADDTIME)){
            mAddtime = json.getString(JSON_ADDTIME);
        }
        if (json.has(JSON_MONEY)){
            mMoney = json.getString(JSON_MONEY);
        }
        if (json.has(JSON_PAYTYPE)){
            mPayType = json.getString(JSON_PAYTYPE);
        }
        if (json.has(JSON_STATES)){
            mStates = json.getString(JSON_STATES);
        }
        if (json.has(JSON_ERROR)){
            mError = json.getString(JSON_ERROR);
        }
    }
    public ChongZhiInfo(){}

}
