package app.main.richlink;

/**
 * Told how loading a link preview ended: onSuccess(true) once its page's data is there, onError
 * when the page could not be read.
 */
public interface RichLinkListener {
    void onSuccess(boolean loaded);

    void onError(Exception e);
}
