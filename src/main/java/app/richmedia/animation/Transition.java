/*
 * Slides a view vertically by the parent's height over 300 ms. With an 800 px parent, slideIn
 * starts the content 800 px lower and moves it up to its place, and slideOut does the reverse. A
 * parent with zero height gives no visible movement.
 */
package app.richmedia.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class Transition implements Animatable {

    public void slideIn(final View contentView, View parentView) {
        int yOffset = parentView.getHeight();

        TranslateAnimation animation = new TranslateAnimation(0, 0, yOffset, 0);
        animation.setDuration(300);
        contentView.startAnimation(animation);
    }

    public void slideOut(final View contentView, View parentView, Animation.AnimationListener listener) {
        int yOffset = parentView.getHeight();

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, yOffset);
        animation.setDuration(300);
        // The listener is the caller's only way to learn when the slide-out has ended.
        animation.setAnimationListener(listener);
        contentView.startAnimation(animation);
    }

}
