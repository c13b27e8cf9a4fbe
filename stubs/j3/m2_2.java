// Stands in for a mutable live value (a lifecycle MutableLiveData under a short name).
package j3;

public class m2_2<T> {
    private volatile T value;

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
