package com.pushwoosh.function;

public class CallbackResult<T, E extends Exception> {
    public final T data;
    public final E error;

    public CallbackResult(T data, E error) {
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
