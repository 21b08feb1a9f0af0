/*
 * Fetches a web page with OkHttp on an AsyncTask, picks preview fields out of its HTML with
 * regular expressions, and reports the MetaData or the exception to the callback on the main
 * thread. The caller sets url and then starts an inner FetchTask, which reads that fetcher's url
 * and callback. meta finds one meta tag and returns its content, and parse adds the fallbacks for
 * the title and the description.
 */
package app.richlink;

import android.os.AsyncTask;

import com.syrano.richlink.data.model.MetaData;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a page's title, description, image and site name from its head (the og: properties, else
 * the title element and the description meta tag) and hands them to the callback. Pages are read
 * through {@link #client}, which RichLinkViewSyrano sets to the app's backend client.
 */
public final class MetaDataFetcher {
    /**
     * Static, so it is shared by every fetcher. It is read when a task's background step runs, so
     * a replacement applies to any task that has not yet reached that step.
     */
    public static OkHttpClient client = new OkHttpClient();

    public final RichLinkCallback callback;
    /**
     * Must be set before a FetchTask runs. Request.Builder.url throws on a null or malformed
     * address, and that exception is caught and goes to onError.
     */
    public String url;

    public MetaDataFetcher(RichLinkCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the content of the first meta tag whose property or name is exactly the given value,
     * ignoring case. Pattern.quote keeps the dots in og: names literal. It returns null when there
     * is no tag or no content. Only double-quoted attributes match, and entities are left as
     * written. For example, property="og:title" content="Hi" gives Hi.
     */
    static String meta(String html, String property) {
        Matcher tag = Pattern.compile("<meta[^>]+(?:property|name)=\"" + Pattern.quote(property) + "\"[^>]*>",
                Pattern.CASE_INSENSITIVE).matcher(html);
        if (!tag.find()) {
            return null;
        }
        Matcher content = Pattern.compile("content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag.group());
        return content.find() ? content.group(1) : null;
    }

    /**
     * The title falls back to the first title element's text, trimmed. A title that contains
     * another tag fails the [^<]* match and stays null. The description falls back from
     * og:description to name="description". The image and the site name have no fallback.
     */
    static MetaData parse(String url, String html) {
        String title = meta(html, "og:title");
        if (title == null) {
            Matcher titleTag = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
            title = titleTag.find() ? titleTag.group(1).trim() : null;
        }
        String description = meta(html, "og:description");
        if (description == null) {
            description = meta(html, "description");
        }
        return new MetaData(url, title, description, meta(html, "og:image"), meta(html, "og:site_name"));
    }

    /**
     * An inner, non-static class, so each task uses its own fetcher's url and callback.
     */
    public final class FetchTask extends AsyncTask<Void, Void, MetaData> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs these two steps in
         * that order.
         */
        private Exception error;

        @Override
        protected MetaData doInBackground(Void... voids) {
            // try-with-resources closes the response on every path. A non-2xx status or a missing
            // body becomes an IOException naming the code, for example "HTTP 404 for" followed by
            // the address.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // string() reads the whole page into memory before it is parsed.
                return parse(url, body.string());
            } catch (Exception e) {
                // Any exception, including one from a bad url, is kept and null is returned, so
                // onPostExecute reports it instead of the task crashing.
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(MetaData metaData) {
            // On success metaData is never null, because parse always builds one, even when every
            // field is null.
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(metaData);
            }
        }
    }
}
