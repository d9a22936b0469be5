// Stand-in for the Facebook SDK's LoginManager (Facebook login cannot run here).
// A login answers, on the main thread, the callback registered for its CallbackManager with the account the system
// properties name: facebook.user_id (default 1000001) and facebook.token (default facebook-token);
// facebook.result=cancel or error (default success) gives onCancel or onError instead.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {

    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, CallbackManager callbackManager, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        String result = System.getProperty("facebook.result", "success");
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("cancel".equals(result)) {
                callback.onCancel();
            } else if ("error".equals(result)) {
                callback.onError(new FacebookException("Facebook login failed"));
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(System.getProperty("facebook.token", "facebook-token"),
                        System.getProperty("facebook.user_id", "1000001"))));
            }
        });
    }
}
