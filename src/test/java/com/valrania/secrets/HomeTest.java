/*
 * Checks the home screen. Each test entry starts PingCeActivity with its item number, and the
 * notices tab opens the list. The user tab opens login with origin 0 while logged out and the user
 * centre after registering. The unread badge shows the same count on each screen that has it until
 * the notices list has been opened.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.valrania.secrets.www.ChongZhiListActivity;
import com.valrania.secrets.www.LoginActivity;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.ShiYongDianShuActivity;
import com.valrania.secrets.www.UsersActivity;

import org.junit.Test;

public class HomeTest extends AppTestBase {

	@Test
	public void eachTestEntryOpensItsTest() {
		MainActivity home = open(MainActivity.class);
		// Each pair is an entry view and the EXTRA_PINGCE_ITEM it must send; the list has no item
		// 4 or 6.
		int[][] entries = { { R.id.txt_chengren_ceshi, 1 }, { R.id.txt_chepai_ceshi, 2 }, { R.id.txt_menpai_ceshi, 3 },
				{ R.id.txt_shouji_ceshi, 5 }, { R.id.txt_baobei_ceshi, 7 }, { R.id.txt_dianhua_ceshi, 8 },
				{ R.id.txt_liunianyear, 9 }, { R.id.txt_liunianyue, 10 }, { R.id.txt_liunianri, 11 } };
		for (int[] entry : entries) {
			click(home, entry[0]);
			assertEquals(entry[1], nextStarted(home, PingCeActivity.class).getIntExtra(PingCeActivity.EXTRA_PINGCE_ITEM, 0));
		}
	}

	@Test
	public void tabsOpenNoticesAndUserCentreOrLogin() {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.rad_btn_news);
		nextStarted(home, NewsListActivity.class);
		click(home, R.id.rad_btn_user);
		Intent login = nextStarted(home, LoginActivity.class);
		assertEquals(0, login.getIntExtra("com.valrania.secrets.fragment.comefrom_activity", -1));

		register("abcdefg", "123456", "王小明");
		home = open(MainActivity.class);
		click(home, R.id.rad_btn_user);
		nextStarted(home, UsersActivity.class);
	}

	@Test
	public void badgeShowsTheUnreadCountOnEveryTabbedScreenUntilListed() {
		MainActivity home = open(MainActivity.class);
		// The badge reads 3, matching the three rows the notices list shows in NoticesTest.
		assertEquals("3", text(home, R.id.txt_news_qty));
		LoginActivity login = open(LoginActivity.class);
		assertEquals("3", text(login, R.id.txt_news_qty));
		assertEquals("3", text(open(ShiYongDianShuActivity.class), R.id.txt_news_qty));
		assertEquals("3", text(open(ChongZhiListActivity.class), R.id.txt_news_qty));

		// Opening the list marks the notices read, so home then hides the badge.
		open(NewsListActivity.class);
		home = open(MainActivity.class);
		assertFalse(shown(home, R.id.txt_news_qty));
	}
}
