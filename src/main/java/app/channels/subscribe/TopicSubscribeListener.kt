package app.channels.subscribe

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

 object TopicSubscribeListener : OnCompleteListener<Void> {
	override fun onComplete(task: Task<Void>) {
		if (!task.isSuccessful) {
			// If task.exception is null, append writes the literal text null.
			val message =
				StringBuilder().append("subscribeToTopic channel subscription ")
					.append(task.exception?.localizedMessage)
					.toString()
			Timber.e(message)
		}
	}
}
