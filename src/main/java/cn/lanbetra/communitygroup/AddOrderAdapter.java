/*
 * Supplies rows for the price dialog, each showing a ware's name and an editable decimal price.
 * Every edit is written into the row's WareObject by a TextWatcher, and each bind shows that
 * stored price again, so the list passed in holds the typed prices.
 */
package cn.lanbetra.communitygroup;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.Tool.Tool;

import java.util.List;

public class AddOrderAdapter extends ArrayAdapter<WareObject> {
    private static final String TAG = "AddOrderAdapter";

    private int resourceId;

    public AddOrderAdapter(Context context, int textViewResourceId,
                           List<WareObject> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WareObject ware = getItem(position);
        View view;
        final ViewHolder viewHolder;
        // Input type, hint and watcher are set once per inflated view; a recycled view reuses its
        // holder and watcher.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.list_alert_ware);
            viewHolder.price = view.findViewById(R.id.list_alert_price);

            viewHolder.price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            viewHolder.price.setHint("输入价格");
            // A typed price is kept in the row's ware, so the row shows it again when it is
            // rebuilt or recycled after scrolling.
            viewHolder.price.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    viewHolder.ware.dPrice = Tool.stringToDouble(s.toString());
                }
            });
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The ware must be set before the text, because setText fires the watcher, which writes
        // into viewHolder.ware; in the other order a recycled row would overwrite the previous
        // item's price.
        viewHolder.ware = ware;
        viewHolder.name.setText(ware.strName);
        // A price of 12.5 shows as "12.5" and 12 as "12.0"; zero or less shows empty so the hint
        // appears.
        if (ware.dPrice > 0) {
            viewHolder.price.setText(ware.dPrice+"");
        } else {
            viewHolder.price.setText("");
        }

        return view;
    }

    class ViewHolder {
        WareObject ware;
        TextView name;
        TextView price;
    }
}
