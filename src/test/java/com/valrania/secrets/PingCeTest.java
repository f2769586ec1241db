/*
 * Exercises the test screen for each item number. While logged out, a run redirects to login with
 * an origin code for that item, and a reply that arrives after the screen is destroyed starts
 * nothing. While logged in, a run of item 1, 2, 3, 5, 7 or 8 opens PingCeResultActivity, and a run
 * of item 9, 10 or 11 opens LiuPingCeResultActivity. Each successful run costs 20 points, read
 * back from the stored user JSON, and a run without enough points shows a toast instead.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrania.secrets.www.LiuPingCeResultActivity;
import com.valrania.secrets.www.LoginActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.PingCeResultActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UsersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PingCeTest extends AppTestBase {

	/**
	 * PingCeActivity reads which test to run from EXTRA_PINGCE_ITEM.
	 */
	private static Intent testIntent(int type) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PingCeActivity.class);
		i.putExtra(PingCeActivity.EXTRA_PINGCE_ITEM, type);
		return i;
	}

	private static PingCeActivity openTest(int type) {
		return open(PingCeActivity.class, testIntent(type));
	}

	/** Runs a test from its screen with typed name and keyword, and returns the screen. */
	private static PingCeActivity runTest(int type, String name, String keyword) {
		PingCeActivity test = openTest(type);
		type(test, R.id.pingce_name, name);
		type(test, R.id.pingce_shengri, keyword);
		click(test, R.id.btn_shengripingce);
		return test;
	}

	/**
	 * Pulls the digits of gold out of the stored JSON with a regex that also allows a minus sign.
	 * If the pattern does not match, replaceAll returns the whole string unchanged.
	 */
	private static String gold() {
		return storedUser().replaceAll(".*\"gold\":\"(-?\\d+)\".*", "$1");
	}

	@Test
	public void loggedOutEachTestOpensLoginWithItsOrigin() {
		// Each pair is an item and the origin login receives; they differ, for example item 7
		// sends 1 and item 2 sends 4.
		int[][] origins = { { 1, 2 }, { 2, 4 }, { 3, 3 }, { 5, 5 }, { 7, 1 }, { 8, 6 }, { 9, 7 }, { 10, 8 }, { 11, 9 } };
		for (int[] o : origins) {
			PingCeActivity test = openTest(o[0]);
			Intent login = nextStarted(test, LoginActivity.class);
			assertEquals(o[1], login.getIntExtra("com.valrania.secrets.fragment.comefrom_activity", -1));
			// back from login without logging in, the filled-in test asks for login again
			type(test, R.id.pingce_name, "王小明");
			type(test, R.id.pingce_shengri, "1357");
			click(test, R.id.btn_shengripingce);
			login = nextStarted(test, LoginActivity.class);
			assertEquals(o[1], login.getIntExtra("com.valrania.secrets.fragment.comefrom_activity", -1));
		}
	}

	@Test
	public void aReplyThatComesAfterTheUserLeftTheTestIsDropped() {
		register("abcdefg", "123456", "王小明");
		for (int type : new int[] { 1, 2, 3, 5, 7, 8, 9, 10, 11 }) {
			// As in AccountTest, clicks without idling and then destroys the screen, for every
			// item.
			ActivityController<PingCeActivity> test = Robolectric.buildActivity(PingCeActivity.class, testIntent(type)).setup();
			type(test.get(), R.id.pingce_name, "王小明");
			type(test.get(), R.id.pingce_shengri, "19900101");
			test.get().findViewById(R.id.btn_shengripingce).performClick();
			test.pause().stop().destroy();
			idle();
			assertNull(shadowOf(test.get()).getNextStartedActivity());
		}
	}

	@Test
	public void numberTestsShowTheirResultChargeTwentyPointsAndToastWhenTooFewAreLeft() throws Exception {
		register("abcdefg", "123456", "王小明");
		// A name with no keyword starts nothing.
		PingCeActivity empty = openTest(1);
		type(empty, R.id.pingce_name, "王小明");
		click(empty, R.id.btn_shengripingce);
		assertNull(shadowOf(empty).getNextStartedActivity());

		// Each entry is an item, its result title and its keyword label.
		String[][] tests = { { "1", "成人測評結果", "出生日期" }, { "2", "車牌測評結果", "車牌號碼" }, { "3", "門牌測評結果", "門牌號碼" },
				{ "5", "手機測評結果", "手機號碼" }, { "7", "寶貝測評結果", "寶貝生日" } };
		int points = 100;
		for (String[] t : tests) {
			// For every number item, keyword 1357 gives 先天 7 and missing digits 2, 4, 6, 8 and 9,
			// which are the digits 1 to 9 without 1, 3, 5 and 7. Only the title and the label
			// change.
			PingCeActivity test = runTest(Integer.parseInt(t[0]), "王小明", "1357");
			PingCeResultActivity result = follow(test, PingCeResultActivity.class);
			assertEquals(t[1], text(result, R.id.title));
			assertEquals("王小明", text(result, R.id.pingce_truename));
			assertEquals(t[2], text(result, R.id.pingce_keyword_title));
			assertEquals("1357", text(result, R.id.pingce_keyword));
			assertTrue(text(result, R.id.pingce_resultxiantian).startsWith("先天：7\n"));
			assertTrue(text(result, R.id.pingce_resulthoutian).startsWith("後天："));
			assertTrue(text(result, R.id.pingce_resultzhuming).startsWith("主命："));
			assertTrue(text(result, R.id.pingce_result_queshu).startsWith("缺數：2、4、6、8、9\n"));
			// Five runs at 20 points each take the new account from 100 to 0.
			points -= 20;
			assertEquals(String.valueOf(points), gold());
		}
		assertEquals("王小明[點數:0]", text(open(UsersActivity.class), R.id.user_center_showuser));

		// Item 8 at 0 points shows a toast and starts nothing.
		PingCeActivity tooFew = runTest(8, "王小明", "1357");
		assertEquals("點數不足，請先充值", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tooFew).getNextStartedActivity());

		// Registering a second account replaces the stored user with one that has 100 points. Item
		// 8 then succeeds and leaves 80.
		register("bcdefgh", "123456", "李四");
		PingCeResultActivity phone = follow(runTest(8, "李四", "0212345678"), PingCeResultActivity.class);
		assertEquals("電話測評結果", text(phone, R.id.title));
		assertEquals("80", gold());
	}

	@Test
	public void babyResultTitleLeadsBackToTheBabyTest() throws Exception {
		register("abcdefg", "123456", "王小明");
		PingCeResultActivity result = follow(runTest(7, "小寶", "20240101"), PingCeResultActivity.class);
		// Clicking the baby result's title returns to the test with item 7.
		click(result, R.id.title);
		assertEquals(7, nextStarted(result, PingCeActivity.class).getIntExtra(PingCeActivity.EXTRA_PINGCE_ITEM, 0));
	}

	@Test
	public void flowTestsShowTheirListsAdviceColourAndDirection() throws Exception {
		register("abcdefg", "123456", "王小明");
		// Each entry is a flow item, its title and the label that txt_lianxi must start with;
		// txt_sanjiaos must hold three lines.
		String[][] tests = { { "9", "流年測評結果", "流年數" }, { "10", "流月測評結果", "流月數" }, { "11", "流日測評結果", "流日數" } };
		int points = 100;
		for (String[] t : tests) {
			Activity result = follow(runTest(Integer.parseInt(t[0]), "王小明", "19900101"), LiuPingCeResultActivity.class);
			assertEquals(t[1], text(result, R.id.title));
			assertEquals("19900101", text(result, R.id.pingce_keyword));
			assertTrue(text(result, R.id.txt_lianxi).startsWith(t[2]));
			assertEquals(3, text(result, R.id.txt_sanjiaos).split("\n").length);
			for (int id : new int[] { R.id.txt_yuans, R.id.txt_jianyi, R.id.txt_yanse, R.id.txt_fangwei }) {
				assertTrue(text(result, id).trim().length() > 0);
			}
			points -= 20;
			assertEquals(String.valueOf(points), gold());
		}
	}
}
