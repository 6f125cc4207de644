package app.push.exception;

import com.pushwoosh.exception.PushwooshException;

public class Error extends PushwooshException {
    public Error(String message) {
        super(message);
    }
}
