package app.valsarel;

import com.syrano.valsarel.data.model.MetaData;

/**
 * Rich link callback
 *
 */

public interface ValsaRelCallback {

    /**
     * metaData may be null. MetaDataLoadCallback then returns before reporting success.
     */
    void onSuccess(final MetaData metaData);

    /**
     * Errors from the fetch are reported here.
     */
    void onError(final Exception e);
}
