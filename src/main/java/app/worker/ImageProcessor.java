/*
 * A contract for processing a raw list of images with options, reporting through a callback or
 * throwing ProcessException.
 */
package app.worker;

import lib.common.support.callback.ProcessCallback;
import lib.common.support.error.ProcessException;
import lib.common.support.options.ProcessOptions;

import java.util.ArrayList;

public interface ImageProcessor {
	void process(ArrayList images, ProcessCallback callback, ProcessOptions options) throws ProcessException;
}
