// Stands in for the Rx library's ObservableOnSubscribe (the source that ObservableCreate runs).
package o38

import z38.ObservableCreate

fun interface ObservableOnSubscribe<T : Any> {
    fun subscribe(emitter: ObservableCreate.CreateEmitter<T>)
}
