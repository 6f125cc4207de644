/*
 * Shows the screenshot attached to the feedback and lets the user drop it. show() lays out an
 * image above a line of text. It turns the model's ImageSource into a Bitmap, either by decoding
 * Base64 in place or by loading a URI. With no bitmap, the image is hidden and the text says there
 * is none. With a bitmap, the image shows a rounded thumbnail and the text becomes a remove
 * action.
 */
package app.feedback.sdk.ui.form.field.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import a.a.a.a.a.a.model.ScreenshotItem;
import app.feedback.core.R;
import app.image.type.ImageSourceType;

/**
 * The screenshot sent with the feedback: the picture the form was opened with, which the user may
 * remove; without one, a line saying so.
 */
public final class ScreenshotFieldView extends FieldLayout<ScreenshotItem> {
    public ImageView image;
    public TextView action;

    public ScreenshotFieldView(Context context, ScreenshotItem model) {
        super(context, model);
    }

    @Override
    public void show() {
        image = new ImageView(getContext());
        image.setId(R.id.screenshot_image);
        image.setAdjustViewBounds(true);
        action = new TextView(getContext());
        style(action, theme);
        addView(image);
        addView(action);
        Bitmap bitmap = null;
        // Base64 sources are the ones FeedbackApi.parse builds from the picture handed to it.
        // BitmapFactory returns null for bytes it cannot decode, which leads to the no-screenshot
        // state below.
        if (model.value != null && model.value.getType() == ImageSourceType.BASE64) {
            byte[] bytes = Base64.decode(model.value.getImageSource(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (model.value != null) {
            bitmap = model.value.loadBitmap(getContext(), Uri.parse(model.value.getImageSource()));
        }
        if (bitmap == null) {
            image.setVisibility(GONE);
            action.setId(R.id.add_screenshot_text);
            action.setText(R.string.ub_screenshot_none);
            return;
        }
        // The thumbnail is half the screen's pixel width, for example 540 on a display 1080 pixels
        // wide.
        image.setImageBitmap(model.value.createRoundedThumbnail(bitmap, getResources().getDisplayMetrics().widthPixels / 2));
        action.setId(R.id.delete_icon);
        action.setText(R.string.ub_screenshot_remove);
        action.setTextColor(theme.colors.buttonColor);
        action.setOnClickListener(v -> {
            clear();
            changed();
            image.setVisibility(GONE);
            action.setText(R.string.ub_screenshot_none);
            // Dropping the listener makes the action one-shot: once the screenshot is removed,
            // further taps do nothing.
            action.setOnClickListener(null);
        });
    }
}
