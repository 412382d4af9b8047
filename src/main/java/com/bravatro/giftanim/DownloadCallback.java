/*
 * Receives the result of a streamer SVGA download and, when a file path came back, posts a
 * SvgaLoadTask to the main thread carrying this callback's view and gift.
 */
package com.bravatro.giftanim;

import android.text.TextUtils;

import download.DownloadListener;

import downloadmodel.DownloadResult;

import executor.AppExecutors;

import giftmodel.GiftMessage;

public class DownloadCallback implements DownloadListener {

    public final GiftStreamerView streamerView;
    public final GiftMessage gift;

    public DownloadCallback(GiftStreamerView streamerView, GiftMessage gift) {
        this.streamerView = streamerView;
        this.gift = gift;
    }

    @Override
    public void onDownloaded(String filePath, DownloadResult result) {
        // A null or empty path means nothing to play, so no task is posted and the banner is left
        // as it is.
        if (!TextUtils.isEmpty(filePath)) {
            AppExecutors.getInstance().mainThread().execute(new SvgaLoadTask(this, filePath));
        }
    }
}
