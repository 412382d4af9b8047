/*
 * Mutable holder for a live state number that starts at STATE_1; setState stores any int without
 * checking it against the six constants.
 */
package live.state;

/**
 * 直播状态
 */
public class LiveStatus {


    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_3 = 3;
    public static int STATE_4 = 4;
    public static int STATE_5 = 5;
    public static int STATE_6 = 6;

    public int state = STATE_1;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
