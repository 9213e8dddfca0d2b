package com.yolanda.health.qingniuplus.util.image.mvp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp clients whose response bodies report download progress.
 */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static OkHttpClient addProgressResponseListener(final ProgressResponseListener listener) {
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    ResponseBody body = original.body();
                    if (body == null) {
                        return original;
                    }
                    return original.newBuilder().body(new ProgressResponseBody(body, listener)).build();
                })
                .build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressResponseListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressResponseListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(track(body.source()));
            }
            return source;
        }

        private Source track(Source input) {
            return new ForwardingSource(input) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    total += read != -1 ? read : 0;
                    if (listener != null) {
                        listener.onResponseProgress(total, body.contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
