package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter): the app's web screen, the page's address is the Intent's data. */
public class KiwiWebActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
        super.onCreateContent(savedInstanceState);
    }
}
