package com.app.model.protocol.bean;

import android.net.Uri;

/** A link inside the app's texts; its query carries the target (e.g. user_id). */
public class ClientUrl {
    private final Uri uri;

    public ClientUrl(String url) {
        uri = Uri.parse(url);
    }

    public String getQuery(String name) {
        return uri.getQueryParameter(name);
    }
}
