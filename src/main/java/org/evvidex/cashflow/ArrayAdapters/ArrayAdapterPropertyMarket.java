/*
 * Lists properties offered for sale and lets the player sell each one from its row. Each row shows
 * the asking price and the net amount after the loan. The sell button reads its row index from its
 * tag, credits the owner through the gamer data source, clears the owner, saves the property and
 * drops it from the list. Both data sources are opened once in the constructor and are shared by
 * every click handler the adapter creates.
 */
package org.evvidex.cashflow.ArrayAdapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.evvidex.cashflow.classes.StaticMethods;

public class ArrayAdapterPropertyMarket extends ArrayAdapter<EntityProperty> {
    Activity context;
    DataSourceGamer dataSourceGamer;
    DataSourceInitData dataSourceInitData;
    ArrayList<EntityProperty> objects;

    public ArrayAdapterPropertyMarket(@NonNull Context context, @NonNull ArrayList<EntityProperty> objects) {
        super(context, R.layout.layout_row_property, objects);

        this.context = (Activity) context;
        this.objects = objects;

        // The sell handler reads and credits gamers through this source, which is already open by
        // the time any row can be clicked.
        dataSourceGamer = new DataSourceGamer(context);
        dataSourceGamer.open();

        dataSourceInitData = new DataSourceInitData(context);
        dataSourceInitData.open();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_row_property, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.textViewPropertyRowTitle);
            viewHolder.caption = (TextView) rowView.findViewById(R.id.textViewPropertyRowCaption);
            viewHolder.description = (TextView) rowView.findViewById(R.id.textViewPropertyDescription);
            viewHolder.imageButtonSell = (Button) rowView.findViewById(R.id.buttonPropertySell);

            // The listener is attached once per inflated row and stays with the row through
            // recycling, so it cannot capture position; it reads the index from the button tag
            // that getView refreshes on every bind.
            viewHolder.imageButtonSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.valueOf(view.getTag().toString());

                    EntityProperty entityProperty = objects.get(position);
                    EntityGamer entityGamer = dataSourceGamer.get(entityProperty.getOwner());
                    // Net proceeds are the sale price minus the outstanding loan, e.g. 500000 -
                    // 200000 = 300000 credited; a loan larger than the price gives a negative
                    // value, which is passed to cashflow as it is.
                    int payvalue = entityProperty.getPriceForSell() - entityProperty.getLoan();

                    dataSourceGamer.cashflow(
                            payvalue,
                            EnumTransactionType.Sell,
                            entityProperty.getTitle(),
                            entityGamer);

                    // Runs after the gamer lookup and the payment, which both need the original
                    // owner id.
                    entityProperty.setOwner(0);

                    dataSourceInitData.saveProperty(entityProperty);

                    String Message = entityGamer.getGamerAlias()
                            + " : "
                            + entityProperty.getTitle()
                            + context.getString(R.string.caption_sold)
                            + StaticMethods.intToString(payvalue)
                            + context.getString(R.string.caption_bank_deposit);

                    // Removing an item shifts the indices of later rows; notifying the adapter
                    // rebinds them, so their button tags match the new positions before the next
                    // click.
                    objects.remove(position);
                    ArrayAdapterPropertyMarket.this.notifyDataSetChanged();

                    Toast toast = Toast.makeText(context, Message, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            rowView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        // recycled rows must point the sell button at the current position
        viewHolder.imageButtonSell.setTag(position);
        viewHolder.title.setText(objects.get(position).getTitle()
                + " "
                + context.getString(R.string.caption_ProposedPrice)
                + " "
                + StaticMethods.intToString(objects.get(position).getPriceForSell())
                + " "
                + context.getString(R.string.caption_toman));
        viewHolder.caption.setText(objects.get(position).getCaption(context));
        // Shows the same net figure the sell button pays out, so the row states exactly what will
        // be deposited.
        viewHolder.description.setText(context.getString(R.string.caption_RealProposedPrice)
                + " "
                + StaticMethods.intToString(objects.get(position).getPriceForSell() - objects.get(position).getLoan())
                + " "
                + context.getString(R.string.caption_toman));
        return rowView;
    }


    @Override
    public int getCount() {
        return objects.toArray().length;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView caption;
        public TextView description;
        public Button imageButtonSell;
    }
}
