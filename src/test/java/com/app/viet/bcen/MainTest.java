/*
 * Robolectric tests for the main screen: the first-start install and series rows, and the
 * last-lesson entry. They also cover the streaming toggle kept across starts, the cache size and
 * clearing, and a version bump that reinstalls the database while keeping favourites. menu() finds
 * a row by menuID through the adapter.
 */
package com.app.viet.bcen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;

import com.app.viet.Data.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void setUp() {
		appInfo.USING_STREAMING_AUDIO = true;
	}

	private static MenuItem menu(Activity_Main main, String menuID) {
		ListView list = Screens.list(main);
		for (int i = 0; i < list.getCount(); i++) {
			MenuItem o = (MenuItem) list.getItemAtPosition(i);
			if (o.menuID.equals(menuID)) return o;
		}
		// Fails the test when no row has that ID.
		throw new AssertionError("no menu row " + menuID);
	}

	private static File audioFolder() {
		return new File(Environment.getExternalStorageDirectory() + "/" + appInfo.EXTERNAL_PATH);
	}

	@Test
	public void firstStartInstallsDatabaseAndListsEachSeries() {
		Activity_Main main = Screens.main();

		assertTrue(new File(appInfo.db.getDatabaseName()).isFile());
		// The first start stores the app's versionCode, 1 under Robolectric.
		assertEquals(1, appInfo.getLastVersionCode(main));
		assertTrue(audioFolder().isDirectory());
		assertEquals("6 Minute English", menu(main, "6MinuteEnglish").text);
		assertEquals("3 lessons, updated 2017-12-28", menu(main, "6MinuteEnglish").desc);
		assertEquals("2 lessons, updated 2017-12-27", menu(main, "Lingohack").desc);
		assertEquals("2 lessons, updated 2017-11-30", menu(main, "EnglishAtWork").desc);
		assertTrue(menu(main, "Drama").desc.startsWith("0 lessons"));
	}

	@Test
	public void lastLessonReopensTheLessonOrSaysNoneYet() throws Exception {
		// The "last" entry only shows a toast here, so no screen is started and the intent is
		// null.
		assertNull(Screens.clickMenu(Screens.main(), "last"));
		assertEquals("No lesson opened yet.", ShadowToast.getTextOfLatestToast());

		// Opening lesson 4 makes it the last lesson shown by a new main screen.
		Screens.lesson(4);
		Activity_Main main = Screens.main();
		assertEquals("171227 Plastic in the oceans", menu(main, "last").desc);
		Activity_Detail detail = (Activity_Detail) Screens.open(Screens.clickMenu(main, "last"));
		assertEquals(3, Screens.list(detail).getCount());
		assertEquals(4, detail.getIntent().getIntExtra("Category2ID", 0));
	}

	@Test
	public void streamingSettingFlipsAndIsKeptAcrossStarts() {
		Activity_Main main = Screens.main();
		assertEquals("On", menu(main, "streaming").desc);

		Screens.clickMenu(main, "streaming");
		assertFalse(appInfo.USING_STREAMING_AUDIO);
		assertEquals("Off", menu(main, "streaming").desc);

		// A new main reloads the saved config, so the static flag returns to off.
		appInfo.USING_STREAMING_AUDIO = true;
		assertEquals("Off", menu(Screens.main(), "streaming").desc);
		assertFalse(appInfo.USING_STREAMING_AUDIO);
	}

	@Test
	public void downloadedAudioShowsItsSizeAndClears() throws Exception {
		assertTrue(audioFolder().mkdirs());
		File audio = new File(audioFolder(), "lesson1_a.mp3");
		try (FileOutputStream out = new FileOutputStream(audio)) {
			// 1536 bytes is 1.5 KiB in the binary units the cache row uses.
			out.write(new byte[1536]);
		}
		Activity_Main main = Screens.main();
		assertEquals("1.5 KiB, tap to clear", menu(main, "cache").desc);

		Screens.clickMenu(main, "cache");
		assertFalse(audio.exists());
		assertEquals("0 B, tap to clear", menu(main, "cache").desc);
	}

	@Test
	public void newVersionReinstallsDatabaseAndKeepsFavourites() throws Exception {
		// Favouriting lesson 5 writes it to both the database and the favourite cache.
		Screens.lesson(5).findViewById(R.id.imgFavorite).performClick();
		// Changes the installed copy so that only a fresh copy passes the checks below.
		appInfo.db.getWritableDatabase().execSQL("DELETE FROM category WHERE id = ?", new Object[] {6});

		Activity_Main main = Screens.main();
		// Raising versionCode to 2 makes the next main screen copy the database again.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
		main = Screens.main();

		assertEquals(2, appInfo.getLastVersionCode(main));
		assertEquals("2 lessons, updated 2017-11-30", menu(main, "EnglishAtWork").desc);
		// Lesson 5 is marked again in the new copy from the favourite cache.
		assertEquals("5", appInfo.db.getListFavorites());
	}
}
