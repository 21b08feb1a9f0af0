/*
 * Reads the queue screen's one required string argument from a navigation Bundle and keeps it for
 * the fragment to read.
 */
package app.ui.queue;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/** navigation_queue's argument: the id of the post to show, under "queueId". */
public final class QueueFragmentArgs implements NavArgs {
    private final String queueId;

    private QueueFragmentArgs(String queueId) {
        this.queueId = queueId;
    }

    @NonNull
    public static QueueFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(QueueFragmentArgs.class.getClassLoader());
        String queueId = bundle.getString("queueId");
        // A missing key and a null value both throw here; an empty string is accepted and passed
        // on as it is.
        if (queueId == null) {
            throw new IllegalArgumentException("Argument \"queueId\" is missing or null.");
        }
        return new QueueFragmentArgs(queueId);
    }

    @NonNull
    public String getQueueId() {
        return queueId;
    }
}
