/*
 * An immutable holder whose constructor's id is stored as identifier. Java serialization of it
 * also writes rule, so the rule tree's classes must be Serializable too.
 */
package app.targeting;

import java.io.Serializable;

import app.rules.model.Rule;

/**
 * A campaign's targeting options as the service gives them: the rule tree, the options' id and
 * when they were last changed.
 */
public final class TargetingOptionsModel implements Serializable {
  public final Rule rule;
  public final String identifier;
  public final String lastModified;

  public TargetingOptionsModel(Rule rule, String id, String lastModified) {
    this.rule = rule;
    this.identifier = id;
    this.lastModified = lastModified;
  }
}
