/*
 * Shows one TaskReport as a row with its summary text and its report time. bindView fills both
 * views through ViewUtils.setText, and unbindView passes null for both, so a recycled holder
 * starts empty.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.TaskReport;
import com.drarivik.kapita.ui.ViewUtils;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class TaskReportItem
        extends AbstractItem<TaskReportItem, TaskReportItem.ViewHolder>
{
    /**
     * Must be set before binding, because bindView reads it without a null check.
     */
    public TaskReport report;

    @Override
    public int getType()
    {
        return R.id.task_report_item;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_task_report;
    }

    @Override
    public ViewHolder getViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    public static class ViewHolder
            extends FastAdapter.ViewHolder<TaskReportItem>
    {
        TextView tvTime;
        TextView tvSummary;

        /**
         * ButterKnife.bind fills tvTime and tvSummary, so both are ready before any bind call.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void unbindView(TaskReportItem item)
        {
            ViewUtils.setText(tvSummary, null);
            ViewUtils.setText(tvTime, null);
        }

        @Override
        public void bindView(TaskReportItem item, List<Object> payloads)
        {
            ViewUtils.setText(tvSummary, item.report.summary);

            // Medium date style and short time style in the device's default locale, so the text
            // follows the language settings.
            final String time = DateFormat
                    .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                    .format(item.report.report_time);

            ViewUtils.setText(tvTime, time);
        }
    }
}
