/*
 * Static hooks that take a session; both bodies are empty.
 */
package redpacket;

public final class RedPacketUtil {
    public static void prepare(DeviceInfo.Session bg)
    {
    }

    public static void finish(DeviceInfo.Session bg)
    {
    }
}
