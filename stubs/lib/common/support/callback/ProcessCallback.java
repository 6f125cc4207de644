// Stand-in for an outside library's ProcessCallback (lib.common.support.callback): only named as a type by app.worker.
package lib.common.support.callback;

public interface ProcessCallback {
}
