// Stand-in for Logback's RollingPolicy (ch.qos.logback.core.rolling.RollingPolicy): moves the active log file aside.
package ch.qos.logback.core.rolling;

public interface RollingPolicy {

    void rollover();
}
