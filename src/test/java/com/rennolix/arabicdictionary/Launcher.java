/*
 * A JUnit test used only to drive the activity and print. It asserts nothing, so it passes
 * whatever the list holds.
 */
package com.rennolix.arabicdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints the words its list
 * shows; with -Dword=..., types the word into the search field and presses search first.
 * mvn -q test -Dtest=Launcher [-Dword=B]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String word = System.getProperty("word");
        if (word != null) {
            // editText is a static field of MainActivity, filled when the activity above was set
            // up.
            MainActivity.editText.setText(word);
            MainActivity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search runs on another thread, and idle() does not wait for it. The real sleep
            // lets it finish before the main looper runs what it posted.
            Thread.sleep(2500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(list.getItemAtPosition(i));
        }
    }
}
