package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import c.e.a.d.a_2;
import c.e.a.e_2;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.TaskReport;
import com.drarivik.kapita.ui.ViewUtils;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Row for one task report, showing its summary and the time it was reported.
 */
public class TaskReportItem
        extends a_2<TaskReportItem, TaskReportItem.ViewHolder>
{
    public TaskReport report;

    @Override
    public int getType()
    {
        return R.id.task_report_item;
    }

    @Override
    public int b()
    {
        return R.layout.item_task_report;
    }

    @Override
    public ViewHolder a(View view)
    {
        return new ViewHolder(view);
    }

    public static class ViewHolder
            extends e_2.b_2<TaskReportItem>
    {
        TextView tvTime;
        TextView tvSummary;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void d(TaskReportItem item)
        {
            ViewUtils.setText(tvSummary, null);
            ViewUtils.setText(tvTime, null);
        }

        @Override
        public void a(TaskReportItem item, List<Object> payloads)
        {
            ViewUtils.setText(tvSummary, item.report.summary);

            // Medium date plus short time in the device locale. report_time must be non-null for
            // format to succeed.
            final String time = DateFormat
                    .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                    .format(item.report.report_time);

            ViewUtils.setText(tvTime, time);
        }
    }
}
