// Stand-in for the Google sign-in helper's hasPermissions check (support.common.auth.google.signin.util.FileUtils): whether an account was granted all the given scopes.
package support.common.auth.google.signin.util;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope[] scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }
}
