/*
 * Drives the register, login and user-centre screens against the server started by AppTestBase. It
 * checks field validation, the toasts shown, what is stored under the logged-in-user preference
 * and which screen each action starts. Most tests create a user with register, which leaves that
 * user stored, then log out so login starts with no stored user. The login button's background
 * resource shows whether every required field has text.
 */
package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.valrania.secrets.fragment.CustomProgressDialog;
import com.valrania.secrets.www.LoginActivity;
import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.PingCeActivity;
import com.valrania.secrets.www.PingCeResultActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.RegUserActivity;
import com.valrania.secrets.www.ShiYongDianShuActivity;
import com.valrania.secrets.www.UsersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
	/**
	 * Matched as a substring of the stored user JSON, so its letter case must equal what the app
	 * stores after the password 123456 is typed.
	 */
	private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

	/**
	 * Reads the drawable resource the view's background was inflated from. Tests use it to tell
	 * noforce_bg, shown while a required field is empty, from android_title_bg.
	 */
	private static int background(android.app.Activity a, int id) {
		return ((ShadowDrawable) shadowOf(a.findViewById(id).getBackground())).getCreatedFromResId();
	}

	/**
	 * Puts origin in the comefrom_activity extra, fills both fields and clicks. The click idles
	 * the main looper, so the reply has been handled when this returns.
	 */
	private static LoginActivity login(int origin, String username, String pwd) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		i.putExtra("com.valrania.secrets.fragment.comefrom_activity", origin);
		LoginActivity login = open(LoginActivity.class, i);
		type(login, R.id.loginaccount, username);
		type(login, R.id.loginpassword, pwd);
		click(login, R.id.login);
		return login;
	}

	/**
	 * Uses the user centre's exit button, which clears the stored user and opens login.
	 */
	private static void logout() {
		UsersActivity users = open(UsersActivity.class);
		click(users, R.id.personal_exit);
	}

	@Test
	public void registerChecksItsFieldsBeforeAsking() {
		RegUserActivity reg = open(RegUserActivity.class);
		type(reg, R.id.loginaccount, "abcdefg");
		type(reg, R.id.loginpassword, "123456");
		type(reg, R.id.loginpassword2, "123456");
		// With the real name still empty, the click does nothing: no toast appears and the button
		// keeps its empty-field background.
		click(reg, R.id.login);
		assertEquals(R.drawable.noforce_bg, background(reg, R.id.login));
		assertNull(ShadowToast.getLatestToast());

		type(reg, R.id.trueName, "王小明");
		// Filling the last field changes the button's look right away, with no click.
		assertEquals(R.drawable.android_title_bg, background(reg, R.id.login));
		// Both passwords are at least 6 long, so only the mismatch can be reported here.
		type(reg, R.id.loginpassword2, "1234567");
		click(reg, R.id.login);
		assertEquals("兩次輸入的密碼不一致", ShadowToast.getTextOfLatestToast());
		// Matching passwords of length 5 isolate the password length rule.
		type(reg, R.id.loginpassword, "12345");
		type(reg, R.id.loginpassword2, "12345");
		click(reg, R.id.login);
		assertEquals("密碼至少需要6位", ShadowToast.getTextOfLatestToast());
		// A 3-character account with a valid password isolates the account length rule.
		type(reg, R.id.loginaccount, "abc");
		type(reg, R.id.loginpassword, "123456");
		type(reg, R.id.loginpassword2, "123456");
		click(reg, R.id.login);
		assertEquals("帳號至少需要6位", ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts stored a user or started a screen.
		assertNull(storedUser());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void registerStoresTheUserAndOpensTheUserCentreOnceANameIsFree() {
		RegUserActivity reg = open(RegUserActivity.class);
		type(reg, R.id.loginaccount, "abcdefg");
		type(reg, R.id.loginpassword, "123456");
		type(reg, R.id.loginpassword2, "123456");
		type(reg, R.id.trueName, "王小明");
		click(reg, R.id.login);
		// The stored JSON holds the hashed password, not the typed one.
		assertTrue(storedUser().contains("\"pwd\":\"" + MD5_123456 + "\""));
		nextStarted(reg, UsersActivity.class);

		// Registering the same account again with other details is refused, and the first user
		// stays stored.
		RegUserActivity again = open(RegUserActivity.class);
		type(again, R.id.loginaccount, "abcdefg");
		type(again, R.id.loginpassword, "654321");
		type(again, R.id.loginpassword2, "654321");
		type(again, R.id.trueName, "李四");
		click(again, R.id.login);
		assertEquals("該帳號已被註冊", ShadowToast.getTextOfLatestToast());
		assertTrue(storedUser().contains("王小明"));
	}

	@Test
	public void aLoginOrRegisterReplyThatComesAfterTheUserLeftIsDropped() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		type(login.get(), R.id.loginaccount, "abcdefg");
		type(login.get(), R.id.loginpassword, "123456");
		// performClick is not followed by idle, so what the click posts to the main looper is
		// still pending when the activity is destroyed. Idling afterwards must start no screen.
		login.get().findViewById(R.id.login).performClick();
		login.pause().stop().destroy();
		idle();
		assertNull(shadowOf(login.get()).getNextStartedActivity());

		// Runs the same check for the register screen.
		ActivityController<RegUserActivity> reg = Robolectric.buildActivity(RegUserActivity.class).setup();
		type(reg.get(), R.id.loginaccount, "bcdefgh");
		type(reg.get(), R.id.loginpassword, "123456");
		type(reg.get(), R.id.loginpassword2, "123456");
		type(reg.get(), R.id.trueName, "李四");
		reg.get().findViewById(R.id.login).performClick();
		reg.pause().stop().destroy();
		idle();
		assertNull(shadowOf(reg.get()).getNextStartedActivity());
	}

	@Test
	public void loginButtonNeedsBothFieldsAndTheToggleShowsThePassword() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.loginaccount, "abcdefg");
		assertEquals(R.drawable.noforce_bg, background(login, R.id.login));
		// With the password still empty, clicking shows no progress dialog.
		click(login, R.id.login);
		assertNull(ShadowDialog.getLatestDialog());
		type(login, R.id.loginpassword, "123456");
		assertEquals(R.drawable.android_title_bg, background(login, R.id.login));

		EditText pwd = (EditText) login.findViewById(R.id.loginpassword);
		ToggleButton show = (ToggleButton) login.findViewById(R.id.isShowPassword);
		// Checking the toggle shows the password text, and unchecking masks it again.
		show.setChecked(true);
		assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		show.setChecked(false);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void loginSendsTheMd5StoresTheUserAndOpensHome() {
		// register leaves the user stored, so logout is needed before login can be tested from a
		// logged-out state.
		register("abcdefg", "123456", "王小明");
		logout();
		assertNull(storedUser());

		// A wrong password toasts, keeps the login screen open and stores nothing.
		LoginActivity bad = login(0, "abcdefg", "654321");
		assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());
		assertFalse(bad.isFinishing());
		assertNull(storedUser());

		LoginActivity login = login(0, "abcdefg", "123456");
		// The progress dialog shown for the request is a CustomProgressDialog, and it is dismissed
		// once the reply is handled.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(storedUser().contains("\"pwd\":\"" + MD5_123456 + "\""));
		// The stored user carries its points as gold, which is 100 for a new account in these
		// tests.
		assertTrue(storedUser().contains("\"gold\":\"100\""));
		Intent home = nextStarted(login, MainActivity.class);
		// Home is started with FLAG_ACTIVITY_CLEAR_TOP, and login finishes itself.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginFromTheBabyTestReturnsToIt() {
		register("abcdefg", "123456", "王小明");
		logout();
		// Origin 1 sends the user back to the test screen with item 7; PingCeTest lists how items
		// map to origins.
		LoginActivity login = login(1, "abcdefg", "123456");
		assertEquals(7, nextStarted(login, PingCeActivity.class).getIntExtra(PingCeActivity.EXTRA_PINGCE_ITEM, 0));
	}

	@Test
	public void loginFromAnotherTestGoesHomeFromWhereTheTestRuns() throws Exception {
		register("abcdefg", "123456", "王小明");
		logout();
		MainActivity home = open(MainActivity.class);
		// Follows the real intents. While logged out, the adult test entry leads to login, and
		// login then goes home. From home the same test runs and opens its result without asking
		// for login again.
		click(home, R.id.txt_chengren_ceshi);
		PingCeActivity test = follow(home, PingCeActivity.class);
		LoginActivity login = follow(test, LoginActivity.class);
		type(login, R.id.loginaccount, "abcdefg");
		type(login, R.id.loginpassword, "123456");
		click(login, R.id.login);
		home = follow(login, MainActivity.class);

		click(home, R.id.txt_chengren_ceshi);
		test = follow(home, PingCeActivity.class);
		type(test, R.id.pingce_name, "王小明");
		type(test, R.id.pingce_shengri, "19900101");
		click(test, R.id.btn_shengripingce);
		nextStarted(test, PingCeResultActivity.class);
	}

	@Test
	public void loginScreenOpensRegisterAndBackWhileLoggedOutBringsHome() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.register);
		nextStarted(login, RegUserActivity.class);
		// onKeyDown is called directly with a back key event.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue((nextStarted(login, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void userCentreShowsPointsOpensTheLogAndLogsOut() {
		UsersActivity loggedOut = open(UsersActivity.class);
		// Opening the user centre while logged out redirects to login.
		nextStarted(loggedOut, LoginActivity.class);

		register("abcdefg", "123456", "王小明");
		UsersActivity users = open(UsersActivity.class);
		// The heading joins the real name with the points count in brackets.
		assertEquals("王小明[點數:100]", text(users, R.id.user_center_showuser));
		click(users, R.id.txt_personal_dianshu);
		nextStarted(users, ShiYongDianShuActivity.class);
		// Exit clears the stored user and opens login.
		click(users, R.id.personal_exit);
		assertNull(storedUser());
		nextStarted(users, LoginActivity.class);
	}
}
