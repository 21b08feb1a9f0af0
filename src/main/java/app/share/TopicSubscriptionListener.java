/*
 * Records the outcome of a topic subscription task in shared preferences once the task completes.
 */
package app.share;

import android.content.SharedPreferences;

import app.paging.PreferenceWriter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;

public final class TopicSubscriptionListener<TResult> implements OnCompleteListener<Void> {
    public final SharedPreferences preferences;

    public TopicSubscriptionListener(SharedPreferences preferences) {

        this.preferences = preferences;
    }

    @Override
    public final void onComplete(Task<Void> task) {

        Intrinsics.checkNotNullParameter(task, "task");
        // The task's success flag goes to PreferenceWriter.put under topic_subscribed; a failed or
        // cancelled task gives false.
        PreferenceWriter.put(this.preferences, "topic_subscribed", task.isSuccessful());
    }
}
