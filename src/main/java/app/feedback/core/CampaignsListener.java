/*
 * One no-argument callback; it carries no campaign data itself.
 */
package app.feedback.core;

/**
 * Told when the campaigns of the app are loaded at start-up.
 */
public interface CampaignsListener {
  void onCampaignsLoaded();
}
