/*
 * Screenshot field whose value is an ImageSource, with an optional title taken from JSON. The JSON
 * constructor forces the type to SCREENSHOT, and the Parcel path restores the title and then the
 * image in the order writeToParcel emits them. It reports no value, always counts as valid, and
 * clearing drops the image reference.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageSource;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;

public class ScreenshotItem extends FieldModel<ImageSource>
{
	public static final Creator<ScreenshotItem> CREATOR = new Creator<ScreenshotItem>()
	{
		@Override
		public ScreenshotItem createFromParcel(Parcel source)
		{
			return new ScreenshotItem(source);
		}


		@Override
		public ScreenshotItem[] newArray(int size)
		{
			return new ScreenshotItem[size];
		}
	};

	public String screenshotTitle;


	public ScreenshotItem(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);
		if (jsonObject.has("screenshotTitle")) {
			this.screenshotTitle = jsonObject.getString("screenshotTitle");
		}

		this.type = FieldType.SCREENSHOT;
	}


	public ScreenshotItem(Parcel in)
	{
		super(in);
		this.screenshotTitle = in.readString();
		// The ImageSource class loader is passed so that the Parcel can recreate the image object.
		this.value = in.readParcelable(ImageSource.class.getClassLoader());
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(this.screenshotTitle);
		// The image goes last, after the title, and the Parcel constructor must read the two in
		// this same order.
		dest.writeParcelable(this.value, flags);
	}


	@Override
	public Object getValue()
	{
		return null;
	}


	@Override
	public boolean isValid()
	{
		return true;
	}


	@Override
	public void clearValue()
	{
		this.value = null;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}
}
