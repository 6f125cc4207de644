package nl.velnetro.albumprinter;

import android.support.annotation.NonNull;

import app.base.core.ImageIdParser;
import app.image.task.ImageManager;
import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public final class UploadImages extends PluginAction {

    /**
     * Initializes a new instance of the {@link UploadImages} class.
     * @param plugin The plugin instance.
     * @param args The list of Function arguments.
     * @param context The callback context.
     * @throws NullPointerException If any of the parameters are {@code null}.
     */
    public UploadImages(
            @SuppressWarnings("ParameterHidesMemberVariable") final CordovaPlugin plugin,
            @SuppressWarnings("ParameterHidesMemberVariable") final JSONArray args,
            @SuppressWarnings("ParameterHidesMemberVariable") final CallbackContext context) {
        // The checks run as super arguments, so a null fails with its parameter name before the
        // base class sees it.
        super(
                checkNotNull(plugin, "plugin"),
                checkNotNull(args, "args"),
                checkNotNull(context, "context"));
    }

    /**
     * Initializes a new instance of the {@link UploadImages} class.
     *
     * @param plugin         The plugin instance.
     * @param args           The list of Function arguments.
     * @param context        The callback context.
     * @param keepCallback   Whether to keep the Callback valid.
     * @throws NullPointerException If any of the parameters are {@code null}.
     */
    public UploadImages(
            @SuppressWarnings("ParameterHidesMemberVariable") final CordovaPlugin plugin,
            @SuppressWarnings("ParameterHidesMemberVariable") final JSONArray args,
            @SuppressWarnings("ParameterHidesMemberVariable") final CallbackContext context,
            @SuppressWarnings("ParameterHidesMemberVariable") final boolean keepCallback) {
        // Same null checks as above; keepCallback is passed through unchecked.
        super(
                checkNotNull(plugin, "plugin"),
                checkNotNull(args, "args"),
                checkNotNull(context, "context"),
                keepCallback);
    }

    /**
     * Returns its argument so it can be used inline inside a super call, where no statement may
     * precede it.
     */
    @SuppressWarnings("ConstantConditions TypeParameterUnusedInFormals")
    @NonNull
    private static <T> T checkNotNull(final T reference, final String paramName) {
        if (reference == null) {
            throw new NullPointerException(paramName);
        }
        return reference;
    }

    @Override
    public void perform() {
        @SuppressWarnings("null") final CordovaApp app = getActivity();

        // The loading runs on the background executor, so perform returns at once and the reply is
        // sent later from that thread.
        app.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Exactly one reply per run: an empty success after loading is started, or an
                // error.
                try {
                    ImageManager.getSharedInstance().loadImages(
                            ImageIdParser.parse(args));

                    sendEmptySuccess();
                }
                catch (final IllegalArgumentException ex) {
                    sendError(ex.getMessage());
                }
            }
        });
    }
}
