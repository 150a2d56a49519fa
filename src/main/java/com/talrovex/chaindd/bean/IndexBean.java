package com.talrovex.chaindd.bean;

/**
 * One entry of the country-code index bar: the letter shown and the list position it jumps to.
 */
public class IndexBean {

    private String letter;
    private int position;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
