/*
 * Holds only static string constants: a log tag, three key strings named for stored version
 * values, and two intent-extra keys for version codes.
 */
package com.valrania.secrets.utils;

public class FlickrFetchr {
	
	public static final String TAG="life358SystemUpdate";
	
	public static final String PREF_SEARCH_QUERY="searchBanBen";
	public static final String PREF_VERSIONCODE="versionCode";
	public static final String PREF_VERSIONNAME="versionName";
	
	public static final String EXTRA_VERSION_CODE="com.valrania.secrets.utils.versioncode";
	public static final String EXTRA_VERSION_OLD_CODE="com.valrania.secrets.utils.old versioncode";

}
