// Stand-in for the feedback SDK's date-time value under its obfuscated name a.a.a.a.a.i.a_2: f is the RFC 3339 pattern AppUtilsKt.getLocalDate reads groups 1-12 of, e the zone it builds in.
package a.a.a.a.a.i;

import java.util.TimeZone;
import java.util.regex.Pattern;

public class a_2 {
    public static final Pattern f = Pattern.compile(
            "^(\\d{4})-(\\d{2})-(\\d{2})([Tt](\\d{2}):(\\d{2}):(\\d{2})(\\.\\d+)?)?([Zz]|([+-])(\\d{2}):(\\d{2}))?");
    public static final TimeZone e = TimeZone.getTimeZone("GMT");

    public final boolean dateOnly;
    public final long value;
    public final Integer tzShift;

    public a_2(boolean dateOnly, long value, Integer tzShift) {
        this.dateOnly = dateOnly;
        this.value = value;
        this.tzShift = tzShift;
    }
}
