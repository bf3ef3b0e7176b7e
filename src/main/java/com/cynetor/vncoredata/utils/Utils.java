/*
 * Collects stateless static helpers for an Android app, grouped in nested classes: reading and
 * coercing org.json fields, AES string encryption with a built-in key, date and time parsing and
 * formatting, string, geometry, thread, HTTP-response and location helpers. Most groups stand
 * alone. JSON calls DateParse for ISO dates and Stream to load JSON from resources and assets,
 * HTTP parses error bodies and hands them to JSON's error readers, and Str's empty checks are used
 * by JSON, DateTime and HTTP. Most helpers catch exceptions and return a default, null or empty
 * result instead of throwing, so callers check results rather than catch. DateParse instances and
 * Size objects are the only state kept between calls.
 */
package com.cynetor.vncoredata.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.data.http.Http;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never instantiated for its own sake; every helper lives in a public static nested class and is
 * reached as Utils.Group.method.
 */
public class Utils {

	//==============================================================/
	// Debug Info Util
	//==============================================================/
	public static class DebugInfo {
		/**
		 * Logs two snapshots to CyneTorLog under the given tag: the native heap and the Java
		 * runtime heap, separated by a banner line.
		 */
		public static void logHeap (String tag) {
			// Byte counts are divided by 1024*1024 so the native figures read in megabytes,
			// printed with exactly two decimals by df.
			Double allocated = (double) Debug.getNativeHeapAllocatedSize() / (1024.0 * 1024.0);
			Double available = (double) Debug.getNativeHeapSize() / 1048576.0;
			Double free = (double) Debug.getNativeHeapFreeSize() / 1048576.0;
			
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
			df.setMinimumFractionDigits(2);
			
			CyneTorLog.d(tag, "debug. =================================");
			CyneTorLog.d(tag, "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
			long memtotalMemory = Runtime.getRuntime().totalMemory();
			// totalMemory is printed as raw bytes, while maxMemory and freeMemory are divided as
			// longs before the Double is built, so they show whole megabytes, for example 3.9 MB
			// of free memory prints as 3.00.
			CyneTorLog.d(tag, "debug.memory: allocated: " + df.format(new Double(memtotalMemory)) + "Bytes of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576l)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576l)) + "MB free without expanding Dalvik heap)");					
		}
	}
	
	//==============================================================/
	// Compare Util
	//==============================================================/
	public static class Compare {
		//==============================================================/
		// Boolean
		//==============================================================/
		public static int compare(boolean left, boolean right) {
			// false orders before true, so compare(true, false) is 1 and compare(false, true) is
			// -1; compare(ArrayList) relies on this to rank the shorter list first.
			return (right == left) ? 0 : (left ? 1 : -1);
		}

		//==============================================================/
		// Primitives
		//==============================================================/
		public static int compare(int left, int right) {
			return (right == left) ? 0 : ((left > right) ? 1 : -1);
		}

		//==============================================================/
		// String
		//==============================================================/
		public static int compare(String left, String right) {
			// A null string orders before any non-null string and two nulls are equal, so the
			// result never throws for null input.
			if (left == null || right == null) {
				if (left == null)
					return (right == null ? 0 : -1);
				else
					return 1;
			} else
				return left.compareTo(right);
		}

		/**
		 * Orders two string lists element by element, like words in a dictionary, with null lists
		 * first; for example ["a","c"] vs ["a","b","z"] stops at "c" vs "b" and returns a positive
		 * value.
		 */
		public static int compare(ArrayList<String> left, ArrayList<String> right) {
			if (left == null || right == null) {
				if (left == null)
					return (right == null ? 0 : -1);
				else
					return 1;
			} else {
				int result = 0;
				Iterator<String> li = left.iterator();
				Iterator<String> ri = right.iterator();
				// Loops while no difference has been found and both lists still have elements; the
				// negated OR keeps all three exit conditions in one test.
				while (!(result != 0 || !li.hasNext() || !ri.hasNext()))
					result = compare(li.next(), ri.next());
				// All shared positions were equal, so the longer list wins: ["a"] vs ["a","b"]
				// gives compare(false, true) = -1.
				if (result == 0)
					result = compare(li.hasNext(), ri.hasNext());
				return result;
			}
		}
	}
	
	//==============================================================/
	// Crypto Util
	//==============================================================/
	public static class Crypto {
		
		/**
		 * Secret source for the AES key in both decrypt and encrypt; changing it leaves data
		 * encrypted earlier undecryptable.
		 */
		private static final String m_Value = "CRYPTO_KEY_PLACEHOLDER";
		
		/**
		 * Reverses encrypt: value is Base64 of a 16-byte IV followed by the AES-CBC ciphertext.
		 * Returns the plaintext bytes, or null when decoding, key setup or padding checks fail.
		 */
		public static byte[] decrypt(String value) {
			byte[] response = null;
			// The trailing newline is part of the hashed key text, so decrypt and encrypt must
			// format it identically.
			String key = String.format("%s\n", m_Value);
			
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(key.getBytes());
				// MD5 yields 16 bytes, which makes the SecretKeySpec an AES-128 key.
				byte[] byte_key = digest.digest();

				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				
				byte[] data = Base64.decode(value, Base64.DEFAULT);
				// The IV is read from the first 16 bytes of the decoded data, which is where
				// encrypt writes it.
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(byte_key, "AES"), new IvParameterSpec(data, 0, 16));
				// Decrypts only the bytes after the IV; input shorter than 16 bytes fails here and
				// the method returns null.
				response = cipher.doFinal(data, 16, data.length - 16);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		/**
		 * Encrypts the UTF-8 bytes of value under the same derived key as decrypt and returns
		 * Base64 text bytes holding the IV followed by the ciphertext, or null on failure.
		 */
		public static byte[] encrypt(String value) { 
			byte[] response = null;
			String key = String.format("%s\n", m_Value);
			
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(key.getBytes());
				byte[] byte_key = digest.digest();
				byte[] byte_iv = new byte[cipher.getBlockSize()];
				// A fresh random IV per call, so encrypting the same text twice gives different
				// output; decrypt reads it back from the prefix.
				new SecureRandom().nextBytes(byte_iv);
				
				byte[] input = value.getBytes("UTF-8");
				// Room for the IV plus input plus one extra block: PKCS5 padding adds 1 to 16
				// bytes, so a 5-byte input becomes 16 bytes of ciphertext and fits after the
				// 16-byte IV.
				byte[] output = new byte[input.length + byte_iv.length * 2];
			    System.arraycopy(byte_iv, 0, output, 0, byte_iv.length);
				
			    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(byte_key, "AES"), new IvParameterSpec(byte_iv));
				
			    // Ciphertext is written straight after the IV; the returned size lets the Base64
			    // step skip the unused tail of the buffer.
			    int size = cipher.doFinal(input, 0, input.length, output, byte_iv.length);
			    
			    // Encodes only IV plus ciphertext, for example 16 + 16 = 32 bytes for a 5-byte
			    // input.
			    response = Base64.encode(output, 0, byte_iv.length + size, Base64.DEFAULT);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			return response;
		}
	}
	
	//==============================================================/
	// JSON Util
	//==============================================================/
	public static class JSON {
		/**
		 * Returns defaultValue when data is null or the field is missing or JSON null; otherwise
		 * the field as text, so a number 5 comes back as "5".
		 */
		public static String optString(JSONObject data, String fieldName, String defaultValue){
			String value = null;

			if(data == null || data.isNull(fieldName))
				value = defaultValue;
			else
				value = data.optString(fieldName, defaultValue);

			return value;
		}

		/**
		 * Same lookup as optString but trims surrounding whitespace; a null default is returned as
		 * null rather than trimmed.
		 */
		public static String optStringTrimmed(JSONObject data, String fieldName, String defaultValue){
			String value = null;

			if(data.isNull(fieldName))
				value = defaultValue;
			else
				value = data.optString(fieldName, defaultValue);

			return value != null ? value.trim() : value;
		}

