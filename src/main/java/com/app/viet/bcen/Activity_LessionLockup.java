/*
 * Picks one lesson list from the intent extras and shows it with Activity_Category12's
 * CategoryAdapter. Favourites win when typeFavorite is 1; otherwise one series is shown when
 * Category1Name is present, and all lessons when it is not. A click builds the detail intent with
 * Activity_Category12.detailIntent and adds this screen's own extras under KeyBack_ names. With
 * those, the detail screen's back can rebuild this same list. Back starts Activity_Main.
 */
package com.app.viet.bcen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.viet.Data.category12;

import java.util.ArrayList;

/**
 * Lists the lessons of one series (extra "Category1Name"), the favourites (extra "typeFavorite"
 * 1) or, with neither, all lessons.
 */
public class Activity_LessionLockup extends Activity {
	private ListView lstList;
	private ArrayList<category12> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_category12);
		((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getExtras().getString("Title"));

		appInfo.connectData(this);
		// Null for the "all" and favourites entries, which send no Category1Name.
		String category1Name = getIntent().getExtras().getString("Category1Name");
		// getInt gives 0 when the extra is absent, as from the "all" entry, so that case falls
		// through to the name check; series rows send 0 explicitly.
		if (getIntent().getExtras().getInt("typeFavorite") == 1)
			data = appInfo.db.getFavorites();
		else if (category1Name != null)
			data = appInfo.db.getCategories2(category1Name);
		else
			data = appInfo.db.getAllCategories12();

		lstList = findViewById(R.id.lstList);
		lstList.setAdapter(new Activity_Category12.CategoryAdapter(this, R.layout.activity_category12_row, data));
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is the category12 row from data at that position.
				showCategoryDetail((category12) lstList.getItemAtPosition(position));
			}
		});
	}

	/**
	 * Sends what Activity_Category12 sends, plus this list's own extras under KeyBack_ names so
	 * that Activity_Detail's back reopens this list.
	 */
	private void showCategoryDetail(category12 pCategory) {
		Intent intent = Activity_Category12.detailIntent(this, pCategory);
		// A null name or absent typeFavorite is sent back as it came, so reopening takes the same
		// branch again (all lessons, or favourites).
		intent.putExtra("KeyBack_Category1Name", getIntent().getExtras().getString("Category1Name"));
		intent.putExtra("KeyBack_Title", getIntent().getExtras().getString("Title"));
		intent.putExtra("KeyBack_typeFavorite", getIntent().getExtras().getInt("typeFavorite"));
		startActivity(intent);
	}

	/**
	 * Back goes to the main menu, not to whichever screen opened this list.
	 */
	@Override
	public void onBackPressed() {
		returnMain_Click(null);
	}

	public void returnMain_Click(View v) {
		startActivity(new Intent(this, Activity_Main.class));
	}

	public void returnMainController_Click(View v) {
		startActivity(new Intent(this, Activity_Main.class));
	}
}
