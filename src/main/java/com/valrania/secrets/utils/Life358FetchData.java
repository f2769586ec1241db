/*
 * Fetches HTTP replies as bytes or strings and turns server data into model objects, either from
 * JSON arrays or by walking an XML pull parser. The byte methods return null when the status is
 * not 200, copy the body into memory and disconnect on every path; the string methods decode those
 * bytes. Most JSON helpers build one model from the array's first element, while the two list
 * helpers build one per element and drop elements that fail. The PingCe helpers build a fresh
 * result from JSON and copy display fields across from the caller's earlier object. The XML
 * helpers fill a caller-supplied object in place and log parse or I/O errors instead of throwing.
 */
package com.valrania.secrets.utils;

import android.util.Log;

import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.model.DianShuShiYong;
import com.valrania.secrets.model.Life358Version;
import com.valrania.secrets.model.LiuPingCeResult;
import com.valrania.secrets.model.PingCeResult;
import com.valrania.secrets.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Life358FetchData {
	private static final String TAG = "life358Fetchr";
	public String PAGE = "1";
	private static final String XML_PHONES = "photos";
	private static final String XML_PHONE = "photo";
	private static final String XML_RESULT = "result";
	/**
	 * Element name that getUser matches; the user fields are read from this element's attributes,
	 * not from child text.
	 */
	private static final String XML_USER = "user";

	// 1, 返回 bytes []
	public byte[] getUrlBytes(String urlSpec) throws IOException {
		// openConnection does not send anything yet; the request goes out when the stream or
		// status is first asked for.
		URL url = new URL(urlSpec);
		HttpURLConnection connction = (HttpURLConnection) url.openConnection();

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = connction.getInputStream();

			// Any status other than 200, even another 2xx such as 204, gives null instead of a
			// body.
			if (connction.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int bytesRead = 0;
			// The body is copied in chunks of at most 1204 bytes; the size only changes how many
			// reads are made.
			byte[] buffer = new byte[1204];

			// read returns -1 at end of stream, which ends the loop.
			while ((bytesRead = in.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
			out.close();

			// The whole body sits in memory, so a large reply costs that much heap.
			return out.toByteArray();

		} finally {
			// Runs on every path, including the null return and any IOException, so the connection
			// is always released.
			connction.disconnect();
		}

	}

	/**
	 * Same steps as getUrlBytes, but sends a POST with no body, so the only data the server gets
	 * is what is in urlSpec.
	 */
	public byte[] getPostUrlBytes(String urlSpec) throws IOException {
		URL url = new URL(urlSpec);
		HttpURLConnection connction = (HttpURLConnection) url.openConnection();
		connction.setRequestMethod("POST");

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = connction.getInputStream();

			if (connction.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int bytesRead = 0;
			byte[] buffer = new byte[1204];

			while ((bytesRead = in.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
			out.close();

			return out.toByteArray();

		} finally {
			connction.disconnect();
		}

	}

	// 2, 返回 String
	public String getUrl(String urlString) throws IOException {
		// Decodes the bytes with the platform default charset; null when the status is not 200.
		byte[] bytes = getUrlBytes(urlString);
		return bytes == null ? null : new String(bytes);
	}

	/**
	 * Same decoding as getUrl, over the POST bytes; a null from a non-200 reply passes straight
	 * through.
	 */
	public String getPostUrl(String urlString) throws IOException {
		byte[] bytes = getPostUrlBytes(urlString);
		return bytes == null ? null : new String(bytes);
	}

	/**
	 * Calls next() before looking, so the event the parser is on when called is never checked.
	 * Every user start tag overwrites the fields with its attributes, so the last one wins, and an
	 * absent attribute sets that field to null.
	 */
	public void getUser(UserInfo user, XmlPullParser parser) {
		int eventType = -1;

		try {
			eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG
						&& XML_USER.equals(parser.getName())) {
					user.setId(parser.getAttributeValue(null, "id"));

					user.setTrueName(parser
							.getAttributeValue(null, "truename"));

					user.setMoble(parser.getAttributeValue(null, "mobile"));

					user.setPhone(parser.getAttributeValue(null, "phone"));

					user.setEmail(parser.getAttributeValue(null, "email"));

					user.setAddres(parser.getAttributeValue(null, "address"));

					user.setPwdQuestion(parser.getAttributeValue(null,
							"userask"));

					user.setPwdAnswer(parser
							.getAttributeValue(null, "useranswer"));

					user.setAddressP(parser
							.getAttributeValue(null, "address_p"));

					user.setAddressC(parser
							.getAttributeValue(null, "address_c"));

					user.setGold(parser.getAttributeValue(null, "gold"));

					user.setError(parser.getAttributeValue(null, "error"));

				}

				eventType = parser.next();
			}

		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		} catch (XmlPullParserException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	// 获取 Json 对象

	//版本检查，返回版本对象
	public Life358Version getVersionResult(JSONArray jobjArray) {
		// Only element 0 is read; an empty array or a first element that is not an object raises
		// JSONException, which is printed, and null is returned.
		Life358Version item = null;
		try {
			item = new Life358Version(jobjArray.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}
	
	//支付帐号，收款人信息，返回充值对象
	public ChongZhiInfo getPayPal(JSONArray jobjArray) {
		ChongZhiInfo item = null;
		try {
			// Same first-element rule as getVersionResult: null when parsing fails.
			item = new ChongZhiInfo(jobjArray.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}
	/**
	 * The server data fills a new object, then truename, keywords, title and index are copied from
	 * the caller's result, so those four keep the request-side values. Unlike the helpers above,
	 * JSONException reaches the caller, and result must not be null.
	 */
	public PingCeResult getPingCeResult(PingCeResult result, JSONArray jobjArray) throws JSONException {
		
		PingCeResult item = new PingCeResult(jobjArray.getJSONObject(0));
		item.setM_truename(result.getM_truename());
		item.setM_keywords(result.getM_keywords());
		item.setM_title(result.getM_title());
		item.setM_index(result.getM_index());

		return item;
	}
	/**
	 * Step for step the same as getPingCeResult.
	 */
	public PingCeResult getLiuResult(PingCeResult result, JSONArray jobjArray) throws JSONException {
		
		PingCeResult item = new PingCeResult(jobjArray.getJSONObject(0));
		item.setM_truename(result.getM_truename());
		item.setM_keywords(result.getM_keywords());
		item.setM_title(result.getM_title());
		item.setM_index(result.getM_index());

		return item;
	}	
	/**
	 * Same pattern for LiuPingCeResult, copying biaoti where the other two copy title.
	 */
	public LiuPingCeResult getNianYueRiLiuResult(LiuPingCeResult result, JSONArray jobjArray) throws JSONException {
		
		LiuPingCeResult item = new LiuPingCeResult(jobjArray.getJSONObject(0));
		item.setM_truename(result.getM_truename());
		item.setM_keywords(result.getM_keywords());
		item.setM_biaoti(result.getM_biaoti());
		item.setM_index(result.getM_index());

		return item;
	}		
	
	
	
	//用户信息，返回用户对象
	public UserInfo getUserInfoResult(JSONArray jobjArray) throws JSONException {
		
		// Throws on an empty array instead of returning null.
		return new UserInfo(jobjArray.getJSONObject(0));
	}
	
	
	//点数使用记录
	public ArrayList<DianShuShiYong> getDianShuRiZhiResult(JSONArray jobjArray) {
		// One entry per element in order; a failing element is printed and left out, so the list
		// can be shorter than the array, and an empty array gives an empty list.
		ArrayList<DianShuShiYong> results= new ArrayList<DianShuShiYong>();
		for (int i = 0; i < jobjArray.length(); i++)
		{
			try {
				results.add(new DianShuShiYong(jobjArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return results;
	}
	
	//充值记录，返回充值List
	public ArrayList<ChongZhiInfo> getChongZhiListResult(JSONArray jobjArray) {
		// Same skip-on-failure rule as getDianShuRiZhiResult.
		ArrayList<ChongZhiInfo> chongzhis= new ArrayList<ChongZhiInfo>();
		for (int i = 0; i < jobjArray.length(); i++)
		{
			try {
				chongzhis.add(new ChongZhiInfo(jobjArray.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return chongzhis;
	}	
	// 获取最新钱币数量，返回充值记录实体
	public ChongZhiInfo getNewsQtys(JSONArray jobjArray) {
		// Same first-element parse into ChongZhiInfo as getPayPal, null on failure.
		ChongZhiInfo item = null;
		try {
			item = new ChongZhiInfo(jobjArray.getJSONObject(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	
	// 获取 XML 数据
	public void getPingCeResult2(PingCeResult result, XmlPullParser xmlPullParser) {
		// Unlike getUser, this starts from the current event, so the caller must not have advanced
		// the parser past the fields. Each text node goes to the field named by the start tag
		// just before it; text after an end tag and unknown names are ignored. Errors are logged
		// and can leave result partly filled.
		int eventType = -1;
		// Starting empty means text before the first start tag matches no field.
		String name = "";
		try {
			// getEventType does not move the parser, so a fresh parser begins at START_DOCUMENT.
			eventType = xmlPullParser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				if (eventType == XmlPullParser.START_TAG) {
					name = xmlPullParser.getName();
					
				}
				else if (eventType == XmlPullParser.END_TAG) {
					name = "";
				}
				// Runs on every event, so a document writes one log line per event plus one per
				// text node.
				Log.e(TAG,"Name "+name);
				if (eventType == XmlPullParser.TEXT) {
					
					String text =xmlPullParser.getText();
					Log.e(TAG,"text "+text);
					// Example: for <id>7</id> the name is "id" when the text "7" arrives, so m_id
					// becomes "7"; whitespace between </id> and the next tag sees name "" and is
					// dropped.
					if (name.equals("id")) {
						result.setM_id(text);
					}
					else if (name.equals("xiantian")) {
						result.setM_xiantian(text);
					}
					else if (name.equals("xiantiandes")) {
						result.setM_xiantiandes(text);
					}
					else if (name.equals("houtian")) {
						result.setM_houtian(text);
					}
					else if (name.equals("houtiandes")) {
						result.setM_houtiandes(text);
					}
					else if (name.equals("zhuming")) {
						result.setM_zhuming(text);
					}
					else if (name.equals("zhumingdes")) {
						result.setM_zhumingdes(text);
					}
					else if (name.equals("queshu")) {
						result.setM_queshu(text);
					}
					else if (name.equals("queshudes")) {
						result.setM_queshudes(text);
					}
					else if (name.equals("error")) {
						result.setM_error(text);
					}
				}
				eventType = xmlPullParser.next();

			}
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		} catch (XmlPullParserException e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