		/**
		 * Reads the field as a double and narrows it to float; non-numeric or missing fields give
		 * defaultValue through optDouble's fallback.
		 */
		public static float optFloat(JSONObject data, String fieldName, float defaultValue) {
			float value = defaultValue;
			try {
				value = (float)data.optDouble(fieldName, defaultValue);
			} catch (Exception e) {
			}
			return value;
		}

		public static double optDouble(JSONObject data, String fieldName, double defaultValue) {
			return data.optDouble(fieldName, defaultValue);
		}

		public static int optInt(JSONObject data, String fieldName, int defaultValue) {
			return data.optInt(fieldName, defaultValue);
		}

		public static long optLong(JSONObject data, String fieldName, long defaultValue) {
			return data.optLong(fieldName, defaultValue);
		}

		public static boolean optBoolean(JSONObject data, String fieldName, boolean defaultValue) {
			return data.optBoolean(fieldName, defaultValue);
		}

		/**
		 * Reads the field as text and parses it with DateParse, returning defaultValue when the
		 * field is absent or parsing throws.
		 */
		public static Date optIsoDate(JSONObject data, String fieldName, Date defaultValue){
			Date value = defaultValue;
			String data_str = optString(data, fieldName, null);
			if (data_str != null) {
				try {
					DateParse date = new DateParse(data_str);
					value = date.getTime();
				} catch (Exception e) {
				}
			}
			return value;
		}

		/**
		 * Treats the field as whole seconds since the Unix epoch and multiplies by 1000 for Date;
		 * missing, zero or negative values return defaultValue.
		 */
		public static Date optUnixDate(JSONObject data, String fieldName, Date defaultValue){
			Date value = defaultValue;
			long sec = optLong(data, fieldName, 0);
			if (sec > 0)
				value = new Date(sec * 1000);
			return value;
		}
		
		/**
		 * TimeZone.getTimeZone answers an unknown ID with GMT rather than failing, so only a
		 * missing field keeps defaultValue.
		 */
		public static TimeZone optTimeZone(JSONObject data, String fieldName, TimeZone defaultValue){
			TimeZone value = defaultValue;
			String data_str = optString(data, fieldName, null);
			if (data_str != null) {
				try {
					value = TimeZone.getTimeZone(data_str);
				} catch (Exception e) {
				}
			}
			return value;
		}
		
		/**
		 * Returns true for null and for the empty string, as well as for strings made only of
		 * hexadecimal digits; optHtmlColor depends on this.
		 */
		private static boolean isHexString(String str) {
	        boolean isHex = true;
	        if (str != null) {
	        	final int len = str.length();
	        	for(int i=0;i<len;i++){
	        		if (Character.digit(str.charAt(i), 16) < 0) {
	        			isHex = false;
	        			break;
	        		}
	        	}
	        } 
	        return isHex;
		}
		
		/**
		 * Accepts either bare hex digits, which get a leading "#", or any other color text that
		 * Color.parseColor understands, such as "#FF0000" or a color name; unparsable values keep
		 * defaultValue.
		 */
		public static int optHtmlColor(JSONObject data, String fieldName, int defaultValue){ 
			int value = defaultValue;
			String str = optString(data, fieldName, null);
			
			// "FF0000" is all hex and becomes "#FF0000"; a missing field is null, counts as hex
			// and becomes "#", which parseColor rejects, so defaultValue is returned.
			if(isHexString(str)){
				if(Str.isNotEmpty(str))
					str = new String("#").concat(str);
				else
					str = new String("#");
			}
			
			if (str != null) {
				try {
					value = Color.parseColor(str);
				} catch (Exception e) {
				}
			}
			
			return value;
		}

		/**
		 * Always prefixes "#", so the field must hold only the hex digits; "00FF00" parses to
		 * green, anything else leaves defaultValue.
		 */
		public static int optHexColor(JSONObject data, String fieldName, int defaultValue){
			int value = defaultValue;
			String str = optString(data, fieldName, null);
			if (str != null) {
				try {
					value = Color.parseColor(new String("#").concat(str));
				} catch (Exception e) {
				}
			}
			return value;
		}

		/**
		 * Converts a JSON value to text: null, JSONObject.NULL and the string "null" in any letter
		 * case all give defaultValue, and non-strings use toString, so 42 becomes "42".
		 */
		public static String toString(Object value, String defaultValue){
			String strValue = defaultValue;
			if (value != null && value != JSONObject.NULL) {
				if (value instanceof String) {
					String str = (String)value;
					if (!str.toLowerCase().equals("null"))
						strValue = str;
				}
				else
					strValue = value.toString();
			}
			return strValue;
		}
		
		public static String toString(Object value){
			return toString(value, null);
		}

		/**
		 * Returns a new list only when the field is a JSON array; a missing, null or non-array
		 * field returns defaultValue itself.
		 */
		public static ArrayList<String> optStringList(JSONObject data, String fieldName, ArrayList<String> defaultValue) {
			ArrayList<String> list = defaultValue;

			if (data != null && fieldName != null && !data.isNull(fieldName)) {
				JSONArray entries = null;
				try {
					Object value = data.opt(fieldName);
					// Reads the field a second time for the cast; entries stays null for
					// non-arrays, which keeps the default list.
					if (value != null && value != JSONObject.NULL && value instanceof JSONArray)
						entries = (JSONArray)data.opt(fieldName);

					if (entries != null) {
						list = new ArrayList<String>();
						for(int i = 0; i < entries.length(); ++ i) {
							// Each element goes through toString, so numbers become text and null
							// or empty entries are dropped; [1, null, "", "x"] gives ["1", "x"].
							String str = toString(entries.opt(i));
							if (str != null && str.length() > 0)
								list.add(str);
						}
					}
				} catch (Exception e) {
				}
			}
			return list;
		}

		/**
		 * Copies one level of the named sub-object into a new map; nested objects and arrays stay
		 * as JSONObject or JSONArray values. A missing field or null data gives an empty map.
		 */
		public static Map<String, Object> optMap(JSONObject data, String fieldName) {
			Map<String, Object> result = new HashMap<>();

			try {
				if (data != null) {
					JSONObject itemsData = data.optJSONObject(fieldName);

					if (itemsData != null) {
						JSONArray names = itemsData.names();
						if (names != null) {
							for (int i = 0; i < names.length(); i++) {
								String name = (String) names.get(i);
								Object dataItem = itemsData.get(name);
								result.put(name, dataItem);
							}
						}
					}
				}
			} catch (Exception e) { e.printStackTrace(); }

			return result;
		}

		/**
		 * Flattens data into a map keyed by "prefix.key", or just "key" when prefix is empty. With
		 * recursive set, {"a":{"b":1},"e":3} under prefix "p" becomes p.a.b=1 and p.e=3; without
		 * it p.a keeps the JSONObject.
		 */
		public static Map<String, Object> convertToMap(boolean recursive, String prefix, JSONObject data) {
			HashMap<String, Object> result = new HashMap<>();

			try {
				if (data != null) {
					Iterator<String> names = data.keys();
					while (names.hasNext()) {
						String key = names.next();
						Object value = data.get(key);
						
						// If it's a JSONObject, we can recurse...
						if (recursive && value instanceof JSONObject) {
							// Nested objects are walked by getNonJsonValue, which adds the dotted
							// leaf keys into the same result map and returns it.
							result = getNonJsonValue(result, TextUtils.isEmpty(prefix) ? key : prefix + "." + key, value);
							continue;
						}
						result.put(TextUtils.isEmpty(prefix) ? key : prefix + "." + key, value);
					}
				}
			} catch (Exception e) { e.printStackTrace(); }

			return result;
		}

