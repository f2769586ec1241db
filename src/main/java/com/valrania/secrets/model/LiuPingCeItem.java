/*
 * Holds one list entry of title, description, fangwei and yanse strings. It can only be built from
 * a JSONObject because there is no no-argument constructor. LiuPingCeResult creates one of these
 * for each element of its two arrays, and the setters can change the fields afterward.
 */
package com.valrania.secrets.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 六爻测字，测字详情
 */

public class LiuPingCeItem implements Serializable{
    private static final long serialVersionUID = 1L;

    private String m_title;
    private static final String JSON_TITLE = "title";
    private String m_des;
    private static final String JSON_DES = "des";
    private String m_fangwei;
    private static final String JSON_FANGWEI = "fangwei";
    private String m_yanse;
    private static final String JSON_YANSE = "yanse";

    public String getM_title() {
        return m_title;
    }

    public void setM_title(String m_title) {
        this.m_title = m_title;
    }

    public String getM_des() {
        return m_des;
    }

    public void setM_des(String m_des) {
        this.m_des = m_des;
    }

    public String getM_fangwei() {
        return m_fangwei;
    }

    public void setM_fangwei(String m_fangwei) {
        this.m_fangwei = m_fangwei;
    }

    public String getM_yanse() {
        return m_yanse;
    }

    public void setM_yanse(String m_yanse) {
        this.m_yanse = m_yanse;
    }

    /**
     * Every key is optional: has() guards each getString, which would throw JSONException on an
     * absent key, so an empty JSON object gives an item with all four fields null.
     */
    public LiuPingCeItem(JSONObject json) throws JSONException{
        if (json.has(JSON_TITLE)){
            m_title = json.getString(JSON_TITLE);
        }
        if (json.has(JSON_DES)){
            m_des = json.getString(JSON_DES);
        }
        if (json.has(JSON_FANGWEI)){
            m_fangwei = json.getString(JSON_FANGWEI);
        }
        if (json.has(JSON_YANSE)){
            m_yanse = json.getString(JSON_YANSE);
        }
    }

}
