/*
 * Star rating field. The JSON constructor sets the STAR type and starts the value at -1 for no
 * selection, and isValid then needs a star index of 0 or more. The value travels through a Parcel
 * as an int after the base state.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.feedback.sdk.ui.form.field.model.base.IntegerFieldModel;

/**
 * Simple form item for star selection.
 */
public class StarItem extends IntegerFieldModel
{
	public static final Creator<StarItem> CREATOR = new Creator<StarItem>()
	{
		@Override
		public StarItem createFromParcel(Parcel in)
		{
			return new StarItem(in);
		}


		@Override
		public StarItem[] newArray(int size)
		{
			return new StarItem[size];
		}
	};


	private StarItem(Parcel in)
	{
		super(in);

		this.value = in.readInt();
	}


	public StarItem(JSONObject jsonObject)
	{
		super(jsonObject);
		this.type = FieldType.STAR;
		this.value = -1;
	}


	@Override
	public boolean isValid()
	{
		return value > -1;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		// This write must stay after the base class data to match the read order in the Parcel
		// constructor.
		dest.writeInt(this.value);
	}
}
