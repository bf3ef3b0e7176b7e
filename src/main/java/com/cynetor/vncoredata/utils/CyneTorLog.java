/*
 * Thin wrappers over android.util.Log that tag each message with either a given string or the
 * simple class name of a passed object. Each wrapper replaces a message that Utils.Str.isEmpty
 * reports empty with "Missing message", and writes nothing while ENABLE_APP_LOGS is false.
 */
package com.cynetor.vncoredata.utils;

public class CyneTorLog
{
	private static class Constants
	{
		/**
		 * Not final, so it is read on every call; setting it to false silences every method here.
		 */
		public static boolean ENABLE_APP_LOGS = true;
	}

	/**
	 * The Object overloads need a non-null parent and repeat the empty check that the tag
	 * overloads also apply.
	 */
	public static void d( Object parent, String msg ) {
		d(parent.getClass().getSimpleName(), Utils.Str.isEmpty(msg) ? "Missing message" : msg);
	}

	public static void i( Object parent, String msg ) {
		i(parent.getClass().getSimpleName(), Utils.Str.isEmpty(msg) ? "Missing message" : msg);
	}

	public static void w( Object parent, String msg ) {
		w(parent.getClass().getSimpleName(), Utils.Str.isEmpty(msg) ? "Missing message" : msg);
	}

	public static void e( Object parent, String msg ) {
		e(parent.getClass().getSimpleName(), Utils.Str.isEmpty(msg) ? "Missing message" : msg);
	}

	public static void v( Object parent, String msg ) {
		v(parent.getClass().getSimpleName(), Utils.Str.isEmpty(msg) ? "Missing message" : msg);
	}

	public static void e( String tag, String message )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.e( tag, Utils.Str.isEmpty( message ) ? "Missing message" : message);
	}

	public static void e( String tag, String message, Exception e )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.e( tag, Utils.Str.isEmpty( message ) ? "Missing message" : message, e );
	}

	public static void e( Object parent, String message, Exception e )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.e( parent.getClass()
					.getSimpleName(), Utils.Str.isEmpty( message ) ? "Missing message" : message, e );
	}

	public static void w( String tag, String message )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.w( tag, Utils.Str.isEmpty( message ) ? "Missing message" : message);
	}

	public static void i( String tag, String message )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.i( tag, Utils.Str.isEmpty( message ) ? "Missing message" : message);
	}

	public static void v( String tag, String message )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.v( tag, Utils.Str.isEmpty( message ) ? "Missing message" : message);
	}

	public static void d( String tag, String message )
	{
		if( Constants.ENABLE_APP_LOGS )
			android.util.Log.d( tag, Utils.Str.isEmpty( message ) ? "Missing message" : message);
	}

	/**
	 * Logs nothing when e is null; otherwise it logs the message, or a placeholder when the
	 * exception has none, and never passes the stack trace.
	 */
	public static void e( Object parent, Exception e )
	{
		final String tag = parent.getClass().getSimpleName();

		if( e != null )
		{
			if( e.getMessage() != null )
				e( tag, e.getMessage() );
			else
				e( tag, "Empty exception message..." );
		}
	}
}
