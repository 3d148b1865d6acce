/*
 * Keeps one shared, process-wide list of sensitive words. init fills the list from a
 * separator-delimited string, and contains and replaceSensitiveWord then test or rewrite text
 * against it. Until init runs, or after it runs with null, the list is empty: contains answers
 * false and text comes back unchanged.
 */
package com.kj.beautypart.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The server's sensitive word list (words separated by commas or white space), longest first so
 * a longer word is replaced before a word inside it.
 */
public class SensitiveWordsUtils {
    private static final List<String> words = new ArrayList<>();

    public static void init(Context context, String wordList) {
        // Clearing first means each init call replaces the list rather than appending to it.
        words.clear();
        if (wordList == null) {
            return;
        }
        // Splits on any run of ASCII commas, full-width commas or whitespace; a leading separator
        // yields an empty first element, which is dropped.
        for (String word : wordList.split("[,，\\s]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Descending by length, so "abcd" sorts before "bc".
                return b.length() - a.length();
            }
        });
    }

    public static boolean contains(String text) {
        if (text != null) {
            for (String word : words) {
                if (text.contains(word)) {
                    return true;
                }
            }
        }
        // Null text and an empty list both end here.
        return false;
    }

    public static String replaceSensitiveWord(String text, String replacement) {
        if (text != null) {
            for (String word : words) {
                text = text.replace(word, replacement);
            }
        }
        return text;
    }
}
