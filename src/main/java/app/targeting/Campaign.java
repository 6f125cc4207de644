/*
 * An immutable value type with eight final fields, set once and compared and hashed over all of
 * them. targeting is compared with TargetingOptionsModel's equals, which it does not override. So
 * two campaigns match only when they share the same options object or both have null.
 */
package app.targeting;

/**
 * A campaign of an app as the service gives it and the store keeps it, with the targeting options
 * of its targetingId once they are attached.
 */
public final class Campaign {
  public final String id;
  public final String appId;
  public final int status;
  public final String targetingId;
  public final String name;
  public final String description;
  public final String config;
  public final TargetingOptionsModel targeting;

  public Campaign(String id, String appId, int status, String targetingId, String name, String description,
      String config, TargetingOptionsModel targeting) {
    this.id = id;
    this.appId = appId;
    this.status = status;
    this.targetingId = targetingId;
    this.name = name;
    this.description = description;
    this.config = config;
    this.targeting = targeting;
  }

  /**
   * Builds a new Campaign purely from the arguments and carries over none of this instance's
   * fields. Every value must be passed again: to swap only the targeting, pass this campaign's
   * seven other fields and the new options.
   */
  public Campaign copyWithTargeting(String id, String appId, int status, String targetingId, String name,
      String description, String config, TargetingOptionsModel targeting) {
    return new Campaign(id, appId, status, targetingId, name, description, config, targeting);
  }

  @Override
  public boolean equals(Object other) {
    // The class is final, so instanceof alone keeps equals symmetric; null fails here as well.
    if (!(other instanceof Campaign)) {
      return false;
    }
    Campaign campaign = (Campaign) other;
    // Objects.equals lets any reference field be null; status is a primitive and compared with ==.
    return java.util.Objects.equals(id, campaign.id) && java.util.Objects.equals(appId, campaign.appId)
        && status == campaign.status && java.util.Objects.equals(targetingId, campaign.targetingId)
        && java.util.Objects.equals(name, campaign.name) && java.util.Objects.equals(description, campaign.description)
        && java.util.Objects.equals(config, campaign.config) && java.util.Objects.equals(targeting, campaign.targeting);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal campaigns hash alike.
    return java.util.Objects.hash(id, appId, status, targetingId, name, description, config, targeting);
  }
}
