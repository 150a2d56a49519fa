/*
 * Carries one Word object fixed at construction and returned by getWord; it is null if null was
 * passed.
 */
package com.talrovex.chaindd.event;

import com.talrovex.chaindd.bean.Word;

public class NewsFlashItemChangedEvent {
    private Word word;

    public NewsFlashItemChangedEvent(Word word) {
        this.word = word;
    }

    public Word getWord() {
        return word;
    }
}
