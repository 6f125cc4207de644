/*
 * Leaf rule built from a JSON object whose name string becomes an Event; matching requires the
 * same UUID and equal events.
 */
package app.rules.model;

import app.targeting.Event;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeafNameRule extends CompositeRule implements java.io.Serializable {
	public final Event ruleName;
	public LeafNameRule(@NotNull JSONObject json) throws JSONException {
		super(TargetingType.LEAF, new ArrayList<Rule>(), false);
		if (json == null) {
			throw new NullPointerException("json");
		}
		// getString throws JSONException when name is missing, so construction fails rather than
		// producing a nameless rule.
		Event event = new Event(json.getString("name"));
		this.ruleName = event;
	}
	/*  models' methods  */
	@Override
	public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		return rule instanceof LeafNameRule && super.matches(rule) && Intrinsics.areEqual(this.ruleName, ((LeafNameRule)rule).ruleName);
	}
}
