// Stand-in for Logback's slf4j binding (org.slf4j.impl.StaticLoggerBinder, as logback-classic ships it): binds slf4j's LoggerFactory to the one LoggerContext.
package org.slf4j.impl;

import ch.qos.logback.classic.LoggerContext;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

public class StaticLoggerBinder implements LoggerFactoryBinder {

    /** The slf4j API version this binding is written for. */
    public static String REQUESTED_API_VERSION = "1.7.16";

    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    /**
     * Unlike logback-classic's binder, this context is never auto-configured from a configuration
     * file or logback's default setup.
     */
    private final LoggerContext context = new LoggerContext();

    private StaticLoggerBinder() {
    }

    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    @Override
    public ILoggerFactory getLoggerFactory() {
        return context;
    }

    @Override
    public String getLoggerFactoryClassStr() {
        return LoggerContext.class.getName();
    }
}
