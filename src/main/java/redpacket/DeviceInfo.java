package redpacket;

/** The device the red-packet rain draws on. */
public class DeviceInfo {

    /** One drawing session on the device. */
    public static class Session {
    }
}
