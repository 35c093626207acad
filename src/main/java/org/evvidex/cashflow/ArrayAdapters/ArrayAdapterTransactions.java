/*
 * Renders transactions as rows whose title is the signed amount and whose caption is the
 * transaction type plus the description, with the layout's icon hidden. Row views are recycled
 * through a tag-held holder, so every visual property set in getView has to be set again on every
 * bind.
 */
package org.evvidex.cashflow.ArrayAdapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityTransaction;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.StaticMethods;

public class ArrayAdapterTransactions extends ArrayAdapter<EntityTransaction> {
    Activity context;
    ArrayList<EntityTransaction> objects;

    public ArrayAdapterTransactions(@NonNull Context context, @NonNull ArrayList<EntityTransaction> objects) {
        super(context, R.layout.layout_row_transaction, objects);

        // The context must be an Activity; the cast throws for any other Context.
        this.context = (Activity) context;
        this.objects = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        View rowView = view;

        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_row_transaction, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.textViewCustomRowTitle);
            viewHolder.caption = (TextView) rowView.findViewById(R.id.textViewCustomRowCaption);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.imageViewCustomRowIcon);
            rowView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        int amountInt = objects.get(position).getAmount();
        // Both branches set a colour because a recycled row may still be red from an earlier
        // negative amount; e.g. -5000 shows red, while 0 and 5000 show black.
        if (amountInt < 0) viewHolder.title.setTextColor(Color.RED);
        else viewHolder.title.setTextColor(Color.BLACK);

        EntityTransaction entityTransaction = objects.get(position);
        // Uses the amount already read above, so the colour and the text describe the same value.
        viewHolder.title.setText(StaticMethods.intToString(amountInt) + " ");
        viewHolder.caption.setText(entityTransaction.convertTransactionTypeToString(context) + "  " + entityTransaction.getDescription());
        // Hidden on every bind, so recycled rows never show the icon.
        viewHolder.icon.setVisibility(View.GONE);
        return rowView;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView caption;
        public ImageView icon;
    }
}
