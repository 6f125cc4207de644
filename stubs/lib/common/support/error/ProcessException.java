// Stand-in for an outside library's ProcessException (lib.common.support.error): the checked failure of a process run.
package lib.common.support.error;

public class ProcessException extends Exception {
}
