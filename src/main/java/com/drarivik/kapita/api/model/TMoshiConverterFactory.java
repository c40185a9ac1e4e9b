/*
 * Supplies Treasure with string converters backed by Moshi JSON: a value is written as JSON text
 * for a given Type and read back from that text into the same Type.
 */
package com.drarivik.kapita.api.model;

import com.baoyz.treasure.Converter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Converts values to and from strings for a given Type, building a new Moshi.Builder chain on every
 * conversion.
 */
public class TMoshiConverterFactory implements Converter.Factory
{
    @Override
    public <F> Converter<F, String> fromType(final Type fromType)
    {
        return new Converter<F, String>()
        {
            @Override
            public String convert(F value) {
                // No exceptions are caught here, so any exception thrown by Moshi while
                // serializing reaches the caller.
                return new Moshi.Builder()
                        .build()
                        .adapter(fromType)
                        .toJson(value);
            }
        };
    }

    @Override
    public <T> Converter<String, T> toType(final Type toType)
    {
        return new Converter<String, T>()
        {
            @Override
            public T convert(String value) {
                try
                {
                    // A null stored string reads as null without calling Moshi.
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
                    // On malformed JSON the stack trace is printed and null is returned, the same
                    // result as a missing value.
                    e.printStackTrace();
                }

                return null;
            }
        };
    }
}
