/*
 * Checks the two logs that belong to the user. One run of the plate test appears as a single
 * points-log row titled with the test and the name and charged -20. A PayPal order placed from
 * PayPalActivity appears in the recharge log as an unpaid PayPal row marked new, and the server's
 * record of the user still shows 100 points.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrania.secrets.utils.HttpUtils;
import com.valrania.secrets.www.ChongZhiListActivity;
import com.valrania.secrets.www.PayPalActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.ShiYongDianShuActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecordsTest extends AppTestBase {

	/**
	 * Builds a row from the adapter directly, as NoticesTest does.
	 */
	private static View row(android.app.Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.lv_cart_list);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void pointsLogListsTheUsersTests() {
		register("abcdefg", "123456", "王小明");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PingCeActivity.class);
		i.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, 2);
		PingCeActivity test = open(PingCeActivity.class, i);
		type(test, R.id.pingce_name, "王小明");
		// The keyword mixes letters and digits; the log row shows only the test label and the
		// name.
		type(test, R.id.pingce_shengri, "ABC1234");
		click(test, R.id.btn_shengripingce);

		ShiYongDianShuActivity log = open(ShiYongDianShuActivity.class);
		ListAdapter rows = ((ListView) log.findViewById(R.id.lv_cart_list)).getAdapter();
		assertEquals(1, rows.getCount());
		View row = row(log, 0);
		assertEquals("車牌測評：王小明", ((TextView) row.findViewById(R.id.dianshu_title)).getText().toString());
		assertEquals("-20", ((TextView) row.findViewById(R.id.dianshu_gold)).getText().toString());
	}

	@Test
	public void payPalOrderStaysUnpaidInTheRechargeLog() throws Exception {
		register("abcdefg", "123456", "王小明");
		PayPalActivity pay = open(PayPalActivity.class);
		// Without an amount the button does nothing: no toast and no new screen.
		click(pay, R.id.login);
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(pay).getNextStartedActivity());

		type(pay, R.id.txt_money, "50");
		click(pay, R.id.login);
		ChongZhiListActivity log = follow(pay, ChongZhiListActivity.class);
		assertEquals(1, ((ListView) log.findViewById(R.id.lv_cart_list)).getAdapter().getCount());
		TextView title = (TextView) row(log, 0).findViewById(R.id.txt_zixuntitle);
		assertEquals("PayPal", title.getText().toString());
		assertNotNull("unpaid is marked new", title.getCompoundDrawables()[0]);

		// Posts the login form with the hashed password to read the server's own record of the
		// user. A gold of 100 shows the unpaid order added no points.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", "abcdefg");
		params.put("pwd", "e10adc3949ba59abbe56e057f20f883e");
		String user = HttpUtils.submitPostData(RuntimeEnvironment.getApplication().getString(R.string.user_login), params, "utf-8");
		assertTrue("no points are added: " + user, user.contains("gold=\"100\""));
	}
}
