package app.data.dao;

// Continuation of the suspending default decrementQty of CartDao.
@p.w.j.a.e(
        c = "com.syrano.data.dao.CartDao$DefaultImpls",
        f = "CartDao.kt",
        l = {77, 82, 84},
        m = "decrementQty"
)
public final class DecrementQtyContinuation extends p.w.j.a.c {
    // Which suspension point resumes next; the sign bit set in e is a flag on top of this step
    // index.
    public int label;
    public Object savedSecond;
    public Object result;
    public Object savedFirst;
    public final CartDao cartDao;

    public DecrementQtyContinuation(CartDao dao, p.w.d_2 completion) {
        super(completion);
        this.cartDao = dao;
    }

    @Override
    public final Object e(Object result) {
        this.result = result;
        // Sets the sign bit but keeps the low bits, so the step index survives.
        this.label |= Integer.MIN_VALUE;
        return d.k.c.b0.p_2.y0(null, null, this);
    }
}
