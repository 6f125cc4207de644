package com.pushwoosh.inbox.internal.mapper;

/**
 * Turns one result into another, e.g. a finished inbox request into the messages it brought.
 */
public interface ResultMapper<I, O> {
    O map(I input);
}
