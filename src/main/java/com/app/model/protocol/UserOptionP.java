/*
 * A server answer with a user's nickname and a list of Price options, both null until set.
 */
package com.app.model.protocol;

import java.util.List;

public class UserOptionP extends BaseProtocol {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private List<Price> price_options;

    public List<Price> getPrice_options() {
        return price_options;
    }

    public void setPrice_options(List<Price> price_options) {
        this.price_options = price_options;
    }

    /**
     * Price holds one int fixed when it is constructed. With no setter, its getPrice value cannot
     * be changed through this class.
     */
    public static class Price {
        private int price;

        public Price(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }
    }
}
