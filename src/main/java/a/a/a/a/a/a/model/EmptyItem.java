/*
 * Field model with no state beyond SimpleFieldModel. Both constructors hand straight to the base
 * class, and the Creator rebuilds instances from a Parcel when they are passed between Android
 * components.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.SimpleFieldModel;

public class EmptyItem extends SimpleFieldModel
{
	public static final Creator<EmptyItem> CREATOR = new Creator<EmptyItem>()
	{
		public EmptyItem createFromParcel(Parcel in)
		{
			return new EmptyItem(in);
		}


		public EmptyItem[] newArray(int size)
		{
			return new EmptyItem[size];
		}
	};


	private EmptyItem(Parcel in)
	{
		super(in);
	}


	public EmptyItem(JSONObject elementData)
	{
		super(elementData);
	}


	@Override
	public int describeContents()
	{
		return 0;
	}
}
