// Stand-in for Logback's PatternLayoutEncoder (ch.qos.logback.classic.encoder.PatternLayoutEncoder): turns a log line into text by its pattern (conversion words date, level, msg, n).
package ch.qos.logback.classic.encoder;

import ch.qos.logback.classic.LoggerContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PatternLayoutEncoder {

    /** The pattern, e.g. "%date{dd-MM-yyyy HH:mm:ss, Europe/Amsterdam} [%-5level] %msg%n". */
    public String pattern;

    private LoggerContext context;
    /** Literal text (String) and conversions (Conversion), in order. */
    private List<Object> parts;

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    public void start() {
        parts = parse(pattern);
    }

    /** One line of text: the pattern filled in, then the throwable's stack trace if there is one. */
    public String encode(long time, String level, String message, Throwable thrown) {
        // This method takes the event's fields and returns a String, whereas Logback's encode
        // takes the logging event and returns bytes.
        StringBuilder b = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof String) {
                b.append((String) part);
            } else {
                ((Conversion) part).write(b, time, level, message);
            }
        }
        if (thrown != null) {
            StringWriter trace = new StringWriter();
            thrown.printStackTrace(new PrintWriter(trace));
            b.append(trace);
        }
        return b.toString();
    }

    private static List<Object> parse(String pattern) {
        List<Object> parts = new ArrayList<>();
        StringBuilder literal = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char ch = pattern.charAt(i);
            if (ch != '%') {
                literal.append(ch);
                i++;
                continue;
            }
            i++;
            boolean left = i < pattern.length() && pattern.charAt(i) == '-';
            if (left) {
                i++;
            }
            int start = i;
            while (i < pattern.length() && Character.isDigit(pattern.charAt(i))) {
                i++;
            }
            int width = i > start ? Integer.parseInt(pattern.substring(start, i)) : 0;
            start = i;
            while (i < pattern.length() && Character.isLetter(pattern.charAt(i))) {
                i++;
            }
            String word = pattern.substring(start, i);
            String option = null;
            if (i < pattern.length() && pattern.charAt(i) == '{') {
                int end = pattern.indexOf('}', i);
                option = pattern.substring(i + 1, end);
                i = end + 1;
            }
            if (literal.length() > 0) {
                parts.add(literal.toString());
                literal.setLength(0);
            }
            parts.add(new Conversion(word, left, width, option));
        }
        if (literal.length() > 0) {
            parts.add(literal.toString());
        }
        return parts;
    }

    private static final class Conversion {
        final String word;
        final boolean left;
        final int width;
        final SimpleDateFormat dateFormat;

        Conversion(String word, boolean left, int width, String option) {
            this.word = word;
            this.left = left;
            this.width = width;
            if (word.equals("date")) {
                // Options: the date format, then an optional time zone.
                String[] options = option == null ? new String[0] : option.split(",");
                dateFormat = new SimpleDateFormat(
                        options.length > 0 ? options[0].trim() : "yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
                if (options.length > 1) {
                    dateFormat.setTimeZone(TimeZone.getTimeZone(options[1].trim()));
                }
            } else {
                dateFormat = null;
            }
        }

        void write(StringBuilder b, long time, String level, String message) {
            String value;
            switch (word) {
                case "date":
                    synchronized (dateFormat) {
                        value = dateFormat.format(new Date(time));
                    }
                    break;
                case "level":
                    value = level;
                    break;
                case "msg":
                    value = message;
                    break;
                case "n":
                    value = System.lineSeparator();
                    break;
                default:
                    // Any other word, such as logger or thread, is written back as % plus the
                    // word, whereas Logback reports an error and writes %PARSER_ERROR[word].
                    value = "%" + word;
            }
            if (!left) {
                pad(b, width - value.length());
            }
            b.append(value);
            if (left) {
                pad(b, width - value.length());
            }
        }

        private static void pad(StringBuilder b, int count) {
            for (int i = 0; i < count; i++) {
                b.append(' ');
            }
        }
    }
}
