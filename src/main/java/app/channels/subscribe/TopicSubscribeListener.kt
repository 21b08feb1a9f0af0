package app.channels.subscribe

import d.k.a.c.n.f
import d.k.a.c.n.l

 object TopicSubscribeListener : f<Void> {
	override fun onComplete(task: l<Void>) {
		if (!task.k()) {
			// If task.h() is null, append writes the literal text null.
			val message =
				StringBuilder().append("subscribeToTopic channel subscription ")
					.append(task.h()?.localizedMessage)
					.toString()
			d0.a.a.d.b(message)
		}
	}
}
