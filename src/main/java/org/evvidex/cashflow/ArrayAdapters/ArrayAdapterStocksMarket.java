/*
 * Lists a player's stock holdings and lets the player sell part or all of one holding. Each row
 * shows the amount held, its value at today's price and the price itself. The row button opens a
 * dialog for typing an amount, and the dialog's positive button passes that amount to SellStocks.
 * SellStocks checks the amount against the holding, asks the operator data source to record the
 * sale, credits the gamer, then updates or removes the holding in the shared list before
 * refreshing. Both data sources are opened in the constructor and used by every dialog the adapter
 * opens.
 */
package org.evvidex.cashflow.ArrayAdapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceOperator;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerStocks;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityStock;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.evvidex.cashflow.classes.StaticMethods;

public class ArrayAdapterStocksMarket extends ArrayAdapter<EntityGamerStocks> {
    Activity context;
    DataSourceGamer dataSourceGamer;
    DataSourceOperator dataSourceOperator;
    ArrayList<EntityGamerStocks> objects;
    AlertDialog.Builder buyStockDialog;


    public ArrayAdapterStocksMarket(@NonNull Context context, @NonNull ArrayList<EntityGamerStocks> objects) {
        // Reuses the property row layout, which is why rows are held in
        // ArrayAdapterPropertyMarket.ViewHolder rather than in a holder of this class.
        super(context, R.layout.layout_row_property, objects);

        this.context = (Activity) context;
        this.objects = objects;

        dataSourceGamer = new DataSourceGamer(context);
        dataSourceGamer.open();

        dataSourceOperator = new DataSourceOperator(context);
        dataSourceOperator.open();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.layout_row_property, null);

            ArrayAdapterPropertyMarket.ViewHolder viewHolder = new ArrayAdapterPropertyMarket.ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.textViewPropertyRowTitle);
            viewHolder.caption = (TextView) rowView.findViewById(R.id.textViewPropertyRowCaption);
            viewHolder.description = (TextView) rowView.findViewById(R.id.textViewPropertyDescription);
            viewHolder.imageButtonSell = (Button) rowView.findViewById(R.id.buttonPropertySell);

            // Attached once per inflated row; the holding is found by the index in the button tag,
            // which getView refreshes on each bind, so a recycled row opens the dialog for the
            // holding it now shows.
            viewHolder.imageButtonSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.valueOf(view.getTag().toString());
                    MarketStockDialogShow(objects.get(position));
                }
            });
            rowView.setTag(viewHolder);
        }
        // Looked up on each bind, so the title, price and total come from the stock record as it
        // is at bind time.
        EntityStock entityStock = objects.get(position).getEntityStock(context);
        ArrayAdapterPropertyMarket.ViewHolder viewHolder = (ArrayAdapterPropertyMarket.ViewHolder) rowView.getTag();
        // recycled rows must point the sell button at the current position
        viewHolder.imageButtonSell.setTag(position);
        viewHolder.title.setText(objects.get(position).getAmount() + " "+entityStock.getTitle());
        // Total value is the amount times today's price, e.g. 10 shares at 1200 show 12000.
        viewHolder.caption.setText( context.getString(R.string.caption_totalvalue)
                + StaticMethods.intToString(objects.get(position).getAmount()*entityStock.getPrice())
                + context.getString(R.string.caption_toman));
        viewHolder.description.setText(context.getString(R.string.caption_stocktodayprice)
                + " "
                + StaticMethods.intToString(entityStock.getPrice())
                + " "
                + context.getString(R.string.caption_toman));
        return rowView;
    }

    /**
     * Builds a fresh dialog on every call and keeps the builder in the field; the stock is
     * resolved once here and captured by the listeners below.
     */
    private void MarketStockDialogShow(final EntityGamerStocks entityGamerStocks) {
        final EntityStock entityStock = entityGamerStocks.getEntityStock(context);

        buyStockDialog = new AlertDialog.Builder(context);
        final View dialogView = context.getLayoutInflater().inflate(R.layout.layout_buy_stock_dialog, null);

        TextView textView_stocktitle = (TextView) dialogView.findViewById(R.id.textView_stocktitle);
        TextView textView_todayprice = (TextView) dialogView.findViewById(R.id.textView_todayprice);
        TextView textView_stockDec = (TextView) dialogView.findViewById(R.id.textView_stockDec);

        final EditText editText_amount = (EditText) dialogView.findViewById(R.id.editText_amount);
        editText_amount.setTag(entityStock);
        editText_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        String sell = context.getString(R.string.caption_sell);
        String dealtitle = sell+" || " + entityStock.getTitle();
        textView_stocktitle.setText(dealtitle);

        String endPrice = context.getString(R.string.caption_stocktodayprice)
                + StaticMethods.intToString(entityStock.getPrice());
        textView_todayprice.setText(endPrice);
        // A zero or negative holding leaves the description empty instead of stating an amount.
        if(entityGamerStocks.getAmount() > 0) {
            String stockDec = context.getString(R.string.caption_You)
                    +" " + entityGamerStocks.getAmount()
                    +" "+ entityStock.getTitle() + " "
                    +context.getString(R.string.caption_have);
            textView_stockDec.setText(stockDec);
        }else textView_stockDec.setText("");


        buyStockDialog.setView(dialogView);
        // The button uses the deal title as its label; when the amount cannot be parsed, the
        // handler ends without a toast, a sale or a refresh.
        buyStockDialog.setPositiveButton(dealtitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EditText amountIn = (EditText) dialogView.findViewById(R.id.editText_amount);
                int amount;
                try {
                    amount = Integer.parseInt(amountIn.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or invalid amount: nothing to trade
                    return;
                }
                SellStocks(amount, entityGamerStocks);
            }
        });
        buyStockDialog.setNegativeButton(context.getString(R.string.caption_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        buyStockDialog.show();
    }

    /**
     * Rejects an amount above the holding with a toast and changes nothing; otherwise it records
     * the sale and refreshes the list, even when the operator call reports nothing sold.
     */
    private void SellStocks(int amount, EntityGamerStocks entityGamerStocks) {
        if (amount > entityGamerStocks.getAmount())
            Toast.makeText(getContext(), context.getString(R.string.caption_bank_Excess_stock), Toast.LENGTH_LONG).show();
        else {
            final EntityStock entityStock = entityGamerStocks.getEntityStock(context);

            // Cash, cleanup and list changes happen only when this call returns a positive value;
            // zero or less leaves the gamer's cash and the row unchanged.
            int MarketRemain = dataSourceOperator.SellStock(entityGamerStocks.getStockId(), entityGamerStocks.getGamerId(),amount);
            if (MarketRemain > 0) {
                dataSourceGamer.open();
                dataSourceOperator.open();
                EntityGamer mGamer = dataSourceGamer.get(entityGamerStocks.getGamerId());

                // Proceeds are today's price times the amount sold, e.g. 4 shares at 1200 credit
                // 4800.
                dataSourceGamer.cashflow(
                        entityStock.getPrice() * amount,
                        EnumTransactionType.Sell,
                        amount + " " + entityStock.getTitle(),
                        mGamer);

                dataSourceOperator.removeEmptyStockGamer();

                // Mirrors the sale in the displayed list: selling the whole holding, e.g. 10 of
                // 10, removes the row, while selling 4 of 10 leaves the row with 6.
                if(entityGamerStocks.getAmount() == amount) objects.remove(entityGamerStocks);
                else entityGamerStocks.setAmount(entityGamerStocks.getAmount()-amount);
            }
            this.notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public TextView title;
        public TextView caption;
        public TextView description;
        public Button imageButtonSell;
    }
}
