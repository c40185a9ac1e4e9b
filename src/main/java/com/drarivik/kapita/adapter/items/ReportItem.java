package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import c.e.a.e_2;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Report;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportItem extends c.e.a.d.a_2<ReportItem, ReportItem.ViewHolder> {

    public Report report;

    @Override
    public ViewHolder a(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int b() {
        return R.layout.item_report;
    }

    @Override
    public int getType() {
        return R.id.report_item;
    }

    @Override
    public long a() {
        // The id comes from report.id.hashCode(); report and report.id must be non-null.
        return report.id.hashCode();
    }

    public static class ViewHolder extends e_2.b_2<ReportItem> {
        TextView tvTitle;
        TextView tvPlaceName;
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void d(ReportItem item) {
            tvTitle.setText(null);
            tvPlaceName.setText(null);
            tvTime.setText(null);
        }

        @Override
        public void a(ReportItem item, List<Object> payloads) {
            tvTitle.setText(item.report.title);
            // report.place must be non-null here.
            tvPlaceName.setText(item.report.place.name);
            // modified is in seconds
            Date date = new Date(item.report.modified * 1000);
            // Medium date and short time in the device's default locale, rebuilt on every bind.
            String message = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()
            ).format(date);
            tvTime.setText(message);
        }
    }

}
