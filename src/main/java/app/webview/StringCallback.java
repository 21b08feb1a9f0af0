/*
 * A callback with one method that delivers a single String result to its implementer.
 */
package app.webview;

public interface StringCallback {

    void onResult(String value);
}
