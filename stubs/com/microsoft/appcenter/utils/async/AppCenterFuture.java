// Stand-in for App Center's AppCenterFuture: a result that get() hands back (the stand-in only makes finished ones).
package com.microsoft.appcenter.utils.async;

public final class AppCenterFuture<T> {
    private final T value;

    public AppCenterFuture(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
