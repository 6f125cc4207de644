/*
 * Task exception whose message and other constructor arguments are fixed.
 */
package app.upload;

public final class UploadRejected extends TaskException {
  public UploadRejected() {
    super("Upload rejected", null, 2);
  }
}
