/*
 * Camera contract for a video view: retry permissions, set up a filtered preview that feeds an
 * Agora IVideoSink, start and stop capture, switch cameras and create a local SurfaceView.
 */
package app.base.mvp;

import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.mediaio.IVideoSink;

public interface CameraHost {

public boolean cameraReTryPermissions(boolean dia);

    public boolean faceunityCameraIsReadyRelease();
    /**
     * Connects the preview to the given sink and passes the camera id, mirroring, target
     * SurfaceView, texture and encoded size as given.
     */
    public void  setFaceunityPreview( IVideoSink core ,int cameraId,boolean frontMirror,SurfaceView faceView,int textre,int encodedSize);
    public void setOnFUControlListener(View root) ;
    public void start();
    public void stop();
    public void switchBeautyCamera() ;
    public SurfaceView createLocalSurfaceview() ;
    public void switchFacingFont();
}
