/*
 * Replacement for the RxHttp library (not served by any registry): form POSTs by OkHttp, the JSON
 * answer read by Gson, as an Observable that works on an IO thread.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static HttpUrl baseUrl;
    private static final Gson gson = new Gson();

    private final String path;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String path) {
        this.path = path;
    }

    /** The client and the address that relative paths resolve against. */
    public static void init(OkHttpClient okHttpClient, String url) {
        client = okHttpClient;
        baseUrl = HttpUrl.get(url);
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpUrl url = baseUrl == null ? HttpUrl.get(path) : baseUrl.resolve(path);
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                T result = gson.fromJson(response.body().string(), type);
                if (result == null) {
                    throw new IOException("Empty answer from " + url);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
