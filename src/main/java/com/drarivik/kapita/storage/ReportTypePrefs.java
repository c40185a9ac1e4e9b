/*
 * Persists a list of ReportType objects as one string under the key "reporttypelist" in a private
 * SharedPreferences file. The supplied Converter.Factory turns the list into that string on write
 * and back into a list on read. Both conversion methods need a non-null factory, while clear()
 * works without one.
 */
package com.drarivik.kapita.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.kapita.api.model.ReportType;

import java.util.List;

import com.baoyz.treasure.Converter;

public class ReportTypePrefs implements ReportTypeStorage {

    private SharedPreferences prefs;
    private Converter.Factory converterFactory;

    public ReportTypePrefs(Context context, Converter.Factory converterFactory) {

        this.prefs = context.getSharedPreferences("apppreferences", Context.MODE_PRIVATE);
        this.converterFactory = converterFactory;

    }

    public ReportTypePrefs(Context context, Converter.Factory converterFactory, String suffix) {

        this.converterFactory = converterFactory;
        // The suffix picks a separate file: suffix "test" opens "apppreferences_test", and a null
        // suffix becomes "apppreferences_null" through string concatenation.
        this.prefs = context.getSharedPreferences("apppreferences" + "_" + suffix, Context.MODE_PRIVATE);

    }

    @Override
    public List<ReportType> getReportTypes() {

        // Throws at once when the instance was built with a null converter factory, before any read.
        if (converterFactory == null) throw new NullPointerException("You need set ConverterFactory Object. :D");

        // When nothing has been stored, the converter receives null, so what an empty store
        // returns depends on the converter.
        return converterFactory
                .<List<ReportType>>toType(new ReportTypeListFromString(this))
                .convert(prefs.getString("reporttypelist", null));

    }

    @Override
    public void setReportTypes(List<ReportType> reportTypeList) {

        if (converterFactory == null) throw new NullPointerException("You need set ConverterFactory Object. :D");

        String json = converterFactory
                .fromType(new ReportTypeListToString(this))
                .convert(reportTypeList);

        prefs.edit()
                .putString("reporttypelist", json)
                .apply();

    }

    @Override
    public void clear() {

        // Removes every key in this file, not only the report type list.
        prefs.edit().clear().apply();

    }

}
