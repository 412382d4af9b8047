/*
 * Holds what one share action needs: a title, url, content text and icon address, or an Android
 * Bitmap, plus two flags, mements and shareImg. Each field has a plain getter and setter, and
 * nothing checks that the fields agree with the flags. Until set, the strings and the Bitmap are
 * null and the flags are false.
 */
package com.app.model;

public class ShareB {

    private boolean mements;
    private boolean shareImg;
    private String title;
    private String url;
    private String content;
    private String icon;
    /**
     * The setter keeps the Bitmap reference as passed, so this object and the caller share the
     * same image.
     */
    private android.graphics.Bitmap bitmap;

    public boolean isMements() {
        return mements;
    }

    public void setMements(boolean mements) {
        this.mements = mements;
    }

    public boolean isShareImg() {
        return shareImg;
    }

    public void setShareImg(boolean shareImg) {
        this.shareImg = shareImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
