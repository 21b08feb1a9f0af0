/*
 * Holds the suspended state of CartDaoDefaults.decrementQty: the DAO, a state label, two saved
 * values and the last result. On resume, invokeSuspend stores the result, sets the label's sign
 * bit and calls decrementQty again with null arguments and this object as its continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation of the suspending default decrementQty of CartDao.
@DebugMetadata(
        c = "com.syrano.data.dao.CartDao$DefaultImpls",
        f = "CartDao.kt",
        l = {77, 82, 84},
        m = "decrementQty"
)
public final class DecrementQtyContinuation extends ContinuationImpl {
    public int label;
    public Object savedSecond;
    public Object result;
    public Object savedFirst;
    public final CartDao cartDao;

    public DecrementQtyContinuation(CartDao dao, Continuation completion) {
        super(completion);
        this.cartDao = dao;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CartDaoDefaults.decrementQty(null, null, this);
    }
}
