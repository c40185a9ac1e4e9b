/*
 * View helpers that tolerate null: each one skips a missing view or returns null instead of
 * throwing, so callers can pass optional views.
 */
package com.drarivik.kapita.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public class ViewUtils {

    @Nullable
    public static String getText(@Nullable EditText editText) {

        if (editText == null) return null;
        // Guards against an EditText whose Editable is null, so the result is null rather than an
        // exception.
        if (editText.getText() == null) return null;

        return editText.getText().toString();
    }

    @Nullable
    public static String getText(@Nullable TextInputLayout textInputLayout) {

        // A layout with no inner EditText also yields null.
        return getText(textInputLayout != null ? textInputLayout.getEditText() : null);

    }

    public static void setVisibility(int visibility, View... views) {

        // Null entries in the varargs are skipped, and a call with no views does nothing.
        for (View view : views) {

            if (view != null)
                view.setVisibility(visibility);

        }

    }

    public static void setText(@Nullable TextView textView, CharSequence text) {

        if (textView != null)
            textView.setText(text);

    }

    public static void setError(@Nullable TextInputLayout view, @Nullable CharSequence value) {

        if (view != null && value != null)
            view.setError(value);
        // A null message clears the text and also disables the error, so the layout stops showing
        // an error area.
        if (view != null && value == null) {
            view.setError(null);
            view.setErrorEnabled(false);
        }

    }


    public static void setEnabled(boolean enabled, View... views) {

        for (View view : views) {

            if (view != null)
                view.setEnabled(enabled);

        }

    }

}
