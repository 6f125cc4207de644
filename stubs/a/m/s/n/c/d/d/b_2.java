// Stand-in for the push SDK's event builder under its obfuscated name a.m.s.n.c.d.d.b_2: b(name) sets the name, a() builds the event.
package a.m.s.n.c.d.d;

public class b_2 {
    private String name;

    public b_2 b(String name) {
        this.name = name;
        return this;
    }

    public Event a() {
        return new Event(name);
    }

    public static class Event {
        public final String name;

        Event(String name) {
            this.name = name;
        }
    }
}
