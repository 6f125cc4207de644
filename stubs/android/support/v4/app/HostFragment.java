// Part of the stand-in for the support library's Fragment (android.support.v4.app.Fragment): the framework fragment that carries one support fragment through android.app.FragmentManager and hands each lifecycle call on to it.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class HostFragment extends android.app.Fragment {

    /** The support fragment this one carries. */
    public final Fragment owner;

    /** Only for the framework's own instantiation; such a host carries no support fragment. */
    public HostFragment() {
        this(null);
    }

    HostFragment(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        owner.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        owner.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return owner.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        owner.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        owner.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        owner.onResume();
    }

    @Override
    public void onPause() {
        owner.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        owner.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        owner.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        owner.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        owner.onDetach();
        super.onDetach();
    }

    /**
     * Custom animations given to the support transaction are view animations (res/anim), which the
     * framework manager cannot inflate as animators; such an animation is played on this
     * fragment's view while a plain ValueAnimator of the same length tells the framework when it
     * is done. Animator resources and framework transitions are left to the framework.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 || !"anim".equals(getResources().getResourceTypeName(nextAnim))) {
            return null;
        }
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.computeDurationHint());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator started) {
                View view = getView();
                if (view != null) {
                    view.startAnimation(animation);
                }
            }
        });
        return animator;
    }
}
