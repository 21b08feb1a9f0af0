package app.share;

import android.content.SharedPreferences;

import app.paging.PreferenceWriter;
import d.k.a.c.n.OnCompleteListener;
import d.k.a.c.n.Task;
import p.y.c.Intrinsics;

public final class TopicSubscriptionListener<TResult> implements OnCompleteListener<Void> {
    public final SharedPreferences preferences;

    public TopicSubscriptionListener(SharedPreferences preferences) {

        this.preferences = preferences;
    }

    @Override
    public final void onComplete(Task<Void> task) {

        Intrinsics.e(task, "task");
        // Runs once the task completes and writes a value from it under the "topic_subscribed"
        // key.
        PreferenceWriter.write(this.preferences, "topic_subscribed", task.k());
    }
}
