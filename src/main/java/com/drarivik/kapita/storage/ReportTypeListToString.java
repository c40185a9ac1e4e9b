/*
 * Describes List<ReportType> by hand so the converter factory can turn that generic list into
 * text, since the type argument is erased at runtime.
 */
package com.drarivik.kapita.storage;

import com.drarivik.kapita.api.model.ReportType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List<ReportType>, given to the converter factory's fromType when ReportTypePrefs
 * writes the list into the stored string.
 */
class ReportTypeListToString implements ParameterizedType {

    final ReportTypePrefs prefs;

    ReportTypeListToString(ReportTypePrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A new array on each call, holding ReportType as the list's only type argument.
        return new Type[]{ReportType.class};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // Null because List is a top-level type with no enclosing owner.
        return null;
    }

}
