package j;

public final class d0 extends f0 {
    public final w a;
    public final int b;
    public final byte[] c;
    public final int d;

    public d0(w contentType, int length, byte[] content, int offset) {
        a = contentType;
        b = length;
        c = content;
        d = offset;
    }

    @Override
    public long a() {
        return b;
    }

    @Override
    public void a(k.g_2 sink) {
        // Sends b bytes of c starting at d. For example, offset 2 and length 3 send c[2], c[3] and
        // c[4], so offset plus length must not exceed c.length.
        sink.write(c, d, b);
    }

    @Override
    public w b() {
        return a;
    }
}
