package com.talrovex.chaindd.bean.quotes;

/**
 * One exchange of the exchange list (QuotesPresenter.getExchangeList). No caller reads any of its
 * fields yet, so none are declared.
 */
public class Exchange {
}
