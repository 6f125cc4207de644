// Stand-in for App Center's TypedProperty: an event property with its name.
package com.microsoft.appcenter.ingestion.models.properties;

public abstract class TypedProperty {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
