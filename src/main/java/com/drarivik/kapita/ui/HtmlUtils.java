/*
 * Parses an HTML string into styled text, returning null or empty input unchanged and picking the
 * Html.fromHtml overload that suits the device's API level.
 */
package com.drarivik.kapita.ui;

import android.text.Html;
import android.text.TextUtils;

public class HtmlUtils {

    public static CharSequence fromHtml(CharSequence html) {

        if (TextUtils.isEmpty(html)) return html;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            return Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY);

        } else {

            return Html.fromHtml(html.toString());

        }

    }

}
