// Stand-in for the support library's FragmentManagerImpl (obfuscated package b.b.j.a): the most-derived FragmentManager name, the one instantiated; its behaviour is in b.b.j.a.FragmentManager.
package b.b.j.a;

public class FragmentManagerImpl extends android.support.v4.app.FragmentManager {

    FragmentManagerImpl(android.app.FragmentManager fm) {
        super(fm);
    }
}
