/* Stand-in for the Agora RTC SDK (not served): the video sink type that CameraHost names. */
package io.agora.rtc.mediaio;

public interface IVideoSink {
}
