/*
 * Static text field: the JSON "text" key becomes its displayed value. getValue reports nothing and
 * isValid always passes, so the field contributes no answer and cannot fail validation.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;

public class TextItem extends TextFieldModel
{
	public static final Creator<TextItem> CREATOR = new Creator<TextItem>()
	{
		public TextItem createFromParcel(Parcel in)
		{
			return new TextItem(in);
		}


		public TextItem[] newArray(int size)
		{
			return new TextItem[size];
		}
	};


	private TextItem(Parcel in)
	{
		super(in);
	}


	public TextItem(JSONObject jsonObj) throws JSONException
	{
		super(jsonObj);
		// Without a "text" key, the value stays as the base constructor left it.
		if (jsonObj.has("text")) {
			value = jsonObj.getString("text");
		}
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
	public int describeContents()
	{
		return 0;
	}
}
