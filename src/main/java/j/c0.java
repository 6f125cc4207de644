package j;

public final class c0 extends f0 {
    public final w a;
    public final k.i_2 b;

    public c0(w contentType, k.i_2 source) {
        a = contentType;
        b = source;
    }

    @Override
    public long a() {
        // The reported length is whatever b.f() returns, and all of b is written to the sink.
        return b.f();
    }

    @Override
    public void a(k.g_2 sink) {
        sink.a(b);
    }

    @Override
    public w b() {
        return a;
    }
}
