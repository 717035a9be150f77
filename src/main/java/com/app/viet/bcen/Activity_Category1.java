/*
 * Shows the list of category names read through appInfo.db.getCategories1. A click starts
 * Activity_Category12 with the clicked name as both Title and Category2. It also sends this
 * screen's own "Category1" title under KeyBack, which lets that screen reopen this one. Back and
 * both return handlers start Activity_Main instead of finishing.
 */
package com.app.viet.bcen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.viet.Data.category1;

import java.util.ArrayList;

/**
 * Lists the category names; a click opens that category's lessons in Activity_Category12.
 */
public class Activity_Category1 extends Activity {
	private ListView lstList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Borrows the lesson-list layout only for its txtTitle and lstList views.
		setContentView(R.layout.activity_category12);
		((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getExtras().getString("Category1"));

		// Runs before appInfo.db is read in the loop below.
		appInfo.connectData(this);
		ArrayList<String> names = new ArrayList<>();
		for (category1 o : appInfo.db.getCategories1()) {
			names.add(o.Category1Name);
		}

		lstList = findViewById(R.id.lstList);
		lstList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter holds plain Strings, so the item is the category name itself.
				String name = (String) lstList.getItemAtPosition(position);
				Intent intent = new Intent(Activity_Category1.this, Activity_Category12.class);
				intent.putExtra("Title", name);
				intent.putExtra("Category2", name);
				// Carries this screen's title along; ListsTest shows back from the category
				// reopening a screen titled "Categories".
				intent.putExtra("KeyBack", getIntent().getExtras().getString("Category1"));
				startActivity(intent);
			}
		});
	}

	/**
	 * Back opens the main menu rather than returning through the activity history.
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
