/*
 * Rating field holding a scale, low and high labels and a fractional flag, parsed from JSON or
 * restored from a Parcel. The stored value starts at -1, meaning nothing is chosen, and isValid
 * accepts only values of 0 or more. getValue shifts whole-number ratings up by one before
 * reporting them.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.IntegerFieldModel;

public class RatingItem extends IntegerFieldModel
{
	public static final Creator<RatingItem> CREATOR = new Creator<RatingItem>()
	{
		@Override
		public RatingItem createFromParcel(Parcel source)
		{
			return new RatingItem(source);
		}


		@Override
		public RatingItem[] newArray(int size)
		{
			return new RatingItem[size];
		}
	};


	public String lowLabel;

	public String highLabel;

	public int scale;

	public boolean fractional;


	private RatingItem(Parcel in)
	{
		super(in);
		this.lowLabel = in.readString();
		this.highLabel = in.readString();
		this.scale = in.readInt();
		this.fractional = in.readByte() != 0;
	}


	/**
	 * The fractional flag comes from the caller rather than from the JSON, so the caller decides
	 * how the value is reported.
	 */
	public RatingItem(JSONObject jsonObject, boolean fractional) throws JSONException
	{
		super(jsonObject);

		if (jsonObject.has("scale")) {
			this.scale = jsonObject.getInt("scale");
		}

		if (jsonObject.has("low")) {
			this.lowLabel = jsonObject.getString("low");
		}

		if (jsonObject.has("high")) {
			this.highLabel = jsonObject.getString("high");
		}

		this.fractional = fractional;
		// Setting -1 marks the rating as unanswered, so isValid fails until a choice is stored.
		this.value = -1;
	}


	@Override
	public boolean isValid()
	{
		return this.value > -1;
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
		dest.writeString(this.lowLabel);
		dest.writeString(this.highLabel);
		dest.writeInt(this.scale);
		dest.writeByte((byte) (this.fractional ? 1 : 0));
	}


	@Override
	public Object getValue()
	{
		// the stored index is zero-based; non-fractional ratings are reported from 1
		if (!fractional) {
			// For example, a stored 4 is reported as 5, while a fractional rating returns the
			// stored value unchanged.
			return this.value + 1;
		}

		return this.value;
	}
}
