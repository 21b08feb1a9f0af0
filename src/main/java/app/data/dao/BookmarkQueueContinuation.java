package app.data.dao;

@p.w.j.a.e(
        c = "com.syrano.data.dao.QueueDao$DefaultImpls",
        f = "QueueDao.kt",
        l = {84, 86, 88},
        m = "bookMarkQueue"
)
public final class BookmarkQueueContinuation extends p.w.j.a.c {

    public int label;

    public Object result;

    public Object first;

    public Object second;

    public final QueueDao dao;

    @Override
    public final Object e(Object $result) {
        this.result = $result;
        // Sets the top bit of label and keeps its lower bits, then re-enters the same static call
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return d.k.c.b0.p_2.D(null, null, this);
    }

    public BookmarkQueueContinuation(QueueDao queueDao, p.w.d_2 $completion) {
        super($completion);
        this.dao = queueDao;
    }
}
