package com.solsafen.bkdroid.util;

import android.util.Log;

/**
 * Log class.<br>
 * Allows to enable or disable all the logs.
 */

public final class BkLog {
	/**
	 * Logging stays off until setEnabled(true) is called.
	 */
	private static boolean mEnabled = false;
	/**
	 * Cleared by the first setEnabled call, whether made by the caller or by checkEnabledAuto.
	 */
	private static boolean mNeedAutoCheck = true;
	
	/**
	 * The maximum length allowed by AOSP logs is 4076<br>
	 * 
	 * We keep a little margin to add tags.
	 */
	private static final int MAX_LENGHT = 3896;

	/**
	 * Constructor is forbidden.
	 */
	private BkLog() {
		throw new UnsupportedOperationException(
				"This is an utility class that should not be instantiated.");
	}
	
	/**
	 * Sets enable or disable the logs (default: no logs)
	 *
	 * @param enabled How to enable the logs
	 */
	public static void setEnabled(boolean enabled) {
		mEnabled = enabled;
		mNeedAutoCheck = false;
	}
	
	/**
	 * Is the logs enabled ?
	 */
	public static boolean isEnabled() {
		return mEnabled;
	}
	
	/**
	 * If setEnabled() was never called, automatically disable logs
	 */
	private static void checkEnabledAuto()
	{
		// Disables logging only if nothing has set it yet, so an earlier setEnabled(true) is kept.
		if(mNeedAutoCheck)
			setEnabled(false);
	}
  
  /* Log.v */
  
	/**
	 * Send a {@link Log#VERBOSE} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void v(String tag, String msg) {
		// Each public method checks the flag first, so when logging is off nothing is written,
		// though the arguments are still evaluated by the caller.
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, msg, Log.VERBOSE);
		}
	}
	
	/**
	 * Send a {@link Log#VERBOSE} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void v(String tag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			// String.format runs only when logging is enabled, so a bad format string throws only
			// then.
			log_cut(tag, String.format(format, args), Log.VERBOSE);
		}
	}
	
	/**
	 * Send a {@link Log#VERBOSE} log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static void v(String tag, String msg, Throwable tr) {
		checkEnabledAuto();
		if (mEnabled) {
			// Messages that come with a Throwable are sent straight to Log and are never split.
			Log.v(tag, msg, tr);
		}
	}
  
  /* Log.d */
  
	/**
	 * Send a {@link Log#DEBUG} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void d(String tag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, msg, Log.DEBUG);
		}
	}
	
	/**
	 * Send a {@link Log#DEBUG} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void d2(String tag, String preTag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			// preTag is put in front of every chunk, so a split message can still be found by
			// searching for the prefix.
			log_cut(tag, preTag, msg, Log.DEBUG);
		}
	}
	
	/**
	 * Send a {@link Log#DEBUG} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void d(String tag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, String.format(format, args), Log.DEBUG);
		}
	}
	
	/**
	 * Send a {@link Log#DEBUG} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void d2(String tag, String preTag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, preTag, String.format(format, args), Log.DEBUG);
		}
	}
	
	/**
	 * Send a {@link Log#DEBUG} log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static void d(String tag, String msg, Throwable tr) {
		checkEnabledAuto();
		if (mEnabled) {
			Log.d(tag, msg, tr);
		}
	}
  
  /* Log.w */
  
	/**
	 * Send a {@link Log#WARN} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void w(String tag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, msg, Log.WARN);
		}
	}
	
	/**
	 * Send a {@link Log#WARN} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void w2(String tag, String preTag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, preTag, msg, Log.WARN);
		}
	}
	
	/**
	 * Send a {@link Log#WARN} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void w2(String tag, String preTag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, preTag, String.format(format, args), Log.WARN);
		}
	}
	
	/**
	 * Send a {@link Log#WARN} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void w(String tag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, String.format(format, args), Log.WARN);
		}
	}
	
	/**
	 * Send a {@link Log#WARN} log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static void w(String tag, String msg, Throwable tr) {
		checkEnabledAuto();
		if (mEnabled) {
			Log.w(tag, msg, tr);
		}
	}
  
  /* Log.e */
  
	/**
	 * Send a {@link Log#ERROR} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void e(String tag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, msg, Log.ERROR);
		}
	}
	
	/**
	 * Send a {@link Log#ERROR} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void e2(String tag, String preTag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, preTag, msg, Log.ERROR);
		}
	}
	
	/**
	 * Send a {@link Log#ERROR} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void e(String tag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, String.format(format, args), Log.ERROR);
		}
	}
	
	/**
	 * Send a {@link Log#ERROR} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void e2(String tag, String preTag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, preTag, String.format(format, args), Log.ERROR);
		}
	}
	
	/**
	 * Send a {@link Log#ERROR} log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static void e(String tag, String msg, Throwable tr) {
        checkEnabledAuto();
		if (mEnabled) {
			Log.e(tag, msg, tr);
		}
	}
  
  /* Log.i */
  
	/**
	 * Send a {@link Log#INFO} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void i(String tag, String msg) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, msg, Log.INFO);
		}
	}
	
	/**
	 * Send an {@link Log#INFO} log message.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param format
	 *            The formatted string
	 * @param args
	 *            The arguments injected into the format string
	 */
	public static void i(String tag, String format, Object ... args) {
		checkEnabledAuto();
		if (mEnabled) {
			log_cut(tag, String.format(format, args), Log.INFO);
		}
	}
	
	/**
	 * Send a {@link Log#INFO} log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static void i(String tag, String msg, Throwable tr) {
        checkEnabledAuto();
		if (mEnabled) {
			Log.i(tag, msg, tr);
		}
	}
	
	/**
	 * Send a log message, and cut it if needed.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	private static void log_cut (String tag, String msg, int mode) {
		log_cut(tag, null, msg, mode);
	}
	  	  
	/**
	 * Send a log message, and cut it if needed.
	 * 
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where the
	 *            log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	private static void log_cut (String tag, String repeatTag, String msg, int mode) {
		// A null msg logs nothing, and an empty msg logs nothing because the loop never runs.
		if (mEnabled && msg != null) {
			final int len = msg.length();
			String sub;
			// Example: 8000 chars make chunks 0-3896, 3896-7792 and 7792-8000, so three calls.
			for (int start = 0; start * MAX_LENGHT < len; ++ start) {
				// The split is by char index, so a surrogate pair can be broken across two chunks.
				sub = msg.substring(start * MAX_LENGHT, Math.min ((start+1)*MAX_LENGHT, len));
				if(repeatTag != null){
					// The prefix is added after slicing, so a chunk can be longer than MAX_LENGHT.
					sub = repeatTag + sub;
				}
				// Only these five levels are handled; any other mode value is silently dropped.
				switch (mode){
					case Log.DEBUG:
						Log.d(tag, sub);
						break;
					case Log.ERROR:
						Log.e(tag, sub);
						break;
					case Log.INFO:
						Log.i(tag, sub);
						break;
					case Log.VERBOSE:
						Log.v(tag, sub);
						break;
					case Log.WARN:
						Log.w(tag, sub);
						break;
				}
			}
		}
	}
}
