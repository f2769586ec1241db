/*
 * Holds a result made of paired value-and-description strings, read from a JSONObject: xiantian,
 * houtian, zhuming and queshu, each with a des counterpart, plus id and error. Four more fields
 * (title, truename, keywords and index) have no JSON key and are filled only through setters, so
 * callers must set them after parsing if they need them. There is no toJSON, and the no-argument
 * constructor leaves every field null.
 */
package com.valrania.secrets.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测字返回详情
 */

public class PingCeResult implements Serializable{
    private static final long serialVersionUID = 1L;

    private String m_id;
    private static final String JSON_ID = "id";
    private String m_xiantian;
    private static final String JSON_XIANTIAN = "xiantian";
    private String m_xiantiandes;
    private static final String JSON_XIANTIANDES = "xiantiandes";
    private String m_houtian;
    private static final String JSON_HOUTIAN = "houtian";
    private String m_houtiandes;
    private static final String JSON_HOUTIANDES = "houtiandes";
    private String m_zhuming;
    private static final String JSON_ZHUMING = "zhuming";
    private String m_zhumingdes;
    private static final String JSON_ZHUMINGDES = "zhumingdes";
    private String m_queshu;
    private static final String JSON_QUESHU = "queshu";
    private String m_queshudes;
    private static final String JSON_QUESHUGDES = "queshudes";
    /**
     * This field and the next three have no key constant and are not touched by the JSON
     * constructor.
     */
    private String m_title;
    private String m_truename;
    private String m_keywords;
    private String m_index;

    /**
     * Read from the "error" key like every other JSON-backed field; the constructor requires this
     * key even when all the other values are present.
     */
    private String m_error;
    private static final String JSON_ERROR = "error";

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getM_xiantian() {
        return m_xiantian;
    }

    public void setM_xiantian(String m_xiantian) {
        this.m_xiantian = m_xiantian;
    }

    public String getM_xiantiandes() {
        return m_xiantiandes;
    }

    public void setM_xiantiandes(String m_xiantiandes) {
        this.m_xiantiandes = m_xiantiandes;
    }

    public String getM_houtian() {
        return m_houtian;
    }

    public void setM_houtian(String m_houtian) {
        this.m_houtian = m_houtian;
    }

    public String getM_houtiandes() {
        return m_houtiandes;
    }

    public void setM_houtiandes(String m_houtiandes) {
        this.m_houtiandes = m_houtiandes;
    }

    public String getM_zhuming() {
        return m_zhuming;
    }

    public void setM_zhuming(String m_zhuming) {
        this.m_zhuming = m_zhuming;
    }

    public String getM_zhumingdes() {
        return m_zhumingdes;
    }

    public void setM_zhumingdes(String m_zhumingdes) {
        this.m_zhumingdes = m_zhumingdes;
    }

    public String getM_queshu() {
        return m_queshu;
    }

    public void setM_queshu(String m_queshu) {
        this.m_queshu = m_queshu;
    }

    public String getM_queshudes() {
        return m_queshudes;
    }

    public void setM_queshudes(String m_queshudes) {
        this.m_queshudes = m_queshudes;
    }

    public String getM_error() {
        return m_error;
    }

    public void setM_error(String m_error) {
        this.m_error = m_error;
    }

    public String getM_title() {
        return m_title;
    }

    public void setM_title(String m_title) {
        this.m_title = m_title;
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

    public String getM_index() {
        return m_index;
    }

    public void setM_index(String m_index) {
        this.m_index = m_index;
    }

    /**
     * Reads ten keys with getString and no has() guards, so every one must be present: the first
     * absent key throws JSONException and no object is produced. For example, a response that
     * carries every key except queshudes fails at the ninth read, even though the first eight
     * reads succeeded.
     */
    public PingCeResult(JSONObject json) throws JSONException{
        m_id = json.getString(JSON_ID);
        m_xiantian = json.getString(JSON_XIANTIAN);
        m_xiantiandes = json.getString(JSON_XIANTIANDES);
        m_houtian = json.getString(JSON_HOUTIAN);
        m_houtiandes = json.getString(JSON_HOUTIANDES);
        m_zhuming = json.getString(JSON_ZHUMING);
        m_zhumingdes = json.getString(JSON_ZHUMINGDES);
        m_queshu = json.getString(JSON_QUESHU);
        m_queshudes = json.getString(JSON_QUESHUGDES);
        m_error = json.getString(JSON_ERROR);
    }

    /**
     * Leaves all fourteen fields null, for assembling a result through the setters.
     */
    public PingCeResult(){}

}
