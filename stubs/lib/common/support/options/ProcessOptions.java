// Stand-in for an outside library's ProcessOptions (lib.common.support.options): only named as a type by app.worker.
package lib.common.support.options;

public class ProcessOptions {
}
