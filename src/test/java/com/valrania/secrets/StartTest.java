/*
 * Checks that the launch intent targets IndexOpenActivity and that the splash shows its text. The
 * splash must start MainActivity and finish only after three seconds of looper time. idleFor moves
 * Robolectric's clock, so at 2900 ms nothing has started, and 200 ms more crosses the three-second
 * mark.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrania.secrets.www.IndexOpenActivity;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsSplashThenOpensHomeAfterThreeSeconds() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(IndexOpenActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = open(IndexOpenActivity.class, launch);
		assertEquals("數字測評", text(splash, R.id.txtview_bg));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		// peekNextStartedActivity leaves the record untouched, so follow can still take the intent
		// later.
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		MainActivity home = follow(splash, MainActivity.class);
		assertEquals("成人測評", text(home, R.id.txt_chengren_ceshi));
		assertEquals("流日測評", text(home, R.id.txt_liunianri));
	}
}
