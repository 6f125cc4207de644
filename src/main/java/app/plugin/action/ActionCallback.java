/*
 * Receives an activity result: its request code, result code and returned Intent.
 */
package app.plugin.action;

import android.content.Intent;

public interface ActionCallback
{
	public void onActivityResult( int requestCode, int resultCode, Intent data );
}
