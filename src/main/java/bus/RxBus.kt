package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's event bus. Sticky events are kept by their class and replayed to later subscribers.
 */
class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()
    private val stickyEvents = ConcurrentHashMap<Class<*>, Any>()

    fun post(event: Any) = bus.onNext(event)

    fun postSticky(event: Any) {
        stickyEvents[event.javaClass] = event
        post(event)
    }

    fun <T : Any> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    /** Like [toObservable], first replaying the sticky events of that type. */
    fun <T : Any> toObservableSticky(eventType: Class<T>): Observable<T> =
        Observable.fromIterable(stickyEvents.values.filter(eventType::isInstance).map(eventType::cast))
            .concatWith(toObservable(eventType))

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault() = instance
    }
}
