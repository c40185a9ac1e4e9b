package com.drarivik.kapita.api.model;

import c.b.a.a_2;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Converts values to and from strings for a given Type, building a new Moshi.Builder chain on every
 * conversion.
 */
public class TMoshiConverterFactory implements a_2.a_3
{
    @Override
    public <F> a_2<F, String> fromType(final Type fromType)
    {
        return new a_2<F, String>()
        {
            @Override
            public String convert(F value) {
                return new Moshi.Builder()
                        .build()
                        .adapter(fromType)
                        .toJson(value);
            }
        };
    }

    @Override
    public <T> a_2<String, T> toType(final Type toType)
    {
        return new a_2<String, T>()
        {
            @Override
            public T convert(String value) {
                try
                {
                    // A null string converts to null without any parsing.
                    if (value == null)
                    {
                        return null;
                    }

                    return new Moshi.Builder()
                            .build()
                            .<T>adapter(toType)
                            .fromJson(value);

                }
                catch (IOException e)
                {
                    // On IOException the stack trace is printed and null is returned. Callers get
                    // null for both unreadable and null input.
                    e.printStackTrace();
                }

                return null;
            }
        };
    }
}
