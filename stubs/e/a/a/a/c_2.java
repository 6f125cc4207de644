// Stand-in for Logback's LoggerContext (obfuscated name e.a.a.a.c_2): hands out one logger per name, "ROOT" included.
package e.a.a.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {

    static final String ROOT = "ROOT";

    private final Map<String, Logger> loggers = new ConcurrentHashMap<>();

    /** getLogger(String) */
    public Logger b(String name) {
        return loggers.computeIfAbsent(name, n -> new Logger(n, this));
    }
}
