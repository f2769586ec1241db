/*
 * Parses a result JSONObject into plain strings plus two lists of LiuPingCeItem. The JSONObject
 * constructor reads the id, parses the text under "yuans" and "sanjiaos" into JSONArray values,
 * and converts each through changeJsonToArray. It then reads jianyi, yanse, fangwei, des and
 * error. Four further fields (truename, keywords, biaoti, index) have no JSON key and are set only
 * through setters. There is no toJSON, so data flows only from JSON into this model.
 */
package com.valrania.secrets.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 六爻测字测字详情
 */

public class LiuPingCeResult implements Serializable{
    private static final long serialVersionUID = 1L;

    private String m_Id;
    private static final String JSON_ID = "id";

    /**
     * Filled from the "yuans" array, with items kept in array order.
     */
    private ArrayList<LiuPingCeItem> m_YuanTitle;
    /**
     * Filled from the "sanjiaos" array in the same way.
     */
    private ArrayList<LiuPingCeItem> m_ZhuYiShiXiang;
    private String m_jianyi;
    private static final String JSON_JIANYI="jianyi";
    private String m_yanse;
    private static final String JSON_YANSE = "yanse";
    private String m_fangwei;
    private static final String JSON_FANGWEI = "fangwei";
    private String m_des;
    private static final String JSON_DES = "des";
    /**
     * This field and the next three are never read from JSON; they stay null unless a setter is
     * called.
     */
    private String m_truename;
    private String m_keywords;
    private String m_biaoti;
    private String m_index;

    private String m_error;
    private static final String JSON_ERROR = "error";


    public String getM_Id() {
        return m_Id;
    }

    public void setM_Id(String m_Id) {
        this.m_Id = m_Id;
    }

    public ArrayList<LiuPingCeItem> getM_YuanTitle() {
        return m_YuanTitle;
    }

    public void setM_YuanTitle(ArrayList<LiuPingCeItem> m_YuanTitle) {
        this.m_YuanTitle = m_YuanTitle;
    }

    public ArrayList<LiuPingCeItem> getM_ZhuYiShiXiang() {
        return m_ZhuYiShiXiang;
    }

    public void setM_ZhuYiShiXiang(ArrayList<LiuPingCeItem> m_ZhuYiShiXiang) {
        this.m_ZhuYiShiXiang = m_ZhuYiShiXiang;
    }

    public String getM_jianyi() {
        return m_jianyi;
    }

    public void setM_jianyi(String m_jianyi) {
        this.m_jianyi = m_jianyi;
    }

    public String getM_yanse() {
        return m_yanse;
    }

    public void setM_yanse(String m_yanse) {
        this.m_yanse = m_yanse;
    }

    public String getM_fangwei() {
        return m_fangwei;
    }

    public void setM_fangwei(String m_fangwei) {
        this.m_fangwei = m_fangwei;
    }

    public String getM_des() {
        return m_des;
    }

    public void setM_des(String m_des) {
        this.m_des = m_des;
    }

    public String getM_truename() {
        return m_truename;
    }

    public void setM_truename(String m_truename) {
        this.m_truename = m_truename;
    }

    public String getM_keywords() {
        return m_keywords;
    }

    public void setM_keywords(String m_keywords) {
        this.m_keywords = m_keywords;
    }

    public String getM_biaoti() {
        return m_biaoti;
    }

    public void setM_biaoti(String m_biaoti) {
        this.m_biaoti = m_biaoti;
    }

    public String getM_error() {
        return m_error;
    }

    public void setM_error(String m_error) {
        this.m_error = m_error;
    }

    public String getM_index() {
        return m_index;
    }

    public void setM_index(String m_index) {
        this.m_index = m_index;
    }

    /**
     * Every key read here is required: getString throws JSONException on the first absent key, and
     * new JSONArray throws if the text under yuans or sanjiaos is not a JSON array. Construction
     * therefore either fills every JSON-backed field or fails with no object returned.
     */
    public LiuPingCeResult(JSONObject json)throws JSONException{
        m_Id = json.getString(JSON_ID);
        JSONArray arrayYuan = new JSONArray(json.getString("yuans"));
        m_YuanTitle= changeJsonToArray(arrayYuan);
        JSONArray arraySan = new JSONArray(json.getString("sanjiaos"));
        m_ZhuYiShiXiang = changeJsonToArray(arraySan);
        m_jianyi = json.getString(JSON_JIANYI);
        m_yanse = json.getString(JSON_YANSE);
        m_fangwei = json.getString(JSON_FANGWEI);
        m_des = json.getString(JSON_DES);
        m_error = json.getString(JSON_ERROR);
    }

    /**
     * Builds a new list with one LiuPingCeItem per element, keeping index order. An empty array
     * gives an empty list. An element that is not a JSON object makes getJSONObject throw
     * JSONException, which aborts the whole conversion.
     */
    public ArrayList<LiuPingCeItem> changeJsonToArray(JSONArray jsonary)throws JSONException{
        ArrayList<LiuPingCeItem> array = new ArrayList<LiuPingCeItem>();
        for(int i = 0 ; i<jsonary.length();i++){
            JSONObject obj = jsonary.getJSONObject(i);
            LiuPingCeItem item = new LiuPingCeItem(obj);
            array.add(item);
        }
        return array;
    }

    public LiuPingCeResult(){}
}
