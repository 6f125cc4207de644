// Stand-in for the support library's Fragment: each one rides in the framework's FragmentManager as a HostFragment that hands the framework's lifecycle calls on to it.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /**
     * The framework fragment that stands for this one in android.app.FragmentManager. The
     * framework's getFragmentManager(), getActivity() and friends are final, so the support API
     * cannot simply extend android.app.Fragment.
     */
    final HostFragment host = new HostFragment(this);

    /** Wrapper over the host's child manager; remade when the framework replaces that manager. */
    private FragmentManagerImpl childManager;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public Activity getActivity() {
        return host.getActivity();
    }

    public Context getContext() {
        return host.getContext();
    }

    public Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host.getString(resId, formatArgs);
    }

    public View getView() {
        return host.getView();
    }

    public final boolean isAdded() {
        return host.isAdded();
    }

    public final boolean isResumed() {
        return host.isResumed();
    }

    /** The manager this fragment was added to: the activity's, or the parent fragment's child manager. */
    public FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = host.getFragmentManager();
        if (fm == null) {
            return null;
        }
        android.app.Fragment parent = host.getParentFragment();
        if (parent instanceof HostFragment) {
            return ((HostFragment) parent).owner.getChildFragmentManager();
        }
        Activity activity = host.getActivity();
        if (activity instanceof FragmentActivity) {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // A new wrapper on every call here; the library returns the one manager the fragment was
        // added to.
        return new FragmentManagerImpl(fm);
    }

    public FragmentManager getChildFragmentManager() {
        android.app.FragmentManager fm = host.getChildFragmentManager();
        if (childManager == null || childManager.fm != fm) {
            childManager = new FragmentManagerImpl(fm);
        }
        return childManager;
    }

    public final Fragment getParentFragment() {
        return FragmentManager.owner(host.getParentFragment());
    }

    // Lifecycle, called by the HostFragment as the framework moves it through its states.

    public void onAttach(Context context) {
    }

    /**
     * These bodies are empty, so a subclass that skips the super call goes unnoticed; the
     * library's set a flag and throw SuperNotCalledException when it is missing.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
