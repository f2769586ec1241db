/*
 * Carries a version's code, name and old code as strings, filled either from a JSONObject or
 * through the setters. Unlike the other models here, it has no toJSON, and its JSON constructor is
 * strict.
 */
package com.valrania.secrets.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息
 */

public class Life358Version implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mVersionCode;
    private static final String JSON_CODE = "code";
    private String mVersionName;
    private static final String JSON_NAME = "name";
    private String mOldVersionCode;
    private static final String JSON_OLDCODE = "oidcode";

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public String getOldVersionCode() {
        return mOldVersionCode;
    }

    public void setOldVersionCode(String oldVersionCode) {
        mOldVersionCode = oldVersionCode;
    }

    /**
     * All three keys are required: getString throws JSONException on the first absent key, so no
     * partly filled object is returned.
     */
    public Life358Version(JSONObject json) throws JSONException {
        mVersionCode = json.getString(JSON_CODE);
        mVersionName = json.getString(JSON_NAME);
        mOldVersionCode = json.getString(JSON_OLDCODE);
    }

    public Life358Version() {

    }
}
