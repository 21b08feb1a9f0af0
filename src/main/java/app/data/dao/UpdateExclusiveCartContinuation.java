/*
 * Holds the suspended state of CartDaoDefaults.updateCartForExclusiveUser: the DAO, a state label,
 * four saved values and the last result. On resume, invokeSuspend stores the result, sets the
 * label's sign bit and calls updateCartForExclusiveUser again with a null DAO, false for the flag
 * and this object as its continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation of the suspending default updateCartForExclusiveUser of CartDao.
@DebugMetadata(
        c = "com.syrano.data.dao.CartDao$DefaultImpls",
        f = "CartDao.kt",
        l = {32, 34, 43, 46, 48, 57},
        m = "updateCartForExclusiveUser"
)
public final class UpdateExclusiveCartContinuation extends ContinuationImpl {
    public Object savedThird;
    public int label;
    public Object savedFourth;
    public Object savedSecond;
    public Object result;
    public Object savedFirst;
    public final CartDao cartDao;

    public UpdateExclusiveCartContinuation(CartDao dao, Continuation completion) {
        super(completion);
        this.cartDao = dao;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CartDaoDefaults.updateCartForExclusiveUser(null, false, this);
    }
}
