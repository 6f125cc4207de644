/*
 * Adds nothing to Transition and uses its vertical slide animations unchanged.
 */
package app.richmedia.animation;

public class SlideTransition extends Transition {
}
