// Stand-in for the vendor's LiveData-like holder (not served anywhere): keeps the last value set.
package com.blizzard.tool.base.live;

public class Live<T> {
    private volatile T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
