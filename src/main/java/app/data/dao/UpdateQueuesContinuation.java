package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.syrano.data.dao.QueueDao$DefaultImpls",
        f = "QueueDao.kt",
        l = {38, 46, 48, 54},
        m = "updateQueues"
)
public final class UpdateQueuesContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public Object first;

    public Object second;

    public Object third;

    public final QueueDao dao;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Sets the top bit of label and keeps its lower bits, then re-enters updateQueues with this
        // object, null arguments and false flags.
        return QueueDaoDefaults.updateQueues(null, null, false, false, this);
    }

    public UpdateQueuesContinuation(QueueDao queueDao, Continuation $completion) {
        super($completion);
        this.dao = queueDao;
    }

}
