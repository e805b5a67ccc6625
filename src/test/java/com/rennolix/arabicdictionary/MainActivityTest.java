/*
 * Drives MainActivity under Robolectric through the word list, search by keyboard and by the
 * field's icon, an entry's page, bookmarks, the menu, speech and the large-screen layout. Each
 * test checks what the screen shows. The app works on real worker threads, so run alternates
 * idling the main looper with real sleeps, and settle waits for the latest progress dialog to
 * close. Results are read back from views and shared preferences. The expected lists are words of
 * the bundled dictionary.
 */
package com.rennolix.arabicdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The list a fresh start shows once start sets Ipsum.word to "a". Tests compare against it
     * whenever the default list should be back.
     */
    static final List<String> FIRST_A = Arrays.asList("a", "a.m.", "able", "about", "above", "accept", "act",
            "add", "afraid", "after", "again", "age", "air", "all", "always");

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // A new process starts with these statics as the first commit declares them.
        Ipsum.word = "a";
        MainActivity.isBookMarkClicked = false;
        // setup() takes the activity through create, start and resume before any test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        run(0);
    }

    /** Lets the app's worker threads run for the given time, running what they post to the UI. */
    static void run(long millis) {
        // The loop body runs at least once. So run(0) still idles, sleeps 50 ms (parkNanos of
        // 50,000,000 ns) and idles again, and run(300) makes about six rounds. The last idle runs
        // whatever was posted during the final sleep.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50000000);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the latest progress dialog has closed, then lets the list's filter finish. */
    static void settle() {
        // The wait stops after 10 seconds even if the dialog still shows. If the action opened no
        // new dialog, the latest one is an older closed dialog, and only the final 300 ms wait
        // applies.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
            run(50);
        }
        run(300);
    }

    List<String> listed() {
        // getItemAtPosition reads the adapter, so rows scrolled out of view are included too.
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            words.add(list.getItemAtPosition(i).toString());
        }
        return words;
    }

    void open(String word) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        int position = listed().indexOf(word);
        assertTrue(position >= 0);
        // The position also serves as the row id. The row's view is fetched by child index, which
        // matches the position while the list sits at its top.
        list.performItemClick(list.getChildAt(position), position, position);
        // Checking the dialog right after the click shows the lookup is still running in the
        // background before settle waits for it.
        assertEquals("Translating...", progressMessage());
        settle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The entry's table as text: a heading row as its name, a word row as "word = meaning". */
    List<String> sections() {
        TableLayout table = (TableLayout) activity.findViewById(R.id.tblarticle);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Every row is cast to TableRow. A row with one cell is a heading, such as "Verb"; a
            // row with two cells gives a line such as "act = يتصرف".
            TableRow row = (TableRow) table.getChildAt(i);
            String line = ((TextView) row.getChildAt(0)).getText().toString();
            if (row.getChildCount() > 1) {
                line += " = " + ((TextView) row.getChildAt(1)).getText();
            }
            rows.add(line);
        }
        return rows;
    }

    String progressMessage() {
        // Casts the latest dialog, so this fails with ClassCastException if the newest dialog is
        // not a ProgressDialog.
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    void searchByKeyboard(String word) {
        MainActivity.editText.setText(word);
        // IME_ACTION_SEARCH stands in for the keyboard's search key.
        MainActivity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Searching...", progressMessage());
        settle();
    }

    void searchByIcon(String word) {
        EditText field = MainActivity.editText;
        field.setText(word);
        // Sends only a down event, 5 px left of the field's right edge and halfway down, where the
        // field's end icon sits.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.getRight() - 5, field.getHeight() / 2, 0));
        assertEquals("Searching...", progressMessage());
        settle();
    }

    @Test
    public void startShowsSearchFieldStarAndFirstWords() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.android_editText1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivbookmarklist).getVisibility());
        assertEquals(FIRST_A, listed());

        // A rotation recreates the activity from its saved state: one list, not two overlapping,
        // also when it comes on an entry and back follows.
        activity = controller.recreate().get();
        run(0);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
        assertEquals(FIRST_A, listed());
        open("act");
        activity = controller.recreate().get();
        run(0);
        activity.onBackPressed();
        run(0);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void searchListsMatchingWords() {
        // An upper-case "B" still finds lower-case words, so the search ignores case.
        searchByKeyboard("B");
        assertEquals(Arrays.asList("baby", "back", "bad", "book"), listed());

        searchByIcon("AN");
        assertEquals(Arrays.asList("and", "animal", "answer", "anti-"), listed());
        // An empty search brings back the default list.
        searchByIcon("");
        assertEquals(FIRST_A, listed());
        // A search with no match gives an empty list rather than an error.
        searchByIcon("zz");
        assertEquals(new ArrayList<String>(), listed());
    }

    @Test
    public void lookUpShowsTheEntry() {
        open("act");
        assertEquals("act", text(R.id.tvWord));
        // The meaning view's text is trimmed before comparing, because surrounding whitespace is
        // not part of the check.
        assertEquals("فعل", text(R.id.tvWordMeaning).trim());
        assertEquals(Arrays.asList("Verb", "act = يتصرف", "act = يمثل", "Noun", "act = فعل", "act = قانون"), sections());
        // On an entry's page the search field is gone and the menu icon takes its place.
        assertEquals(View.GONE, MainActivity.editText.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.ivMenuIcon.getVisibility());

        activity.onBackPressed();
        searchByKeyboard("d");
        // A word holding an apostrophe still opens, so the quote survives the app's SQL.
        open("don't");
        assertEquals("don't", text(R.id.tvWord));
        assertEquals("لا تفعل", text(R.id.tvWordMeaning).trim());
        assertEquals(Arrays.asList("Phrase", "don't worry = لا تقلق", "don't mention it = عفوا",
                "Verb", "don't = لا تفعل"), sections());
    }

    @Test
    public void backReturnsToTheList() {
        // Each way back is tried in turn. Each pass ends on the default list, so the next open
        // finds "air" again.
        for (Runnable back : Arrays.<Runnable>asList(
                () -> activity.onBackPressed(),
                () -> MainActivity.ivMenuIcon.performClick(),
                () -> activity.findViewById(R.id.tvHeading).performClick())) {
            open("air");
            assertEquals("air", text(R.id.tvWord));
            back.run();
            settle();
            assertEquals(FIRST_A, listed());
            assertEquals(View.VISIBLE, MainActivity.editText.getVisibility());
            assertEquals(View.GONE, MainActivity.ivMenuIcon.getVisibility());
        }
    }

    int shownResource(int id) {
        // getCreatedFromResId tells which drawable resource the image view was given.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    String bookmarks() {
        // Mode 0 is MODE_PRIVATE. "" is returned while nothing has been stored.
        return activity.getSharedPreferences("DictionaryApp", 0).getString("BookMarkItems", "");
    }

    void clickMenuItem(int id) {
        // Chooses an options-menu item by its id without opening the menu.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
    }

    @Test
    public void bookmarkButtonMarksAndUnmarks() {
        open("act");
        assertEquals(R.drawable.bookmark, shownResource(R.id.bookmark_btn));
        activity.findViewById(R.id.bookmark_btn).performClick();
        // The bookmark is stored as a quoted literal after a leading comma.
        assertEquals(",'act'", bookmarks());
        assertEquals(R.drawable.bookmarked, shownResource(R.id.bookmark_btn));
        activity.onBackPressed();
        open("act");
        assertEquals(R.drawable.bookmarked, shownResource(R.id.bookmark_btn));
        activity.findViewById(R.id.bookmark_btn).performClick();
        // Unmarking the only bookmark leaves the stored string empty.
        assertEquals("", bookmarks());
        assertEquals(R.drawable.bookmark, shownResource(R.id.bookmark_btn));

        activity.onBackPressed();
        searchByKeyboard("d");
        open("don't");
        activity.findViewById(R.id.bookmark_btn).performClick();
        // The apostrophe is doubled, the way SQL escapes a quote inside a literal.
        assertEquals(",'don''t'", bookmarks());
        activity.onBackPressed();
        open("don't");
        // The doubled form is still recognised as marked when the entry opens again.
        assertEquals(R.drawable.bookmarked, shownResource(R.id.bookmark_btn));
    }

    @Test
    public void bookmarkListShowsMarkedWords() {
        View star = activity.findViewById(R.id.ivbookmarklist);
        star.performClick();
        settle();
        // With no bookmarks, the star shows the default list. The second click switches back.
        assertEquals(FIRST_A, listed());
        star.performClick();
        settle();

        for (String word : Arrays.asList("air", "act")) {
            open(word);
            activity.findViewById(R.id.bookmark_btn).performClick();
            activity.onBackPressed();
        }
        star.performClick();
        settle();
        // The words come as act, air even though air was marked first.
        assertEquals(Arrays.asList("act", "air"), listed());
        assertEquals(R.drawable.stared, shownResource(R.id.ivbookmarklist));
        star.performClick();
        settle();
        assertEquals(FIRST_A, listed());
        assertEquals(R.drawable.star, shownResource(R.id.ivbookmarklist));

        // The menu item opens the bookmark list directly, without the star.
        clickMenuItem(R.id.mnubookmarks);
        settle();
        assertEquals(Arrays.asList("act", "air"), listed());
    }

    @Test
    public void aboutShowsTheDialog() {
        clickMenuItem(R.id.mnuabout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About The App", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("A free offline Dictionary"));
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    /** Lets a test say whether the device's engine is speaking; Robolectric's never is. */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        /**
         * Static, so it is shared by every engine and outlives a test. That is why the test resets
         * it first.
         */
        static boolean speaking;

        @Implementation
        protected boolean isSpeaking() {
            return speaking;
        }
    }

    @Test
    @Config(shadows = SpeakingTextToSpeech.class)
    public void speakButtonsSpeakTheWordAndItsTranslation() {
        SpeakingTextToSpeech.speaking = false;
        open("act");
        activity.findViewById(R.id.speak_button_english).performClick();
        assertEquals("act", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        String translation = text(R.id.tvWordMeaning);
        // Builds the address the app is expected to fetch the Arabic speech from. Robolectric's
        // player only accepts sources it has info for, so the source is registered with a 1000 ms
        // duration and no preparation delay.
        String url = "http://translate.google.com/translate_tts?tl=ar&q=" + Uri.encode(translation) + "&ie=UTF-8";
        DataSource speech = DataSource.toDataSource(url);
        ShadowMediaPlayer.addMediaInfo(speech, new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.findViewById(R.id.speak_button_hindi).performClick();
        // The "Buffering..." dialog shows while the player prepares.
        assertEquals("Buffering...", progressMessage());
        settle();
        ArticleFragment entry = (ArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(speech, shadowOf(entry.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(entry.mediaPlayer).getState());
        MediaPlayer first = entry.mediaPlayer;
        activity.findViewById(R.id.speak_button_hindi).performClick();
        settle();
        // A second tap releases the first player, which is what the END state shows.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // A tap while speaking stops the speech; the next tap speaks again.
        SpeakingTextToSpeech.speaking = true;
        activity.findViewById(R.id.speak_button_english).performClick();
        SpeakingTextToSpeech.speaking = false;
        activity.findViewById(R.id.speak_button_english).performClick();
        // Stopping speech leaves the engine running rather than shutting it down.
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        assertEquals("act", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // With no active network, the translation is spoken by the text-to-speech engine instead
        // of being fetched online.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.speak_button_hindi).performClick();
        assertEquals(translation, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsListAndEntrySideBySide() {
        // The large layout has no fragment container, and the list and an empty entry show side by
        // side. The bookmark button stays invisible until an entry is open.
        assertNull(activity.findViewById(R.id.fragment_container));
        assertEquals(FIRST_A, listed());
        assertTrue(activity.findViewById(R.id.tblarticle).isShown());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bookmark_btn).getVisibility());

        open("act");
        assertEquals("act", text(R.id.tvWord));
        assertEquals("Verb", sections().get(0));
        // Opening an entry here leaves the list and the search field in place.
        assertEquals(FIRST_A, listed());
        assertEquals(View.VISIBLE, MainActivity.editText.getVisibility());

        searchByKeyboard("b");
        assertEquals(Arrays.asList("baby", "back", "bad", "book"), listed());
        // After the search, the button still marks the entry on screen, "act", not a word from the
        // new list.
        activity.findViewById(R.id.bookmark_btn).performClick();
        activity.findViewById(R.id.ivbookmarklist).performClick();
        settle();
        assertEquals(Arrays.asList("act"), listed());
    }

    @Test
    public void lookupSplitKeepsEmptyColumnsLastFirst() {
        // A null context is enough here, because split never touches the context.
        assertEquals(Arrays.asList("", "null", "", "tr"), new DataBaseHelper(null).split("tr::null:", ":", 1));
    }
}
