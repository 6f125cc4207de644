// Stand-in for App Center's StringTypedProperty: an event property with a string value.
package com.microsoft.appcenter.ingestion.models.properties;

public class StringTypedProperty extends TypedProperty {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getName() + "=" + value;
    }
}
