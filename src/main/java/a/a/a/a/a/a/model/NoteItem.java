/*
 * Options field model with no state of its own. Construction from JSON or a Parcel and Parcel
 * writing are left entirely to OptionsFieldModel, and the Creator only delegates.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.OptionsFieldModel;

public class NoteItem extends OptionsFieldModel
{
	public static final Creator<NoteItem> CREATOR = new Creator<NoteItem>()
	{
		@Override
		public NoteItem createFromParcel(Parcel source)
		{
			return new NoteItem(source);
		}


		@Override
		public NoteItem[] newArray(int size)
		{
			return new NoteItem[size];
		}
	};


	private NoteItem(Parcel in)
	{
		super(in);
	}


	public NoteItem(JSONObject data)
	{
		super(data);
	}


	@Override
	public int describeContents()
	{
		return 0;
	}
}
