/*
 * Holds one integer amount, read and written through its accessors with no checks.
 */
package com.app.model.protocol.bean;

public class UserItem {
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