		/**
		 * Adds value to currentResult under key, descending into JSONObject values and extending
		 * the key by ".childKey" at each level; arrays and scalars are stored as they are. Returns
		 * the map it was given, or a new one when that was null.
		 */
		private static HashMap getNonJsonValue(HashMap currentResult, String key, Object value) {

			if (null == currentResult) {
				currentResult = new HashMap<>();
			}

			// If it's a JSONObject, we can recurse...
			if (value instanceof JSONObject) {
				JSONObject jsonValue = (JSONObject) value;
				try {
					Iterator<String> nextKeys = jsonValue.keys();
					while (nextKeys.hasNext()) {
						String nextJsonKey = nextKeys.next();
						Object nextJsonValue = jsonValue.get(nextJsonKey);
						// Reassigns from the return value, which is the same map, so leaves from
						// every depth collect in one place: {"c":{"d":2}} under "a" adds a.c.d=2.
						currentResult = getNonJsonValue(currentResult, key + "." + nextJsonKey, nextJsonValue);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				currentResult.put(key, value);
			}

			return currentResult;
		}

		public static Map<String, Object> convertToMap(String prefix, JSONObject data) {
			return convertToMap(false, prefix, data);
		}
		
		/**
		 * Adds each array entry into defaultSet itself and returns that same set, so the caller's
		 * set is changed; a missing field returns it untouched.
		 */
		public static Set<String> optSet(JSONObject data, String fieldName, Set<String> defaultSet) {
			Set<String> result = defaultSet;
			try {
				JSONArray names = data.optJSONArray(fieldName);

				if ( null != names ) {
					for (int i = 0; i < names.length(); i++) {
						// Entries are cast to String; a non-string element throws, is caught, and
						// stops the loop with the earlier entries already added.
						String name = (String) names.get(i);
						result.add(name);
					}
				}
			} catch (Exception e) { e.printStackTrace(); }
			return result;
		}

		/**
		 * Copies string elements into a new list; null data gives an empty list, and a non-string
		 * element stops the copy at that point.
		 */
		public static List<String> optList(JSONArray data) {
			List<String> result = new ArrayList<>();
			try {
				if ( data != null ) {
					for ( int i = 0; i < data.length(); i++) {
						String name = (String) data.get(i);
						result.add(name);
					}
				}
			} catch (Exception e) { e.printStackTrace(); }
			return result;
		}
		
		/**
		 * splitMarker is a regular expression for String.split, so "." must be passed as "\\." to
		 * split on dots; trailing empty pieces are dropped by split.
		 */
		public static List<String> optList(String data, String splitMarker) {
			List<String> result = new ArrayList<>();
			try {
				if ( data != null ) {
					String[] dataArr = data.split(splitMarker);
					for ( int i = 0; i < dataArr.length; i++) {
						String current = dataArr[i];
						result.add(current);
					}
				}
			} catch (Exception e) { e.printStackTrace(); }
			return result;
		}

		/**
		 * Collects the array's elements as JSONObjects; a non-object element or null data ends the
		 * loop through the caught exception, returning the objects read so far.
		 */
		public static List<JSONObject> optList(JSONArray data, JSONObject fallBack) {
			List<JSONObject> result = new ArrayList<>();
			try {
				for ( int i = 0; i < data.length(); i++) {
					JSONObject object = (JSONObject) data.get(i);
					if ( object == null )
						object =  fallBack;
					result.add(object);
				}
			} catch (Exception e) { e.printStackTrace(); }
			return result;
		}
		
		public static String optUrl(JSONObject data, String fieldName, String defaultValue){
			String url = optString(data, fieldName, defaultValue);
			// Append a trailing /
			if (url != null && !url.endsWith("/"))
				url += "/";
			return url;
		}
		
		/**
		 * Reads a raw resource and parses it with Stream.convertToJSON, giving a JSONObject, a
		 * JSONArray, or null when reading or parsing fails.
		 */
		public static Object loadFromResource(Context ctx, int resId) {
			Object contentData = null;
			try {
				InputStream is = ctx.getResources().openRawResource(resId);
				contentData = Stream.convertToJSON(is);
				is.close();
			} catch (Exception e) {
			}
			return contentData;
		}
		
		/**
		 * Same as loadFromResource but reads fileName from the app's assets.
		 */
		public static Object loadFromAssets(Context ctx, String fileName) {
			Object contentData = null;
			try {
				InputStream is = ctx.getAssets().open(fileName);
				contentData = Stream.convertToJSON(is);
				is.close();
			} catch (Exception e) {
			}
			return contentData;
		}

		/**
		 * Reads "error_message" from a server error object, null when absent.
		 */
		public static String getErrorMessage(JSONObject errorJson) {
			return errorJson != null ? errorJson.optString("error_message", null) : null;
		}
		
		/**
		 * Returns only the first entry of getErrorCategories, or null when the list is missing or
		 * empty.
		 */
		public static String getErrorCategory(JSONObject errorJson) {
			String value = null;
			String[] categories = getErrorCategories(errorJson);
			if (categories != null && categories.length > 0)
				value = categories[0];
			return value;
		}
		
		/**
		 * Reads "error_categories" through optStringList, so empty entries are dropped and numbers
		 * become text.
		 */
		public static String[] getErrorCategories(JSONObject errorJson) {
			String[] value = null;
			if (errorJson != null) {
				ArrayList<String> list = optStringList(errorJson, "error_categories", null);
				if (list != null)
					value = list.toArray(new String[0]);
			}
			return value;
		}

		/**
		 * JSONObject rejects NaN and infinite numbers, so callers test values with these before
		 * putting them; getJsonFriendlyLocation relies on them.
		 */
		public static boolean isNotJsonFriendly(double num) {
			return Double.isNaN(num) || Double.isInfinite(num);
		}
		public static boolean isNotJsonFriendly(float num) {
			return Float.isNaN(num) || Float.isInfinite(num);
		}
		
		/**
		 * Returns the "errors" sub-object of an error response, or null when the response is null
		 * or has no such object.
		 */
		private static JSONObject getErrorsFromResponse(JSONObject errorResponse) {
			JSONObject errorData = 	null == errorResponse ? null
					: errorResponse.optJSONObject("errors"
							);
			
			return errorData;
		}
		
		//merges two jsonobjects, combining subobjects if relevant
		public static JSONObject merge(JSONObject jsonObject1, JSONObject jsonObject2) {
			final JSONObject ret;

			if(jsonObject1==null){
				// When the first object is null the result is a copy of the second; neither
				// input's top level is modified because the result is always a fresh copy.
				ret = shallowCopy(jsonObject2);
			}else{
				ret = shallowCopy(jsonObject1);
				if(jsonObject2 != null){
					try {
						for( final Iterator<String> iterator = jsonObject2.keys(); iterator.hasNext(); ) {
							final String key = iterator.next();
							Object o = jsonObject2.opt(key);
							final boolean alreadyExists = ret.has(key);
							Object value1 = ret.opt(key);
							// Recurses only when both sides hold a JSONObject; an object against a
							// scalar or array is replaced outright by the second value.
							if (alreadyExists && value1.getClass().equals(o.getClass()) && value1 instanceof JSONObject) {
								o = merge((JSONObject) value1, (JSONObject) o);
							}
							ret.put(key, o);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			return ret;
		}

		/**
		 * Copies only the top-level entries; nested objects and arrays are shared with the
		 * original, not duplicated.
		 */
		private static JSONObject shallowCopy(JSONObject original){
			final JSONObject copy = new JSONObject();
			for( final Iterator<String> iterator = original.keys(); iterator.hasNext(); ) {
				final String key = iterator.next();
				Object value = original.opt(key);
				try {
					copy.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return copy;
		}
	}
	
	//==============================================================/
	// Stream Util
	//==============================================================/
	public static class Stream {
		/**
		 * Reads the whole stream as UTF-8 text in 1 KB chunks; a read error returns whatever was
		 * read before it, and null input returns null. The stream is not closed here.
		 */
		public static String convertToString(InputStream is) {
			String value = null;
			if (is != null) {
				Writer writer = new StringWriter();
				try {
					char[] buffer = new char[1024];
					Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					int n;
					while ((n = reader.read(buffer)) != -1)
						writer.write(buffer, 0, n);
				} catch (Exception e) {
				}
				value = writer.toString();
			}
			return value;
		}
		
		/**
		 * Byte version of convertToString: collects everything until end of stream, keeps partial
		 * data on error, and returns null only for a null stream.
		 */
		public static byte[] convertToByteArray(InputStream is) {
		    byte[] byteArray = null;
		    if (is != null) {
		        ByteArrayOutputStream writer = new ByteArrayOutputStream();
		        try {
		            byte[] buffer = new byte[1024];
		            int n;
		            while ((n = is.read(buffer)) != -1) {
		                writer.write(buffer, 0, n);
		            }
		        } catch (Throwable e) {
		        }
		        byteArray = writer.toByteArray();
		    }
		    return byteArray;
		}
		
		/**
		 * Decides by the first non-whitespace character: "{" gives a JSONObject, "[" a JSONArray,
		 * and anything else or empty text throws JSONException.
		 */
		public static Object convertToJSON(InputStream is) throws JSONException {
			Object value = null;
			String data = convertToString(is);
			if (data != null && data.length() > 0) {
				if (data.trim().startsWith("{"))
					value = JSONObjectInstrumentation.init(data);
				else if (data.trim().startsWith("[")){
					value = JSONArrayInstrumentation.init(data);
				} else {
					throw new JSONException("Unparsable JSON string: " + data);
				}
			} else {
				throw new JSONException("No JSON string");
			}
			return value;
		}
		
	}
	
	
	//==============================================================/
	// File Util
	//==============================================================/
	public static class File {
		/**
		 * Writes content into fileName under the app's external files directory, replacing any
		 * existing contents since the FileWriter is opened with append set to false.
		 */
		public static void create(Context context, String fileName, String content) {
			java.io.File file = new java.io.File(context.getExternalFilesDir(null), fileName);
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				// Failures while creating or writing are printed and swallowed, so the caller gets
				// no signal that the file was not written.
				BufferedWriter buf = new BufferedWriter(new FileWriter(file, false));
				buf.append(content);
				buf.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	//==============================================================/
	// Geometry Util
	//==============================================================/
	public static class Geometry {
		//==============================================================/
		// Size
		//==============================================================/
		public static class Size {
			/**
			 * Public fields, also reached through the getters; the copy constructor reads through
			 * the getters.
			 */
			public int m_Width;
			public int m_Height;

			public Size() {
				m_Width = 0;
				m_Height = 0;
			}
			
			public Size(int w, int h) {
				m_Width = w;
				m_Height = h;
			}
			
			public Size(Size s) {
				m_Width = s.getWidth();
				m_Height = s.getHeight();
			}
			
			public int getWidth() { return m_Width; }
			public void setWidth(int v) { m_Width = v; }

			public int getHeight() { return m_Height; }
			public void setHeight(int v) { m_Height = v; }
		}
		
		public static Size scaleToFit(Size inputSize, Size boundSize) {
			return scaleToFit(inputSize.getWidth(), inputSize.getHeight(), boundSize.getWidth(), boundSize.getHeight());
		}
		/**
		 * Fits the input's aspect ratio into the bound by keeping the bound on the tighter side.
		 * Example: input 200x100 in bound 100x100 gives ratios 2.0 and 1.0, so width stays 100 and
		 * height becomes ceil(100*100/200) = 50.
		 */
		public static Size scaleToFit(int inputWidth, int inputHeight, int boundWidth, int boundHeight) {
			// A zero or negative bound gives a ratio of 0.0, and equal ratios skip both branches,
			// returning the bound size unchanged.
			double aspectSourceWidth = boundWidth > 0 ? (double)inputWidth / (double)boundWidth : 0.0;
			double aspectSourceHeight = boundHeight > 0 ? (double)inputHeight / (double)boundHeight : 0.0;
			int newWidth = boundWidth;
			int newHeight = boundHeight;
			if (aspectSourceWidth < aspectSourceHeight) {
				// Height is the limiting side here: 100x200 in 100x100 keeps height 100 and sets
				// width to ceil(100*100/200) = 50.
				newWidth = inputHeight > 0 ? (int)Math.ceil((inputWidth * boundHeight) / (double)inputHeight) : boundWidth;
			} else if (aspectSourceHeight < aspectSourceWidth) {
				newHeight = inputWidth > 0 ? (int)Math.ceil((inputHeight * boundWidth) / (double)inputWidth) : boundHeight;
			}
			return new Size(newWidth, newHeight);
		}
		public static Size shrinkToFit(Size inputSize, Size boundSize) {
			return shrinkToFit(inputSize.getWidth(), inputSize.getHeight(), boundSize.getWidth(), boundSize.getHeight());
		}
		public static Size shrinkToFit(int inputWidth, int inputHeight, int boundWidth, int boundHeight) {
			// Returns the input size unchanged when it already fits in both dimensions, so smaller
			// images are never enlarged; otherwise scales down through scaleToFit.
			return (boundWidth >= inputWidth) && (boundHeight >= inputHeight) ? new Size(inputWidth, inputHeight) : scaleToFit(inputWidth, inputHeight, boundWidth, boundHeight);
		}
	}
	
	//==============================================================/
	// DateTime Util
	//==============================================================/
	@SuppressLint("SimpleDateFormat") 
	public static class DateTime {
		
		//==============================================================/
		// Date Format Constant
		//==============================================================/
		public static final String DATE_FORMAT = "M.d.yy";
		/**
		 * Patterns for SimpleDateFormat used by getFormatedDate and getFormatedTime; DATE_FORMAT
		 * is the default for getFormatedDate(Date).
		 */
		public static final String DATE_FORMAT_2 = "yyyy-MM-dd";
		public static final String TIME_FORMAT = "hh:mm a";
		public static final String DATE_FORMAT_3 = "MM/dd/yy";
		/**
		 * @param date1
		 * @param date2
		 * @return True is the two date objects refers to the same day/month/year.
		 */
		public static boolean isSameDay(Date date1, Date date2) {
	        // Both calendars use the default time zone, so two instants on one UTC day can still
	        // compare as different days locally.
	        Calendar cal1 = Calendar.getInstance();
	        Calendar cal2 = Calendar.getInstance();
	        cal1.setTime(date1);
	        cal2.setTime(date2);
	        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
	            && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	    }
		
		/**
		 * @param date1
		 * @param date2
		 * @return True if two dates are equal or both are null
		 */
		public static boolean isEqual(Date date1, Date date2) {
			// A null and a non-null date are never equal.
			if ((null != date1 && null != date2 && date1.equals(date2)) || (null == date1 && null == date2)) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * @param date1
		 * @param date2
		 * @return positive integer if date1 > date2, negative integer if date1 < date2
		 */
		public static int compare(Date date1, Date date2){
			if ( null != date1 ) {
				if ( null != date2 ) {
					return date1.compareTo(date2);
				} else { /* date2 is NULL */
					return 1;
				}
			} else { /* date1 is NULL */
				if ( null != date2 ) {
					return -1;
				} else { /* date2 is NULL */
					/* Returning 0 to avoid any NPE or unwanted sorting */
					return 0;
				}
			}
		}
			
		/**
		 * @param date
		 * @return return true if the given date is after the current time
		 */
		public static boolean isFutureDate(Date date) {
			boolean isFuture = false;
			Date today = new Date();
			// compare ranks null first, and the null check below also excludes it, so a null date
			// is never in the future.
			int comparesValue = DateTime.compare(date, today);
			if (null != date && comparesValue > 0) {
				isFuture = true;
			}			
			return isFuture;
		}
		
		/**
		 * @param inpDate
		 * @param formatStr
		 * @return Date object parsed using @formatStr
		 */
		public static Date parseDate(String inpDate, String formatStr) {
			// Parsed in the device's default time zone; an unparsable string or bad pattern
			// returns null rather than throwing.
			SimpleDateFormat format = new SimpleDateFormat(formatStr); 
			Date date = null;
			try { 
				date = format.parse(inpDate); 
			} catch (Exception e) {
			}
			return date;
		}
		
		/**
		 * @param inpDate
		 * @param formatStr
		 * @param timeZone
		 * @return Date object parsed using @formatStr
		 */
		public static Date parseDate(String inpDate, String formatStr, String timeZone) {
			SimpleDateFormat format = new SimpleDateFormat(formatStr);
			// An unknown zone ID makes TimeZone.getTimeZone fall back to GMT, so the string is
			// then read as GMT.
			format.setTimeZone(TimeZone.getTimeZone(timeZone));
			Date date = null;
			try { 
				date = format.parse(inpDate); 
			} catch (Exception e) {
			}
			return date;
		}
		
		/**
		 * @return Date at 12:00 am for today
		 */
		public static Date midnightDate(){
			return midnightDate(new Date());
		}
		
		/**
		 * @param date
		 * @return Date at 12:00 am for the given date
		 */
		public static Date midnightDate(Date date) {
			GregorianCalendar dateCalendar = new GregorianCalendar();
		    dateCalendar.setTime(date);
		    // Rebuilds the calendar from year, month and day only, so hours, minutes, seconds and
		    // milliseconds are zero in the default time zone.
		    return new GregorianCalendar(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DATE)).getTime();
		}
		
		/**
		 * @param value
		 * @return Long value in milli seconds
		 */
		public static long getTimeFromString(String value) {
			// Converts a clock string to milliseconds since midnight; any parse failure, or a
			// string that does not split into 2 or 3 parts, returns 0.
			if (null == value) {
				return 0;
			}
			int ms = 0;
			try {
				// Splits on either ":" or a single space: "7:30 PM" gives ["7","30","PM"], and
				// "7:30" gives two parts with no AM/PM handling.
				final String[] values = value.split(":| ");
			    if (values.length > 1 && values.length <= 3) {
			    	int hours = Integer.parseInt(values[0]);
			    	int minutes = Integer.parseInt(values[1]);
			    	if (values.length == 3) {
			    		// The third part counts as PM when it occurs inside "PM" ignoring case, so
			    		// "pm" and "P" count too. Then 12 PM stays 12, other PM hours gain 12, and
			    		// 12 with any other suffix becomes 0.
			    		Pattern p = Pattern.compile(Pattern.quote(values[2]), Pattern.CASE_INSENSITIVE);
			    		Matcher m = p.matcher("PM");
			    		if (m.find()) {
				    		if (hours != 12) {
				    			hours = hours + 12;
				    		}
			    		} else if (hours == 12) {
			    			hours = 0;
			    		}
			    	}
			    	// Example: "7:30 PM" is 19 hours 30 minutes, (19*60+30)*60*1000 = 70,200,000
			    	// ms; "12:15 AM" gives 900,000.
			    	ms = (hours*60+minutes)*60*1000;
			    }
			} catch (Exception e) {
				// the result will be 0
			}
		    return ms;
		}
		
		
		/**
		 * @param date
		 * @param millis
		 * @return Date object after adding the milliseconds to the given date
		 */
		public static Date addMillisToDate(Date date, int millis) {
			// Calendar.add carries the overflow into seconds, hours and days; a negative millis
			// moves the date back.
			Calendar c = Calendar.getInstance(); 
			c.setTime(date); 
			c.add(Calendar.MILLISECOND, millis);
			return c.getTime();
		}
		
		/**
		 * @param milliseconds
		 * @return Walking minutes (1 minute to 60 minutes) from a duration in milliseconds
		 */
		public static String getWalkMins(long milliseconds) {
		    final double millisPerMinute = 60*1000;
		    // Rounds up to whole minutes: 90,000 ms is ceil(1.5) = 2, giving "2". Zero or anything
		    // over 60 minutes returns null.
		    int mins = (int)Math.ceil(milliseconds/millisPerMinute);
		    return ( mins <= 60 && mins != 0 ) ?  String.format("%d",  Math.max(mins, 1)) : null;
		}
		
		/**
		 * @param date
		 * @param format
		 * @return A formated String representation of the date base on @format
		 */
		public static String getFormatedDate(Date date, String format) {
			return getFormatedDate(date, format, null);
		}
		
		/**
		 * @param date
		 * @return A formated String representation of the date in TIME_FORMAT
		 */
		public static String getFormatedTime(Date date){
			return getFormatedDate(date, TIME_FORMAT);
		}
		
		/**
		 * @param date
		 * @param format
		 * @return A formated String representation of the date base on @format
		 */
		public static String getFormatedTime(Date date, String format) {
			return getFormatedDate(date, format);
		}
		
		/**
		 * @param date
		 * @param format
		 * @param timezone
		 * @return Formated time with timezone based on given time zone
		 */
		public static String getFormatedDate(Date date, String format, String timezone) {
			// A null date or empty format gives null, while an invalid pattern gives "" after the
			// exception is printed, so callers can tell the two cases apart.
			if ( null != date && !Str.isEmpty(format) ) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					if (timezone != null) {
						sdf.setTimeZone(TimeZone.getTimeZone(timezone));
					}
					return sdf.format(date);
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			} else {
				return null;
			}
		}
		
		public static String getFormatedDate(Date date) {
			return getFormatedDate(date, DATE_FORMAT);
		}
		/**
		 * @param timeStr
		 * @return Current date pareded using the timeStr sring as a local time representation
		 */
		public static Date getCurrentDateFromTime(String timeStr) {
			// Both parts come from splitting on ":" alone, so "14:05" sets today at 14:05:00.000,
			// while "7:30 PM" fails on the minutes and only the hour is set.
			int hours = getHoursFromTime(timeStr);
			int minutes = getMinutesFromTime(timeStr);
			Calendar dateTime = Calendar.getInstance();
			// Calendar is lenient by default, so an hour of 24 rolls over to midnight of the next
			// day.
			if(hours >= 0 && hours <= 24) {
				dateTime.set(Calendar.HOUR_OF_DAY, hours);
			}
			// Seconds and milliseconds are cleared only together with a valid minute, so a bad
			// minute keeps the current clock's minutes, seconds and milliseconds.
			if (minutes >= 0 && minutes <= 59) {
				dateTime.set(Calendar.MINUTE, minutes);
				dateTime.set(Calendar.SECOND, 0);
				dateTime.set(Calendar.MILLISECOND, 0);
			}
			return dateTime.getTime();
		}
		
		/**
		 * @param timeStr
		 * @return hours information form given timeStr
		 */
		public static int getHoursFromTime(String timeStr) {
			String[] timeVal = getTimeValues(timeStr);
			// Only an "H:M" form with exactly one colon is accepted; "10:20:30" or an empty string
			// gives -1.
			if (timeVal == null || timeVal.length != 2) {
				return -1;
			}
			int hours = -1;
			try {
				hours = Integer.parseInt(timeVal[0]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return hours;
		}
		
		/**
		 * @param timeStr
		 * @return Minutes information form given timeStr
		 */
		public static int getMinutesFromTime(String timeStr) {
			String[] timeVal = getTimeValues(timeStr);
			if (timeVal == null || timeVal.length != 2) {
				return -1;
			}
			int min = -1;
			try {
				min = Integer.parseInt(timeVal[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return min; 
		}
		
		/**
		 * @param timeStr
		 * @return String array of values derived from splitting the timeStr on ':'
		 */
		public static String[] getTimeValues(String timeStr) {
			if (Str.isEmpty(timeStr)) {
				return null;
			}
			// Splits on ":" only, so an AM/PM suffix stays attached to the minutes part.
			return timeStr.split(":");
		}
	}
	
	//==============================================================/
	// Game Clock Util
	//==============================================================/
	public static class GameClock {
		
		/**
		 * @param value
		 * @return The index of the value in seconds
		 */
		@SuppressLint("SimpleDateFormat")
		public static int parseTime(String value) {
			// Reads "mm:ss" into total seconds, so "12:34" gives 12*60+34 = 754; unparsable text
			// returns -1.
			int sec = -1;
			try {
	    		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
	            Date date = formatter.parse(value);
	            sec = date.getMinutes() * 60 + date.getSeconds();
	    	} catch (Exception e) { }
			return sec;
		}
		
		/**
		 * @param period (1-based)
		 * @param sec (Seconds in the period)
		 * @return Overall game time in seconds
		 */
		public static int calcGameTime(int period, int sec) {
			int time = -1;
			// Each period lasts 15 minutes, 900 seconds.
			final int periodTime = 15 * 60;
			if (period > 0 && sec >= 0) {
				// sec is subtracted from the period length, so it works as the countdown clock:
				// period 2 with 600 seconds on the clock gives 1*900 + (900-600) = 1200. Period 0
				// or negative sec gives -1.
				time = ((period - 1) * periodTime) + (periodTime - sec);
			}
			return time;
		}
		
		/**
		 * @param period
		 * @param value
		 * @return Overall game time in seconds
		 */
		public static int calcGameTime(int period, String value) {
			return calcGameTime(period, parseTime(value));
		}
	}

	//==============================================================/
	// DateParse Util
	//==============================================================/
	public static class DateParse {
		/**
		 * The n-th run of digits in the text fills the n-th field here, in ISO order: year, month,
		 * day, hour, minute, second. Fields with no digits stay cleared.
		 */
		private final int [] m_Fields = { Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };
		private int m_Offset;
		private String m_Value;
		private Calendar m_Calendar;

		public DateParse() {
			m_Offset = 0;
			m_Value = null;
			// The calendar starts in GMT, so a string with no zone suffix is read as GMT on a
			// fresh instance.
			m_Calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		}
		
		public DateParse(String value) {
			this();
			this.parse(value);
		}

		/**
		 * parseFields must run first: it leaves m_Offset just past the seconds digits, where
		 * parseTimeZone expects the fraction or zone suffix to begin.
		 */
		public DateParse parse(String value) {
			m_Value = value;
			this.parseFields();
			this.parseTimeZone();

			return this;
		}
		
		// Reads the next run of digits, skipping any leading non-digit chars; -1 if none
		private int next() {
			// Digits build the number in base 10, and leading non-digits are skipped, so in
			// "2015-03-07" the calls return 2015, then 3 after skipping "-0"'s dash, then 7.
			int result = -1;
			while (m_Offset < m_Value.length()) {
				int c = (int)m_Value.charAt(m_Offset);
				if (c >= '0' && c <= '9') {
					if (result < 0)
					result = c - '0';
					else
					result = result * 10 + c - '0';
					++m_Offset;
				} else {
					if (result >= 0)
					break;
					++m_Offset;
				}
			}

			return result;
		}
		private void parseFields () {
			// clear() resets the date fields but not the time zone, so a reused instance reads a
			// suffix-less string in whichever zone the previous parse set.
			m_Calendar.clear();
			m_Offset = 0;
			for(int i = 0; i < m_Fields.length; i++) {
				int parsed = this.next();
				if (parsed >= 0) {
					int field = m_Fields[i];
					// Calendar months are zero-based, so "03" becomes 2.
					m_Calendar.set(field, field == Calendar.MONTH ? parsed - 1 : parsed);
				}
			}
		}


		private void parseTimeZone () {
			boolean parsed = false;

			// Skips fractional seconds: in "10:20:30.123+02:00" the ".123" is stepped over so the
			// sign is the next character; the fraction is not stored.
			if (m_Offset < m_Value.length() && m_Value.charAt(m_Offset) == '.') {
				++m_Offset;
				while (m_Offset < m_Value.length() && Character.isDigit(m_Value.charAt(m_Offset)))
					++m_Offset;
			}

			if (m_Offset < m_Value.length() && m_Value.charAt(m_Offset) == 'Z')
				++m_Offset;

			// regionMatches returns false when too few characters remain, so the end of the string
			// is handled without a bounds check.
			parsed = m_Value.regionMatches(m_Offset, "UT", 0, 2);
			if (parsed)
				m_Offset += 2;
			else {
				parsed = m_Value.regionMatches(m_Offset, "GMT", 0, 3);
				if (parsed)
					m_Offset += 3;
			}

			if (m_Offset < m_Value.length()) {
				char sign = m_Value.charAt(m_Offset);
				if (sign == '+' || sign == '-') {
					++m_Offset;
					int value = this.next();
					// The first number after the sign is taken as hours: "+02:00" gives 2 hours,
					// and the ":" then adds the minutes.
					int offset = value * 60 * 60 * 1000;
					if (m_Offset < m_Value.length() && m_Value.charAt(m_Offset) == ':') {
						value = this.next();
						if (value >= 0)
							offset += value * 60 * 1000;
					} else {
						// With no colon a value of 24 or more is read as HHMM: "+0530" is 530,
						// giving 5 hours plus 30 minutes; "+05" stays 5 hours.
						if (value >= 24)
							offset = value / 100 * 60 * 60 * 1000 + value % 100 * 60 * 1000;
					}
					if (sign == '-')
						offset = -offset;

					// A fixed-offset zone is enough because only the parsed instant matters;
					// returning here skips the GMT assignment below.
					m_Calendar.setTimeZone(new SimpleTimeZone(offset, ""));
					return;
				}
			}
			// "UT" or "GMT" with no numeric offset selects GMT; a bare "Z" only advances past
			// itself and keeps the current zone.
			if (parsed)
				m_Calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		}

		public Date getTime(){
			return m_Calendar.getTime();
		}
	}
	
	//==============================================================/
	// Int Util
	//==============================================================/
	public static class Int {
		public static int valueOf(Object object){
			return valueOf(object, 0);
		}

		public static int valueOf(Object object, int defaultValue) {
			// Only boxed Integer values convert; a Long, Double or numeric String returns
			// defaultValue.
			return (object != null && object instanceof Integer) ? ((Integer)object).intValue() : defaultValue;
		}
	}

	//==============================================================/
	// Str Util
	//==============================================================/
	public static class Str {
		
		/**
		 * Compare To String and consider null String Equal
		 * 
		 * @param v1
		 * @param v2
		 * @return True if two string evaluate as equal
		 */
		public static boolean equals(String v1, String v2) {
			// Two nulls count as equal; a null and a non-null string never do.
			return (null != v1 && null != v2 && v1.equals(v2)) || (null == v1 && null == v2);
		}

		/**
		 * Compare To String Ignoring Case and consider null String Equal
		 *
		 * @param v1
		 * @param v2
		 * @return True if two string evaluate as equal ignoring case
		 */
		public static boolean equalsIgnoringCase(String v1, String v2) {
			return (null != v1 && null != v2 && v1.equalsIgnoreCase(v2)) || (null == v1 && null == v2);
		}

		/**
		 * @param str
		 * @return Length of the string object,
		 */
		public static int lenght(CharSequence str) {
			// Null counts as length 0, which lets isEmpty and isNotEmpty accept null.
			if (str != null)
				return str.length();
			else
				return 0;
		}
		
		/**
		 * @param str1
		 * @param str2
		 * @return Erates greater than 0 when  str1 > str2
		 */
		public static int compare(String str1, String str2){
			if ( null != str1 ) {
				if ( null != str2 ) {
					return str1.compareTo(str2);
				} else { /* str2 is NULL */
					return 1;
				}
			} else { /* str1 is NULL */
				if ( null != str2 ) {
					return -1;
				} else { /* str2 is NULL */
					/* Returning 0 to avoid any NPE or unwanted sorting */
					return 0;
				}
			}
		}
		
		/**
		 * @param value
		 * @return Integer as ordinal String representation, 1st, 2nd etc
		 */
		public static String formatOrdinal(int value) {

			String str = "";

			if (value > 0) {

				// 11, 12 and 13 map to case 0 so they take "th"; otherwise the last digit decides:
				// 21 gives "21st", 112 gives "112th", 103 gives "103rd". Zero and negatives return
				// "".
				switch (value % 100 >= 11 && value % 100 <= 13 ? 0 : value % 10) {

				case 1:
					str = String.format("%dst", value);
					break;

				case 2:
					str = String.format("%dnd", value);
					break;

				case 3:
					str = String.format("%drd", value);
					break;
						
				// for 4th onwards
				default:
					str = String.format("%dth", value);
                    break;

				}

			}

			return str;

		}

		/**
		 * @param price
		 * @return A dollar price formated as String representatino
		 */
		public static String formatPrice(float price) {
			// Always uses a "$" sign and two decimals, rounded by String.format: 3.456f gives
			// "$3.46".
			return String.format("$%.2f", price);
		}
		
		public static String formatPrice(BigDecimal price) {
			// Uses the device's default locale, so the symbol and separators follow the locale
			// rather than a fixed "$".
			return NumberFormat.getCurrencyInstance().format(price);
		}

		/**
		 * @param priceInCents
		 * @return Integer value of represents a price in cents to it's dollar formated String representation
		 */
		public static String formatPriceInCents(int priceInCents) {
			// Integer division and remainder split cents into dollars: 1234 gives "$12.34".
			// Negatives are negated first so the remainder is positive: -105 gives "-$1.05".
			if(priceInCents >= 0 )
				return String.format("$%d.%02d", priceInCents/100, priceInCents%100);
			else
				return String.format("-$%d.%02d", -priceInCents/100, -priceInCents%100);
		}
		
		/**
		 * @param date
		 * @param format
		 * @return A formated String representation of the date base on format
		 */
		@SuppressLint("SimpleDateFormat")
		public static String formatDate(Date date, String format) {
			// An invalid pattern or null date returns "" instead of throwing.
			String strDate = "";
			try {
				SimpleDateFormat writeFormat = new SimpleDateFormat(format);
				strDate = writeFormat.format(date);
			} catch (Exception e) {}
			return strDate;
		}
		
		/**
		 * @param path
		 * @param fileName
		 * @return The path and file path concatenation
		 */
		public static String combinePath(String path, String fileName){
			String result = null;
			if ( null != path && path.length() > 0 ) {
				if ( fileName != null && fileName.length() > 0 ) {
					// Keeps exactly one "/" at the join: "a/" with "/b" gives "a/b", "a" with "b"
					// gives "a/b", and "a" with "/b" gives "a/b". An empty path returns fileName,
					// and an empty fileName returns path.
					if ( path.charAt(path.length()-1) == '/' ) {
						if ( fileName.charAt(0) == '/' )
							result = path.concat(fileName.substring(1));
						else
							result = path.concat(fileName);
					} else {
						if ( fileName.charAt(0) == '/' )
							result = path.concat(fileName);
						else
							result = String.format("%s/%s", path, fileName);
					}
				} else
					result = path;
			} else
				result = fileName;
			return result; 
		}
		
		/**
		 * Compare the two version numbers.
		 * 
		 * @param v1
		 *            The first version.
		 * @param v2
		 *            The second version.
		 * @return An integer. There are 3 possible values: <br>
		 *         1 : If the second version is bigger (or the first is missing), indicates you need to
		 *         upgrade.<br>
		 *         0 : If the versions are the same, no upgrade needed.<br>
		 *         -1 : If the first version is bigger (or the second is missing).
		 */
		public static int compareVersion(String v1, String v2) {
			if ((v1 == null || v1.length() == 0) && (v2 == null || v2.length() == 0)) {
				return 0;
			} else if ((v1 == null || v1.length() == 0) && (v2 != null && v2.length() > 0)) {
				return 1;
			} else if ((v1 != null && v1.length() > 0) && (v2 == null || v2.length() == 0)) {
				return -1;
			} else {
				// Splits on literal dots and compares each part as an integer, so "1.2" versus
				// "1.10" compares 2 with 10 and returns 1.
				String[] list1 = v1.split("\\.");
				String[] list2 = v2.split("\\.");

				// Runs to the longer list; missing or non-numeric parts count as 0, so "1.0"
				// equals "1" and "1.x" equals "1.0".
				for (int i = 0; i < list1.length || i < list2.length; i++) {
					// In case the length are not equals.
					int item1 = 0;
					int item2 = 0;
					// Try to get the value.
					try {
						if (i < list1.length) {
							item1 = Integer.valueOf(list1[i]);
						}
					} catch (Exception e) {
						item1 = 0;
					}
					try {
						if (i < list2.length) {
							item2 = Integer.valueOf(list2[i]);
						}
					} catch (Exception e) {
						item2 = 0;
					}
					if (item1 != item2) {
						// Found our answer.
						return (item1 > item2) ? -1 : 1;
					}
				}
			}
			return 0;
		}
		
		/**
		 * @param value
		 * @return A String with additional space after the . char in the String input
		 */
		public static String addSpacesAfterDots(String value) { 
			String newValue = "";
			if (null != value && !value.isEmpty()) {
	            StringBuilder smartStr = new StringBuilder();
	            // The -1 limit keeps trailing empty pieces, so "end." becomes "end. " and "a.b"
	            // becomes "a. b"; a dot already followed by a space ends up with two spaces.
	            String[] aux = value.split("\\.", -1);
	            if(aux != null) {
	                for(int index = 0; index < aux.length; index++) {
	                    String item = aux[index];
	                    smartStr.append(item);
	                    if(index < aux.length-1) {
	                       smartStr.append(". ");
	                    }
	                }
	            }
	            newValue = smartStr.toString();
	        }
			return newValue;
		}
		
		/**
		 * @param email
		 * @return True if the email string only contains valide email format char sequence
		 */
		public static boolean isValidEmail(String email) {
			if(email == null) { return false; }
			// Requires a local part of letters, digits, "_", "-" or "+" with optional dot groups,
			// an "@", domain labels, and a final label of at least two letters; matches() must
			// cover the whole string.
			String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
			return Pattern.compile(emailPattern).matcher(email).matches();
		}
		
		/**
		 * @param phone
		 * @return True if the phone string is not empty
		 */
		public static boolean isValidPhoneNumber(String phone) {
			if (Str.lenght(phone) != 0) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * @param value
		 * @return The value with all occurrences of the 'Â' (capital A with circumflex) char removed
		 */
		public static String removeCircumflexCapA(String value) {
			return value.replaceAll("\u00C2","");
		}
		
		/**
		 * @param stringToEscape
		 * @return The string with all non ascii chars removed
		 */
		public static String removeNonAsciiChars(String stringToEscape) {
			if (null != stringToEscape && !stringToEscape.isEmpty()) {
				// Removes every character outside the 7-bit ASCII range, so "café" becomes "caf";
				// null and empty input are returned as they are.
				return stringToEscape.replaceAll("[^\\p{ASCII}]", "");
			}
			return stringToEscape;
		}
		/**
		 * @param str
		 * @return True if the String is null or has no chars
		 */
		public static boolean isEmpty(CharSequence str) {
			return Str.lenght(str) <= 0;
		}

		/**
		 * @param str
		 * @return True if the amount of char information on the String erate longer than 0
		 */
		public static boolean isNotEmpty(CharSequence str) {
			return Str.lenght(str) > 0;
		}
		
		/**
		 * @param value
		 * @param fallback
		 * @return The value if it is not null, the fallback otherwise
		 */
		public static String getOptStringValue(String value, String fallback) {
			return (value != null) ? value : fallback;
		}

		/**
		 * @param value
		 * @return String with the starting spaces removed
		 */
		public static String trimStart(String value) {
			// Removes only leading space characters, not tabs or other whitespace.
			while (!isEmpty(value) && value.charAt(0) == ' ')
				value = value.substring(1);
			return value;
		}

		/**
		 * @param value
		 * @return String with the leading and trailing whitespace removed
		 */
		public static String trim(String value) {
			if (isEmpty(value))
				return value;
			return value.trim();
		}
	}

	//==============================================================/
	// Thread Util
	//==============================================================/
	public static class Thread {
		/**
		 * Always posts to the main looper's queue, even when already on the UI thread, so r runs
		 * later rather than inline.
		 */
		public static void runOnUiThread(Runnable r) {
			if (r != null) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(r);
			}
		}

		public static void runOnUiThread(View v, Runnable r) {
			Context context = v != null ? v.getContext() : null;
			runOnUiThread(context, r);
		}

		/**
		 * An Activity context goes through Activity.runOnUiThread; any other context, or null,
		 * falls back to posting on the main looper.
		 */
		public static void runOnUiThread(Context context, Runnable r) {
			Activity activity = null;
			try {
				if (context != null)
					activity = context instanceof Activity ? (Activity)context : null;
			} catch (Exception e) {
			}
			if (activity != null)
				runOnUiThread(activity, r);
			else
				runOnUiThread(r);
		}

		/**
		 * Activity.runOnUiThread runs r at once when called on the UI thread and posts it
		 * otherwise; null arguments do nothing.
		 */
		public static void runOnUiThread(Activity activity, Runnable r) {
			if (activity != null && r != null) {
				activity.runOnUiThread(r);
			}
		}

		public static boolean isUiThread() {
			// Compares thread identity with the main looper's thread, so it works from any thread
			// without a Handler.
			return Looper.getMainLooper().getThread() == java.lang.Thread.currentThread();
		}
	}
	
	//==============================================================/
	// Http Util
	//==============================================================/
	public static class HTTP {
		public static boolean isSucceededCode(Http.ObjectQueryResponse response){
			// Only 200 through 299 count as success; a null response is a failure.
			return (response != null && response.getResponseCode() >= 200 && response.getResponseCode() <= 299);
		}

		public static String getResponseErrorString(Http.ObjectQueryResponse response){
			String responseString = null;

			// Only codes of 400 and up produce text; when the body is empty the text becomes a
			// generic message with the code, such as "Request failed with code: 404".
			if(response != null && response.getResponseCode() >= 400){
				responseString = response.getString();
				if(Str.isEmpty(responseString)){
					responseString = String.format("Request failed with code: %d", response.getResponseCode());
				}
			}

			return responseString;
		}

		public static String getResponseErrorMessage(Http.ObjectQueryResponse response){
			return getResponseErrorMessage(getResponseErrorString(response));
		}

		public static String[] getResponseErrorCategories(Http.ObjectQueryResponse response){
			return  getResponseErrorCategories(getResponseErrorString(response));
		}

		/**
		 * Parses the body as a JSON object and returns its "error_message"; a body that is not
		 * JSON, such as the generic fallback text, gives null.
		 */
		public static String getResponseErrorMessage(String serverErrorResponseString){
			String errorMessage = null;
			if(!Str.isEmpty(serverErrorResponseString)){
				JSONObject json;
				try {
					json = JSONObjectInstrumentation.init(serverErrorResponseString);
				} catch (JSONException e) {
					e.printStackTrace();
					return errorMessage;
				}
				errorMessage = Utils.JSON.getErrorMessage(json);
			}
			return errorMessage;
		}

		/**
		 * Same flow as getResponseErrorMessage but returns the "error_categories" entries, or null
		 * when parsing fails.
		 */
		public static String[] getResponseErrorCategories(String serverErrorResponseString){
			String[] categories = null;
			if(!Str.isEmpty(serverErrorResponseString)){
				JSONObject json;
				try {
					json = JSONObjectInstrumentation.init(serverErrorResponseString);
				} catch (JSONException e) {
					e.printStackTrace();
					return categories;
				}
				categories = Utils.JSON.getErrorCategories(json);
			}
			return categories;
		}
	}

	//==============================================================/
	// Package Util
	//==============================================================/
	public static class Package {
		/**
		 * Reports a debug build by looking for "Android Debug" in the signing certificates, which
		 * is the text the default Android debug keystore puts in its certificate subject. Any
		 * lookup failure returns false.
		 */
		public static boolean isDebugBuild(Context context){
			boolean  debuggable =  false;
			PackageInfo packageInfo;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

				Signature signatures[] = packageInfo.signatures;

				for (int i = 0; i < signatures.length;i++)
				{
					// Certificate bytes are turned into a String only so contains() can search
					// them.
					String sig = new String(signatures[i].toByteArray());
					if(sig.contains("Android Debug")){
						debuggable = true;
						break;
					}
				}
			}
			catch(Exception e) {

			}

			return debuggable;
		}
	}

    /**
     * Distinct integer codes so that results of different permission requests can be told apart by
     * their code.
     */
    public static class PermissionsConstants {
        public static final int CALL_PHONE_REQUEST = 1;
        public static final int WRITE_EXTERNAL_STORAGE = 2;
        public static final int ACCESS_FINE_LOCATION = 3;
        public static final int CAMERA_PERMISSION_REQUEST_CODE = 4;
    }
	//==============================================================/
	// Location Util
	//==============================================================/
	public static class Location{

		/**
		 * Get distance in kilometers
		 * @param lat1
		 * @param lng1
		 * @param lat2
		 * @param lng2
		 */
		public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
			// Haversine formula on a sphere of radius 6371 km, so the result is in kilometers:
			// (0,0) to (0,1) is about 111.19.
			int r = 6371; // average radius of the earth in km
			double dLat = Math.toRadians(lat2 - lat1);
			double dLon = Math.toRadians(lng2 - lng1);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
			double d = r * c;
			return d;
		}

		/**
		 * @param location
		 * @return A Location object with the JSON sanitized information.
		 */
		public static android.location.Location getJsonFriendlyLocation(android.location.Location location){
			// Changes the given Location in place and returns the same object, replacing NaN or
			// infinite fields with 0 so the values can go into a JSONObject.
			if(location == null)
				return null;

			if (Utils.JSON.isNotJsonFriendly(location.getAccuracy())) {
				location.setAccuracy(0);
			}
			if (Utils.JSON.isNotJsonFriendly(location.getBearing())) {
				location.setBearing(0);
			}
			if (Utils.JSON.isNotJsonFriendly(location.getSpeed())) {
				location.setSpeed(0);
			}

			if (Utils.JSON.isNotJsonFriendly(location.getAltitude())) {
				location.setAltitude(0);
			}
			if (Utils.JSON.isNotJsonFriendly(location.getLatitude())) {
				location.setLatitude(0);
			}
			if (Utils.JSON.isNotJsonFriendly(location.getLongitude())) {
				location.setLongitude(0);
			}

			return location;
		}
	}

	public static class WordUtils{
		/**
		 * Title-cases the first character of each whitespace-separated word and leaves the rest
		 * unchanged: "hello  wORLD" becomes "Hello  WORLD". An empty string is returned as it is.
		 */
		public static String capitalize(String string) {
			if (!string.isEmpty()) {
				char[] chars = string.toCharArray();
				boolean found = true;
				for (int i = 0; i < chars.length; i++) {
					char c = chars[i];
					// Any whitespace, including tabs and newlines, marks the start of the next
					// word.
					if (Character.isWhitespace(c)) {
						found = true;
					} else if (found) {
						chars[i] = Character.toTitleCase(c);
						found = false;
					}
				}
				return new String(chars);
			}
			return string;
		}

	}

}
