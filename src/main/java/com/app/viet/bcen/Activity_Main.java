/*
 * Builds the start menu in onCreate: it reads the config, connects the database and installs the
 * shipped copy when this versionCode has not yet done so. It then makes the audio folder and fills
 * the rows. First come ten series rows whose counts and dates come from getLessionInfo, then fixed
 * rows whose streaming and cache descriptions updateSettings fills in. The data list is shared by
 * the adapter and updateSettings, which edits rows in place and then notifies the adapter.
 * menuClick dispatches on each row's menuID: fixed IDs open lists or flip settings, and any other
 * ID is a series name passed on as Category1Name.
 */
package com.app.viet.bcen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.viet.Data.MenuItem;
import com.app.viet.Data.category12;
import com.app.viet.Data.lessionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Start screen: installs the shipped database, then lists the series and the app's other screens
 * and settings.
 */
public class Activity_Main extends Activity {
	/**
	 * Asset copied byte for byte over the open database file.
	 */
	private static final String DB_ASSET = "viet_conb_20180102.db";

	private ListView lstList;
	/**
	 * For series rows, menuID doubles as the Category1Name that the series list queries.
	 */
	private ArrayList<MenuItem> data = new ArrayList<>();
	/**
	 * Stays null until after the first updateSettings call, which is why that method checks it.
	 */
	private MenuAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// Loads USING_STREAMING_AUDIO before updateSettings reads it, so the "On"/"Off" row
		// reflects the saved setting across starts.
		appInfo.readConfig(this);
		appInfo.connectData(this);
		// Must follow connectData: it writes to the path of appInfo.db and bookmarks through it.
		installDatabase();
		// The result of mkdirs is ignored; it returns false when the folder already exists. The
		// folder is where the cache size is measured.
		new File(getAudioFolder()).mkdirs();

		// Read after the install, so counts and dates come from the freshly copied data.
		lessionInfo info = appInfo.db.getLessionInfo();
		// The first argument must match the series name stored in the database. In tests this row
		// shows "3 lessons, updated 2017-12-28".
		addSeries("6MinuteEnglish", "6 Minute English", info.sixMinuteEnglish_count, info.sixMinuteEnglish_date);
		addSeries("EnglishAtWork", "English at Work", info.EnglishAtWork_count, info.EnglishAtWork_date);
		addSeries("ExpressEnglish", "Express English", info.ExpressEnglish_count, info.ExpressEnglish_date);
		addSeries("TalkingBusiness", "Talking Business", info.TalkingBusiness_count, info.TalkingBusiness_date);
		addSeries("TheEnglishWeSpeak", "The English We Speak", info.TheEnglishWeSpeak_count, info.TheEnglishWeSpeak_date);
		addSeries("wordsinthenews", "Words in the News", info.wordsinthenews_count, info.wordsinthenews_date);
		addSeries("NewsReport", "News Report", info.NewsReport_count, info.NewsReport_date);
		addSeries("EnglishAtUniversity", "English at University", info.EnglishAtUniversity_count, info.EnglishAtUniversity_date);
		addSeries("Lingohack", "Lingohack", info.LingoHack_count, info.LingoHack_date);
		addSeries("Drama", "Drama", info.Drama_count, info.Drama_date);

		data.add(new MenuItem("favorite", "Favourites", "Lessons you marked", R.drawable.favorite));
		data.add(new MenuItem("all", "All lessons", "Every lesson of every series", R.drawable.lesson));
		data.add(new MenuItem("category", "Categories", "Lessons by category", R.drawable.lesson));
		// Null until a lesson has been opened, which shows "None yet"; afterwards it shows that
		// lesson's Category2Name.
		category12 last = appInfo.getLastConversation(this);
		data.add(new MenuItem("last", "Last lesson", last == null ? "None yet" : last.Category2Name, R.drawable.play));
		data.add(new MenuItem("streaming", "Streaming audio", "", R.drawable.play));
		data.add(new MenuItem("cache", "Downloaded audio", "", R.drawable.downloaded));
		// Runs before the adapter exists, so it only fills the descriptions without notifying.
		updateSettings();

