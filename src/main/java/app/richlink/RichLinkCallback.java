/*
 * Declares the success and error callbacks that a metadata fetch reports through.
 */
package app.richlink;

import com.syrano.richlink.data.model.MetaData;

/**
 * Rich link callback
 *
 */

public interface RichLinkCallback {

    void onSuccess(final MetaData metaData);

    void onError(final Exception e);
}
