// Stand-in: androidx.lifecycle.MutableLiveData, a mutable live value (setValue, getValue).
package androidx.lifecycle;

public class MutableLiveData<T> {
    private volatile T value;

    /**
     * Unlike androidx, there is no main-thread check and no observer to notify.
     */
    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
