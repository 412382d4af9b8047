package com.app.model.protocol;

public class SignInListP extends BaseProtocol {

    private int num;
    private boolean today_signed;
    private java.util.List<String> days;

    /** The days signed in a row. */
    public int getNum() { return num; }

    public void setNum(int num) { this.num = num; }

    public boolean isToday_signed() { return today_signed; }

    public void setToday_signed(boolean today_signed) { this.today_signed = today_signed; }

    /** The rewards of the days of the sign-in week, in order. */
    public java.util.List<String> getDays() { return days; }

    public void setDays(java.util.List<String> days) { this.days = days; }
}
