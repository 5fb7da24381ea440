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

/**
 * Adapter for rows showing a ware name next to an editable field. iKind is fixed per adapter: 0
 * makes the field a decimal price entry, any other value makes it free text for a replacement.
 */
public class AddMultipleAdapter extends ArrayAdapter<WareObject> {
    private static final String TAG = "AddMultipleAdapter";

    private int resourceId;

    private int iKind=0;  //0-只补价，1是替换

    public AddMultipleAdapter(Context context, int textViewResourceId,
                              List<WareObject> objects,int iKind) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.iKind=iKind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WareObject ware = getItem(position);
        View view;
        final ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.list_alert_ware);
            viewHolder.price = view.findViewById(R.id.list_alert_price);
            // The input type and hint are set only when a row is inflated. Recycled rows keep
            // them, which works because iKind never changes after construction.
            if(iKind==0) {
                viewHolder.price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                viewHolder.price.setHint("输入价格");
            }else{
                viewHolder.price.setInputType(InputType.TYPE_CLASS_TEXT);
                viewHolder.price.setHint("替换为");
            }
            // Typed text is kept in the row's ware (a price in dPrice, a replacement name in
            // strRemark), so the row shows it again when it is rebuilt or recycled after scrolling.
            viewHolder.price.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    if (iKind == 0) viewHolder.ware.dPrice = Tool.stringToDouble(s.toString());
                    else viewHolder.ware.strRemark = s.toString();
                }
            });
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.ware = ware;
        viewHolder.name.setText(ware.strName);
        // A replacement row shows the name typed so far, and a price of zero or less shows an
        // empty field so the hint is visible. The text is set on every bind because a recycled
        // row still holds the previous ware's value.
        if (iKind != 0) {
            viewHolder.price.setText(ware.strRemark);
        } else if (ware.dPrice > 0) {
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
