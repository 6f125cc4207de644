/*
 * Wraps the first child rule parsed from a JSON object's children array together with an integer
 * percentage read from the same object. The rule reports PERCENTAGE as its type, and matching
 * builds on CompositeRule.matches by adding a percentage comparison.
 */
package app.rules.json;

import app.targeting.TargetingFactory;
import app.rules.model.Rule;
import app.rules.model.TargetingType;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class PercentageRule extends ChildWrapperRule implements java.io.Serializable {
	/*  properties  */
	public final int percentage;
	public final TargetingType type;
	/*  constructors  */
	public PercentageRule(@NotNull JSONObject json, @NotNull Random randomiser) throws JSONException {
		// Passing mask 2 makes (mask & 2) non-zero, so the rule is never inverted; the child comes
		// from element 0 of children.
		super(TargetingFactory.Companion.parse(json.getJSONArray("children").getJSONObject(0)), false, 2);
		if (json == null) {
			throw new NullPointerException("json");
		}
		if (randomiser == null) {
			throw new NullPointerException("randomiser");
		}
		this.percentage = json.getInt("percentage");
		this.type = TargetingType.PERCENTAGE;
	}
	/*  models' methods  */
	@Override
	public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		// The instanceof check runs first, so the cast inside CompositeRule.matches cannot fail.
		return rule instanceof PercentageRule && super.matches(rule) && this.percentage == ((PercentageRule)rule).percentage;
	}
	/*  function properties  */
	@NotNull
    @Override
	public TargetingType getRuleType() {
		// Replaces the child's type that the super constructor stored in mRuleType, so matches
		// compares PERCENTAGE.
		return this.type;
	}
}
