// Stand-in for the Facebook SDK's CallbackManager (Facebook login cannot run here): the key a login callback is registered under.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
