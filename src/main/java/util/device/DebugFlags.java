/*
 * Holds one static switch, false until some code sets it.
 */
package util.device;

/**
 * The feedback module's debug switch: logging of the module's requests and errors.
 */
public final class DebugFlags {
  public static boolean loggingEnabled;
}
