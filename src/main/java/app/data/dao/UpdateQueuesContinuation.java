package app.data.dao;

@p.w.j.a.e(
        c = "com.syrano.data.dao.QueueDao$DefaultImpls",
        f = "QueueDao.kt",
        l = {38, 46, 48, 54},
        m = "updateQueues"
)
public final class UpdateQueuesContinuation extends p.w.j.a.c {

    public int label;

    public Object result;

    public Object first;

    public Object second;

    public Object third;

    public final QueueDao dao;

    @Override
    public final Object e(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Sets the top bit of label and keeps its lower bits, then re-enters c5 with this object,
        // null arguments and false.
        return d.k.c.b0.p_2.c5(null, null, false, this);
    }

    public UpdateQueuesContinuation(QueueDao queueDao, p.w.d_2 $completion) {
        super($completion);
        this.dao = queueDao;
    }

}
