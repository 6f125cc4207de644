/*
 * Wraps the first child rule from a JSON object's children array with a required repetition count
 * and a mutable counter starting at zero, and reports REPETITION as its type.
 */
package app.rules.json;

import app.targeting.TargetingFactory;
import app.rules.model.Rule;
import app.rules.model.TargetingType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class RepetitionRule extends ChildWrapperRule implements java.io.Serializable {
	public final int repetition;
	/**
	 * Counter is mutable and part of matches, so two rules stop matching once their counters
	 * differ.
	 */
	public int counter;
	public final TargetingType type;

	public RepetitionRule(@NotNull JSONObject json) throws JSONException {
		super(TargetingFactory.Companion.parse(json.getJSONArray("children").getJSONObject(0)), false, 2);
		if (json == null) {
			throw new NullPointerException("json");
		}
		this.repetition = json.getInt("repetition");
		this.counter = 0;
		this.type = TargetingType.REPETITION;
	}
	/*  models' methods  */
	@Override
	public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		// Beyond the composite checks, the wrapped rules must match each other, and both
		// repetition and counter must be equal.
		return rule instanceof RepetitionRule && super.matches(rule) && this.mRule.matches(((RepetitionRule)rule).mRule) && this.repetition == ((RepetitionRule)rule).repetition && this.counter == ((RepetitionRule)rule).counter;
	}
	/*  function properties  */
    @NotNull
    @Override
    public TargetingType getRuleType() {
		return this.type;
	}
}
