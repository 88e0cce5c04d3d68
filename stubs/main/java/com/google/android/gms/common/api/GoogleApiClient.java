package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services, not the real library: a client for the services named by its
 * APIs. connect() reports onConnected to the connection callbacks on the main looper, and the
 * client counts as connected from then on; it never fails, as there is no account or network
 * here to fail on. Scopes and failure listeners are kept by the builder only.
 */
public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract boolean isConnected();

    /**
     * True when the client is connected and was built with the given API.
     */
    public abstract boolean hasConnectedApi(Api api);

    public abstract Context getContext();

    public static final class Builder {

        private final Context context;
        private final List<Api> apis = new ArrayList<Api>();
        private final List<Scope> scopes = new ArrayList<Scope>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new LocalClient(context, apis, callbacks);
        }
    }

    private static final class LocalClient extends GoogleApiClient {

        private final Context context;
        private final List<Api> apis;
        private final List<ConnectionCallbacks> callbacks;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean connecting;
        private boolean connected;

        LocalClient(Context context, List<Api> apis, List<ConnectionCallbacks> callbacks) {
            this.context = context;
            this.apis = new ArrayList<Api>(apis);
            this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
        }

        /**
         * A call while already connected or connecting does nothing.
         */
        @Override
        public void connect() {
            if (connected || connecting) {
                return;
            }
            connecting = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connecting = false;
                    connected = true;
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.onConnected(null);
                    }
                }
            });
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean hasConnectedApi(Api api) {
            return connected && apis.contains(api);
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
