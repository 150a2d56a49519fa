package com.talrovex.chaindd.event;

/**
 * A recharge amount was picked: money is the amount as text, position the index of the chosen
 * goods in the list.
 */
public class ChargeMoneyEvent {

    private String money;
    private int position;

    public ChargeMoneyEvent(String money, int position) {
        this.money = money;
        this.position = position;
    }

    public String getMoney() {
        return money;
    }

    public int getPosition() {
        return position;
    }
}
