/*
 * Holds the suspended state of CartDaoDefaults.incrementQty: the DAO, a state label, two saved
 * values and the last result. On resume, invokeSuspend stores the result, sets the label's sign
 * bit and calls incrementQty again with null arguments and this object as its continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation of the suspending default incrementQty of CartDao.
@DebugMetadata(
        c = "com.syrano.data.dao.CartDao$DefaultImpls",
        f = "CartDao.kt",
        l = {70, 72},
        m = "incrementQty"
)
public final class IncrementQtyContinuation extends ContinuationImpl {
    public int label;
    public Object savedSecond;
    public Object result;
    public Object savedFirst;
    public final CartDao cartDao;

    public IncrementQtyContinuation(CartDao dao, Continuation completion) {
        super(completion);
        this.cartDao = dao;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CartDaoDefaults.incrementQty(null, null, this);
    }
}
