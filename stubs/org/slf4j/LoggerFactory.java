// Stand-in for slf4j's LoggerFactory (org.slf4j.LoggerFactory): a thin name over l.c.LoggerFactory / l.c.c_2.
package org.slf4j;

public class LoggerFactory extends l.c.LoggerFactory {

    protected LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return c().b(clazz.getName());
    }
}
