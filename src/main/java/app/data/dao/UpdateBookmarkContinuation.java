/*
 * Holds the resume state for QueueDaoDefaults.updateBookmark: a step counter, the last resumed
 * result and four saved values. invokeSuspend records the result and re-enters updateBookmark with
 * this object and null arguments.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.syrano.data.dao.QueueDao$DefaultImpls",
        f = "QueueDao.kt",
        l = {105, 108, 112},
        m = "updateBookmark"
)
public final class UpdateBookmarkContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public Object first;

    public Object second;

    public Object third;

    public Object fourth;

    public final QueueDao dao;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit while the lower bits keep the step reached, so label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return QueueDaoDefaults.updateBookmark(null, null, this);
    }

    public UpdateBookmarkContinuation(QueueDao queueDao, Continuation $completion) {
        super($completion);
        this.dao = queueDao;
    }
}
