/*
 * show records a request rather than queueing it, so a second call overwrites the first.
 */
package app.richmedia;

import app.push.ads.richmedia.PresentationRequest;

/**
 * Shows rich media; the requests it was asked to show, the last one current.
 */
public class RichMediaView {
    public PresentationRequest current;

    public void show(PresentationRequest request) {
        current = request;
    }
}
