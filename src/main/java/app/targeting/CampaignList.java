/*
 * Hands out its backing list itself, not a copy, so callers add and remove campaigns directly.
 */
package app.targeting;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaigns the module works with after start-up.
 */
public final class CampaignList {
  private final ArrayList<Campaign> campaigns = new ArrayList<>();

  public List<Campaign> getCampaigns() {
    return campaigns;
  }
}
