// Stand-in for the preferences binder's converter (short name a_2) and its factory a_3.
package c.b.a;

import java.lang.reflect.Type;

public interface a_2<F, T> {

    T convert(F value);

    interface a_3 {

        <F> a_2<F, String> fromType(Type fromType);

        <T> a_2<String, T> toType(Type toType);

    }

}
