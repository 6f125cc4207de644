// Stand-in for the push SDK's tags bundle under its obfuscated name a.m.f0.b_2: the tree's app.push.tags.InAppEvent (a com.pushwoosh.event.InAppEvent), b_3 its builder.
package a.m.f0;

import com.pushwoosh.event.InAppEvent;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 extends app.push.tags.InAppEvent {
    public b_2(JSONObject attributes) {
        super(attributes);
    }

    public static class b_3 {
        private final InAppEvent.Builder builder = new InAppEvent.Builder();

        /** putAll */
        public b_3 a(JSONObject json) throws JSONException {
            builder.parseAttributes(json);
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(builder.build().attributes);
        }
    }
}
