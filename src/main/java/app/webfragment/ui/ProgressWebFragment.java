/*
 * Extends the web fragment with a loading overlay shown while the page loads. onCreateView
 * inflates progress_indicator into the web container, with an animated drawable above its text,
 * and keeps it hidden. onPageLoading shows it when the URL load starts; when notifyReady flushes
 * the queued events, the overlay fades out and the toolbar is shown. setupNavigation messages may
 * also carry loaderText for the overlay label, and blockBack makes back presses count as handled.
 */
package app.webfragment.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.apache.cordova.CordovaPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.albumprinter.smartphone.editor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressWebFragment extends CordovaWebFragment {
    public static final Logger log = LoggerFactory.getLogger(ProgressWebFragment.class);

    public ViewGroup progressView;
    public TextView loaderTextView;
    /**
     * When true, handleBackPressed reports the key as handled without sending anything to the
     * page.
     */
    public boolean blockBack;

    @Override
    public Object onMessage(String action, Object data) {
        // The base class handles the action first, so for setupNavigation the navbar is applied
        // before the loader text is set.
        super.onMessage(action, data);

        try {
            // data is cast to JSONObject only after the action matches, so other actions may carry
            // any type; the has() check leaves the label unchanged when loaderText is missing.
            if ("setupNavigation".equals(action) && ((JSONObject)data).has("loaderText")) {
                String text = ((JSONObject)data).getString("loaderText");
                if (text != null) {
                    loaderTextView.setText(text);
                }

            }
        } catch (JSONException e) {
            log.error("Failed to parse arguments", e);
        }



        return null;
    }

    @Override
    public void onPageLoading() {
        // Like showLoader, only a GONE overlay is made visible, so an INVISIBLE one stays as it
        // is.
        if (progressView.getVisibility() == View.GONE)
            progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Activity requests from plugins are passed to CordovaApp.startActivityWithCallback
        // together with the requesting plugin.
        getCordovaApp().startActivityWithCallback(command, intent, requestCode);
    }

    public void setLoaderText(String text) {
        if (text != null) {
            loaderTextView.setText(text);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Short-circuits: with blockBack set, the base method is not called, so no
        // onBackKeyPressed event reaches the page.
        return blockBack || super.handleBackPressed();
    }

    @Override
    public void flushPendingMessages() {
        // Called by the base onMessage on notifyReady; after the queued events go out, the loader
        // fades and the toolbar is shown again, even if applyNavbarConfig had hidden it.
        super.flushPendingMessages();

        fadeOutLoader();

        setToolbarVisible(true);
    }

    public void fadeOutLoader() {
        final Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not change visibility by itself, so the overlay is set
                // GONE only once the fade ends.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progressView.startAnimation(hyperspaceJumpAnimation);
    }

    public void showLoader() {
        if (progressView.getVisibility() == View.GONE)
            progressView.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup layout = view.findViewById(R.id.web_container);

        progressView = (ViewGroup)inflater.inflate(R.layout.progress_indicator, layout, false);

        loaderTextView = progressView.findViewById(R.id.loader_text);
        // The frame animation is given its intrinsic size because setCompoundDrawables uses the
        // drawable's bounds as set; it is shown above the label text and started right away.
        AnimationDrawable frameAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.progress_animation);
        frameAnimation.setBounds(0, 0, frameAnimation.getIntrinsicWidth(), frameAnimation.getIntrinsicHeight());
        loaderTextView.setCompoundDrawables(null, frameAnimation, null, null);
        frameAnimation.start();
        // Starts hidden until onPageLoading or showLoader reveals it.
        progressView.setVisibility(View.GONE);

        layout.addView(progressView);

        return view;
    }
}
