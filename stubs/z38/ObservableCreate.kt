// Stands in for the Rx library's ObservableCreate: an RxJava 3 Observable that runs its source on subscribe.
package z38

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import o38.ObservableOnSubscribe

class ObservableCreate<T : Any>(private val source: ObservableOnSubscribe<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        val emitter = CreateEmitter(observer)
        observer.onSubscribe(emitter)
        try {
            source.subscribe(emitter)
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

    class CreateEmitter<T : Any>(private val observer: Observer<in T>) : Disposable {
        @Volatile
        private var disposed = false

        fun onNext(value: T) {
            if (!disposed) observer.onNext(value)
        }

        fun onError(error: Throwable) {
            if (!disposed) {
                disposed = true
                observer.onError(error)
            }
        }

        fun onComplete() {
            if (!disposed) {
                disposed = true
                observer.onComplete()
            }
        }

        override fun dispose() {
            disposed = true
        }

        override fun isDisposed(): Boolean = disposed
    }
}
