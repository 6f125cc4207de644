// Stand-in for the push SDK's Callback: hears the Result of a call.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public interface Callback<T, E extends PushwooshException> {
    void process(Result<T, E> result);
}
