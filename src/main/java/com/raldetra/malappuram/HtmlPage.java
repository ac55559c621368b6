/*
 * Opens a screen whose whole content is one WebView, which loads the string passed as the "url"
 * extra when the screen is created.
 */
package com.raldetra.malappuram;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** A page screen: shows the "url" extra. */
public class HtmlPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
