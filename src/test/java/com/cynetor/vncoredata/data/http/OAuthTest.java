/*
 * Checks the Authorization header that OAuth builds by recomputing its HMAC-SHA1 signature
 * independently. The header is parsed into decoded name-value pairs, the base string is rebuilt
 * from the method, the base URL and the sorted parameters, and the result is compared with the
 * header's oauth_signature. The nonce and timestamp cannot be predicted, so they are taken from
 * the header itself. One case signs with a user token and a body hash, the other with the consumer
 * credentials alone.
 */
package com.cynetor.vncoredata.data.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every SDK request carries an OAuth 1.0 HMAC-SHA1 Authorization header; the signature here is
 * computed by hand from RFC 5849 and must match the one the header carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OAuthTest {

    /**
     * URLEncoder does form encoding, which differs from OAuth percent-encoding in three
     * characters. The replacements fix them: "x y" gives "x%20y" rather than "x+y", "*" becomes
     * "%2A", and "~" stays literal.
     */
    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static Map<String, String> headerParameters(String header) throws Exception {
        assertTrue(header, header.startsWith("OAuth "));
        assertFalse("no trailing comma", header.endsWith(","));
        Map<String, String> result = new HashMap<>();
        // Captures each name="value" pair and URL-decodes the value, so "app%20key" compares equal
        // to the plain "app key".
        Matcher matcher = Pattern.compile("([a-z_]+)=\"([^\"]*)\"").matcher(header);
        while (matcher.find()) {
            result.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
        }
        return result;
    }

    private static String hmacSha1(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // Key and text are both taken as UTF-8, and the digest is Base64-encoded, the form the
        // decoded header value takes.
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
    }

    @Test
    public void userSignatureMatchesOneComputedByHand() throws Exception {
        // The space in the key, the plus in the secret and the slash in the token secret each need
        // percent-encoding, so a wrong encoding changes the signature.
        OAuth app = new OAuth("app key", "app+secret");
        OAuth user = new OAuth(app, "user-token", "token/secret");
        String bodyHash = OAuth.computeSHA1("{\"quantity\":2}");

        Map<String, String> p = headerParameters(user.getAuthorizationHeader(
                "POST", "https://stadium.example.com:8443/v2/orders.json?b=2&a=x%20y", bodyHash, null));

        assertEquals("app key", p.get("oauth_consumer_key"));
        assertEquals("user-token", p.get("oauth_token"));
        assertEquals("HMAC-SHA1", p.get("oauth_signature_method"));
        assertEquals("1.0", p.get("oauth_version"));
        assertEquals(bodyHash, p.get("oauth_body_hash"));

        List<String> pairs = new ArrayList<>();
        // The query parameters are signed along with the oauth ones; sorting puts a before b
        // whatever their order in the URL.
        pairs.add("a=x%20y");
        pairs.add("b=2");
        for (String name : new String[] { "oauth_body_hash", "oauth_consumer_key", "oauth_nonce",
                "oauth_signature_method", "oauth_timestamp", "oauth_token", "oauth_version" }) {
            pairs.add(name + "=" + enc(p.get(name)));
        }
        Collections.sort(pairs);
        // The base URL drops the query. The joined parameter string is encoded once more as a
        // whole, so each "&" and "=" inside it becomes %26 and %3D.
        String baseString = "POST&" + enc("https://stadium.example.com:8443/v2/orders.json") + "&" + enc(String.join("&", pairs));

        // The signing key is the encoded consumer secret and the encoded token secret joined by
        // "&": "app%2Bsecret&token%2Fsecret".
        assertEquals(hmacSha1(enc("app+secret") + "&" + enc("token/secret"), baseString), p.get("oauth_signature"));
    }

    @Test
    public void appSignatureWithoutTokenUsesTheBareSecretAndDefaultPort() throws Exception {
        OAuth app = new OAuth("key", "secret");

        Map<String, String> p = headerParameters(app.getAuthorizationHeader("GET", "https://stadium.example.com:443/v3/stands.json", null, null));

        // With no token and no body hash, neither parameter is sent.
        assertFalse(p.containsKey("oauth_token"));
        assertFalse(p.containsKey("oauth_body_hash"));
        String parameters = "oauth_consumer_key=key&oauth_nonce=" + enc(p.get("oauth_nonce"))
                + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + p.get("oauth_timestamp") + "&oauth_version=1.0";
        // The default https port 443 is left out of the signed URL.
        String baseString = "GET&" + enc("https://stadium.example.com/v3/stands.json") + "&" + enc(parameters);

        // With no token, the key is the consumer secret followed by a bare "&".
        assertEquals(hmacSha1("secret&", baseString), p.get("oauth_signature"));
    }
}
