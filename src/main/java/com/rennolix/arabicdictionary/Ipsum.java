/*
 * Static holder shared across screens; HeadlinesFragment stores SelectedWord and Articles[0] here
 * after each lookup.
 */
package com.rennolix.arabicdictionary;

public class Ipsum {
    static String[] Headlines = {
            "Article One",
            "Article Two",
    };

    static Word SelectedWord;
    static String[] Articles = {
            "Sorry Word Not Found"
    };
    static String word = "a";

    static String SelectedWord_two;
}
