/*
 * Plays the audio attached to the conversation rows of one Category2ID, either from a copy stored
 * under appInfo.EXTERNAL_PATH on external storage or, when appInfo.USING_STREAMING_AUDIO is set,
 * by preparing the URL itself. The listen button of a row carries that row's AudioURL in its tag;
 * pressing it sets file_url and calls loadAudio, which swaps in a fresh MediaPlayer through
 * stopPlaying and then starts DownloadFileFromURL, plays the stored file, or runs PreparingAudio.
 * The flags paused, prepared, isFirstTime and oneTimeOnly are shared by playClick, play and the
 * task callbacks, while UpdateAudioTime reposts itself every 100 ms to move the seek bar. The
 * favorite button writes through appInfo.db.bookmark.
 */
package com.app.viet.bcen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.viet.Data.category12;
import com.app.viet.Data.conversation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class Activity_Detail extends Activity {
	/**
	 * URL of the current track; set to the first row's AudioURL in onCreate and replaced each time
	 * a listen button is pressed.
	 */
	private String file_url = "";
	private ProgressDialog mediaPlayerLoadingBar;
	
	private ImageButton imgPlay;
	private ImageView imgFavorite;
	private TextView txtTitle;
	private ListView lstList;
	private TextProgressBar progressBar;
	private SeekBar seekBar;
	private ArrayList<conversation> data;
	
	private AdView adView;
	public static final int progress_bar_type = 0;
	
	private double startTime = 0;
    private double finalTime = 0;
    private String audioFileName;
    /**
     * 0 means the seek bar's maximum and listener still have to be set for the current track; play
     * sets it to 1 and a listen press sets it back to 0.
     */
    private int oneTimeOnly = 0;
    
    /**
     * Created while the activity is constructed, so it posts to that thread's looper and
     * UpdateAudioTime can touch the seek bar.
     */
    private Handler myHandler = new Handler();  

    private MediaPlayer player;
    private AsyncTask<String, String, String> streamingTask;
    /**
     * Starts true so that the first playClick flips it to false and starts playback.
     */
    private boolean paused = true;
    /**
     * Becomes true only in PreparingAudio.onPostExecute; while false, playStreaming prepares
     * file_url instead of resuming.
     */
    private boolean prepared = false;
    /**
     * In file mode the first play press loads file_url through loadFirstAudio; later presses only
     * resume the prepared player.
     */
    private boolean isFirstTime = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appInfo.save_Adv_Flag(this, 1);
		// The record saved here is rebuilt from the launch extras, with Title standing in the
		// Category2Name position.
		appInfo.saveLastConversation(this, new category12(getIntent().getExtras().getString("Category1"),
				getIntent().getExtras().getString("Category2"), 
				getIntent().getExtras().getInt("Category2ID"),
				getIntent().getExtras().getString("Title"),
				getIntent().getExtras().getString("Favorite"),
				""));
		
		setContentView(R.layout.activity_detail);
		
		appInfo.connectData(this);
		
		isFirstTime = true;
		
		lstList = findViewById(R.id.lstList);
		
		progressBar = findViewById(R.id.progressBar1);
		seekBar = findViewById(R.id.seekBar1);
		imgPlay = findViewById(R.id.imgPlay);
		imgFavorite = findViewById(R.id.imgFavorite);
		// The tag mirrors the favorite state as "1" or "0" and is read back by favorite_click; a
		// missing Favorite extra would throw here.
		if (getIntent().getExtras().getString("Favorite").equalsIgnoreCase("1"))
  		{
			imgFavorite.setTag("1");
  			imgFavorite.setImageResource(R.drawable.favorite);
  		}
		else
		{
			imgFavorite.setTag("0");
			imgFavorite.setImageResource(R.drawable.infavorite);
		}
  		
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText(getIntent().getExtras().getString("Title"));
		
		progressBar.setVisibility(View.GONE);
		prepared = false;
        progressBar.setMax(100);
		progressBar.setIndeterminate(false);
		
		// This first player gets no completion listener; only the players made in stopPlaying
		// receive one.
		player = new MediaPlayer();
		player.setLooping(false);
		
		if(appInfo.USING_STREAMING_AUDIO)
		{
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		
		loadData();
		// With no rows, file_url stays empty until a listen button sets it.
		if (data.size() > 0)  file_url = data.get(0).AudioURL; 
		
		loadAd();
		
		// create progress bar indicator when preparing audio
		mediaPlayerLoadingBar = new ProgressDialog(this);
		mediaPlayerLoadingBar.setCancelable(true);
		mediaPlayerLoadingBar.setMessage("Loading Audio. Please wait...");
		// Cancelling the dialog cancels PreparingAudio, whose onCancelled then resets the player
		// and flags.
		mediaPlayerLoadingBar.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog){
				if(streamingTask != null)
					streamingTask.cancel(true);
			}
		});
	}
	
	//LOAD DATA-----------------------------------------------------
	private void loadData(){
		data = appInfo.db.getConversation(getIntent().getExtras().getInt("Category2ID"));
		ContentAdapter adapter = new ContentAdapter(this, R.layout.activity_detail_row, data);
		lstList.setAdapter(adapter);
	}
	
	private View.OnClickListener cmdListenOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The tag is the row's AudioURL, set on every bind in ContentAdapter.getView.
			file_url = v.getTag().toString();
			
			oneTimeOnly = 0;
			loadAudio();
  		}
	};
	
	private void loadAudio(){
		// Releasing and replacing the player first leaves an idle instance, so setDataSource below
		// can be called for the new track.
		stopPlaying();
		seekBar.setEnabled(false);
		audioFileName = appInfo.getFileName(file_url);
		
		// The path is the external storage root, then EXTERNAL_PATH, then the file name from
		// appInfo.getFileName, joined by slashes; DownloadFileFromURL writes to the same path.
		File audio = new File(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
	    if (!appInfo.USING_STREAMING_AUDIO)
	    {
		    // When the file is missing it is downloaded, and playback then starts from
		    // onPostExecute instead of here.
		    if (!audio.exists() && !audio.isFile()){
				progressBar.setVisibility(View.VISIBLE);			
				imgPlay.setEnabled(false);
				// starting background to download the audio file
				new DownloadFileFromURL().execute(file_url);
			}else{
				progressBar.setVisibility(View.GONE);
				try 
				{
					player.setDataSource(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
					player.prepare();
		        	// play() below starts the track, so paused is cleared to match the state playClick
		        	// expects.
		        	paused = false;
		        	play();
				} 
				catch (IOException e) {}				
			}
	    }
	    else
	    {
	    	progressBar.setVisibility(View.GONE);
	    	try
	    	{
	    		// Cleared so that playStreaming prepares the new URL rather than resuming the old
	    		// one.
	    		prepared = false;
				playStreaming();
	    	}catch(Exception e){}
	    }
	}
	
	public void playClick(View v){
    	// The flag is flipped first, so its new value is the requested state: false means start or
    	// resume, true means pause.
    	paused = !paused;
    	if (!appInfo.USING_STREAMING_AUDIO)
    	{
	    	if (!paused){
	    		imgPlay.setImageResource(R.drawable.pause);
	    		if (isFirstTime)
	    		{
	    			// Only the first press in file mode goes through loadFirstAudio; a listen
	    			// press does not set this back.
	    			isFirstTime = !isFirstTime;
	    			loadFirstAudio();
	    		}
	    		else
	    			play();
	    	}else{ 
	    		imgPlay.setImageResource(R.drawable.play);
	    		pause();
	    	}
    	}else
    	{
    		if (!paused)
	    	{
    			// playStreaming either starts PreparingAudio or, once prepared is true, resumes at
    			// once.
    			playStreaming();
	    	}else
	    	{
	    		imgPlay.setImageResource(R.drawable.play);
    			pause();
	    	}
    	}
	}
	
	private void pause(){
		player.pause();
	}
	
	private void loadFirstAudio(){
		audioFileName = appInfo.getFileName(file_url);
		
		File audio = new File(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
	    if (!appInfo.USING_STREAMING_AUDIO)
	    {
		    if (!audio.exists() && !audio.isFile()){
				progressBar.setVisibility(View.VISIBLE);			
				imgPlay.setEnabled(false);
				// starting background to download the audio file
				new DownloadFileFromURL().execute(file_url);
			}else{
				progressBar.setVisibility(View.GONE);
				try 
				{
					// The player is replaced before setDataSource, which needs an idle instance.
					stopPlaying();
					player.setDataSource(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
					player.prepare();
					play();
				    
				} 
				catch (IOException e) {}				
			}
	    }
	}
	
	private void playStreaming(){
    	if(!prepared)
    	{
    		streamingTask = new PreparingAudio();
    		streamingTask.execute(file_url);
    	}
    	else
    		play();
    }
	
    private void stopPlaying(){
    	if (player != null)
    	{
    		if(player.isPlaying())
    			player.stop();
    		// Each release is followed at once by a new instance, so the field never holds a
    		// released player after this method.
    		player.release();
    		
    		// The old player is released and replaced; the new instance gets the completion
    		// listener.
    		player = new MediaPlayer();
    		player.setLooping(false);
    		
    		if(appInfo.USING_STREAMING_AUDIO)
    		{
    			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		}
    		
    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Marking the player paused lets the next playClick flip the flag back to
					// false and start again.
					paused = true;
					imgPlay.setImageResource(R.drawable.play); 
					imgPlay.setEnabled(true);
				}
    		});
    	}
    }
    
    private void play(){
    	imgPlay.setImageResource(R.drawable.pause);

    	player.start();
    	// Duration and position are in milliseconds and go to the seek bar unscaled; a 65000 ms
    	// track gives a maximum of 65000 and progress follows the position.
    	finalTime = player.getDuration();
    	startTime = player.getCurrentPosition();

    	// Only on the first play of a track; later resumes keep the maximum and listener already
    	// set.
    	if (oneTimeOnly == 0) { 
    		seekBar.setMax((int) finalTime);
    		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progess,
						boolean fromUser) {
					// Only touches from the user seek, so the setProgress calls made by
					// UpdateAudioTime do not feed back into seekTo.
					if(player != null && fromUser)
						player.seekTo(progess);
				}
    			
    		});
    		oneTimeOnly = 1;
    	}
     	
    	seekBar.setEnabled(true);
    	seekBar.setProgress((int)startTime); 
        
        // Starts the loop that moves the seek bar; it ends when player is null or onStop removes
        // the callback.
        myHandler.postDelayed(UpdateAudioTime,100);
    }
      
    private void resetPlayer(){
    	// Takes a fresh player without a completion listener; the old reference is dropped.
    	player = new MediaPlayer();
		player.setLooping(false);
		
		if(appInfo.USING_STREAMING_AUDIO)
		{
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
    }
    
    private Runnable UpdateAudioTime = new Runnable() { 
        @Override
        public void run() { 
            // onDestroy sets player to null, which ends this loop on its next run.
            if(player != null) {
	        	startTime = player.getCurrentPosition();
	
	        	// Displaying the current audio time 
	        	seekBar.setProgress((int)startTime);
	            
	            // Running this thread after 100 milliseconds 
	            myHandler.postDelayed(this, 100); 
            }
        } 
     }; 
	
	@Override
	public void onResume(){
		super.onResume();
		if (adView != null)
			adView.resume();
		
		// onStop removed the update callback, so it is posted again here if audio is still
		// playing.
		if(player != null && player.isPlaying())
		{
			seekBar.setProgress((int)startTime);
			myHandler.postDelayed(UpdateAudioTime,100);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		
		 super.onDestroy();
		 
		 //release media resources
		 seekBar = null;
		 // The player is stopped if playing, then released and set to null so that pending
		 // callbacks and onPostExecute skip it.
		 if(player != null){
			 if(player.isPlaying()){
				 player.stop(); 
			 }
			 player.release();
			 player = null;
		 }
	} 
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the seek bar loop while the screen is not visible; onResume posts it again.
		myHandler.removeCallbacks(UpdateAudioTime); // stop seek bar updates
	}
	
	@Override
	public void onPause() {
	    if (adView != null)
	      adView.pause();
	    
	    super.onPause();
	}

	private class ContentViewHolder {
		public ImageButton cmdListen;
	}
	
	private class ContentAdapter extends ArrayAdapter<conversation>{
		private ArrayList<conversation> items;

		public ContentAdapter(Context context, int textViewResourceId, ArrayList<conversation> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			conversation o = items.get(position);
			
			ContentViewHolder holder;
			View v = convertView;
			// A holder is made once per inflated row, and its listen button gets the shared
			// cmdListenOnClick listener.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.activity_detail_row, null);
				// creates a ViewHolder and stores a reference to the listen button
                holder = new ContentViewHolder();
                holder.cmdListen = v.findViewById(R.id.cmdListen);
                holder.cmdListen.setOnClickListener(cmdListenOnClick);
                
                v.setTag(holder);
				
			}else{
				holder = (ContentViewHolder)v.getTag();
			}
			
			if (o != null) {
				TextView bt = v.findViewById(R.id.bottomtext);
				bt.setText(Html.fromHtml(o.Content));
				
				// Set on every bind, not just on inflation, because recycled rows move to other
				// items.
				holder.cmdListen.setTag(o.AudioURL);
				
				ImageView imgDownloaded = v.findViewById(R.id.imgDownloaded);
				// A blank AudioURL hides both the listen button and the downloaded icon.
				if (o.AudioURL.trim().equals(""))
				{
					v.findViewById(R.id.cmdListen).setVisibility(View.GONE);
					imgDownloaded.setVisibility(View.GONE);
				}
				else
				{
					v.findViewById(R.id.cmdListen).setVisibility(View.VISIBLE);
					imgDownloaded.setVisibility(View.VISIBLE);
				}
				
				//kiem tra trong thu muc Cache o cung xem co file duoc down chua
				//neu co roi thi hien thi cai icon da download
				
				String audioFileName = appInfo.getFileName(o.AudioURL);
				File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
			    // The downloaded icon is shown only when the file already exists on storage and
			    // the URL is not blank, overriding the visibility set just above.
			    if(f.exists() && !o.AudioURL.trim().equals("")){
			    	imgDownloaded.setVisibility(View.VISIBLE);
			    }else{
			    	imgDownloaded.setVisibility(View.GONE);
			    }
			}
			return v;	
		}
	}
	
	public void downloadClick(View v){ 
		progressBar.setVisibility(View.VISIBLE);
		// Downloads whatever file_url holds now, which is either the first row's URL or the last
		// one pressed.
		new DownloadFileFromURL().execute(file_url);
    }
	
	//da nhan phai nut hinh Favorite
    //Cap nhat lai Database
    public void favorite_click(View v){
    	
    	// Tag "1" means the record is a favorite; the tag, icon and database row are flipped
    	// together, then the full favorites list is cached again.
    	if(v.getTag().toString().equalsIgnoreCase("1"))
    	{
    		((ImageButton)v).setImageResource(R.drawable.infavorite);
    		v.setTag("0");
    		
    		//update database
    		appInfo.db.bookmark(getIntent().getExtras().getInt("Category2ID"),false);
    	}else
    	{
    		((ImageButton)v).setImageResource(R.drawable.favorite);
    		v.setTag("1");
    		
    		//update database
    		appInfo.db.bookmark(getIntent().getExtras().getInt("Category2ID"),true);
    	}
    	
    	appInfo.saveCacheFavorite(this, appInfo.db.getListFavorites());
    }
	
	//RETURN MAIN-----------------------------------------------------
	public void goMainClick(View v){
		Intent intent = new Intent(this, Activity_Main.class);
		startActivity(intent);
		finish();
	}
	
	private void loadAd(){
		LinearLayout adViewContainer = findViewById(R.id.adViewContainer);
	
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded(){adView.setVisibility(View.VISIBLE);}
			@Override
			public void onAdFailedToLoad(int error){adView.setVisibility(View.GONE);}
		});
		
		adView.setVisibility(View.VISIBLE);
		adViewContainer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onBackPressed() {
		// Stops the audio and opens Activity_LessionLockup, handing on the KeyBack_ extras under
		// their keys without the prefix.
		player.stop();
		Intent intent = new Intent(this, Activity_LessionLockup.class);
		intent.putExtra("Category1Name", getIntent().getExtras().getString("KeyBack_Category1Name"));
		intent.putExtra("Title", getIntent().getExtras().getString("KeyBack_Title"));
		intent.putExtra("typeFavorite", getIntent().getExtras().getInt("KeyBack_typeFavorite"));
		startActivity(intent);
	}
	
	/**
     * Background Async Task to download file
     * */
    class  DownloadFileFromURL extends AsyncTask<String, String, String>{

        /**
         * Before starting, disables playback controls and notifies the user
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            seekBar.setEnabled(false);
            // Resets the player to its idle state so onPostExecute can set the downloaded file as
            // its data source.
            player.reset();
            imgPlay.setEnabled(false);
            Toast.makeText(getApplicationContext(),
					"Please wait for downloading audio file...", Toast.LENGTH_LONG)
					.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String  doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File audio = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                
                // Written on the background thread and read later in onPostExecute to open the
                // same file.
                audioFileName = appInfo.getFileName(f_url[0]);

                // Output stream to write file
                audio = new File(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
                output = new FileOutputStream(audio);
                byte data[] = new byte[1024];
                
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lenghtOfFile), ""+ total, "" + lenghtOfFile);

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            	// Any failure cancels the task, so onCancelled shows the error instead of
            	// onPostExecute running. The streams are closed and a partly written file is
            	// removed, so that it is not taken later for a downloaded one.
            	try {
            		if (input != null) input.close();
            		if (output != null) output.close();
            	} catch (IOException ignored) {}
            	if (output != null) audio.delete();
            	// cancel(false) makes onCancelled run in place of onPostExecute.
            	cancel(false);
            }

            return null;
        }

        /**
         * Updating progress bar
         * */
        @Override
        protected void onProgressUpdate(String... progress) {
        	// The first value is the percentage and the other two are shown as received bytes over
        	// total.
        	progressBar.setProgress(Integer.parseInt(progress[0]));
        	progressBar.setText(progress[1] + " / " + progress[2]);
        }
        
        @Override
        protected void onCancelled()
        {
        	Toast.makeText(getApplicationContext(), "Audio Download Error! Please try again.", Toast.LENGTH_LONG).show();
        }

        /**
         * After completing background task hide the progress bar and play the downloaded file
         * **/
        @Override
        protected void onPostExecute(String file_url) {
        	progressBar.setVisibility(View.GONE);
			imgPlay.setEnabled(true);
			Toast.makeText(getApplicationContext(), "Audio Downloaded. Now let's get started.", Toast.LENGTH_LONG).show();
			try {
				// player is null once the screen is destroyed, and then nothing is played.
				if(player != null)
				{
					player.setDataSource(Environment.getExternalStorageDirectory().toString() + "/" + appInfo.EXTERNAL_PATH + "/" + audioFileName);
					player.prepare();
		        	paused = false;
		        	play();
				}
			} 
			catch (IllegalArgumentException e) {}
			catch (SecurityException e) {}
			catch (IllegalStateException e) {}
			catch (IOException e) {Toast.makeText(getApplicationContext(), "Audio Download Error! Please try again.", Toast.LENGTH_LONG).show();}
			
        }

    }
    
    class PreparingAudio extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mediaPlayerLoadingBar.show();
        }

        /**
         * Preparing audio
         * */
        @Override
        protected String  doInBackground(String... url) {
        	try
        	{
        		// Skips preparing when the task was cancelled before it started.
        		if(!isCancelled()){
	        		player.setDataSource(url[0]); 
	        		// prepare() blocks until the stream is ready, which is why it runs on the
	        		// task's background thread.
	        		player.prepare(); 
        		}
        	}
        	catch(Exception e){
        		// A failure cancels the task, so onCancelled dismisses the dialog and resets the
        		// player instead of onPostExecute running, and the next press prepares again.
        		cancel(false);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {}
        
        @Override
        protected void onCancelled()
        {
        	mediaPlayerLoadingBar.dismiss();
        	prepared = false;
        	// playClick had flipped paused to false before the attempt, so flipping it again
        	// restores true and the next press tries again.
        	paused = !paused;
        	resetPlayer();
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
        	mediaPlayerLoadingBar.dismiss();
        	// Set so that later play presses in streaming mode resume through play instead of
        	// preparing again.
        	prepared = true;
        	play();
        }

    }
}
