/*
 * Base for Cordova plugin commands: a subclass implements perform(), and executeAsync() runs it
 * either inline or on the Cordova thread pool, while executeSafely() turns any thrown exception
 * into a logged error and an error result. The plugin, argument array and callback are public
 * fields that perform() reads. Each sendSuccess and sendError overload wraps its value in a
 * PluginResult but sends nothing unless isReady() finds a callback and a live activity, so results
 * for a closed screen are dropped. Further helpers expose the plugin's fragment, its activity and
 * the shared database client.
 */
package app.plugin.action;

import com.couchbase.lite.Database;
import com.google.gson.Gson;
import app.webfragment.ui.CordovaWebFragment;
import imaging.database.DatabaseManager;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.controller.VelnetroPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PluginAction
{
	public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger( PluginAction.class );

	public CallbackContext callback;
	public CordovaPlugin plugin;
	public JSONArray args;
	public boolean runAsync;

	/**
	 * Leaves runAsync false, so executeAsync() runs perform() on the calling thread.
	 */
	public PluginAction( CordovaPlugin plugin, JSONArray args, CallbackContext callback ) {
		this.plugin = plugin;
		this.args = args;
		this.callback = callback;
	}

	public PluginAction( CordovaPlugin plugin, JSONArray args, CallbackContext callback, boolean runAsync ) {
		this.plugin = plugin;
		this.args = args;
		this.callback = callback;
		this.runAsync = runAsync;
	}

	/**
	 * When runAsync is set, hands the action to getCordovaInterface().getThreadPool(); otherwise it runs on
	 * the calling thread. Both paths go through executeSafely(), so exceptions never escape.
	 */
	public void executeAsync() {
		if ( runAsync ) {
			getCordovaInterface().getThreadPool().execute( new Runnable()
			{
				@Override
				public void run() {
					PluginAction.runAction( PluginAction.this );
				}
			} );
		}
		else {
			executeSafely();
		}
	}

	public abstract void perform() throws Exception;

	public final void executeSafely() {
		try { perform(); }
		catch ( Exception e ) {
			LOG.error( "Could not execute PluginAction", e );

			// The exception is always logged, but the error result is sent only when isReady()
			// holds; e.toString() gives the class name followed by the message.
			if ( isReady() ) {
				callback.error( e.toString() );
			}
		}
	}

	public void sendSuccess( String s ) {
		if ( isReady() ) {
			callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, s ) );
		}
	}

	public void sendSuccess( int i ) {
		if ( isReady() ) {
			callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, i ) );
		}
	}

	/**
	 * Sends a message through the plugin's Cordova interface; failures are logged.
	 * @param action
	 * 			message name
	 * @param data
	 * 			message data
	 */
	public void sendMessage( final String action, final Object data ) {
		try{
			plugin.cordova.onMessage( action, data );
		}
		catch ( Exception e ) {
			LOG.error( "Could not process message", e );
		}
	}

    /**
     * Sends an empty success result.
     */
    public void sendEmptySuccess() {
        if ( isReady() ) {
            // The cast selects the String constructor, so the result carries a null message.
            callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, ( String ) null ) );
        }
    }

    public void sendSuccess( boolean b ) {
		if ( isReady() ) {
			callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, b ) );
		}
	}

	public void sendSuccess( JSONArray a ) {
		if ( isReady() ) {
			callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, a ) );
		}
	}

	public void sendError( JSONObject o ) {
		if ( isReady() ) {
			callback.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, o ) );
		}
	}

	public void sendError( String s ) {
		if ( isReady() ) {
			callback.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, s ) );
		}
	}

	public void sendError( Throwable t ) {
		sendError( t.getLocalizedMessage() );
	}

    public void sendSuccess( JSONObject o ) {
        if ( isReady() ) {
            callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, o ) );
        }
    }

    public void sendSuccess( Object object ) {
        if ( isReady() ) {
            // The object is serialized with Gson and flagged as JSON, so the JavaScript side
            // receives a parsed value rather than a string.
            callback.sendPluginResult( new PluginResult( PluginResult.Status.OK, new Gson().toJson( object ), PluginResult.MESSAGE_TYPE_JSON ) );
        }
    }

	/**
	 * Reads the first argument as an object: null or empty args give an empty JSONObject, and a
	 * first argument that is not an object raises a JSONException whose message embeds the
	 * original stack trace.
	 */
	public JSONObject getArgumentObject() throws JSONException {
		try {
			if ( args != null && args.length() > 0 ) {
				return args.getJSONObject( 0 );
			}
			else {
				return new JSONObject();
			}
		}
		catch ( JSONException e ) {
			throw new JSONException( "Expected JSONObject parameter, got something else: " + kotlin.ExceptionsKt.stackTraceToString( e ) );
		}
	}

	public boolean isReady() {
		// getActivity() is reached through getCordovaInterface(), so a cordova that is not a
		// CordovaWebFragment throws here instead of returning false.
		return callback != null && getCordovaInterface().getActivity() != null;
	}

    public static JSONObject buildGenericError( String errorMessage ) {
        // For example, buildGenericError("Timeout") yields {"code":-1,"message":"Timeout"}.
        return buildError( -1, errorMessage );
    }

    public static JSONObject buildError( int code, String message ) {
        JSONObject jo = new JSONObject();

        try {
            jo.put( "code", code );
            jo.put( "message", message );
        }
        catch ( JSONException e ) {
            LOG.error( "Failed to construct error object", e );
        }

        return jo;
    }

    public static void runAction( PluginAction action ) {
        // Static entry point used by the pooled Runnable; it funnels into executeSafely() exactly
        // as the inline path does.
        action.executeSafely();
    }

    public VelnetroPlugin getPlugin() {
		// The cast throws ClassCastException when the plugin is any other CordovaPlugin.
		return ( VelnetroPlugin ) plugin;
	}

	/**
	 * These casts throw ClassCastException if plugin.cordova is not a CordovaWebFragment or the activity
	 * is not a CordovaApp.
	 */
	public CordovaWebFragment getCordovaInterface() {
		return ( CordovaWebFragment ) plugin.cordova;
	}

	public CordovaApp getActivity() {
		return ( CordovaApp ) getCordovaInterface().getActivity();
	}

	public Database getDatabase() {
		// Every action shares the single client held by DatabaseManager.INSTANCE.
		return DatabaseManager.INSTANCE.getClient();
	}
}
