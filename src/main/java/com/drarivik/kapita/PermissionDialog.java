/*
 * Builds one non-cancelable bottom sheet from a layout and reuses it: updateContent picks the
 * settings or rationale text, toggles which action button is visible and then shows the sheet.
 * Texts are read through getters that fall back to built-in HTML when unset, so a setter called
 * later only shows at the next updateContent. Accept and refuse clicks go to the ActionListener,
 * while the settings button opens the app's system details page itself; with no listener set every
 * button is ignored.
 */
package com.drarivik.kapita;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.kapita.ui.HtmlUtils;

/**
 * Bottom sheet explaining why a permission is needed, with buttons to accept, refuse or open
 * the app's settings. The texts can be configured before the dialog is shown.
 */
public class PermissionDialog implements View.OnClickListener {
    private Context context;
    private com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    private View view;
    private CharSequence rationaleText, settingsText;
    private ActionListener listener;

    public PermissionDialog(Context context) {
        this.context = context;
        // With a null parent, the root element's layout attributes have no container to resolve
        // against.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_required, null);
        view.findViewById(R.id.btn_rationale_accept).setOnClickListener(this);
        view.findViewById(R.id.btn_settings).setOnClickListener(this);
        view.findViewById(R.id.btn_refuse_permission).setOnClickListener(this);
        dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        dialog.setContentView(view);
        // Both flags off means back presses and outside taps cannot close the sheet; only
        // dismiss() hides it from this class.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void dismiss() {
        // The isShowing guard makes repeated dismiss calls no-ops.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void setImage(Drawable drawable) {
        ((ImageView) view.findViewById(R.id.image)).setImageDrawable(drawable);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setSettingsText(CharSequence text) {
        this.settingsText = text;
    }

    public void updateContent(boolean showSettings) {
        if (showSettings) {
            ((TextView) view.findViewById(R.id.tv_description)).setText(HtmlUtils.fromHtml(getSettingsText()));
            view.findViewById(R.id.btn_rationale_accept).setVisibility(View.GONE);
            view.findViewById(R.id.btn_settings).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.tv_description)).setText(HtmlUtils.fromHtml(getRationaleText()));
            view.findViewById(R.id.btn_rationale_accept).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_settings).setVisibility(View.GONE);
        }
        // Shown last, so the sheet appears with its content already set; show() skips the call if
        // already visible.
        show();
    }

    public CharSequence getSettingsText() {
        return settingsText == null ? "<strong>Access is required to proceed.</strong><br>Enable this permission in Settings." : settingsText;
    }

    public void setRationaleText(CharSequence text) {
        this.rationaleText = text;
    }

    public CharSequence getRationaleText() {
        return rationaleText == null ? "<strong>Access is required to proceed.</strong>" : rationaleText;
    }

    public void show() {
        Dialog dialog = this.dialog;
        if (dialog != null && !dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        if (v.getId() == R.id.btn_rationale_accept) {
            listener.onAccept();
        } else if (v.getId() == R.id.btn_refuse_permission) {
            listener.onRefuse();
        } else if (v.getId() == R.id.btn_settings) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context without NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Implemented by the caller to react to the user's choice; settings clicks never reach it.
     */
    public interface ActionListener {
        void onAccept();

        void onRefuse();
    }
}
