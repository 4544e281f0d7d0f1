/*
 * Sends each link load either to the WebView or to another app, depending on its scheme, and runs
 * a style script after each page finishes loading.
 */
package com.lc.reputation.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the WebView, hands other schemes (tel:, mailto:, app links) to the
 * system, and fits a loaded page's images to the screen width. It acts on the WebView that
 * calls it, so the view given at construction may be another one or null.
 */
public class MyWebViewClient extends WebViewClient {

    private static final String FIT_IMAGES = "(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()";

    /**
     * The argument is not stored. Every method works on the WebView its callback passes in.
     */
    public MyWebViewClient(WebView webView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs after every page load. The script caps each image at the page width and keeps
        // its aspect ratio by setting the height to auto.
        view.evaluateJavascript(FIT_IMAGES, null);
    }
}