		lstList = findViewById(R.id.lstList);
		// Reuses the lesson row layout; MenuAdapter fills toptext, bottomtext and the icon itself.
		adapter = new MenuAdapter(this, R.layout.activity_category12_row, data);
		lstList.setAdapter(adapter);
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				menuClick((MenuItem) lstList.getItemAtPosition(position));
			}
		});
	}

	/**
	 * Copies the shipped database over the one connectData opens when this versionCode has not
	 * installed it yet, marking the cached favourites again in the new copy.
	 */
	private void installDatabase() {
		int versionCode;
		try {
			// If the package lookup fails, the install is skipped entirely and nothing is saved.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		// A stored code equal to or above the current one means this build already installed.
		// MainTest: the first start stores 1, and raising versionCode to 2 copies again.
		if (appInfo.getLastVersionCode(this) >= versionCode) return;
		try {
			InputStream input = getAssets().open(DB_ASSET);
			// Overwrites the live database file, so favourites in it are lost and are restored
			// from the cache below.
			OutputStream output = new FileOutputStream(appInfo.db.getDatabaseName());
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8 KiB chunks until read signals end of stream with -1.
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.close();
			input.close();
		} catch (IOException e) {
			Toast.makeText(this, "Data install error!", Toast.LENGTH_LONG).show();
			// Returning here skips saveLastVersionCode, so the next start tries the copy again.
			return;
		}
		// The cache is a "|"-joined list of lesson IDs; "5" marks lesson 5. An empty cache splits
		// to one empty string, which the check skips. A non-numeric piece would make parseInt
		// throw.
		for (String id : appInfo.getCacheFavorite(this).split("\\|")) {
			if (!id.equals("")) appInfo.db.bookmark(Integer.parseInt(id), true);
		}
		// Saved only after the copy and the re-marking succeed.
		appInfo.saveLastVersionCode(this, versionCode);
	}

	private void addSeries(String pCategory1Name, String pText, int pCount, String pDate) {
		// For example, a count of 2 and date 2017-12-27 give "2 lessons, updated 2017-12-27".
		data.add(new MenuItem(pCategory1Name, pText, pCount + " lessons, updated " + pDate, R.drawable.lesson));
	}

	private String getAudioFolder() {
		// Tests build the same path to check downloaded files.
		return Environment.getExternalStorageDirectory() + "/" + appInfo.EXTERNAL_PATH;
	}

	/**
	 * Touches only the streaming and cache rows; the others keep their descriptions.
	 */
	private void updateSettings() {
		for (MenuItem o : data) {
			// The false flag gives binary units: MainTest's 1536 bytes read "1.5 KiB", and an
			// emptied folder reads "0 B".
			if (o.menuID.equals("streaming"))
				o.desc = appInfo.USING_STREAMING_AUDIO ? "On" : "Off";
			else if (o.menuID.equals("cache"))
				o.desc = appInfo.humanReadableByteCount(appInfo.dirSize(new File(getAudioFolder())), false) + ", tap to clear";
		}
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	private void menuClick(MenuItem pItem) {
		Intent intent;
		switch (pItem.menuID) {
			case "favorite":
				intent = new Intent(this, Activity_LessionLockup.class);
				// With no Category1Name, typeFavorite 1 selects the favourites branch in
				// Activity_LessionLockup.
				intent.putExtra("Title", pItem.text);
				intent.putExtra("typeFavorite", 1);
				break;
			case "all":
				// Sends neither extra, so the list falls through to all lessons.
				intent = new Intent(this, Activity_LessionLockup.class);
				intent.putExtra("Title", pItem.text);
				break;
			case "category":
				intent = new Intent(this, Activity_Category1.class);
				// This value becomes the categories screen's title and is later passed along as
				// its KeyBack.
				intent.putExtra("Category1", pItem.text);
				break;
			case "last":
				// Read again at click time rather than taken from the row's text.
				category12 last = appInfo.getLastConversation(this);
				if (last == null) {
					Toast.makeText(this, "No lesson opened yet.", Toast.LENGTH_LONG).show();
					return;
				}
				// Same intent the list screens build, but without KeyBack_ extras.
				intent = Activity_Category12.detailIntent(this, last);
				break;
			case "streaming":
				// Flips, saves and refreshes the row, then returns without starting a screen.
				appInfo.USING_STREAMING_AUDIO = !appInfo.USING_STREAMING_AUDIO;
				appInfo.saveConfig(this);
				updateSettings();
				return;
			case "cache":
				// After deleting, updateSettings measures the folder again to show the new size.
				appInfo.deleteCache();
				updateSettings();
				return;
			default:
				// Series rows: menuID is sent as Category1Name, with typeFavorite explicitly 0.
				intent = new Intent(this, Activity_LessionLockup.class);
				intent.putExtra("Category1Name", pItem.menuID);
				intent.putExtra("Title", pItem.text);
				intent.putExtra("typeFavorite", 0);
		}
		startActivity(intent);
	}

	/**
	 * Renders MenuItem rows into the shared lesson-row layout, using each row's own icon.
	 */
	private class MenuAdapter extends ArrayAdapter<MenuItem> {
		public MenuAdapter(Context context, int textViewResourceId, ArrayList<MenuItem> items) {
			super(context, textViewResourceId, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Inflates only when the list offers no recycled row; otherwise the recycled views are
			// refilled.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.activity_category12_row, null);
			}
			MenuItem o = getItem(position);
			((TextView) v.findViewById(R.id.toptext)).setText(o.text);
			((TextView) v.findViewById(R.id.bottomtext)).setText(o.desc);
			((ImageView) v.findViewById(R.id.favorite)).setImageResource(o.iconResourceID);
			return v;
		}
	}
}
