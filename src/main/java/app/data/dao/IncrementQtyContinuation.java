package app.data.dao;

// Continuation of the suspending default incrementQty of CartDao.
@p.w.j.a.e(
        c = "com.syrano.data.dao.CartDao$DefaultImpls",
        f = "CartDao.kt",
        l = {70, 72},
        m = "incrementQty"
)
public final class IncrementQtyContinuation extends p.w.j.a.c {
    // Which of the two suspension points resumes next; the sign bit set in e sits on top of this
    // index.
    public int label;
    public Object savedSecond;
    public Object result;
    public Object savedFirst;
    public final CartDao cartDao;

    public IncrementQtyContinuation(CartDao dao, p.w.d_2 completion) {
        super(completion);
        this.cartDao = dao;
    }

    @Override
    public final Object e(Object result) {
        this.result = result;
        // Sets the sign bit but keeps the low bits, so the step index survives.
        this.label |= Integer.MIN_VALUE;
        return d.k.c.b0.p_2.m2(null, null, this);
    }
}
