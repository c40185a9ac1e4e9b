/*
 * List item for a Report showing its title, the name of its place and the time it was last
 * modified. The report field and its place must be set before binding, and getIdentifier also
 * reads report.id. On bind, the seconds count in modified becomes a Date formatted for the device
 * locale; on unbind, all three texts are emptied.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Report;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportItem extends com.mikepenz.fastadapter.items.AbstractItem<ReportItem, ReportItem.ViewHolder> {

    public Report report;

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_report;
    }

    @Override
    public int getType() {
        return R.id.report_item;
    }

    @Override
    public long getIdentifier() {
        // The int hash of report.id widened to long, so reports with equal ids share an
        // identifier.
        return report.id.hashCode();
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<ReportItem> {
        TextView tvTitle;
        TextView tvPlaceName;
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void unbindView(ReportItem item) {
            tvTitle.setText(null);
            tvPlaceName.setText(null);
            tvTime.setText(null);
        }

        @Override
        public void bindView(ReportItem item, List<Object> payloads) {
            tvTitle.setText(item.report.title);
            // report.place is dereferenced, so a report without a place fails here.
            tvPlaceName.setText(item.report.place.name);
            // modified is in seconds
            Date date = new Date(item.report.modified * 1000);
            // MEDIUM date style with SHORT time style in the default locale; a new formatter is
            // built on each bind.
            String message = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()
            ).format(date);
            tvTime.setText(message);
        }
    }

}
