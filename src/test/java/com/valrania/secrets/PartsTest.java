/*
 * Checks parts that the screens share: how the recharge list adapter reuses rows, the JSON parsers
 * for the points log and the recharge log, and that two screens stay up with the server stopped.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrania.secrets.adapter.ChongZhiListAdapter;
import com.valrania.secrets.model.ChongZhiInfo;
import com.valrania.secrets.utils.Life358FetchData;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.ShiYongDianShuActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PartsTest extends AppTestBase {

	@Test
	public void recycledRowsDropTheNewMarker() throws Exception {
		// states 0 and 1 give one row with the new marker and one without.
		ArrayList<ChongZhiInfo> rows = new Life358FetchData().getChongZhiListResult(
				new JSONArray("[{\"paytype\":\"a\",\"states\":\"0\"},{\"paytype\":\"b\",\"states\":\"1\"}]"));
		ChongZhiListAdapter adapter = new ChongZhiListAdapter(RuntimeEnvironment.getApplication(), rows);
		View row = adapter.getView(0, null, null);
		TextView title = (TextView) row.findViewById(R.id.txt_zixuntitle);
		assertNotNull(title.getCompoundDrawables()[0]);
		// Binding the same view to row 1 must clear the left drawable that row 0 set, because a
		// reused view keeps its earlier state.
		adapter.getView(1, row, null);
		assertEquals("b", title.getText().toString());
		assertNull(title.getCompoundDrawables()[0]);
	}

	@Test
	public void recordsThatAreNotObjectsAreSkipped() throws Exception {
		// The plain string between the two objects is skipped, so each parser returns 2 records.
		JSONArray reply = new JSONArray("[{\"id\":\"1\",\"title\":\"t\"},\"x\",{\"id\":\"2\",\"title\":\"u\"}]");
		assertEquals(2, new Life358FetchData().getDianShuRiZhiResult(reply).size());
		assertEquals(2, new Life358FetchData().getChongZhiListResult(reply).size());
	}

	@Test
	public void screensStayUpWithoutTheServer() {
		// With the server stopped, the badge stays hidden and the points log opens as an empty
		// list.
		server.stop();
		MainActivity home = open(MainActivity.class);
		assertFalse(shown(home, R.id.txt_news_qty));
		ShiYongDianShuActivity log = open(ShiYongDianShuActivity.class);
		assertEquals(0, ((ListView) log.findViewById(R.id.lv_cart_list)).getAdapter().getCount());
	}
}
