// Stand-in for Apache Cordova's ConfigXmlParser: reads res/xml/config.xml's features and preferences.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ConfigXmlParser {
    public CordovaPreferences prefs = new CordovaPreferences();
    public ArrayList<PluginEntry> pluginEntries = new ArrayList<>();

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            // A missing config.xml throws here, while Cordova logs an error and returns with no
            // entries.
            throw new IllegalStateException("res/xml/config.xml is missing");
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            String pluginClass = null;
            boolean onload = false;
            // The content src launch URL is not read here, unlike Cordova's parser.
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                String name = xml.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(name) && service != null) {
                        String paramName = xml.getAttributeValue(null, "name");
                        if ("android-package".equals(paramName)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(paramName)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    } else if ("preference".equals(name)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(name)) {
                    pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    service = null;
                    pluginClass = null;
                    onload = false;
                }
            }
        } catch (Exception e) {
            // Read errors are rethrown here, whereas Cordova prints them and keeps what was
            // parsed.
            throw new IllegalStateException("Could not read config.xml", e);
        } finally {
            xml.close();
        }
    }
}
