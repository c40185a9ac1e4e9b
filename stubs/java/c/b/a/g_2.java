// Stand-in for the preferences binder's entry point (short name g_2): hands out storage implementations.
package c.b.a;

import android.content.Context;

public final class g_2 {

    private static a_2.a_3 converterFactory;

    private g_2() {
    }

    public static void a(a_2.a_3 factory) {
        converterFactory = factory;
    }

    /**
     * Builds the implementation of a storage interface: "xxx.FooStorage" is served by "xxx.FooPrefs",
     * made with (Context, a_2.a_3) and the converter factory set last.
     */
    @SuppressWarnings("unchecked")
    public static <T> T a(Context context, Class<T> storage) {
        String name = storage.getName();
        String implName = name.substring(0, name.length() - "Storage".length()) + "Prefs";
        try {
            Class<?> impl = Class.forName(implName, true, storage.getClassLoader());
            return (T) impl.getConstructor(Context.class, a_2.a_3.class).newInstance(context, converterFactory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No preferences implementation for " + name, e);
        }
    }

}
