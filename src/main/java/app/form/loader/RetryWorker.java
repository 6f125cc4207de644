package app.form.loader;

import app.feedback.core.db.CampaignStore;

/**
 * What the form loader works with: the service's manager and the module's store.
 */
public final class RetryWorker {
    public final RetryManager manager;
    public final CampaignStore store;

    public RetryWorker(RetryManager manager, CampaignStore store) {
        this.manager = manager;
        this.store = store;
    }
}
