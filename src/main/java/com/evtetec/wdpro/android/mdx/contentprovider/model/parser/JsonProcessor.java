/*
 * Base for processors that read an org.json JSONObject. setJson stores the input in the shared
 * json field for a subclass's process() to read, and the helpers convert parts of JSON into Java
 * values. Each helper takes its JSONObject as an argument instead of reading the field.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model.parser;

import com.evtetec.wdpro.dlog.DLog;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processor that uses JSON as an input.
 */
public abstract class JsonProcessor<T> extends Processor<T> {

    protected JSONObject json;

    public void setJson(JSONObject json) {
        this.json = json;
    }
    
    /**
     * Returns null when the key is missing or maps to JSON null. Any exception, including one from
     * a null json argument, is swallowed and also gives null.
     */
    protected String optString(JSONObject json, String name) {
    	String result = null;
    	
    	try {
			if (json.has(name) && !json.isNull(name)) {
				result = json.getString(name);
			}
		} catch(Exception e ){
		}
    	
    	return result;
    }
    
    /**
     * Builds each value reflectively through V's constructor that takes a JSONObject. A key whose
     * value is not an object, or a V lacking that constructor, is logged at debug level and left
     * out. The TreeMap keeps keys sorted, and a null json gives an empty map.
     */
    protected <V> Map<String, V> processObject(JSONObject json, Class<V> valueClass) {
    	Map<String, V> result = new TreeMap<String, V>();
    	
    	if (json != null) {
			Iterator<String> keys = json.keys();
    		while (keys.hasNext()) {
    			String key = keys.next().toString();
    			try {
    				Constructor<V> constructor = valueClass.getDeclaredConstructor(JSONObject.class);
    				V value = constructor.newInstance(json.getJSONObject(key));
    				result.put(key, value);
    			} catch (Exception e) {
    				DLog.d("Error processing key: " + key +  " for type: " + valueClass.toString());
    			}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Unlike processObject, a failing getString throws JSONException to the caller and the partial
     * map is lost; keys come back sorted.
     */
    protected Map<String, String> toStringMap(JSONObject json) throws JSONException {
    	Map<String, String> result = new TreeMap<String, String>();
    	
    	if (json != null) {
			Iterator<String> it = json.keys();
    		while (it.hasNext()) {
    			String key = it.next().toString();
    			String value = json.getString(key);
    			result.put(key, value);
    		}
    	}
    	
    	return result;
    }
}
