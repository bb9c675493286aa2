/*
 * Tests whether a string parses as a JSON object, so server replies can be screened before Gson
 * parsing.
 */
package com.callerix.cloudsignin.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
	
    /**
     * Only a top-level object passes; a valid JSON array or bare value makes JSONObject throw, so
     * the result is false.
     */
    public static boolean isJson(String str) {  
        boolean result = false;  
        try {  
            new JSONObject(str);  
            result = true;  
        } catch (JSONException ex) {  
            result = false;  
        }  
        return result;  
    }  
	
}
