/*
 * Runs QueueDao's multi-step operations as hand-driven coroutine state machines. Each method keeps
 * its progress in a continuation's label and saved fields, calls a suspending DAO method, and
 * returns SUSPENDED when that call suspends; it is later re-entered with the call's result.
 * bookMarkQueue reads the post's bookmark and hands it to updateBookmark, which stores it and then
 * flags the post. updateQueues can clear, can refresh each post's flag from the bookmark table,
 * and then inserts the page. The parameters are read only on the first entry, so later steps take
 * everything they need from the continuation.
 */
package app.data.dao;

import com.syrano.data.model.Bookmark;
import com.syrano.data.model.Queue;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * The bodies QueueDao builds from its other methods, as coroutine state machines re-entered
 * through their continuation classes (see CartDaoDefaults).
 */
public final class QueueDaoDefaults {
    /**
     * The marker a suspending call returns instead of a value when it will finish later; every
     * method here passes it straight up so its own caller suspends too.
     */
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private QueueDaoDefaults() {
    }

    /**
     * Bookmarks a post: its stored bookmark is kept, or a new one is made.
     */
    public static Object bookMarkQueue(QueueDao dao, String queueId, Continuation<? super Unit> completion) {
        BookmarkQueueContinuation c;
        // A resumed continuation arrives with the sign bit of label set, and only then is it
        // reused. The bit is cleared so that label names the step to resume. Any other completion,
        // including a first call, gets a fresh continuation wrapping it.
        if (completion instanceof BookmarkQueueContinuation && (((BookmarkQueueContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (BookmarkQueueContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new BookmarkQueueContinuation(dao, completion);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                // Step 0 is the first entry. queueId is saved in the continuation because step 1
                // reads it from there.
                ResultKt.throwOnFailure(result);
                c.first = queueId;
                c.label = 1;
                result = c.dao.getBookmark(queueId, c);
                if (result == SUSPENDED) {
                    return SUSPENDED;
                }
            // Reached by falling through when getBookmark returned at once, or on resume with the
            // bookmark in result. Null means the post has no stored bookmark.
            case 1:
                ResultKt.throwOnFailure(result);
                // A new Bookmark has id 0, which the insert turns into a fresh database id. An
                // existing bookmark keeps its id, so the INSERT OR REPLACE rewrites that same row.
                Bookmark bookmark = result != null ? (Bookmark) result : new Bookmark(0, (String) c.first);
                c.label = 2;
                return c.dao.updateBookmark(bookmark, c) == SUSPENDED ? SUSPENDED : Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Stores the bookmark and marks its post, when the post is stored, as bookmarked.
     */
    public static Object updateBookmark(QueueDao dao, Bookmark bookmark, Continuation<? super Unit> completion) {
        UpdateBookmarkContinuation c;
        if (completion instanceof UpdateBookmarkContinuation && (((UpdateBookmarkContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (UpdateBookmarkContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new UpdateBookmarkContinuation(dao, completion);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.first = bookmark;
                c.label = 1;
                // Falls through to step 1 when the insert finishes without suspending.
                if (c.dao.insertBookmark(bookmark, c) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // findQueue is a blocking read, so it runs here without a step of its own. A post
                // that is not stored ends the call with the bookmark saved but nothing flagged.
                Queue queue = c.dao.findQueue(((Bookmark) c.first).getQueue_id());
                if (queue == null) {
                    return Unit.INSTANCE;
                }
                queue.setBookmarked(true);
                c.label = 2;
                return c.dao.updateQueue(queue, c) == SUSPENDED ? SUSPENDED : Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Stores a page of posts. clearFirst drops the stored posts that are not bookmarked; flag
     * keeps the bookmark mark of posts that have a stored bookmark.
     */
    @SuppressWarnings("unchecked")
    public static Object updateQueues(QueueDao dao, List<Queue> queues, boolean clearFirst, boolean flag, Continuation<? super Unit> completion) {
        UpdateQueuesContinuation c;
        if (completion instanceof UpdateQueuesContinuation && (((UpdateQueuesContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (UpdateQueuesContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new UpdateQueuesContinuation(dao, completion);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.first = queues;
                // Without flag no iterator is saved and the loop below is skipped. Each post's
                // bookmarked value is then stored as given, replacing the flag of a stored row it
                // conflicts with.
                c.second = flag ? queues.iterator() : null;
                // The clear runs before any bookmark lookup. When it finishes at once, control
                // reaches the loop through the break.
                if (clearFirst) {
                    c.label = 1;
                    if (c.dao.clearQueues(c) == SUSPENDED) {
                        return SUSPENDED;
                    }
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                ((Queue) c.third).setBookmarked(result != null);
                break;
            case 3:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The iterator lives in the continuation, so after each resume the loop goes on with the
        // next post instead of starting over. Example: for posts A, B and C where only B has a
        // bookmark, A and C get false and B gets true.
        Iterator<Queue> marks = (Iterator<Queue>) c.second;
        while (marks != null && marks.hasNext()) {
            Queue queue = marks.next();
            c.third = queue;
            c.label = 2;
            Object bookmark = c.dao.getBookmark(queue.get_id(), c);
            if (bookmark == SUSPENDED) {
                return SUSPENDED;
            }
            queue.setBookmarked(bookmark != null);
        }
        c.label = 3;
        // The list holds the same Queue objects whose flags were just set, so the insert stores
        // the refreshed marks.
        return c.dao.insertQueues((List<Queue>) c.first, c) == SUSPENDED ? SUSPENDED : Unit.INSTANCE;
    }
}
