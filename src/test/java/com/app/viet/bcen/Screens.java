/*
 * Test helpers that move through screens with Robolectric. click and clickMenu perform a list
 * click and return the intent the screen started, and open builds that target from the intent.
 * This lets tests chain open(clickMenu(main(), id)). lesson reaches a detail screen through All
 * lessons. waitFor idles the main looper until a condition holds or about ten seconds pass.
 */
package com.app.viet.bcen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.viet.Data.MenuItem;
import com.app.viet.Data.category12;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Moves through the app's screens the way a user does. */
final class Screens {
	static Activity_Main main() {
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(Activity_Main.class).setup().get();
	}

	/** Starts the screen that an activity asked for, with the extras it sent. */
	static Activity open(Intent intent) throws Exception {
		// The target class comes from the intent's component.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static ListView list(Activity screen) {
		return screen.findViewById(R.id.lstList);
	}

	static View row(Activity screen, int position) {
		ListView list = list(screen);
		// A null convertView makes the adapter build a fresh row.
		return list.getAdapter().getView(position, null, list);
	}

	static Intent click(Activity screen, int position) {
		list(screen).performItemClick(null, position, 0);
		// Gives null when the click started no screen.
		return shadowOf(screen).getNextStartedActivity();
	}

	static Intent clickMenu(Activity_Main main, String menuID) {
		ListView list = list(main);
		for (int i = 0; i < list.getCount(); i++)
			if (((MenuItem) list.getItemAtPosition(i)).menuID.equals(menuID)) return click(main, i);
		throw new AssertionError("no menu row " + menuID);
	}

	/** Main, then All lessons, then the lesson with this id. */
	static Activity_Detail lesson(int id) throws Exception {
		// Going through a list means the detail intent carries that list's KeyBack_ extras.
		Activity all = open(clickMenu(main(), "all"));
		ListView list = list(all);
		for (int i = 0; i < list.getCount(); i++)
			if (((category12) list.getItemAtPosition(i)).Category2ID == id) return (Activity_Detail) open(click(all, i));
		throw new AssertionError("no lesson " + id);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of a 10 ms sleep, idling the main looper each round so posted results
		// run.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
