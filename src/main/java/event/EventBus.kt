package event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus on RxJava: events posted from any thread reach the subscribers of their type
 * on the main thread; an owner's subscriptions end with unregister(owner).
 */
object EventBus {
    /**
     * Serialized so posts from several threads reach subscribers one at a time.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun post(event: Any) {
        // A PublishSubject keeps nothing, so an event posted before a subscription is never seen.
        subject.onNext(event)
    }

    fun <T : Any> subscribe(owner: Any, type: Class<T>, onNext: Consumer<T>, onError: Consumer<Throwable> = Consumer {}) {
        // ofType skips events of other types; onNext runs on the main thread.
        val disposable = subject.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
        synchronized(subscriptions) { subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable) }
    }

    fun unregister(owner: Any) {
        // Removed under the lock but disposed outside it; an unknown owner does nothing.
        synchronized(subscriptions) { subscriptions.remove(owner) }?.dispose()
    }
}
