/*
 * Continues a streamer download on the main thread: it rebinds the banner to the stored gift and
 * plays the downloaded file.
 */
package com.bravatro.giftanim;

import android.view.View;

public class SvgaLoadTask implements Runnable {
    public final DownloadCallback callback;
    public final String url;

    public SvgaLoadTask(DownloadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        callback.streamerView.bindGiftView(callback.gift);
        // Stays hidden until loadSvgaView shows it after a successful load.
        if (callback.streamerView.svgaView != null) {
            //先隐藏
            callback.streamerView.svgaView.setVisibility(View.GONE);
            callback.streamerView.loadSvgaView(callback.streamerView.svgaView, url);
        }
    }
}
