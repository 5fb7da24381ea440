/*
 * Feeds a ListView with stock entries in reverse list order, so the list's last element appears at
 * position 0. Rows come in two view types. A row whose group differs from the row shown above it
 * uses the head layout, which adds the group name and the group's totals; other rows use the plain
 * layout. getView stores the list size in the size field before it calls getGroupMoney, which
 * reads that field to walk the group's entries.
 */
package cn.lanbetra.communitygroup.ui.stockup;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.ResObject;
import cn.lanbetra.communitygroup.R;

import java.util.ArrayList;
import java.util.List;

public class StockupAdapter extends BaseAdapter {

    private Context context;
    private static final String TAG = "StockupAdapter";
    private List<EventObject> aryEvent;
    private int resourceId;
    private String[] str;
    private final static int Type_Head = 0;
    private final static int Type_Normal = 1;
    /**
     * Number of view types that getViewTypeCount reports; Type_Head and Type_Normal must stay
     * below it, because ListView uses the type as an index into its pools of recycled views.
     */
    private final static int Type_Max = 2;

    class ViewHolder {
        TextView group;
        TextView totalMoney;
        TextView ware;
        TextView money;
        TextView num;
        TextView moneyIn;
        TextView moneyOut;
        TextView remark;
    }

    public StockupAdapter(Context context, int resourceId, List<EventObject> aryEvent) {
        this.aryEvent = new ArrayList<>();
        this.context = context;
        this.resourceId = resourceId;
        // The caller's list itself is kept, so changes the fragment makes to it in place (add,
        // remove, clear, addAll) show up after notifyDataSetChanged.
        this.aryEvent = aryEvent;
    }



    @Override
    public int getViewTypeCount() {
        return Type_Max;
    }

    @Override
    public int getCount() {
        return this.aryEvent.size();
    }

    @Override
    public Object getItem(int position) {
        // Reverses the index: with 5 entries, position 0 returns element 4 and position 4 returns
        // element 0.
        return this.aryEvent.get(this.aryEvent.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isGroupFirst(position)) {
            return Type_Head;
        }
        return Type_Normal;
    }

