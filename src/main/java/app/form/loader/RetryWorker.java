/*
 * Bundles the FeedbackApi and the CampaignStore, so the form loader receives both as one object.
 */
package app.form.loader;

import app.feedback.core.db.CampaignStore;

/**
 * What the form loader works with: the service's manager and the module's store.
 */
public final class RetryWorker {
    public final FeedbackApi manager;
    public final CampaignStore store;

    public RetryWorker(FeedbackApi manager, CampaignStore store) {
        this.manager = manager;
        this.store = store;
    }
}
