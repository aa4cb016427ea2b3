/*
 * Pairs a text fixed at construction with an int index that starts at zero and changes only
 * through setIndex.
 */
package com.branevex.format2;

public class WordEntry {
    String text;

    int index;

    public WordEntry(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
