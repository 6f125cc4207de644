// Stand-in for the architecture library's ProcessLifecycleOwner (obfuscated name b.a.b.o): one per process (static j); its registry g gets ON_RESUME/ON_PAUSE from the AppCompatActivity stand-in (b.b.k.a.m_2).
package b.a.b;

public class o {

    public static final o j = new o();

    public final LifecycleRegistry g = new LifecycleRegistry();
}
