/*
 * Follows the notices tab from home to the list, then checks its three rows, the new marker drawn
 * left of a title and the hidden badge. Tapping a row must make the detail web view load that
 * notice's page by id. A list opened afterwards no longer marks that row.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.NewsDetailActivity;
import com.valrania.secrets.www.NewsListActivity;
import com.valrania.secrets.www.R;

import org.junit.Test;

public class NoticesTest extends AppTestBase {

	/**
	 * Builds the row straight from the adapter with no convertView, so it reflects the adapter's
	 * current data.
	 */
	private static TextView title(NewsListActivity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.lv_cart_list);
		return (TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.txt_zixuntitle);
	}

	@Test
	public void listMarksNewNoticesAndATapOpensThatNotice() throws Exception {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.rad_btn_news);
		NewsListActivity list = follow(home, NewsListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_cart_list);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("新增流日測評", title(list, 1).getText().toString());
		// Index 0 of getCompoundDrawables is the left drawable; non-null means the row is marked
		// new.
		assertNotNull(title(list, 1).getCompoundDrawables()[0]);
		assertFalse(shown(list, R.id.txt_news_qty));

		shadowOf(rows).performItemClick(1);
		NewsDetailActivity detail = follow(list, NewsDetailActivity.class);
		WebView page = (WebView) detail.findViewById(R.id.web_view_content2);
		// Row 1 opens the notice with id 2.
		assertEquals("http://localhost:8358/newsdetail?id=2", shadowOf(page).getLastLoadedUrl());

		NewsListActivity again = open(NewsListActivity.class);
		assertNull(title(again, 1).getCompoundDrawables()[0]);
	}
}
