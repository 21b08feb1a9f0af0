package app.data.dao;

import com.syrano.data.model.Bookmark;
import com.syrano.data.model.QChannels;
import com.syrano.data.model.Queue;

import java.util.List;

/**
 * Methods with a trailing continuation argument return Object rather than their result type;
 * findQueue and clearAll take none and return directly.
 */
public interface QueueDao {

    t.w.e.a<Integer, Queue> queueSource();

    t.w.e.a<Integer, Queue> filteredQueueSource(String filter);

    t.w.e.a<Integer, Queue> bookmarkSource(boolean bookmarked);

    Queue findQueue(String queueId);

    Object loadQueueIds(p.w.d_2<? super List<String>> continuation);

    Object loadChannels(List<String> queueIds, p.w.d_2<? super List<QChannels>> continuation);

    Object insertQueues(List<Queue> queues, p.w.d_2<? super p.r_2> continuation);

    Object insertQueue(Queue queue, p.w.d_2<? super p.r_2> continuation);

    Object updateQueue(Queue queue, p.w.d_2<? super p.r_2> continuation);

    Object deleteBookmark(String queueId, p.w.d_2<? super p.r_2> continuation);

    void clearAll();

    Object getBookmark(String queueId, p.w.d_2<? super Bookmark> continuation);

    Object clearQueues(p.w.d_2<? super p.r_2> continuation);

    Object updateQueues(List<Queue> queues, boolean clearFirst, boolean flag, p.w.d_2<? super p.r_2> continuation);

    Object bookMarkQueue(String queueId, p.w.d_2<? super p.r_2> continuation);

    Object updateBookmark(Bookmark bookmark, p.w.d_2<? super p.r_2> continuation);
}
