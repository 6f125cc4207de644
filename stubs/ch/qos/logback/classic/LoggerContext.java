// Stand-in for Logback's LoggerContext (ch.qos.logback.classic.LoggerContext): the slf4j logger factory; hands out one logger per name, "ROOT" included.
package ch.qos.logback.classic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.ILoggerFactory;

public class LoggerContext implements ILoggerFactory {

    private final Map<String, Logger> loggers = new ConcurrentHashMap<>();

    @Override
    public Logger getLogger(String name) {
        // A null name throws NullPointerException here, where Logback throws
        // IllegalArgumentException.
        return loggers.computeIfAbsent(name, n -> new Logger(n, this));
    }
}
