// Stand-in for slf4j's Logger (org.slf4j.Logger), called with obfuscated member names: a thin name over l.c.Logger / l.c.b_2.
package org.slf4j;

public interface Logger extends l.c.Logger {
}
