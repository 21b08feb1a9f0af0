/*
 * Declares the WebView events a listener receives: page start and finish, resource loads, request
 * interception with a boolean answer, and SSL errors along with their handler.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebClientListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onLoadResource(WebView view, String url);

    boolean shouldInterceptRequest(WebView view, Object request);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
