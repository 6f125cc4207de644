package app.rules.json;

import app.rules.model.CompositeRule;
import app.rules.model.Rule;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Rule which internally embeds only one child rule.
 *
 * @see [PercentageRule]
 * @see [RepetitionRule]
 */
public abstract class ChildWrapperRule extends CompositeRule implements java.io.Serializable {
	/**
	 * The same child is also the single element of the list passed up as this composite's
	 * children.
	 */
	public final Rule mRule;
	public boolean inverted;
	
	public ChildWrapperRule(@NotNull Rule rule, boolean isInverted, int mask) {
		// bit 2 of the mask selects the default value (not inverted)
		super(rule.getRuleType(), CollectionsKt.arrayListOf(new Rule[]{rule}), (mask & 2) == 0 && isInverted);
		if (rule == null) {
			throw new NullPointerException("mRule");
		}
		this.mRule = rule;
		// Inverted only when mask bit 2 is clear and isInverted is true, so mask 2 always gives
		// false; this matches the value passed to the base.
		this.inverted = (mask & 2) == 0 && isInverted;
	}
	
	/*  function properties  */
	@NotNull
    @Override
	public boolean isInverted() {
		
		return this.inverted;
	}
}
