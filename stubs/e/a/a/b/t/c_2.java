// Stand-in for Logback's RollingPolicy (obfuscated name e.a.a.b.t.c_2): moves the active log file aside.
package e.a.a.b.t;

public interface c_2 {

    void rollover();
}
