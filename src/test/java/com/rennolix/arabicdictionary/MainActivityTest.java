package com.rennolix.arabicdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final List<String> FIRST_A = Arrays.asList("a", "a.m.", "able", "about", "above", "accept", "act",
            "add", "afraid", "after", "again", "age", "air", "all", "always");

    MainActivity activity;

    @Before
    public void start() throws InterruptedException {
        // A new process starts with these statics as the first commit declares them.
        Ipsum.word = "a";
        MainActivity.isBookMarkClicked = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(0);
    }

    /** Lets the app's worker threads run for the given time, running what they post to the UI. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> listed() {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            words.add(list.getItemAtPosition(i).toString());
        }
        return words;
    }

    void open(String word) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        int position = listed().indexOf(word);
        assertTrue(position >= 0);
        list.performItemClick(list.getChildAt(position), position, position);
        assertEquals("Translating...", progressMessage());
        settle(2500);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The entry's table as text: a heading row as its name, a word row as "word = meaning". */
    List<String> sections() {
        TableLayout table = (TableLayout) activity.findViewById(R.id.tblarticle);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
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
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    void searchByKeyboard(String word) throws InterruptedException {
        MainActivity.editText.setText(word);
        MainActivity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Searching...", progressMessage());
        settle(2500);
    }

    void searchByIcon(String word) throws InterruptedException {
        EditText field = MainActivity.editText;
        field.setText(word);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.getRight() - 5, field.getHeight() / 2, 0));
        assertEquals("Searching...", progressMessage());
        settle(2500);
    }

    @Test
    public void startShowsSearchFieldStarAndFirstWords() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.android_editText1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivbookmarklist).getVisibility());
        assertEquals(FIRST_A, listed());
    }

    @Test
    public void searchListsMatchingWords() throws InterruptedException {
        searchByKeyboard("B");
        assertEquals(Arrays.asList("baby", "back", "bad", "book"), listed());

        searchByIcon("AN");
        assertEquals(Arrays.asList("and", "animal", "answer", "anti-"), listed());
        searchByIcon("");
        assertEquals(FIRST_A, listed());
        searchByIcon("zz");
        assertEquals(new ArrayList<String>(), listed());
    }

    @Test
    public void lookUpShowsTheEntry() throws InterruptedException {
        open("act");
        assertEquals("act", text(R.id.tvWord));
        assertEquals("فعل", text(R.id.tvWordMeaning).trim());
        assertEquals(Arrays.asList("Verb", "act = يتصرف", "act = يمثل", "Noun", "act = فعل", "act = قانون"), sections());
        assertEquals(View.GONE, MainActivity.editText.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.ivMenuIcon.getVisibility());

        activity.onBackPressed();
        searchByKeyboard("d");
        open("don't");
        assertEquals("don't", text(R.id.tvWord));
        assertEquals("لا تفعل", text(R.id.tvWordMeaning).trim());
        assertEquals(Arrays.asList("Phrase", "don't worry = لا تقلق", "don't mention it = عفوا",
                "Verb", "don't = لا تفعل"), sections());
    }

    @Test
    public void backReturnsToTheList() throws InterruptedException {
        for (Runnable back : Arrays.<Runnable>asList(
                () -> activity.onBackPressed(),
                () -> MainActivity.ivMenuIcon.performClick(),
                () -> activity.findViewById(R.id.tvHeading).performClick())) {
            open("air");
            assertEquals("air", text(R.id.tvWord));
            back.run();
            settle(0);
            assertEquals(FIRST_A, listed());
            assertEquals(View.VISIBLE, MainActivity.editText.getVisibility());
            assertEquals(View.GONE, MainActivity.ivMenuIcon.getVisibility());
        }
    }
}
