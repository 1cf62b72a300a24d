/*
 * Keeps the rows in a list and shows each one in the platform's two-line item layout. The summary
 * is a callback, so refresh() makes the list rebind every row and fetch new summaries without
 * rebuilding the rows. Rows can only be appended one at a time or all cleared at once.
 */
package com.welnetro.ahisab.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the older settings and licence lists: a title, a summary that may change, and what a
 * tap does.
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {

    /** One row; the summary is read again on each refresh. */
    public static class Row {
        public final CharSequence title;
        public final SummarySource summary;
        public final Runnable onClick;

        public Row(CharSequence title, SummarySource summary, Runnable onClick) {
            this.title = title;
            this.summary = summary;
            this.onClick = onClick;
        }
    }

    public interface SummarySource {
        CharSequence get();
    }

    private final List<Row> rows = new ArrayList<>();

    public void add(CharSequence title, SummarySource summary, Runnable onClick) {
        rows.add(new Row(title, summary, onClick));
        // Only the new last position is reported, so rows already on screen are not rebound.
        notifyItemInserted(rows.size() - 1);
    }

    public void clear() {
        rows.clear();
        // Every position may now be gone, so the whole data set is reported as changed.
        notifyDataSetChanged();
    }

    /** Reads every summary again. */
    public void refresh() {
        // Rebinding every position runs onBindViewHolder, which is where each SummarySource is
        // asked again; when there are no rows the range is empty and nothing happens.
        notifyItemRangeChanged(0, rows.size());
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        // A null source and a source that returns null or empty text both hide the summary line,
        // so such a row shows its title alone; for example, "" gives GONE.
        CharSequence summary = row.summary == null ? null : row.summary.get();
        holder.summary.setText(summary);
        holder.summary.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
        // The listener is set or cleared on every bind, because a recycled holder would otherwise
        // keep the previous row's tap.
        holder.itemView.setOnClickListener(row.onClick == null ? null : v -> row.onClick.run());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            summary = view.findViewById(android.R.id.text2);
        }
    }
}
