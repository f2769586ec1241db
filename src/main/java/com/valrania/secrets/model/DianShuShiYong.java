/*
 * Holds one record of id, title, add time, gold and error strings and converts it to and from a
 * JSONObject. toJSON and the JSONObject constructor use the same key constants, so an object
 * produced by toJSON rebuilds an equal record. The constructor accepts missing keys and leaves
 * those fields null. The no-argument constructor and the setters let a caller build a record by
 * hand.
 */
package com.valrania.secrets.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点数使用历史
 */

public class DianShuShiYong implements Serializable{
    private static final long serialVersionUID = 1L;

    private String mId;
    private static final String JSON_ID = "id";
    private String mTitle;
    private static final String JSON_TITLE = "title";
    private static final String JSON_AddTime="addtime";
    private String mAddtime;
    private static final String JSON_GOLD = "gold";
    private String mGold;

    private String mError;
    private static final String JSON_ERROR = "error";

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAddtime() {
        return mAddtime;
    }

    public void setAddtime(String addtime) {
        mAddtime = addtime;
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

    /**
     * A null field adds no key, because JSONObject.put with a null value stores nothing.
     */
    public JSONObject toJSON()throws JSONException{
        JSONObject json = new JSONObject();
        json.put(JSON_ID,mId);
        json.put(JSON_TITLE,mTitle);
        json.put(JSON_AddTime,mAddtime);
        json.put(JSON_GOLD,mGold);
        json.put(JSON_ERROR,mError);
        return json;
    }
    /**
     * Reads each key only after has() confirms it, since getString throws JSONException on an
     * absent key; a JSON object holding only gold gives a record whose other four fields are null.
     */
    public DianShuShiYong(JSONObject json) throws JSONException{
        if (json.has(JSON_ID)){
            mId = json.getString(JSON_ID);
        }
        if (json.has(JSON_TITLE)){
            mTitle = json.getString(JSON_TITLE);
        }
        if (json.has(JSON_AddTime)){
            mAddtime = json.getString(JSON_AddTime);
        }
        if (json.has(JSON_GOLD)){
            mGold = json.getString(JSON_GOLD);
        }
        if (json.has(JSON_ERROR)){
            mError = json.getString(JSON_ERROR);
        }
    }
    public DianShuShiYong(){}
}
