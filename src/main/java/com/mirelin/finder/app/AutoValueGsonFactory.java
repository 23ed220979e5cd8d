/*
 * Abstract Gson type adapter factory whose create method returns the concrete subclass instance.
 */
package com.mirelin.finder.app;

import com.google.gson.TypeAdapterFactory;

public abstract class AutoValueGsonFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new AutoValueGson_AutoValueGsonFactory();
    }

}
