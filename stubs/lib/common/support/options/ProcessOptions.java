// Stand-in for the support library's ProcessOptions (lib.common.support.options): only named as a type by app.worker.
package lib.common.support.options;

public class ProcessOptions {
}
