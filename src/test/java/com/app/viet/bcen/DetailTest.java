/*
 * Robolectric tests for the lesson detail screen, each reached through Screens.lesson. They cover
 * the shown lines and marks, the favourite star against the database, cache and favourites list,
 * and streaming playback through ShadowMediaPlayer. They also cover download mode against a local
 * HttpServer. setUp turns streaming on and records every created ShadowMediaPlayer, so player()
 * gives the newest. downloadMode points the lesson URLs at the server and turns streaming off
 * through the menu.
 */
package com.app.viet.bcen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.viet.Data.category12;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * Prefix the tests register media info for in streaming mode; downloadMode rewrites it to the
	 * local server.
	 */
	private static final String URL = "http://localhost:8000/";
	/**
	 * Filled by the create listener in order of creation, which player() relies on.
	 */
	private final ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
	private HttpServer server;

	@Before
	public void setUp() {
		// Each test starts in streaming mode; downloadMode flips it off through the menu click.
		appInfo.USING_STREAMING_AUDIO = true;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		if (server != null) server.stop(0);
	}

	private ShadowMediaPlayer player() {
		// The newest player, because playing or switching lines can create another one.
		return players.get(players.size() - 1);
	}

	private static int icon(View image) {
		// Gives the resource ID the drawable was created from, for comparing with R.drawable
		// values.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static File audio(String name) {
		// Matches Activity_Main's audio folder plus the file name.
		return new File(Environment.getExternalStorageDirectory() + "/" + appInfo.EXTERNAL_PATH + "/" + name);
	}

	/** Serves 2048 bytes for any audio path but "broken", which breaks off after 1024, points the lines at it and turns streaming off. */
	private void downloadMode() throws IOException {
		// Port 0 takes any free port; the real one is read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean broken = exchange.getRequestURI().getPath().contains("broken");
			// A length of 0 makes HttpServer send a chunked body. The throw then ends the exchange
			// after 1024 bytes, so the client sees a cut-off download.
			exchange.sendResponseHeaders(200, broken ? 0 : 2048);
			OutputStream body = exchange.getResponseBody();
			body.write(new byte[broken ? 1024 : 2048]);
			body.flush();
			if (broken) throw new IOException("connection lost");
			body.close();
		});
		server.start();
		// Starting main installs the database before its URLs are rewritten below.
		Activity_Main main = Screens.main();
		appInfo.db.getWritableDatabase().execSQL("UPDATE detail SET url = replace(url, ?, ?)",
				new Object[] {URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/"});
		// Sends lesson 3's non-empty lines to the broken path.
		appInfo.db.getWritableDatabase().execSQL("UPDATE detail SET url = ? WHERE category2 = '3' AND url <> ''",
				new Object[] {"http://127.0.0.1:" + server.getAddress().getPort() + "/broken.mp3"});
		// Flips the streaming setting from setUp's on to off, which is download mode.
		Screens.clickMenu(main, "streaming");
		// Lets the player prepare the downloaded files, each 1000 ms long.
		for (String name : new String[] {"lesson1_a.mp3", "lesson2_a.mp3"})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(name).getPath()), new MediaInfo(1000, 0));
	}

	@Test
	public void showsTitleLinesListenButtonsAndDownloadedMark() throws Exception {
		Screens.main();
		// An empty file with that name is enough to show the first line as downloaded.
		assertTrue(audio("lesson1_a.mp3").createNewFile());
		Activity_Detail detail = Screens.lesson(1);

		assertEquals("171228 Why do we love to sing?", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(3, Screens.list(detail).getCount());
		View first = Screens.row(detail, 0), second = Screens.row(detail, 1), third = Screens.row(detail, 2);
		assertEquals("Neil: Hello and welcome to lesson 1.", ((TextView) first.findViewById(R.id.bottomtext)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.imgDownloaded).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.cmdListen).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.imgDownloaded).getVisibility());
		assertEquals(View.GONE, third.findViewById(R.id.cmdListen).getVisibility());
	}

	@Test
	public void favouriteToggleFollowsDatabaseCacheAndFavouritesList() throws Exception {
		Activity_Detail detail = Screens.lesson(2);
		View star = detail.findViewById(R.id.imgFavorite);
		assertEquals(R.drawable.infavorite, icon(star));

		star.performClick();
		assertEquals(R.drawable.favorite, icon(star));
		assertEquals("2", appInfo.db.getListFavorites());
		assertEquals("2", appInfo.getCacheFavorite(detail));
		category12 favourite = (category12) Screens.list(Screens.open(Screens.clickMenu(Screens.main(), "favorite"))).getItemAtPosition(0);
		assertEquals(2, favourite.Category2ID);

		star.performClick();
		assertEquals(R.drawable.infavorite, icon(star));
		assertEquals("", appInfo.getCacheFavorite(detail));
		assertEquals(0, Screens.list(Screens.open(Screens.clickMenu(Screens.main(), "favorite"))).getCount());
	}

	@Test
	public void streamingRetriesAFailedPreparePlaysPausesAndSwitchesLines() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_Detail detail = Screens.lesson(1);
		View play = detail.findViewById(R.id.imgPlay);
		SeekBar seekBar = detail.findViewById(R.id.seekBar1);
		// No media info is registered yet, so the prepare fails and the icon stays on play; the
		// next click succeeds once both sources exist.
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.play, icon(play));

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL + "lesson1_a.mp3"), new MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL + "lesson1_b.mp3"), new MediaInfo(2000, 0));
		play.performClick();
		// waitFor keeps idling the main looper until the player reports STARTED.
		Screens.waitFor(() -> player().getState() == State.STARTED);
		assertEquals(DataSource.toDataSource(URL + "lesson1_a.mp3"), player().getDataSource());
		assertEquals(1000, seekBar.getMax());
		assertEquals(R.drawable.pause, icon(play));
		// 300 ms of main-looper time must move the seek bar to at least 200.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(seekBar.getProgress() >= 200);

		play.performClick();
		assertEquals(State.PAUSED, player().getState());
		assertEquals(R.drawable.play, icon(play));

		Screens.row(detail, 1).findViewById(R.id.cmdListen).performClick();
		Screens.waitFor(() -> player().getState() == State.STARTED);
		assertEquals(DataSource.toDataSource(URL + "lesson1_b.mp3"), player().getDataSource());
		assertEquals(2000, seekBar.getMax());
	}

	@Test
	public void downloadModeDownloadsShowsProgressThenPlays() throws Exception {
		downloadMode();
		Activity_Detail detail = Screens.lesson(1);
		View play = detail.findViewById(R.id.imgPlay);
		TextProgressBar progressBar = detail.findViewById(R.id.progressBar1);
		// Before the download, the first line shows no downloaded mark.
		assertEquals(View.GONE, Screens.list(detail).getChildAt(0).findViewById(R.id.imgDownloaded).getVisibility());

		play.performClick();
		// Waits for all 2048 bytes and the hidden progress bar; the bar must end at 100.
		Screens.waitFor(() -> audio("lesson1_a.mp3").length() == 2048 && progressBar.getVisibility() == View.GONE);
		assertEquals(100, progressBar.getProgress());
		assertTrue(play.isEnabled());
		assertEquals("Audio Downloaded. Now let's get started.", ShadowToast.getTextOfLatestToast());
		assertEquals(State.STARTED, player().getState());
		assertEquals(DataSource.toDataSource(audio("lesson1_a.mp3").getPath()), player().getDataSource());
		Screens.waitFor(() -> Screens.list(detail).getChildAt(0).findViewById(R.id.imgDownloaded).getVisibility() == View.VISIBLE);

		// The file is already there, so a second open plays at once without downloading.
		Activity_Detail again = Screens.lesson(1);
		again.findViewById(R.id.imgPlay).performClick();
		assertEquals(State.STARTED, player().getState());
		assertEquals(1000, ((SeekBar) again.findViewById(R.id.seekBar1)).getMax());

		Activity_Detail second = Screens.lesson(2);
		second.downloadClick(null);
		Screens.waitFor(() -> audio("lesson2_a.mp3").length() == 2048 && second.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertEquals(DataSource.toDataSource(audio("lesson2_a.mp3").getPath()), player().getDataSource());

		// Starts another download and destroys the screen; the progress bar must still end hidden.
		second.downloadClick(null);
		second.onDestroy();
		Screens.waitFor(() -> second.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
	}

	@Test
	public void failedDownloadShowsErrorAndKeepsNoPartOfTheFile() throws Exception {
		downloadMode();
		Activity_Detail detail = Screens.lesson(3);
		detail.findViewById(R.id.imgPlay).performClick();
		Screens.waitFor(() -> "Audio Download Error! Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		// The cut-off transfer must leave no partial broken.mp3 behind.
		assertTrue(!audio("broken.mp3").exists());
	}

	@Test
	public void bannerHidesAndHomeOpensMain() throws Exception {
		Activity_Detail detail = Screens.lesson(1);
		// The first child of the ad container stays GONE.
		assertEquals(View.GONE, ((LinearLayout) detail.findViewById(R.id.adViewContainer)).getChildAt(0).getVisibility());

		detail.goMainClick(null);
		Intent home = shadowOf(detail).getNextStartedActivity();
		assertEquals(Activity_Main.class.getName(), home.getComponent().getClassName());
		// goMainClick both starts Activity_Main and finishes the detail screen.
		assertTrue(detail.isFinishing());
	}
}
