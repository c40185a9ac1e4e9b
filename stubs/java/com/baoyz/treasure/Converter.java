// Stand-in for Treasure's converter (the preferences binder, not served here) and its factory.
package com.baoyz.treasure;

import java.lang.reflect.Type;

public interface Converter<F, T> {

    T convert(F value);

    interface Factory {

        <F> Converter<F, String> fromType(Type fromType);

        <T> Converter<String, T> toType(Type toType);

    }

}
