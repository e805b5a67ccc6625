/*
 * Shows one dictionary entry: the selected word and its translation, then a table of headed
 * sections such as phrase, article, prefix and the parts of speech, parsed from delimited strings
 * on Ipsum.SelectedWord. onCreateView wires the speech and bookmark buttons and hides them.
 * onStart then calls updateArticleView, which fills the table and reveals the buttons. Speech goes
 * to the on-device TextToSpeech engine, or, for text outside Basic Latin when a network is up, to
 * the Player task, which streams audio into the shared mediaPlayer field. Bookmarks live as one
 * comma-joined string of quoted words under "BookMarkItems", read and written through
 * loadPreferences and savePreferences.
 */
package com.rennolix.arabicdictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.Character.UnicodeBlock;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The fragment is also the speech init listener, so every engine it creates, including the
 * replacement made after a stop tap, reports back to onInit.
 */
public class ArticleFragment extends Fragment implements TextToSpeech.OnInitListener {
	
	static final String ARG_POSITION = "position";
	public int width;
    public int height;
    /**
     * -1 means no entry has been shown; updateArticleView sets it only after a full render.
     */
    int mCurrentPosition = -1;
    /**
     * The engine is recreated after every stop tap, so the listeners read this field on each click
     * rather than holding an old engine.
     */
    TextToSpeech mText2Speech;
    /**
     * All Player tasks share this field: each onPreExecute releases the previous player and
     * doInBackground replaces it.
     */
    MediaPlayer mediaPlayer;
    ImageView ivBookMark;
    ImageView ivSpeakEnglish;
    ImageView ivSpeakHindi;
    /**
     * Kept in step with the bookmark icon: true goes with the filled drawable, and a click flips
     * both together.
     */
    boolean isBookMarked = false;
    RelativeLayout rlBorder1;
    RelativeLayout rlBorder2;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The position restored here is used by onStart only when the fragment has no arguments.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(ARG_POSITION);
        }
        View view = inflater.inflate(R.layout.article_view, container, false);
        
        try {
			// The engine is built with the application context and this fragment as listener; it
			// takes the device locale only once onInit reports success.
			mText2Speech = new TextToSpeech(getActivity().getApplicationContext(), this);
			
			ivSpeakEnglish = (ImageView) view.findViewById(R.id.speak_button_english);
			ivSpeakEnglish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping while speech is playing stops it and shuts the engine down instead
					// of starting new speech; a new engine takes the next tap.
					if (mText2Speech.isSpeaking())
					{
						mText2Speech.stop();
						mText2Speech.shutdown(); 
						mText2Speech = new TextToSpeech(getActivity().getApplicationContext(), ArticleFragment.this);
					}
					else
					{
						
			    		//Read only if the word is english
			    		if (isEnglish(Ipsum.SelectedWord.get_Item()))
			    		{
			    			// QUEUE_FLUSH drops anything still queued, so only the current word is
			    			// spoken.
			    			mText2Speech.speak(Ipsum.SelectedWord.get_Item(), TextToSpeech.QUEUE_FLUSH, null);
			    		}
			    		else if (isNetworkConnected())
			    		{
			    			// Text outside Basic Latin is percent-encoded by Uri.encode, so Arabic
			    			// letters survive in the query, and is sent to an online speech URL;
			    			// Player fetches and plays it off the UI thread.
			    			new Player().execute("http://translate.google.com/translate_tts?tl=ar&q="+ Uri.encode(Ipsum.SelectedWord.get_Item()) + "&ie=UTF-8");
			    		}
			    		else //Requested to speak, but no network in that case we might have a problem with the spelling
						{
							mText2Speech.speak(Ipsum.SelectedWord.get_Item(), TextToSpeech.QUEUE_FLUSH, null);
						}

					}			
				}
			});		
			
			// The same three-way choice as the word button, applied to the translation from
			// get_ItemTrans.
			ivSpeakHindi = (ImageView) view.findViewById(R.id.speak_button_hindi);
			ivSpeakHindi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mText2Speech.isSpeaking())
					{
						mText2Speech.stop();
						mText2Speech.shutdown(); 
						mText2Speech = new TextToSpeech(getActivity().getApplicationContext(), ArticleFragment.this);
					}
					else
					{
						if (isEnglish(Ipsum.SelectedWord.get_ItemTrans()))
			    		{
							mText2Speech.speak(Ipsum.SelectedWord.get_ItemTrans(), TextToSpeech.QUEUE_FLUSH, null);
			    		}
			    		else if (isNetworkConnected())
			    		{
			    			new Player().execute("http://translate.google.com/translate_tts?tl=ar&q="+ Uri.encode(Ipsum.SelectedWord.get_ItemTrans()) + "&ie=UTF-8");
			    		}
			    		else //Requested to speak, but no network in that case we might have a problem with the spelling
						{
							mText2Speech.speak(Ipsum.SelectedWord.get_ItemTrans(), TextToSpeech.QUEUE_FLUSH, null);
						}
					}	
				}
			});

		} catch (Exception e1) {
		}

		// The speech buttons, the bookmark button and both borders start hidden; updateArticleView
		// shows them once an entry is rendered, so an empty pane shows no controls.
		ivSpeakEnglish.setVisibility(View.INVISIBLE);
		ivSpeakHindi.setVisibility(View.INVISIBLE);
        
		ivBookMark = (ImageView) view.findViewById(R.id.bookmark_btn);
		ivBookMark.setVisibility(View.INVISIBLE);
		rlBorder1 = (RelativeLayout) view.findViewById(R.id.llborder1);
		rlBorder2 = (RelativeLayout) view.findViewById(R.id.llborder2);		
		rlBorder1.setVisibility(View.INVISIBLE);
		rlBorder2.setVisibility(View.INVISIBLE);
        
        try
        {
        	// The stored value looks like ",'apple','O''Neil'"; splitting on commas gives an empty
        	// first element plus one quoted token per bookmark. A word with an apostrophe is
        	// stored and compared with that quote doubled.
        	String[] StrBookMarkedItems = loadPreferences("BookMarkItems").split(",");
        	if (Ipsum.SelectedWord.get_Item() != null)
        	{
		        for(String strItem : StrBookMarkedItems)
		        {
		        	// Matching ignores case, so "Apple" and "apple" count as the same bookmark.
		        	if (strItem.equalsIgnoreCase("'" + Ipsum.SelectedWord.get_Item().replace("'", "''") + "'"))
		        	{
		        		isBookMarked = true;
		    			ivBookMark.setImageResource(R.drawable.bookmarked);
		        	}
		        }
		    }
	      }
	     catch(Exception ex)
	     {}
	      
        // Both adding and removing rewrite the whole stored string, not a single entry.
        ivBookMark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if (!isBookMarked){
		    		isBookMarked = true;
		    		ivBookMark.setImageResource(R.drawable.bookmarked);
		    		// Each new entry is appended with a leading comma; with nothing stored yet,
		    		// bookmarking apple yields ",'apple'", the form the removal pattern below
		    		// relies on.
		    		String BookmarkItem = loadPreferences("BookMarkItems") + "," + "'" + Ipsum.SelectedWord.get_Item().replace("'", "''") + "'";
		    		savePreferences("BookMarkItems",BookmarkItem);
		    	}
		    	else
		    	{
		    		isBookMarked = false;
		    		String strBookMarkItems = loadPreferences("BookMarkItems");
			    	// Removal depends on every entry carrying a leading comma. It strips every
			    	// whole entry ",'word'", in any case, from the stored string.
			    	strBookMarkItems  = strBookMarkItems.replaceAll("(?i)" + Pattern.quote("," + "'" + Ipsum.SelectedWord.get_Item().replace("'", "''") + "'") + "(?=,|$)", "");
			    	savePreferences("BookMarkItems", strBookMarkItems);
			    	ivBookMark.setImageResource(R.drawable.bookmark);
		    	}
			}
		});
                
        return view;
    }

    @Override
    public void onDestroyView() {
        // The engine bound in onCreateView and the last player go with the view.
        mText2Speech.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Arguments take precedence over the restored position, so a fragment created with
        // ARG_POSITION shows that entry on every start.
        Bundle args = getArguments();
        if (args != null) {
            // Set article based on argument passed in
            updateArticleView(args.getInt(ARG_POSITION));
        } else if (mCurrentPosition != -1) {
            // Set article based on saved instance state defined during onCreateView
            updateArticleView(mCurrentPosition);
        }
    }

    /**
     * Must run while the fragment's views are in the activity, since tvWord, tvWordMeaning and
     * tblarticle are looked up through getActivity(). Any exception inside ends at the final catch
     * and leaves whatever was already drawn.
     */
    public void updateArticleView(int position) {
    	try{
    	
        ivSpeakEnglish.setVisibility(View.VISIBLE);
		ivSpeakHindi.setVisibility(View.VISIBLE);
		ivBookMark.setVisibility(View.VISIBLE);
		rlBorder1.setVisibility(View.VISIBLE);
		rlBorder2.setVisibility(View.VISIBLE);
	
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
		width = metrics.widthPixels;
		height = metrics.heightPixels;

    	TextView tvWord = (TextView) getActivity().findViewById(R.id.tvWord);
    	TextView tvWordMeaning = (TextView) getActivity().findViewById(R.id.tvWordMeaning);
        TableLayout article = (TableLayout) getActivity().findViewById(R.id.tblarticle);
        article.removeAllViews(); //Remove previously loaded items
        
        
        String s = Ipsum.Articles[position];
               
        tvWord.setText(Ipsum.SelectedWord.get_Item());
        tvWordMeaning.setText(Ipsum.SelectedWord.get_ItemTrans());
        String[] strRows; String[] strCol; 
        
        //Phrases
        if (!Ipsum.SelectedWord.get_Phrase().equalsIgnoreCase("null"))
        {
        	// A section is drawn only when its field is not the literal text "null" in any case;
        	// sections appear in this fixed order, from Phrase down to Noun.
        	CreateHeading("Phrase", article);
        	// Rows are separated by "||" and word from meaning by "@@": "go up@@ascend||go
        	// down@@descend" becomes "go up`ascend~go down`descend", which splits into two rows
        	// and then two columns each. A literal ~ or ` in the data also splits, and every row
        	// must carry a meaning part, or strCol[1] throws into the outer catch.
        	strRows = Ipsum.SelectedWord.get_Phrase().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Article
        if (!Ipsum.SelectedWord.get_Article().equalsIgnoreCase("null"))
        {
        	// This and every later section repeat the Phrase parsing, with only the heading and
        	// the getter changed.
        	CreateHeading("Article", article);
        	strRows = Ipsum.SelectedWord.get_Article().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Prefix
        if (!Ipsum.SelectedWord.get_Prefix().equalsIgnoreCase("null"))
        {
        	CreateHeading("Prefix", article);
        	strRows = Ipsum.SelectedWord.get_Prefix().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
    	
        //Abbreviation
        if (!Ipsum.SelectedWord.get_Abbreviation().equalsIgnoreCase("null"))
        {
        	CreateHeading("Abbreviation", article);
        	strRows = Ipsum.SelectedWord.get_Abbreviation().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }

        //Interjection
        if (!Ipsum.SelectedWord.get_Interjection().equalsIgnoreCase("null"))
        {
        	CreateHeading("Interjection", article);
        	strRows = Ipsum.SelectedWord.get_Interjection().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Conjunction
        if (!Ipsum.SelectedWord.get_Conjunction().equalsIgnoreCase("null"))
        {
        	CreateHeading("Conjunction", article);
        	strRows = Ipsum.SelectedWord.get_Conjunction().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Preposition
        if (!Ipsum.SelectedWord.get_Preposition().equalsIgnoreCase("null"))
        {
        	CreateHeading("Preposition", article);
        	strRows = Ipsum.SelectedWord.get_Preposition().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }

        //Pronoun        
        if (!Ipsum.SelectedWord.get_Pronoun().equalsIgnoreCase("null"))
        {
        	CreateHeading("Pronoun", article);
        	strRows = Ipsum.SelectedWord.get_Pronoun().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }

        //Adjective
        if (!Ipsum.SelectedWord.get_Adjective().equalsIgnoreCase("null"))
        {
        	CreateHeading("Adjective", article);
        	strRows = Ipsum.SelectedWord.get_Adjective().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Adverb
        if (!Ipsum.SelectedWord.get_Adverb().equalsIgnoreCase("null"))
        {
        	CreateHeading("Adverb", article);
        	strRows = Ipsum.SelectedWord.get_Adverb().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Verb
        if (!Ipsum.SelectedWord.get_Verb().equalsIgnoreCase("null"))
        {
        	CreateHeading("Verb", article);
        	strRows = Ipsum.SelectedWord.get_Verb().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
        
        //Noun
        if (!Ipsum.SelectedWord.get_Noun().equalsIgnoreCase("null"))
        {
        	CreateHeading("Noun", article);
        	strRows = Ipsum.SelectedWord.get_Noun().toString().replace("||", "~").replace("@@", "`").split("~");
        	int j = strRows.length;
        	for (int i = 0; i < j; i++)
        	{
        		strCol = strRows[i].split("`");
        		CreateWordAndMeaning(strCol[0], strCol[1], article);
        	}
        }
    	
    	// Set only after every section has rendered, so a failure above keeps the previous
    	// position.
    	mCurrentPosition = position;
    	
    	// The icon is reset first, so a word that is not bookmarked never keeps the filled icon of
    	// the word shown before; the loop then repeats the check made in onCreateView.
    	ivBookMark.setImageResource(R.drawable.bookmark);
    	isBookMarked = false;
    	
    	String[] StrBookMarkedItems = loadPreferences("BookMarkItems").split(",");
        for(String strItem : StrBookMarkedItems)
        {
        	if (strItem.equalsIgnoreCase("'" + Ipsum.SelectedWord.get_Item().replace("'", "''") + "'"))
        	{
        		isBookMarked = true;
    			ivBookMark.setImageResource(R.drawable.bookmarked);
        	}
        }
    	
    	}
    	catch(Exception ex){}
    }

    /**
     * Adds one single-cell row with the section title in 30sp italic slate text; rows appear in
     * the order of the calls.
     */
    public void CreateHeading(String Heading, TableLayout Container)
    {
    	TableRow tblRow = new TableRow(getActivity().getApplicationContext());
        
        TextView te = new TextView(getActivity().getApplicationContext());
        
        te.setText(Heading);
        te.setTypeface(te.getTypeface(),Typeface.ITALIC);
        te.setTextSize(30);
        te.setTextColor(Color.parseColor("#607183"));

        tblRow.addView(te);
        
        Container.addView(tblRow,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
    }
    
    public void CreateWordAndMeaning(String Word, String Meaning, TableLayout Container)
    {
    	 TableRow tblRow = new TableRow(getActivity().getApplicationContext());
         
         TextView tvWord = new TextView(getActivity().getApplicationContext());
         TextView tvMeaning = new TextView(getActivity().getApplicationContext());
         
         tvWord.setText(Word);
         tvWord.setTypeface(tvWord.getTypeface(), Typeface.NORMAL);
         tvWord.setTextSize(17);
         tvWord.setTextColor(Color.parseColor("#607183"));
         tvWord.setPadding(0, 0, 10, 0);
         
         tvMeaning.setText(Meaning);
         tvMeaning.setTypeface(tvMeaning.getTypeface(), Typeface.NORMAL);
         tvMeaning.setTextSize(17);
         // With no ellipsize setting, long meanings are not cut off with an ellipsis.
         tvMeaning.setEllipsize(null);
         tvMeaning.setTextColor(Color.parseColor("#607183"));
         
         // Weights 2.0 and 8.0 give the meaning column the larger share of the row, and the 10
         // pixel right padding on the word keeps it apart from the meaning.
         tblRow.addView(tvWord, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 2.0f));
         tblRow.addView(tvMeaning, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 8.0f));
         
         Container.addView(tblRow,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
    }
    
    @Override
    public void onInit(int status) {
		// Runs for each engine created here, including replacements after a stop tap, so each one
		// is set to the device's default locale on success.
		if (status == TextToSpeech.SUCCESS) { 	
			mText2Speech.setLanguage(Locale.getDefault());
		}
	}
    
    public SharedPreferences getPreferences(){
    	// Every bookmark read and write goes through the "DictionaryApp" file.
    	return getActivity().getSharedPreferences("DictionaryApp",Context.MODE_PRIVATE);
    }
    /**
     * commit writes synchronously on the calling thread and its boolean result is not checked; the
     * next loadPreferences sees the new value.
     */
    public void savePreferences(String key, String value){
    	
    	    SharedPreferences sharedPreferences = getPreferences();
    	    SharedPreferences.Editor editor = sharedPreferences.edit();
    	    editor.putString(key, value);
    	    editor.commit();
    	
    }
    
    /**
     * Returns "" when the key was never written. It returns null when getPreferences throws a
     * NullPointerException, as when getActivity() is null after the fragment detaches.
     */
    public String loadPreferences(String key){
    	String op = null; 
    	
    	try{
    		 op = getPreferences().getString(key,"");
    	}
    	catch (NullPointerException ex)
    	{
    	}
    	return op;

    }
    
    private boolean isNetworkConnected() {
				
	  ConnectivityManager cm =
	      (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

	  // Any active network counts; its connected state is not checked.
	  NetworkInfo ni = cm.getActiveNetworkInfo(); 
	  if (ni == null) {
	   // There are no active networks.
	   return false;
	  } else
	   return true;
	 }
    
	/**
	 * True only when every char lies in Basic Latin, U+0000 to U+007F: "apple" passes, while
	 * "café" fails at é. An empty string returns true because the loop never runs.
	 */
	public boolean isEnglish(String str){
	    boolean isEnglish = true;
	    char[] ch = str.toCharArray();
	    for (char c : ch) {
	        UnicodeBlock unicodeBlock = UnicodeBlock.of(c);
	        if (! (unicodeBlock == UnicodeBlock.BASIC_LATIN)) {
	            isEnglish = false;
	            break;
	        }
	    }
	    return isEnglish;
	}
	
	/**
	 * Fetches and plays one audio URL. onPreExecute releases the old player and shows a spinner on
	 * the UI thread, doInBackground builds the new player, and onPostExecute closes the spinner
	 * and starts playback.
	 */
	class Player extends AsyncTask<String, Void, Boolean> {
		
		ProgressDialog progress ;
		
		public Player()
		{
			try{
			 // If this throws, progress stays null, and the dialog calls in the later callbacks
			 // throw inside their try blocks.
			 progress = new ProgressDialog(HeadlinesFragment.mActivity);
			}
			catch(Exception ex) { }
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				
				// MediaPlayer.create prepares the stream synchronously, which is why it runs on
				// the background thread; the result is written to the fragment's shared field.
				mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), Uri.parse(params[0]));

			} 
			catch (IllegalArgumentException e) {
				Log.d("IllegarArgument",e.getMessage());
				e.printStackTrace();
			} 
			catch (SecurityException e) {
				e.printStackTrace();
			} 
			catch (IllegalStateException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) { 
			super.onPostExecute(result);
			
			try
			{
				// The dialog is closed before start, so the spinner covers only the buffering.
				if (progress.isShowing()) {
					progress.cancel();
					progress.dismiss();
				}
				mediaPlayer.start();
			 } 
			
			catch(Exception ex)
			{
			}
			
		}

		@Override
		protected void onPreExecute() {
			// This method will give feedback to the user about the
			// process of our
			// application when started
			super.onPreExecute();
			// The previous player is released before a new one takes its place.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			
			try{
		
			    progress.setIndeterminate(false); 
				// Not cancelable, so the spinner stays until onPostExecute dismisses it.
				progress.setCancelable(false);
				progress.setTitle("Progress");
				progress.setMessage("Buffering...");
			    progress.setMax(100);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.show();
				
			}
			 catch(Exception ex)
			 {
			 }
		}
	}
}
