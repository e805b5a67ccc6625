/*
 * Runs a dictionary word list. On start it installs and opens the bundled database, wires up the
 * search field, the bookmark star and the header controls, and places a HeadlinesFragment in
 * either the single-pane container or the tablet headlines slot. A search copies the field text
 * into Ipsum.word and runs a prefix query on a worker thread. A main-thread Handler then rebuilds
 * the list fragment and closes the spinner. Query results pass through the static
 * HeadlinesFragment.adapter, which each load method replaces before a new list fragment is
 * attached. Tapping a word shows an ArticleFragment, either in place or pushed onto the back
 * stack.
 */
package com.rennolix.arabicdictionary;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends FragmentActivity implements HeadlinesFragment.OnHeadlineSelectedListener {
	DataBaseHelper myDbHelper;
	/**
	 * The list fragment currently attached. Every rebind replaces it with a new instance, so any
	 * reference kept to an older instance goes stale.
	 */
	public HeadlinesFragment firstFragment;
	
	/*Ads*/
	private AdView adView;
	
	public static ImageView ivBookMarkList;
	public static ImageView ivMenuIcon;
	/**
	 * Selects what the star shows: false means search results and true means bookmarks. Each star
	 * click flips it; the menu bookmark item leaves it unchanged.
	 */
	static boolean isBookMarkClicked=false;
	/**
	 * The search icon drawable, set in initSearchField. Its bitmap width sets the tappable zone in
	 * the touch listener, so it must be assigned before the first touch.
	 */
	BitmapDrawable bd ;
    public static EditText editText;
    static Fragment headlines_fragment;
    /**
     * Written as a side effect of every isTabletDevice call, so it holds the result of the latest
     * check.
     */
    public static boolean isTablet=false;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstFragment = new HeadlinesFragment();
		
		this.setContentView(R.layout.news_articles);
		// The database must be created and opened before LoadFilteredHeadLines queries it further
		// down. initSearchField needs the content view set on the line above so it can find the
		// field.
		install_db();
		initSearchField();
		/*ads*/
		try {
		// Look up the AdView as a resource and load a request.
			adView = (AdView)this.findViewById(R.id.adView1);
		    // Any failure while loading the ad is swallowed by the empty catch, so the rest of
		    // onCreate still runs.
		    adView.loadAd(new AdRequest());
		} catch (Exception e) { }
		
		final TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
		// Hides the menu icon, shows the search field again and pops one back stack entry, which
		// returns from an article to the list.
		tvHeading.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View arg0) {
		    	 ivMenuIcon.setVisibility(View.GONE);
		    	 editText.setVisibility(View.VISIBLE);
			 	getSupportFragmentManager().popBackStack();
		   }
		});
		
		ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View arg0) {
		    	 ivMenuIcon.setVisibility(View.GONE);
		    	 editText.setVisibility(View.VISIBLE);
			 	 getSupportFragmentManager().popBackStack();			 	
		   }
		});
		
		ivBookMarkList = (ImageView) findViewById(R.id.ivbookmarklist);
		
		ivBookMarkList.setImageResource(R.drawable.star);
		ivBookMarkList.setPadding(5, 5, 10, 5);
		// The star toggles between two states. The first click swaps in the filled icon and lists
		// the bookmarked words. The next click restores the prefix results for the current
		// Ipsum.word and rebinds them for the device type.
		ivBookMarkList.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View arg0) {
		    	 
		    	 editText.setVisibility(View.VISIBLE);
		    	 
		    	 if(!isBookMarkClicked){
		    		 ivBookMarkList.setImageResource(R.drawable.stared);
		    		 ivBookMarkList.setPadding(5, 5, 10, 5);
		    		 Log.d("I am in","Bookmark pressed");
		    		 LoadBookmarkedHeadLines();
		    		 isBookMarkClicked=true;
		    	 }
		    	 else{
		    		ivBookMarkList.setImageResource(R.drawable.star);
		    		ivBookMarkList.setPadding(5, 5, 10, 5);
		    		// Unlike the search paths, this runs the query on the main thread. The spinner
		    		// it shows closes on its own timer.
		    		LoadFilteredHeadLines2();
		    		if(isTabletDevice(getApplicationContext())){
		    			BindHeadLineforTabletView();
				    	}
				    	else
				    	{
				    		BindHeadLinesForMobile();
					    
				    	}
		    		isBookMarkClicked=false;
		    	 }
		    	 
		   }
		});
		
		//Bind available headlines to the adapter
		LoadFilteredHeadLines();
		// The fragment_container view exists only in the one-pane layout. When it is absent, the
		// tablet layout is in use and the list goes into the headlines_fragment slot instead.
		if (findViewById(R.id.fragment_container) != null) {

			// When restored from a previous state, replace the old fragment
			// so that fragments don't overlap.
			if (savedInstanceState != null) {
				// A restored entry is popped and the list restored into the container is removed;
				// any exception is ignored.
				try{
				getSupportFragmentManager().popBackStackImmediate();
				getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragment_container)).commit();
					}
				
				catch(Exception ex){ 
					
				}
				// A fresh firstFragment is added whether or not the removal above succeeded.
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();
				// Runs initSearchField a second time and returns before the intent extras are
				// attached.
				initSearchField();				
				return;
				}

			// In case this activity was started with special instructions from
			// an Intent,
			// pass the Intent's extras to the fragment as arguments
			firstFragment.setArguments(getIntent().getExtras());

			// Add the fragment to the 'fragment_container' FrameLayout
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();
			
		}
		
		else{
			BindHeadLineforTabletView();
			
		}
	}
	
	/**
	 * Wires two ways to search: the keyboard's search action and a tap on the icon at the field's
	 * right edge. Both run the same sequence: spinner, worker query, handler rebind. An exception
	 * anywhere is caught by the outer catch, so any listener after the failing step is never
	 * attached.
	 */
	void initSearchField(){
		try{
		    bd = (BitmapDrawable)getResources().getDrawable(R.drawable.search_icon);

			editText = (EditText) findViewById(R.id.android_editText1);
	        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

	            @Override
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            	// Returns true only for IME_ACTION_SEARCH, which consumes the action; other
	            	// actions fall through to the default handling.
	            	boolean returnval=false;
	                switch (actionId) {
	                case EditorInfo.IME_ACTION_SEARCH:
	                	
	    				try{
							final ProgressDialog progress = new ProgressDialog(MainActivity.this);
						    progress.setIndeterminate(false);
						    progress.setTitle("Dictionary");
						    progress.setMessage("Searching...");
						    progress.setMax(100);
						    // The user cannot dismiss the spinner; only the handler closes it,
						    // after the worker signals.
						    progress.setCancelable(false);
						    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						    progress.show();		
						    ivMenuIcon.setVisibility(View.GONE);
	    				
	    					// The worker reads Ipsum.word through LoadFilteredHeadLines, so it
	    					// must be set before th.start.
	    					Ipsum.word= editText.getText().toString();
					       
					        
					        // The handler is created on the main thread, so handleMessage runs
					        // there and may change fragments. It rebinds the list first and then
					        // closes the spinner.
					        final Handler hdlr = new Handler(new Handler.Callback() {
					            @Override
					            public boolean handleMessage(Message arg0) {
					            	 if(isTabletDevice(getApplicationContext())){
									    	BindHeadLineforTabletView();
									    }
									    else
									    {
									    	BindHeadLinesForMobile();
								    
									    }
					
									if (progress.isShowing()) {
									    progress.cancel();
									    progress.dismiss();
									   }
									    return false;
					            }     
					        });
					        
					        
					        // The worker builds the new adapter off the main thread, then sleeps
					        // 2000 ms. The spinner therefore stays up for the query time plus
					        // about two seconds before the handler is signalled.
					        Thread th = new Thread(new Runnable() {
								
								@Override
								public void run() {
									LoadFilteredHeadLines();   
							        try {
							            Thread.sleep(2000);
							            } 
							        catch (InterruptedException e) {
							        	 e.printStackTrace();
						        			}
						        hdlr.sendEmptyMessage(0);
								}
							});
					        th.start();
	    				}
	    				catch(Exception ex){
	    					
	    				} 
						// Set to true even when the try block failed, so the search action is
						// always consumed.
						returnval=true;
	                }	                
	                return returnval;
	            }
	        });
	        
			
	        
	        editText.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean returnval=false;
					// Widens the hit zone by 10 px on each side of the icon.
					int fuzz = 10;
		            // Bitmap pixels, already scaled to the screen's density.
		            int drawableWidth = bd.getBitmap().getWidth();
		            if (event.getAction() == MotionEvent.ACTION_DOWN){
		            	 int x = (int) event.getX();
			             int y = (int) event.getY();
		                 // Touch landed on the search icon at the right edge of the field
		                 if (x >= (v.getRight() - drawableWidth - fuzz) && x <= (v.getRight() - v.getPaddingRight() + fuzz)
		                                && y >= v.getPaddingTop() - fuzz && y <= (v.getHeight() - v.getPaddingBottom())+fuzz) {
		                 
						try{
							final ProgressDialog progress = new ProgressDialog(MainActivity.this);
						    progress.setIndeterminate(false);
						    progress.setTitle("Dictionary");
						    progress.setMessage("Searching...");
						    progress.setMax(100);
						    progress.setCancelable(false);
						    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						    progress.show();	
						    ivMenuIcon.setVisibility(View.GONE);
					
							Ipsum.word= editText.getText().toString();
					       
					        
					        final Handler hdlr = new Handler(new Handler.Callback() {
					            @Override
					            public boolean handleMessage(Message arg0) {
					            	 if(isTabletDevice(getApplicationContext())){
									    	BindHeadLineforTabletView();
									    }
									    else
									    {
									    	BindHeadLinesForMobile();
								    
									    }
					
									if (progress.isShowing()) {
									    progress.cancel();
									    progress.dismiss();
									   }
									    return false;
					            }     
					        });
					        
					        
					        Thread th = new Thread(new Runnable() {
								
								@Override
								public void run() {
									LoadFilteredHeadLines();   
							        try {
							            Thread.sleep(2000);
							            } 
							        catch (InterruptedException e) {
							        	e.printStackTrace();
						        			}
						        hdlr.sendEmptyMessage(0);
								}
							});
					        th.start();
						}	
						
					catch(Exception ex){
						
					} 
							// True only for a press inside the icon zone. Any other touch returns
							// false, so the EditText still handles it normally (cursor, keyboard).
							returnval=true; 
		                 }
		            }
					return returnval;
									
					}
				});
			}
			catch(Exception ex){

			}
		}
	
	public int dpToPx(int dp)
	{
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    // Uses the physical horizontal density xdpi rather than the density bucket. For example,
	    // xdpi 320 over DENSITY_DEFAULT 160 gives a factor of 2, so 10 dp becomes 20 px after
	    // Math.round.
	    int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	    return px;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Shows bookmarks without flipping isBookMarkClicked or changing the star icon.
		case R.id.mnubookmarks:
		   LoadBookmarkedHeadLines();
			break;
		case R.id.mnuabout:
			 aboutDialog();
			break;
		}
		// The superclass is called for handled items too, after the local action has run.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Shows a modal info box with one button whose listener is empty, so pressing it only closes
	 * the box. Always returns true.
	 */
	private boolean aboutDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
 
        // set the message to display
        alertbox.setTitle("About The App");
        alertbox.setMessage("A free offline Dictionary presented by Lexicon Studio. You can visit our website for more apps http://www.lexiconstudio.example");
 
        // add a neutral button to the alert box and assign a click listener
        alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
 
            // click listener on the alert box
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
 
        // show the alert box
        alertbox.show();
 
        return true;
    }
	
	private void install_db() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);

		// Failures from both creation and opening stop the activity; no query can run without it.
		try {
			myDbHelper.createDataBase();
		} catch (Exception ioe) {
			// A creation failure is wrapped in an Error, and an open failure is rethrown
			// unchanged; either one ends onCreate.
			throw new Error("Unable to create database", ioe);
		}

		try {

			myDbHelper.openDataBase();

		} catch (SQLException sqle) {
			throw sqle;
		}

	}

	/**
	 * Called back by HeadlinesFragment with the position of the tapped row.
	 */
	@Override
	public void onArticleSelected(int position) {
		
		/*Dismiss the keyboard when the list item is tapped*/
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			// Needs editText to have been assigned by initSearchField.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		
                // article_fragment exists only in the two-pane layout, so a null result selects
                // the one-pane path.
                ArticleFragment articleFrag = (ArticleFragment) this.getSupportFragmentManager().findFragmentById(R.id.article_fragment);

		if (articleFrag != null) {
			// If article frag is available, we're in two-pane layout...
			articleFrag.updateArticleView(position);
		} else {
			// Otherwise, we're in the one-pane layout and must swap frags...

			// Create fragment and give it an argument for the selected
			// article
			ArticleFragment newFragment = new ArticleFragment();
			Bundle args = new Bundle();
			// The tapped position is passed to the new fragment under the key "position".
			args.putInt("position", position);
			newFragment.setArguments(args);
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

			// Replace whatever is in the fragment_container view with this
			// fragment,
			// and add the transaction to the back stack so the user can
			// navigate
			// back
			transaction.replace(R.id.fragment_container, newFragment);
			// The back stack entry is what back, the heading and the menu icon pop to return to
			// the list.
			transaction.addToBackStack(null);

			// Commit the transaction
			transaction.commit();
			
		}
	}
	
	/**
	 * Returns true when the screenLayout size bits are LARGE or larger. Any device on API level 11
	 * (Honeycomb) also counts as a tablet, whatever its size bits.
	 */
	private static boolean isTabletDevice(Context activityContext) {
		// Check if the current device is a Tablet.
        boolean device_large = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (!device_large) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB) {
                device_large = true;
            }
        }
        isTablet=device_large;
	return device_large;
	}	
	
	public void LoadFilteredHeadLines() {

		String[] Headlines_response;
		ArrayAdapter<String> adapter;

		// Case-insensitive prefix match: sqlEscapeString quotes the word with '%' appended. For
		// example, "ca" becomes like lower('ca%'), matching "Cat" and "cable". At most 15 words
		// come back in ascending order, and the result string is split on ':'. An empty word lists
		// the first 15 entries, and a '%' or '_' typed by the user acts as a wildcard.
		Headlines_response = DataBaseHelper.query("SELECT sr_word  FROM en_to_hi where lower(sr_word) like lower("+DatabaseUtils.sqlEscapeString(Ipsum.word+'%')+")" +" ORDER BY  sr_word asc limit 15").split(":");
		adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.itemview, Headlines_response);
		// The adapter is handed over through the static field; BindHeadLinesForMobile then filters
		// this same object. The method is called from worker threads, which is why the adapter
		// uses the application context.
		HeadlinesFragment.adapter = adapter;		
	
	}
	
	
	public void LoadFilteredHeadLines2() {

		String[] Headlines_response;
		ArrayAdapter<String> adapter;
		
		// The spinner's close is driven by a 1000 ms worker sleep, not by the query. Because the
		// query below blocks the main thread, the close message is handled only after the query
		// returns.
		final ProgressDialog progress =new ProgressDialog(this);
		progress.setIndeterminate(false);
		progress.setTitle("Dictionary");
		progress.setMessage("Loading List...");
		progress.setMax(100);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
		
		final Handler hdlr = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message arg0) {

				if (progress.isShowing()) {
				    progress.cancel();
				    progress.dismiss();
				   }
				    return false;
            }     
        });
        
        
        Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {   
		        try {
		            Thread.sleep(1000);
		            } 
		        catch (InterruptedException e) {
		        	e.printStackTrace();
	        			}
		        hdlr.sendEmptyMessage(0);
			}
		});
        th.start();

		Headlines_response = DataBaseHelper.query("SELECT sr_word  FROM en_to_hi where lower(sr_word) like lower("+DatabaseUtils.sqlEscapeString(Ipsum.word+'%')+")" +" ORDER BY  sr_word asc limit 15").split(":");
		
		
		adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.itemview, Headlines_response);
		HeadlinesFragment.adapter = adapter;		
	
	}
	
	
	/**
	 * Removes the current list fragment, ignoring any failure, then creates a new one with the
	 * intent extras and replaces the headlines_fragment slot with it.
	 */
	public void BindHeadLineforTabletView(){
		  //Clear the fragment first
		   try{
		   	    getSupportFragmentManager().beginTransaction().remove(firstFragment).commit();		
				
			}
			
			catch(Exception ex){ 
				
			}

		    firstFragment= new HeadlinesFragment();
		    firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.headlines_fragment, firstFragment).commit();							    
	}
	
	public void BindHeadLinesForMobile(){		
		 // ArrayAdapter's default filter runs asynchronously. It narrows the shown items to
		 // entries whose text, or any word in it, starts with Ipsum.word, ignoring case.
		 HeadlinesFragment.adapter.getFilter().filter(Ipsum.word);
		 try{ 
		    	// Popping first leaves any article view, so the new list is added onto the bare
		    	// container.
		    	getSupportFragmentManager().popBackStack();
		        getSupportFragmentManager().beginTransaction().remove(firstFragment).commit();
			 	
		  }
	 	 catch(Exception ex){ }
		 
		 firstFragment = new HeadlinesFragment();
		 firstFragment.setArguments(getIntent().getExtras());
		 getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();		                                  
		 }
	
	/**
	 * Shows a spinner that closes after about 1 s. It reads the BookMarkItems preference and, if
	 * the list is non-empty, queries those words and rebinds the list for the device type. An
	 * empty preference leaves the current list unchanged.
	 */
	public void LoadBookmarkedHeadLines(){
		
		final ProgressDialog progress =new ProgressDialog(this);
		progress.setIndeterminate(false);
		progress.setTitle("Bookmarks");
		progress.setMessage("Loading...");
		progress.setMax(100);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
		
		final Handler hdlr = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message arg0) {

				if (progress.isShowing()) {
				    progress.cancel();
				    progress.dismiss();
				   }
				    return false;
            }     
        });
        
        
        Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {   
		        try {
		            Thread.sleep(1000);
		            } 
		        catch (InterruptedException e) {
		        	e.printStackTrace();
	        			}
				       hdlr.sendEmptyMessage(0);
			}
        });
        th.start();
        
		String[] Headlines_response;
		ArrayAdapter<String> adapter;

		ivMenuIcon.setVisibility(View.GONE);

		String BkmrkItems=loadPreferences("BookMarkItems");
		if(BkmrkItems.length()>0){
			
			// Drops one leading comma, so ",x,y" becomes "x,y", which is inserted verbatim between
			// the IN parentheses.
			if(BkmrkItems.charAt(0)==',')			{
				BkmrkItems=BkmrkItems.substring(1, BkmrkItems.length());
			}

		// A stored value of just "," is empty after stripping and is skipped here.
		if(!BkmrkItems.equalsIgnoreCase("")){
	
		Headlines_response = DataBaseHelper.query("SELECT sr_word  FROM en_to_hi where sr_word in ("+BkmrkItems+")  ORDER BY  sr_word asc").split(":");
		adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.itemview, Headlines_response);
		HeadlinesFragment.adapter = adapter;			
		if(isTabletDevice(getApplicationContext())){
	    	BindHeadLineforTabletView();
	    }
	    else
	    {
	        // This mobile path repeats BindHeadLinesForMobile's fragment swap without its prefix
	        // filter, so all bookmarked words appear.
	        try{ 
	    	    getSupportFragmentManager().popBackStack();
	            getSupportFragmentManager().beginTransaction().remove(firstFragment).commit();
	        } 
	        catch(Exception ex){ }
	       
	        firstFragment = new HeadlinesFragment();
	        firstFragment.setArguments(getIntent().getExtras());
	     	getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();		                                  
        }
		}
	  }
	}
	
	public SharedPreferences getPreferences() 
	{ 
	    // A single private preferences file is shared by savePreferences and loadPreferences.
	    return getSharedPreferences("DictionaryApp", Context.MODE_PRIVATE);
	}
	public void savePreferences(String key, String value) 
    { 
        SharedPreferences sharedPreferences = getPreferences(); 
        SharedPreferences.Editor editor = sharedPreferences.edit(); 
        editor.putString(key, value); 
        // commit writes synchronously, unlike apply; its boolean result is not checked.
        editor.commit(); 
    } 
	
	public String loadPreferences(String key) 
    { 
		String loadedValue=null;
		
		try {
			// Returns "" when the key is absent. The value is null only if the
			// NullPointerException path was taken.
			loadedValue=getPreferences().getString(key, ""); 
		} catch (NullPointerException e) {
		
		}

		return loadedValue;
    } 
	

	@Override
	public void onBackPressed() {
		  {
		    // Restores the search field before the default handling, which pops a fragment entry
		    // or finishes the activity.
		    ivMenuIcon.setVisibility(View.GONE);
		    editText.setVisibility(View.VISIBLE);
		    super.onBackPressed();
		    return;
		  }
	}
}
