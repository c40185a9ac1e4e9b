// Stand-in for Treasure's entry point (the preferences binder, not served here): hands out storage implementations.
package com.baoyz.treasure;

import android.content.Context;

public final class Treasure {

    private static Converter.Factory converterFactory;

    private Treasure() {
    }

    public static void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    /**
     * Builds the implementation of a storage interface: "xxx.FooStorage" is served by "xxx.FooPrefs",
     * made with (Context, Converter.Factory) and the converter factory set last.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Class<T> storage) {
        String name = storage.getName();
        String implName = name.substring(0, name.length() - "Storage".length()) + "Prefs";
        try {
            Class<?> impl = Class.forName(implName, true, storage.getClassLoader());
            return (T) impl.getConstructor(Context.class, Converter.Factory.class).newInstance(context, converterFactory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No preferences implementation for " + name, e);
        }
    }

}