    /**
     * Set by getView on each call and read by getGroupMoney, so getGroupMoney sees the current
     * size only when getView calls it after this assignment.
     */
    int size = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // ListView only hands back a recycled view of the same view type, so a reused
        // convertView's holder already has the fields this type needs; only head holders carry
        // group and totalMoney.
        if (convertView == null) {
            holder = new ViewHolder();

            int type=getItemViewType(position);
            switch (type){
                case Type_Head:
                    convertView = View.inflate(context, R.layout.item_stockup_head, null);
                    holder.group = convertView.findViewById(R.id.stockupGroup);
                    holder.totalMoney = convertView.findViewById(R.id.stockupTotalMoney);
                    holder.ware = convertView.findViewById(R.id.stockupHeadWare);
                    holder.num = convertView.findViewById(R.id.stockupHeadNum);
                    holder.money = convertView.findViewById(R.id.stockupHeadMoney);
                    holder.moneyIn = convertView.findViewById(R.id.stockupHeadIn);
                    holder.moneyOut = convertView.findViewById(R.id.stockupHeadOut);
                    holder.remark = convertView.findViewById(R.id.stockupHeadRemark);
                    break;
                case Type_Normal:
                    convertView = View.inflate(context, R.layout.item_stockup, null);
                    holder.ware = convertView.findViewById(R.id.stockupWare);
                    holder.num = convertView.findViewById(R.id.stockupNum);
                    holder.money = convertView.findViewById(R.id.stockupMoney);
                    holder.moneyIn = convertView.findViewById(R.id.stockupIn);
                    holder.moneyOut = convertView.findViewById(R.id.stockupOut);
                    holder.remark = convertView.findViewById(R.id.stockupRemark);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        size = this.aryEvent.size();
        int p = size - 1 - position;
        EventObject event = this.aryEvent.get(p);

        String name = event.strGroup;
        Log.d("账本列表", name + "===" + event.strWare + "===进货:" + event.dPrice + "===销售:" + event.dMoney);
        double value = 0;

        switch (getItemViewType(position)) {
            case Type_Head:
                holder.group.setText(event.strGroup);
                ResObject groupMoney = getGroupMoney(position);
                // Totals are cast to int, which drops the fraction, so 12.9 is shown as 12.
                String str = "销售:" + (int) groupMoney.dRevenue + "进货:" + (int) groupMoney.dExpenses + " 净利:" + (int) groupMoney.dSurplus;
                holder.totalMoney.setText(str);
                holder.totalMoney.setAutoSizeTextTypeUniformWithConfiguration(10, 20, 1, TypedValue.COMPLEX_UNIT_SP);

                holder.ware.setText(event.strWare);
                holder.num.setText(String.format("%.2f", event.dNum));
                // Per-row profit is sale money minus purchase price: dMoney 30.5 and dPrice 20
                // show as 10.50元.
                value = event.dMoney - event.dPrice;
                holder.money.setText(String.format("%.2f", value) + "元");
                holder.moneyIn.setText(String.format("%.2f", event.dMoney) + "元");
                holder.moneyOut.setText(String.format("%.2f", event.dPrice) + "元");
                holder.remark.setText(event.strRemark);
                break;
            case Type_Normal:
                holder.ware.setText(event.strWare);
                holder.num.setText(String.format("%.2f", event.dNum));
                value=event.dMoney-event.dPrice;
                holder.money.setText(String.format("%.2f",value)+"元");
                holder.moneyIn.setText(String.format("%.2f",event.dMoney) + "元");
                holder.moneyOut.setText(String.format("%.2f",event.dPrice) + "元");
                holder.remark.setText(event.strRemark);
                break;
        }

        return convertView;
    }

    /**
     * p位置的商品是否为分组头
     *
     * @return
     */
    private boolean isGroupFirst(int p) {
        // Position 0 has no row above it, so it is always a head.
        if (p == 0) {
            return true;
        }

        int size = this.aryEvent.size();
        EventObject eventP = this.aryEvent.get(size - 1 - p);
        // size - p is the element shown one position above p; with [A, A, B] and p = 2 this
        // compares element 0 (A) with element 1 (A), so position 2 is not a head.
        EventObject eventNext = this.aryEvent.get(size - p);
        if (eventP != null && eventNext != null) {
            return !eventP.strGroup.equals(eventNext.strGroup);
        }
        return false;
    }

    /**
     * 返回一个分组的销售进货数据
     *
     * @param item
     * @return
     */
    ResObject getGroupMoney(int item) {
        ResObject obj = new ResObject();

        // Starts at this position's element and walks toward index 0, which holds the rows shown
        // below it. It adds dMoney to revenue and dPrice to expenses until the group name changes
        // or the list start is passed. With [A, A, B, B, B] and item 0, indices 4, 3 and 2 are
        // summed, and index 1 (A) stops the walk.
        int p = size - 1 - item;
        EventObject event = this.aryEvent.get(p);
        obj.dRevenue += event.dMoney;
        obj.dExpenses += event.dPrice;
        obj.strInfo = event.strGroup;
        obj.dSurplus = obj.dRevenue - obj.dExpenses;
        // The first element is counted before the loop and dSurplus is recomputed after it, so a
        // group with one entry keeps the surplus set just above.
        p = size - 2 - item;
        if (0<=p && p<size) {
            event = this.aryEvent.get(p);
            while (obj.strInfo.equals(event.strGroup) && p>=0) {

                obj.dRevenue += event.dMoney;
                obj.dExpenses += event.dPrice;
                p = p - 1;
                if (0<=p && p<size) {
                    event = this.aryEvent.get(p);
                } else {
                    break;
                }
            }
            obj.dSurplus = obj.dRevenue - obj.dExpenses;
        }
        return obj;
    }

}
