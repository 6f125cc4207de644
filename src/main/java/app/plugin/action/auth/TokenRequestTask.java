/*
 * Fetches a read-only Google Photos OAuth token for the given account and reports the outcome
 * through the owning GetGooglePhotoAccessTokenAction. On success the token is sent as the action's
 * result and the activity's result listener is cleared. When Google needs user consent, the
 * consent screen is launched for a result under request code 9001. Other authentication or network
 * failures end in a sign-in error with a fixed message.
 */
package app.plugin.action.auth;

import android.accounts.Account;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import java.io.IOException;
import java.util.Collections;
import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.controller.image.GetGooglePhotoAccessTokenAction;

public final class TokenRequestTask implements Runnable
{
	public final GetGooglePhotoAccessTokenAction action;
	public final Account account;

	public TokenRequestTask( GetGooglePhotoAccessTokenAction action, Account account ) {
		this.action = action;
		this.account = account;
	}

	@Override
	public final void run() {
		try {
			final CordovaApp app = action.getActivity();

			GetGooglePhotoAccessTokenAction.companion.getReadonlyScope();

			final GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2( app, Collections
					.singleton( "https://www.googleapis.com/auth/photoslibrary.readonly" ) );

			// A null account leaves no account name selected.
			credential.setSelectedAccountName( account == null ? null : account.name );

			// getToken() blocks until a token is fetched or an exception is thrown, so the steps
			// after it run only on success.
			action.sendSuccess( credential.getToken() );
			action.getActivity().setResultListener( null );

			GetGooglePhotoAccessTokenAction.companion.getLogger().info( "Google OAuth token received" );
		}
		catch ( UserRecoverableAuthException e ) {
			final FragmentActivity host = action.getActivity();
			final Intent i = e.getIntent();

			GetGooglePhotoAccessTokenAction.companion.getSignInRequestCode();
			// The exception's intent shows the consent screen; this branch sends no result to the
			// callback.
			host.startActivityForResult( i, 9001 );
		}
		catch ( GoogleAuthException e ) {
			GetGooglePhotoAccessTokenAction.companion.getLogger().error( "Google authentication exception: ", e );
			e.printStackTrace();

			action.sendSignInError( "Couldn't retrieve user access token." );
		}
		catch ( IOException e ) {
			GetGooglePhotoAccessTokenAction.companion.getLogger().error( "Google sign-in exception: ", e );
			e.printStackTrace();

			action.sendSignInError( "Couldn't retrieve user access token." );
		}
	}
}
