/*
 * Turns a JSON rule object into a Rule tree through one stateless Parser, which both static fields
 * refer to. The Parser recurses through "children" until it reaches rules built from the other
 * keys.
 */
package app.targeting;

import app.rules.json.PercentageRule;
import app.rules.json.RepetitionRule;
import app.rules.model.AndRule;
import app.rules.model.LeafNameRule;
import app.rules.model.Rule;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the rule tree of targeting options from its JSON: a rule with "percentage" or
 * "repetition" wraps its first child, one with "name" is an event leaf, and one with only
 * "children" holds when all of them do.
 */
public final class TargetingFactory {
  public static final Parser Companion = new Parser();
  public static final Parser parser = Companion;

  public static final class Parser {
    public Rule parse(JSONObject json) throws JSONException {
      // Keys are tested in a fixed order, so an object with both "percentage" and "name" becomes a
      // PercentageRule. Each such rule gets its own new Random.
      if (json.has("percentage")) {
        return new PercentageRule(json, new Random());
      }
      if (json.has("repetition")) {
        return new RepetitionRule(json);
      }
      if (json.has("name")) {
        return new LeafNameRule(json);
      }
      // getJSONArray throws JSONException when "children" is missing or not an array, so an object
      // with none of the four keys fails. An empty array gives an AndRule with no rules.
      JSONArray children = json.getJSONArray("children");
      ArrayList<Rule> rules = new ArrayList<>();
      for (int i = 0; i < children.length(); i++) {
        // Recursion depth follows the nesting of the JSON.
        rules.add(parse(children.getJSONObject(i)));
      }
      return new AndRule(rules, false, 2);
    }
  }
}
