// Stand-in for the support library's BackStackRecord (package b.b.j.a): the most-derived transaction name, the one FragmentManager.a() creates; its behaviour is in b.b.j.a.FragmentTransaction.
package b.b.j.a;

public class BackStackRecord extends b_2 {

    BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
