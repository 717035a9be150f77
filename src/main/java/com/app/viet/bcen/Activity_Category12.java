/*
 * Shows the category12 records that appInfo.db.getCategories2 returns for the Category2 extra,
 * under the Title extra, with a banner ad beneath the list. Tapping a row builds an
 * Activity_Detail intent from that record's fields. Back and the return button open
 * Activity_Category1, and the other button opens Activity_Main. The ad view is created in onCreate
 * and is paused, resumed and destroyed with the activity.
 */
package com.app.viet.bcen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.viet.Data.category12;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Activity_Category12 extends Activity {
	private TextView txtTitle;
	private ListView lstList;
	private ArrayList<category12> data;
		
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_category12);
		txtTitle = findViewById(R.id.txtTitle);
		// getExtras() must not be null here, so this screen has to be started with extras holding
		// Title and Category2; KeyBack is read from the same bundle later.
		txtTitle.setText(getIntent().getExtras().getString("Title"));
		
		// appInfo.db is queried on the next step, so connectData has to run first.
		appInfo.connectData(this);
		data = appInfo.db.getCategories2(getIntent().getExtras().getString("Category2"));
		
		lstList = findViewById(R.id.lstList);
		loadData();
		
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				 // The item comes from the adapter built over data, so it is the category12 object
				 // shown in the tapped row.
				 category12 o = (category12) lstList.getItemAtPosition(position); 
				 showCategoryDetail(o);
			 }

		 });
		
		loadAd();
	}
	
	private void loadData(){
		try
		{
		// An exception while building the adapter is swallowed, and the list is then left without
		// rows.
		CategoryAdapter adapter = new CategoryAdapter(this, R.layout.activity_category12_row, data);
		lstList.setAdapter(adapter);
		}catch(Exception e){}
	}
	
	private void showCategoryDetail(category12 pCategory){
		startActivity(detailIntent(this, pCategory));
	}

	/**
	 * Static, so it needs only a Context; it copies five fields of the record into extras, and
	 * Category2Name is sent under the key Title.
	 */
	static Intent detailIntent(Context pContext, category12 pCategory){
		Intent intent = new Intent(pContext, Activity_Detail.class);
		intent.putExtra("Category1", pCategory.Category1);
		intent.putExtra("Category2", pCategory.Category2);
		intent.putExtra("Category2ID", pCategory.Category2ID);
		intent.putExtra("Favorite", pCategory.Favorite);
		intent.putExtra("Title", pCategory.Category2Name);
		return intent;
	}
	
	private void loadAd(){
		LinearLayout adViewContainer = findViewById(R.id.adViewContainerMain);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// The view is shown before the request and collapsed with GONE only if loading fails, so a
		// failed ad takes no room.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() 
			{
				adView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAdFailedToLoad(int error)
			{
				adView.setVisibility(View.GONE);
			}
		});
		
		adView.setVisibility(View.VISIBLE);
		adViewContainer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onBackPressed() {
	    // Back is routed to returnMain_Click instead of the default handling; null is passed
	    // because that method never reads its view.
	    returnMain_Click(null);
	}
	
	//RETURN MAIN-----------------------------------------------------
	public void returnMain_Click(View v){
		Intent intent = new Intent(this, Activity_Category1.class);
		// The KeyBack extra from the launch intent is handed on under the key Category1.
		intent.putExtra("Category1", getIntent().getExtras().getString("KeyBack"));
		startActivity(intent);
	}
	public void returnMainController_Click(View v){
		Intent intent = new Intent(this, Activity_Main.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if (adView != null)
			adView.resume();
	}
	
	@Override
	public void onPause() {
	    if (adView != null)
	      adView.pause();
	    super.onPause();
	}
	
	@Override
	public void onDestroy() {
	    if (adView != null)
	      adView.destroy();
	    super.onDestroy();
	}
	
	/**
	 * Keeps its own reference to the list it was built with, so getView reads the same objects the
	 * base ArrayAdapter holds.
	 */
	static class CategoryAdapter extends ArrayAdapter<category12>{
		private ArrayList<category12> items;

		public CategoryAdapter(Context context, int textViewResourceId, ArrayList<category12> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
				if (v == null) {
					LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.activity_category12_row, null);
				}
				
				category12 o = items.get(position);
				if (o != null) {
					TextView tt = v.findViewById(R.id.toptext);
					// The name goes through appInfo.standardiseTopText and is then parsed as HTML,
					// so any tags in the result render as formatting.
					tt.setText(Html.fromHtml(appInfo.standardiseTopText(o.Category2Name)));
					
					TextView bt = v.findViewById(R.id.bottomtext);
					bt.setText(Html.fromHtml("<b>Released:</b>" + o.Released));
					
	        		ImageView imgFav = v.findViewById(R.id.favorite);
	        		imgFav.setImageResource(o.getFavoriteImageID());
	        		
				}
		
				return v;	
		}
	}
}
