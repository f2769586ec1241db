package com.valrania.secrets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.valrania.secrets.www.MainActivity;
import com.valrania.secrets.www.R;
import com.valrania.secrets.www.UpdateService;
import com.valrania.secrets.www.UsersActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.AppServer;

public class UpdateTest extends AppTestBase {

	private static Intent homeWithVersion(String version) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		i.putExtra("com.valrania.www.version_index", version);
		i.putExtra("com.valrania.www.version_filename", "secrets_2.apk");
		return i;
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void userCentreToggleStartsAndStopsTheTenMinuteCheck() {
		register("abcdefg", "123456", "王小明");
		UsersActivity users = open(UsersActivity.class);
		assertEquals("檢查更新", text(users, R.id.txt_personal_gengxin));
		click(users, R.id.txt_personal_gengxin);
		assertEquals("關閉更新", text(users, R.id.txt_personal_gengxin));
		assertTrue(UpdateService.isServiceAlarmOn(users));
		AlarmManager alarms = (AlarmManager) users.getSystemService(Context.ALARM_SERVICE);
		assertEquals(10 * 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().interval);

		click(users, R.id.txt_personal_gengxin);
		assertEquals("檢查更新", text(users, R.id.txt_personal_gengxin));
		assertFalse(UpdateService.isServiceAlarmOn(users));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void serviceNotifiesOfANewerVersionAndTheNotificationOpensTheUpdateDialog() throws Exception {
		Robolectric.buildIntentService(UpdateService.class, new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)).create().handleIntent();
		idle();
		assertEquals(1, shadowOf(notifications()).size());
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("com.valrania.www.version_index"));
		assertEquals("secrets_2.apk", open.getStringExtra("com.valrania.www.version_filename"));

		open(MainActivity.class, open);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals("下載", ((android.widget.Button) update.findViewById(R.id.btn_download)).getText().toString());
	}

	@Test
	public void noNotificationOrDialogForTheInstalledVersion() throws Exception {
		server.stop();
		server = new AppServer(AppServer.PORT, "1", "secrets_1.apk");
		server.start();
		Robolectric.buildIntentService(UpdateService.class, new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)).create().handleIntent();
		idle();
		assertEquals(0, shadowOf(notifications()).size());

		open(MainActivity.class, homeWithVersion("1"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void downloadSavesTheFileWithFullProgressAndRefusesAnUnsignedFile() throws Exception {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(AppServer.PORT));
		try {
			MainActivity home = open(MainActivity.class, homeWithVersion("2"));
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
			ProgressBar progress = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress);
			File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? Environment.getExternalStorageDirectory() : home.getFilesDir();
			File saved = new File(dir, "updatelife358/secrets_2.apk");
			for (int i = 0; i < 100 && !(saved.length() == 4096 && progress.getProgress() == 4); i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals(4096, saved.length());
			assertEquals(4, progress.getMax());
			assertEquals(4, progress.getProgress());
			Thread.sleep(200);
			idle();
			assertNull("an unsigned file is not installed", shadowOf(home).getNextStartedActivity());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
