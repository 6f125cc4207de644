/*
 * Ordinals follow declaration order, from 0 for AND to 3 for REPETITION.
 */
package app.rules.model;

/**
 * The kinds of targeting rule: a group of rules that must all hold, a leaf, a percentage of
 * users and a repetition count.
 */
public enum TargetingType {
  AND,
  LEAF,
  PERCENTAGE,
  REPETITION
}
