/*
 * Shows jobs as two-line rows in the shared two-item row layout, with that layout's icon hidden,
 * and recycles row views through a tag-held holder. It reads the caller's list directly, so
 * changes to that list appear once the adapter is told to refresh.
 */
package org.evvidex.cashflow.ArrayAdapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityJob;
import org.evvidex.cashflow.R;

public class ArrayAdapterJobs extends ArrayAdapter<EntityJob> {
    Activity context;
    ArrayList<EntityJob> objects;

    public ArrayAdapterJobs(@NonNull Context context, @NonNull ArrayList<EntityJob> objects) {
        super(context, R.layout.layout_row_two_items, objects);

        // Requires an Activity: the cast fails for any other Context, and getView relies on its
        // layout inflater.
        this.context = (Activity) context;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_row_two_items, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.textViewCustomRowTitle);
            viewHolder.caption = (TextView) rowView.findViewById(R.id.textViewCustomRowCaption);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.imageViewCustomRowIcon);
            rowView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        viewHolder.title.setText(objects.get(position).getTitle());
        viewHolder.caption.setText(objects.get(position).rowCaption(context));
        // Set on every bind, not only when the row is inflated, so a recycled row never shows an
        // icon whatever state it was left in.
        viewHolder.icon.setVisibility(View.GONE);
        return rowView;
    }


    @Override
    public int getCount() {
        // Counts by copying the list into an array; the result equals the list's size.
        return objects.toArray().length;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView caption;
        public ImageView icon;
    }
}
