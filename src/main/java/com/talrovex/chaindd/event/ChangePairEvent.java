package com.talrovex.chaindd.event;

import com.talrovex.chaindd.bean.quotes.TransactionPair;

/**
 * Posted when a trading pair is picked from a quote list; carries the action and the pair.
 */
public class ChangePairEvent {

    /**
     * A pair row was tapped and its market view is being opened.
     */
    public static final String CHOOSE_SELECTED_VIEW = "choose_selected_view";

    private String action;
    private TransactionPair pair;

    public ChangePairEvent(String action, TransactionPair pair) {
        this.action = action;
        this.pair = pair;
    }
}
