package com.app.model.protocol.bean;

public class SignIn extends com.app.model.protocol.BaseProtocol {

    private int num;
    private String reward;

    /** The days signed in a row, with today. */
    public int getNum() { return num; }

    public void setNum(int num) { this.num = num; }

    public String getReward() { return reward; }

    public void setReward(String reward) { this.reward = reward; }
}
