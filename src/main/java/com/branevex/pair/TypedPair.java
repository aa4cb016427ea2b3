/*
 * Generic two-value holder; its fields are public and mutable, so the getters and direct field
 * access see the same values.
 */
package com.branevex.pair;

public class TypedPair<T,R> {
    public T first;
    public R second;

    public TypedPair(T first, R second) {
        this.first = first;
        this.second = second;
    }

    public T getFirst() {
        return first;
    }

    public R getSecond() {
        return second;
    }
}
