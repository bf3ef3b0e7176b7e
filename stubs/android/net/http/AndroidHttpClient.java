/*
 * Stand-in for android.net.http.AndroidHttpClient, which left the Android SDK with API 23 and is
 * in no served artifact. It hands on to Apache HttpClient's DefaultHttpClient
 * (org.apache.httpcomponents:httpclient), sending the given User-Agent.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient(String userAgent) {
        HttpProtocolParams.setUserAgent(getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }
}
