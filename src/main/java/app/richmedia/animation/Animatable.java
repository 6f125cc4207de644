/*
 * Marker interface with no members. Transition implements it, so a transition can be used as a
 * PendingTask target.
 */
package app.richmedia.animation;

public interface Animatable {
}
