package a.a.a.a.a.a.model;

import android.os.Parcel;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.MultiChoiceFieldModel;

/**
 * Class for multi select choice fields in the form.
 */
public class MultiSelectItem extends MultiChoiceFieldModel
{
	public static final Creator<MultiSelectItem> CREATOR = new Creator<MultiSelectItem>()
	{
		@Override
		public MultiSelectItem createFromParcel(Parcel source)
		{
			return new MultiSelectItem(source);
		}


		@Override
		public MultiSelectItem[] newArray(int size)
		{
			return new MultiSelectItem[size];
		}
	};


	private MultiSelectItem(Parcel parcel)
	{
		super(parcel);
	}


	public MultiSelectItem(JSONObject jsonObject)
	{
		super(jsonObject);
	}


	@Override
	public Object getValue()
	{
		// A null or empty value gives an empty JSON array, not null. Otherwise the single string
		// is passed through CollectionsKt.arrayListOf.
		return value == null || value.isEmpty() ?
				new JSONArray() :
				new JSONArray(CollectionsKt.arrayListOf(new String[]{value}));
	}


	@Override
	public int describeContents()
	{
		return 0;
	}
}
