package com.pushwoosh.function;

public interface ResultCallback<T, E extends Exception> {
    void process(CallbackResult<T, E> result);
}
