// Stand-in for MVPArms (com.jess.arms) GlobalConfigModule: the options a ConfigModule sets (base URL, error listener, OkHttp).
package com.jess.arms.di.module;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;

public final class GlobalConfigModule {
    public final String baseUrl;
    public final ResponseErrorListener responseErrorListener;
    public final OkhttpConfiguration okhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.responseErrorListener = builder.responseErrorListener;
        this.okhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public static final class Builder {
        private String baseUrl;
        private ResponseErrorListener responseErrorListener;
        private OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        /**
         * Stores the URL as given, even null or empty, unlike MVPArms, which throws for an empty
         * one and parses it to an HttpUrl.
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
