/*
 * Base fragment that inflates the shared cordova_fragment layout, wires up its toolbar and exposes
 * the hosting activity as a CordovaApp. onCreateView turns back navigation on, counts view
 * creations and passes the inflated toolbar to setToolbar. setToolbar installs a long-press
 * support menu and, only when the back stack is non-empty, a back arrow gated by backEnabled.
 * Subclasses supply getFragmentId and may later toggle backEnabled or hide the toolbar.
 */
package app.webfragment.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.action.data.CustomerSupportExporter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.view.CustomToolbar;
import nl.albumprinter.smartphone.editor.R;

public abstract class BaseToolbarFragment extends Fragment {

    public static final Logger log = LoggerFactory.getLogger(BaseToolbarFragment.class);

    public CustomToolbar toolbar;
    /**
     * Read at click time by the navigation listener, so changing it takes effect without
     * re-installing the listener; set back to true on every onCreateView.
     */
    public boolean backEnabled;

    /**
     * Incremented once per onCreateView, so it counts view inflations rather than fragment
     * instances.
     */
    public int createCount = 0;

    public CordovaApp getCordovaApp() {
        // The cast assumes the host activity is a CordovaApp; any other host throws
        // ClassCastException, and before attach getActivity() returns null.
        return (CordovaApp)getActivity();
    }

    public void setToolbar(CustomToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setOnLongClickListener((v) -> {
            // The two lists run in parallel: the dialog's which index picks the handler at the
            // same position, so items and handlers must be added in matching order.
            final List<String> items = new ArrayList<>();
            final List<Runnable> handlers = new ArrayList<>();
            items.add("Send support info");
            handlers.add(() -> {
                try {
                    new CustomerSupportExporter(getCordovaApp(), null).exportAndShare();
                } catch (Exception e) {
                    log.error("Could not export support info", e);
                }
            });

            final AlertDialog.Builder builder = new AlertDialog.Builder(getCordovaApp());
            builder.setTitle("Select an option");
            builder.setItems(items.toArray(new CharSequence[items.size()]), (dialog, which) -> {
                handlers.get(which).run();
            });
            builder.show();
            // Returning true consumes the long press so no ordinary click follows it.
            return true;
        });

        FragmentManager manager = getFragmentManager();
        // With an empty back stack there is nothing to return to, so no back arrow or listener is
        // installed.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            toolbar.setNavigationOnClickListener((v) -> {
                if (backEnabled)
                    getCordovaApp().handleBackPress();
            });
        }
    }

    public void setToolbarVisible(boolean visible) {
        // The field is null until onCreateView has run setToolbar, and calls made before then are
        // ignored.
        if (toolbar != null)
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract String getFragmentId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        backEnabled = true;
        createCount++;

        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.cordova_fragment, container, false);

        CustomToolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
        setToolbar(toolbar);

        return view;
    }
}
