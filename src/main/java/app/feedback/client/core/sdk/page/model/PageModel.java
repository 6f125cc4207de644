/*
 * Adds only constructors and a Parcelable CREATOR to PageData, so pages are read back from parcels
 * as PageModel.
 */
package app.feedback.client.core.sdk.page.model;

import android.os.Parcel;

import app.feedback.sdk.core.ui.page.data.PageData;

/**
 * The form model's name for PageData, whose behaviour it has; the one instantiated.
 */
public class PageModel extends PageData {
    /**
     * Android finds this field by its name when unparcelling, so it must stay public, static and
     * named CREATOR. It rebuilds each page through the private Parcel constructor.
     */
    public static final Creator<PageModel> CREATOR = new Creator<PageModel>() {
        public PageModel createFromParcel(Parcel in) {
            return new PageModel(in);
        }

        public PageModel[] newArray(int size) {
            return new PageModel[size];
        }
    };

    public PageModel(String name, String status, boolean useHeader, boolean useAltText) {
        super(name, status, useHeader, useAltText);
    }

    private PageModel(Parcel in) {
        super(in);
    }
}
