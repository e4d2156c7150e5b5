/*
 * Sits in an OkHttp chain and logs one line before handing the request on and one after the reply,
 * then returns the reply as it came.
 */
package nortenix.user.networks.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the response code with the time it took.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();
        Log.d(TAG, "--> " + request.method() + " " + request.url());

        // If proceed throws, the exception goes straight to the caller and no closing line is
        // logged.
        Response response = chain.proceed(request);

        // Integer division of nanoseconds by one million truncates to whole milliseconds, so
        // 2,499,999 ns logs as 2ms.
        long tookMs = (System.nanoTime() - startTime) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
