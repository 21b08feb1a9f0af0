/*
 * Declares one callback that receives a view together with its metadata.
 */
package app.richlink;

import android.view.View;

import com.syrano.richlink.data.model.MetaData;

/**
 * MetaDataListener
 *
 */

public interface MetaDataListener {

    void onMetaDataChanged(final View v, final MetaData metaData);
}
