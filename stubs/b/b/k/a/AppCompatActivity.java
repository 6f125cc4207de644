// Stand-in for the support library's AppCompatActivity under its name in package b.b.k.a: the most-derived activity name, a thin subclass of b.b.k.a.m_2, which does the work.
package b.b.k.a;

public class AppCompatActivity extends m_2 {
}
