/*
 * Shows a list of words and, when one is tapped, looks up its translation and part-of-speech
 * entries in a database on a background thread, then hands the result to the host activity.
 * onAttach stores the host and its OnHeadlineSelectedListener, onCreate sets up the shared
 * adapter, and onListItemClick shows a spinner, starts the query and waits for a Handler message.
 * The Handler callback runs on the UI thread: it parses the static list_repsonse, builds an HTML
 * definition, decrypts the translation with MCrypt, stores both in Ipsum and calls
 * onArticleSelected(0). The adapter, database helper, host activity and query response are static
 * fields shared by all instances.
 */
package com.rennolix.arabicdictionary;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HeadlinesFragment extends ListFragment {

    public static Fragment frg;
    OnHeadlineSelectedListener mCallback;
    public static String[] Headlines_response;
    /**
     * Raw result of the last lookup; the worker thread writes it and the Handler callback reads it
     * only after the thread sends its message.
     */
    public static String list_repsonse;
    /**
     * Static, so one adapter outlives individual fragment instances and change() builds it only
     * the first time.
     */
    public static ArrayAdapter<?> adapter;
   public static DataBaseHelper dataBaseHelper;

    /**
     * Set in onAttach; used as the context for the progress dialog and the tablet check.
     */
    public static Activity mActivity;

    /**
     * Called with index 0 after each lookup, the slot of Ipsum.Articles that holds the definition
     * text.
     */
    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        change();
        // Retain this fragment across configuration changes
        setRetainInstance(true);

    }
    /**
     * Recreates the database helper on every call and attaches the shared adapter; any exception
     * is swallowed, which leaves the fragment without an adapter.
     */
    public void change()
    {
        dataBaseHelper = new DataBaseHelper(null);
        try {
            // Create the list adapter once, starting with an empty list
           if(adapter==null)
            adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.itemview, new String[0]);

            setListAdapter(adapter);
            adapter.notifyDataSetChanged();
        }catch (Exception ex){
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // When in two-pane layout, set the listview to highlight the selected list item
        // (We do this during onStart because at the point the listview is available.)
        if (getFragmentManager().findFragmentById(R.id.article_fragment) != null) {
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // A light gray divider, 1 pixel high, separates the items only in the two-pane layout.
            ColorDrawable sage = new ColorDrawable(Color.parseColor("#f7f7f7"));
            getListView().setDivider(sage);
            getListView().setDividerHeight(1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            mCallback = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, final int position, long id) {

        try {
            // The dialog cannot be cancelled, so it stays up until the Handler callback dismisses
            // it.
            final ProgressDialog progress = new ProgressDialog(mActivity);
            progress.setIndeterminate(false);
            progress.setTitle("Word");
            progress.setMessage("Translating...");
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.show();



            // Doubling single quotes lets the word sit inside the quoted SQL literal below, so
            // don't becomes don''t.
            String StrWord= l.getItemAtPosition(position).toString().replace("'","''");
            // Created on the UI thread, so this callback runs there and may touch views; it fires
            // once the worker thread has stored list_repsonse.
            final Handler hdlr = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    Word SelectedWord = new Word();

                      // Each section that is found is prepended, so checking from phrase to noun
                      // leaves the text ordered noun, verb, adverb and so on down to phrase; a
                      // word with only a noun and a verb gets the Noun block first.
                      String Definition="";
                        // Indices are read in the reverse of the SELECT column order: 0 is phrase,
                        // 11 is noun and 12 is tr_word, so at least 13 parts are assumed.
                        List<String> parts =dataBaseHelper.split(list_repsonse,":",1);
                        // A column whose text is the string "null" gets no section.
                        if(!parts.get(0).toString().equals("null"))
                            Definition="\n <h4>Phrase</h4> <h6>"+parts.get(0).toString()+"</h6> " + Definition;
                        if(!parts.get(1).toString().equals("null"))
                            Definition="\n <h4>Article</h4> <h6>"+parts.get(1).toString()+"</h6> " + Definition;
                        if(!parts.get(2).toString().equals("null"))
                            Definition="\n <h4>Prefix</h4> <h6>"+parts.get(2).toString()+"</h6> " + Definition;
                        if(!parts.get(3).toString().equals("null"))
                            Definition="\n <h4>Abbreviation</h4> <h6>"+parts.get(3).toString()+"</h6> " + Definition;
                        if(!parts.get(4).toString().equals("null"))
                            Definition="\n <h4>Interjection</h4> <h6>"+parts.get(4).toString()+"</h6> " + Definition;
                        if(!parts.get(5).toString().equals("null"))
                            Definition="\n <h4>Conjunction</h4> <h6>"+parts.get(5).toString()+"</h6> " + Definition;
                        if(!parts.get(6).toString().equals("null"))
                            Definition="\n <h4>Preposition</h4> <h6>"+parts.get(6).toString()+"</h6> " + Definition;
                        if(!parts.get(7).toString().equals("null"))
                            Definition="\n <h4>Pronoun</h4> <h6>"+parts.get(7).toString()+"</h6> " + Definition;
                        if(!parts.get(8).toString().equals("null"))
                           Definition="\n <h4>Adjective</h4> <h6>"+parts.get(8).toString()+"</h6> " + Definition;
                       if(!parts.get(9).toString().equals("null"))
                            Definition="\n <h4>Adverb</h4> <h6>"+parts.get(9).toString()+"</h6> " + Definition;
                        if(!parts.get(10).toString().equals("null"))
                            Definition="\n <h4>Verb</h4> <h6>"+parts.get(10).toString()+"</h6> " + Definition;
                        if(!parts.get(11).toString().equals("null"))
                            Definition="\n <h4>Noun</h4> <h6>"+parts.get(11).toString()+"</h6> " + Definition;


                    // The raw fields are stored even when they hold "null", unlike the HTML above.
                    SelectedWord.set_Abbreviation( parts.get(3).toString());
                    SelectedWord.set_Adjective( parts.get(8).toString());
                    SelectedWord.set_Adverb( parts.get(9).toString());
                    SelectedWord.set_Article( parts.get(1).toString());
                    SelectedWord.set_Conjunction( parts.get(5).toString());
                    SelectedWord.set_Interjection( parts.get(4).toString());
                    SelectedWord.set_Item(String.valueOf(l.getItemAtPosition(position)));
                    SelectedWord.set_ItemTrans(parts.get(12).toString());
                    SelectedWord.set_Noun(parts.get(11).toString());
                    SelectedWord.set_Phrase(parts.get(0).toString());
                    SelectedWord.set_Prefix(parts.get(2).toString());
                    SelectedWord.set_Preposition(parts.get(6).toString());
                    SelectedWord.set_Pronoun(parts.get(7).toString());
                    SelectedWord.set_Verb(parts.get(10).toString());

                    // If decryption fails, the encrypted hex stays in ItemTrans and the error is
                    // ignored.
                    try {
                        MCrypt mcrypt = new MCrypt();
                        // The stored translation is hex-encoded ciphertext
                        String decrypted = new String(mcrypt.decrypt(SelectedWord.get_ItemTrans()));
                        Log.d("Decrypted Text: ", decrypted);
                        SelectedWord.set_ItemTrans(decrypted);
                    }
                    catch ( Exception e )
                    {

                    }
                    // Ipsum is filled before the callback, so the result is already in place when
                    // onArticleSelected(0) runs.
                    Ipsum.SelectedWord=SelectedWord;
                    Ipsum.Articles[0] = Definition;
                    mCallback.onArticleSelected(0);

                    // On phones the menu icon is shown and the search field is hidden.
                    if(!isTabletDevice(mActivity)) {
                        MainActivity.ivMenuIcon.setVisibility(View.VISIBLE);
                        MainActivity.editText.setVisibility(View.GONE);
                    }
                    if (progress.isShowing()){
                        progress.cancel();
                        progress.dismiss();
                    }

                    // Returning false lets the Handler also run its own handleMessage after this
                    // callback.
                    return false;
                }
            });


                    // The query runs off the UI thread, and its result reaches the Handler only
                    // through the static list_repsonse.
                    Thread th = new Thread(new Runnable() {
                        String param;

                        // Returns the Runnable itself, so the word can be passed in the same
                        // expression that builds the thread.
                        public Runnable setparam(String pas) {
                            this.param = pas;
                            return this;
                        }

                        @Override
                        public void run() {
                            // Applying lower() to both sides makes the match case-insensitive.
                            list_repsonse= dataBaseHelper.query_1("SELECT tr_word	, noun ,verb , adverb , adjective , pronoun , preposition , conjunction , interjection , abbreviation , prefix , article , phrase  FROM en_to_hi where lower(sr_word)=lower('" + param + "');");

                            Log.d("Test",param);

                            try {
                                // Waits 2000 ms after the query before signalling, so the spinner
                                // shows for at least that long.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Sent only after list_repsonse has been written, so the callback sees
                            // the result of this lookup.
                            hdlr.sendEmptyMessage(0);
                        }
                    }.setparam(StrWord));
                    th.start();

         }catch (Exception ex){
         }


    }

    /**
     * Large and extra-large screen layouts count as tablets; as a side effect, the result is also
     * stored in MainActivity.isTablet.
     */
    private static boolean isTabletDevice(Context activityContext) {
        boolean device_large = ((activityContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        // Honeycomb devices are always treated as tablets
        if (!device_large && Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB) {
            device_large = true;
        }
        MainActivity.isTablet=device_large;
        return device_large;
    }



    /**
     * Uses AES in CBC mode with the key and IV from the fields below; the cipher adds no padding,
     * so encrypt pads text to whole 16-byte blocks and decrypt expects hex for whole blocks.
     */
    public static class MCrypt {
        private String iv = "IV_PLACEHOLDER16";
        private IvParameterSpec ivspec;
        private SecretKeySpec keyspec;
        private Cipher cipher;

        private String SecretKey = "KEY_PLACEHOLDER1";

        public MCrypt()
        {
            // CBC needs a 16-byte IV, and the length of the key bytes decides the AES key size.
            ivspec = new IvParameterSpec(iv.getBytes());

            keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");

            try {
                // If the transformation is unavailable, cipher stays null, and later encrypt or
                // decrypt calls fail inside their try and are rethrown with a prefix.
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Rejects null or empty text, then encrypts the space-padded text; it returns raw bytes,
         * which bytesToHex turns into the hex form that decrypt accepts.
         */
        public byte[] encrypt(String text)  throws Exception
        {
            if(text == null || text.length() == 0)
                throw new Exception("Empty string");

            byte[] encrypted = null;

            try {
                // Re-initialising on each call resets the CBC state, so one MCrypt can encrypt and
                // decrypt repeatedly.
                cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

                encrypted = cipher.doFinal(padString(text).getBytes());
            } catch (Exception e)
            {
                throw new Exception("[encrypt] " + e.getMessage());
            }

            return encrypted;
        }

        /**
         * Returns the raw plaintext bytes; the padding spaces added by encrypt are not removed
         * here.
         */
        public byte[] decrypt(String code) throws Exception
        {
            if(code == null || code.length() == 0)
                throw new Exception("Empty string");

            byte[] decrypted = null;

            try {
                cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

                // The input must decode to a multiple of 16 bytes, or doFinal fails and the error
                // is rethrown with a [decrypt] prefix.
                decrypted = cipher.doFinal(hexToBytes(code));
            } catch (Exception e)
            {
                throw new Exception("[decrypt] " + e.getMessage());
            }
            return decrypted;
        }


        /**
         * Each byte becomes two lowercase hex digits, with a leading zero below 16, so {10, -1}
         * gives "0aff"; an empty array gives an empty string.
         */
        public static String bytesToHex(byte[] data)
        {
            if (data==null)
            {
                return null;
            }

            int len = data.length;
            String str = "";
            for (int i=0; i<len; i++) {
                if ((data[i]&0xFF)<16)
                    str = str + "0" + java.lang.Integer.toHexString(data[i]&0xFF);
                else
                    str = str + java.lang.Integer.toHexString(data[i]&0xFF);
            }
            return str;
        }

        /**
         * Returns null for null or one-character input; a trailing odd character is dropped, so
         * "0aff1" gives {10, -1}.
         */
        public static byte[] hexToBytes(String str) {
            if (str==null) {
                return null;
            } else if (str.length() < 2) {
                return null;
            } else {
                int len = str.length() / 2;
                byte[] buffer = new byte[len];
                for (int i=0; i<len; i++) {
                    // Each two-digit pair parses to 0..255, and the cast wraps that to -128..127.
                    buffer[i] = (byte) Integer.parseInt(str.substring(i*2,i*2+2),16);

                }
                return buffer;
            }
        }

        // Pads with spaces up to the next 16-byte block boundary
        private static String padString(String source)
        {
            char paddingChar = ' ';
            int size = 16;
            // Pads even when the text is already aligned: 5 chars get 11 spaces to make 16, and 16
            // chars get 16 more to make 32.
            int x = source.length() % size;
            int padLength = size - x;

            for (int i = 0; i < padLength; i++)
            {
                source += paddingChar;
            }

            return source;
        }
    }
}
