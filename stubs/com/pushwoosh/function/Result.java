// Stand-in for the push SDK's Result: the data of a call, or the exception it failed with.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public class Result<T, E extends PushwooshException> {
    private final T data;
    private final E exception;

    public Result(T data, E exception) {
        this.data = data;
        this.exception = exception;
    }

    public T getData() {
        return data;
    }

    public E getException() {
        return exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }
}
