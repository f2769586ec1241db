/*
 * Base class for the Robolectric screen tests. Before each test it starts an AppServer on
 * AppServer.PORT and has AsyncTask background work run on the calling thread; after each test it
 * stops the server. The static helpers open activities through the whole start-up lifecycle, check
 * and follow started intents, type into and read text views, click and then drain the main looper,
 * and read the logged-in user from the default shared preferences.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.valrania.secrets.www.R;
import com.valrania.secrets.www.RegUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.AppServer;

/** Runs each test against a fresh server replacement; the app's AsyncTasks run in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Protected so a test can stop the server early and check how screens behave without it.
	 */
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(AppServer.PORT, "2", "secrets_2.apk");
		server.start();
		// Runnable::run as the executor runs background work on the test thread, inside execute,
		// instead of on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the views exist and the
		// onResume work has run.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that the app started last, opened as the system opens it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		// Opens the class named in the started intent with that same intent, so its extras reach
		// the new screen.
		Intent next = nextStarted(from, expected);
		return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
	}

	protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent from Robolectric's record, so a second call
		// returns the next started screen or null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		// Idling lets posted work, including async replies, finish before the caller asserts.
		a.findViewById(id).performClick();
		idle();
	}

	protected static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers through the register screen, which stores the user as logged in. */
	protected static void register(String username, String pwd, String truename) {
		RegUserActivity reg = open(RegUserActivity.class);
		type(reg, R.id.loginaccount, username);
		type(reg, R.id.loginpassword, pwd);
		type(reg, R.id.loginpassword2, pwd);
		type(reg, R.id.trueName, truename);
		click(reg, R.id.login);
		// Takes the started intent off the record, so a later nextStarted does not see it.
		shadowOf(reg).getNextStartedActivity();
	}

	protected static String storedUser() {
		// Returns null when no one is logged in; the key is the now_loginuser string resource.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(RuntimeEnvironment.getApplication().getString(R.string.now_loginuser), null);
	}
}
