/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrovex.chaindd.ui.adapter;

public class WordAllAdapter {
}
