/*
 * Robolectric tests for the list screens on the shipped test database. They cover the series,
 * favourites and all-lessons lists, and opening a lesson with its extras, where back returns to
 * the same list. They also follow categories to a category's lessons and back. One test checks
 * that every dataProvider query closes its cursor, using a cursor factory that records each cursor
 * it makes.
 */
package com.app.viet.bcen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.widget.TextView;

import com.app.viet.Data.category12;
import com.app.viet.Data.dataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private static int lessonId(Activity list, int position) {
		// Reads the lesson ID of the category12 item at that position.
		return ((category12) Screens.list(list).getItemAtPosition(position)).Category2ID;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void seriesFavouritesAndAllLessonsList() throws Exception {
		Activity_Main main = Screens.main();
		// Marking lesson 7 directly gives the favourites list exactly one entry.
		appInfo.db.bookmark(7, true);

		Activity series = Screens.open(Screens.clickMenu(main, "6MinuteEnglish"));
		assertEquals("6 Minute English", text(series, R.id.txtTitle));
		assertEquals(3, Screens.list(series).getCount());
		assertEquals(1, lessonId(series, 0));
		assertEquals(3, lessonId(series, 2));
		assertEquals("Why do we love to sing?", ((TextView) Screens.row(series, 0).findViewById(R.id.toptext)).getText().toString());
		assertEquals("Released:28 Dec 2017", ((TextView) Screens.row(series, 0).findViewById(R.id.bottomtext)).getText().toString());

		Activity favourites = Screens.open(Screens.clickMenu(main, "favorite"));
		assertEquals(1, Screens.list(favourites).getCount());
		assertEquals(7, lessonId(favourites, 0));

		assertEquals(7, Screens.list(Screens.open(Screens.clickMenu(main, "all"))).getCount());
	}

	@Test
	public void lessonOpensWithItsExtrasAndBackReturnsToTheList() throws Exception {
		Activity series = Screens.open(Screens.clickMenu(Screens.main(), "Lingohack"));
		// In Lingohack, row 0 is lesson 4 and row 1 is lesson 5.
		Intent lesson = Screens.click(series, 1);
		assertEquals(5, lesson.getIntExtra("Category2ID", 0));
		assertEquals("Lingohack", lesson.getStringExtra("Category2"));
		assertEquals("171220 A robot that cooks", lesson.getStringExtra("Title"));
		// Favorite travels as the String "0", not an int.
		assertEquals("0", lesson.getStringExtra("Favorite"));

		Activity detail = Screens.open(lesson);
		// Detail's back reopens Activity_LessionLockup from the KeyBack_ extras, restoring the
		// Lingohack title and its list.
		detail.onBackPressed();
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(Activity_LessionLockup.class.getName(), back.getComponent().getClassName());
		Activity again = Screens.open(back);
		assertEquals("Lingohack", text(again, R.id.txtTitle));
		assertEquals(4, lessonId(again, 0));

		again.onBackPressed();
		assertEquals(Activity_Main.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoriesOpenACategorysLessonsAndBack() throws Exception {
		Activity categories = Screens.open(Screens.clickMenu(Screens.main(), "category"));
		assertEquals("Categories", text(categories, R.id.txtTitle));
		assertEquals(3, Screens.list(categories).getCount());
		// Category items are raw Strings, so the name is compared directly.
		assertEquals("EnglishAtWork", Screens.list(categories).getItemAtPosition(1));

		Activity category = Screens.open(Screens.click(categories, 1));
		assertEquals("EnglishAtWork", text(category, R.id.txtTitle));
		assertEquals(6, lessonId(category, 0));
		assertEquals(7, lessonId(category, 1));
		assertEquals(6, Screens.click(category, 0).getIntExtra("Category2ID", 0));

		// Back rebuilds the categories screen from the KeyBack title "Categories".
		category.onBackPressed();
		Activity back = Screens.open(shadowOf(category).getNextStartedActivity());
		assertEquals("Categories", text(back, R.id.txtTitle));

		back.onBackPressed();
		assertEquals(Activity_Main.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyQueryClosesItsCursor() {
		Activity_Main main = Screens.main();
		ArrayList<Cursor> cursors = new ArrayList<>();
		// The factory has the CursorFactory.newCursor shape and records each cursor, so every
		// query below can be checked after it returns.
		dataProvider db = new dataProvider(main, appInfo.db.getDatabaseName(), (database, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		}, 1);
		db.getLessionInfo();
		db.getCategories1();
		db.getCategories2("Lingohack");
		db.getAllCategories12();
		db.getFavorites();
		db.getConversation(1);
		db.getListFavorites();
		// Seven queries give one cursor each, and every one must be closed.
		assertEquals(7, cursors.size());
		for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
	}
}
