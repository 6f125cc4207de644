/*
 * Thread that runs the processor once over its image list with the given callback and options.
 */
package app.worker;

import lib.common.support.callback.ProcessCallback;
import lib.common.support.error.ProcessException;
import lib.common.support.options.ProcessOptions;

import java.util.ArrayList;

public class WorkerThread extends Thread {

	public final ImageProcessor processor;
	public final ArrayList images;
	public final ProcessCallback callback;
	public final ProcessOptions options;

	public WorkerThread(ImageProcessor processor, String name, ArrayList images, ProcessCallback callback, ProcessOptions options) {
		super(name);
		this.processor = processor;
		this.images = images;
		this.callback = callback;
		this.options = options;
	}

	@Override
	public void run() {
		// A ProcessException ends the thread with no report here; unchecked exceptions are not
		// caught and still propagate out of run.
		try {
			processor.process(images, callback, options);
		} catch (ProcessException ignored) {
			// Failures are ignored on the worker thread
		}
	}
}
