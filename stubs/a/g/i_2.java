// Stand-in for the Facebook SDK's FacebookCallback (obfuscated a.g.i_2, also com.facebook.FacebookCallback): how a login ended.
package a.g;

import com.facebook.FacebookException;

public interface i_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
