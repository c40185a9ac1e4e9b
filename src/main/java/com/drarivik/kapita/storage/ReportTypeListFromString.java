/*
 * Describes List<ReportType> by hand so a converter factory can be given that generic type at
 * runtime, where the type argument would otherwise be erased.
 */
package com.drarivik.kapita.storage;

import com.drarivik.kapita.api.model.ReportType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List<ReportType>, given to the converter factory's toType when ReportTypePrefs
 * reads the stored string back into the list.
 */
class ReportTypeListFromString implements ParameterizedType {

    final ReportTypePrefs prefs;

    ReportTypeListFromString(ReportTypePrefs prefs) {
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
