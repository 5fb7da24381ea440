/*
 * Lists event records in a swipe list, grouping consecutive records by group name and drawing a
 * header row with the group's money total at the start of each run. Rows come from aryShow in
 * reverse, so position 0 is its last element. The owner assigns aryEventAll and aryShow before
 * use; the filter later replaces aryShow with either aryEventAll or a database search result and
 * sets blnSearch, which makes plain rows show the group name in the remark column.
 */
package cn.lanbetra.communitygroup.ui.all;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class AllEventAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = "AllEventAdapter";
    private static final int Type_Head = 0;
    private static final int Type_All = 1;
    /**
     * Returned by getViewTypeCount; the list recycles views per type, so a head layout is never
     * handed to a plain row.
     */
    private static final int Type_Max = Type_All + 1;

    private int resourceId;
    private Context context;
    SwipeMenuListView listV;

    FilterCapital mFilter;

    public List<EventObject> aryEventAll;
    public List<EventObject> aryShow;
    private String[] str;
    private DBHelper helper;
    private SQLiteDatabase db;

    /**
     * Filter runs performFiltering on a worker thread to pick the list, then publishResults on the
     * UI thread to swap it in.
     */
    class FilterCapital extends Filter {

        /**
         * @param constraint 过滤的规则
         * @return 返回 结果集 给publishResults 中这个方法的第二个参数
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new Filter.FilterResults();

            List<EventObject> list;
            // An empty query restores the full list object itself, not a copy, so aryShow and
            // aryEventAll become one object again.
            if (TextUtils.isEmpty(constraint)) {
                list = aryEventAll;

                blnSearch = false;
            } else {
                // A non-empty query is answered by helper.searchEventData on the database, not by
                // scanning aryEventAll.
                list = helper.searchEventData(db, constraint + "");


                blnSearch = true;
            }
            //  表示结果集 （泛型集合）
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            aryShow = (List<EventObject>) results.values;
            // An empty result invalidates the data instead of just refreshing rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated(); //数据失效了
            }
        }
    }

    public AllEventAdapter(SwipeMenuListView listV, Context context, int resourceId, DBHelper helper, SQLiteDatabase db){
        this.context = context;
        this.listV = listV;
        this.resourceId = resourceId;

        this.helper = helper;
        this.db = db;
    }

    public AllEventAdapter(){}

    @Override
    public int getCount() {
        return aryShow.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions count from the end of aryShow: with 3 events, position 0 is index 2 and
        // position 2 is index 0.
        return aryShow.get(aryShow.size() - 1 - position);
    }

    @Override
    public int getViewTypeCount() {
        return Type_Max;
    }


    @Override
    public int getItemViewType(int position) {
        if (isGroupFirst(position)) {
            return Type_Head;
        }
        else {
            return Type_All;
        }
    }

    /**
     * A row heads a group when it is the first row or its group name differs from the row above,
     * which sits one index higher in aryShow. With aryShow [A, A, B], position 0 (B) heads,
     * position 1 (index 1, A) heads because index 2 is B, and position 2 (index 0, A) does not.
     */
    private boolean isGroupFirst(int position) {

        boolean blnFirst = false;
        int size = aryShow.size();


        if (position == 0) { //第一个
            blnFirst = true;
        }
        else { //比较上一个数据

            EventObject event = aryShow.get(size - 1 - position);
            EventObject lastEvent = aryShow.get(size - position);

            if (event != null && lastEvent != null) {
                if (!event.strGroup.equals(lastEvent.strGroup)) {
                    blnFirst = true;
                }
            }

        }
        return blnFirst;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh row is inflated with the layout of its type and the holder keeps its TextViews
        // so reused rows skip the lookups; plain rows have no group or total fields, so those stay
        // null.
        if (convertView == null) {
            holder = new ViewHolder();

            int iType = getItemViewType(position);


            switch (iType) {
                case Type_Head:
                    convertView = View.inflate(context, R.layout.item_event_head, null);
                    holder.group = convertView.findViewById(R.id.eventHeadGroup);
                    holder.totalMoney = convertView.findViewById(R.id.eventHeadTotalMoney);
                    holder.state = convertView.findViewById(R.id.eventHeadState);
                    holder.people = convertView.findViewById(R.id.eventHeadName);
                    holder.ware = convertView.findViewById(R.id.eventHeadWare);
                    holder.live = convertView.findViewById(R.id.eventHeadLive);
                    holder.num = convertView.findViewById(R.id.eventHeadNum);
                    holder.price = convertView.findViewById(R.id.eventHeadPrice);
                    holder.money = convertView.findViewById(R.id.eventHeadMoney);
                    holder.remark = convertView.findViewById(R.id.eventHeadRemark);
                    break;

                case Type_All:
                    convertView = View.inflate(context, R.layout.item_event_all, null);
                    holder.state = convertView.findViewById(R.id.eventAllState);
                    holder.people = convertView.findViewById(R.id.eventAllName);
                    holder.ware = convertView.findViewById(R.id.eventAllWare);
                    holder.live = convertView.findViewById(R.id.eventAllLive);
                    holder.num = convertView.findViewById(R.id.eventAllNum);
                    holder.price = convertView.findViewById(R.id.eventAllPrice);
                    holder.money = convertView.findViewById(R.id.eventAllMoney);
                    holder.remark = convertView.findViewById(R.id.eventAllRemark);
                    break;
            }

            convertView.setTag(holder);
        }
        else {
            holder = (AllEventAdapter.ViewHolder) convertView.getTag();
        }


        int size = aryShow.size();
        EventObject object = aryShow.get(size - 1 - position);

        // Recomputed because a recycled view always arrives holding the layout of this same type.
        int iType = getItemViewType(position);


        switch (iType) {
            case Type_Head:
                holder.group.setText(object.strGroup);
                double dMoney = getGroupMoney(position);
                holder.totalMoney.setText(String.format("%.2f", dMoney) + "元");
                // iTake indexes the state icon table directly, so it must lie within
                // Tool.k_TakeStateIcon.
                holder.state.setText(Tool.k_TakeStateIcon[object.iTake]);
                holder.people.setText(object.strName);
                holder.ware.setText(object.strWare);
                holder.live.setText(object.strLive);
                holder.num.setText(String.format("%.2f", object.dNum));
                holder.price.setText(String.format("%.2f", object.dPrice));
                holder.money.setText(String.format("%.2f", object.dMoney));
                holder.remark.setText(object.strRemark);
                break;

            case Type_All:
                holder.state.setText(Tool.k_TakeStateIcon[object.iTake]);
                holder.people.setText(object.strName);
                holder.ware.setText(object.strWare);
                holder.live.setText(object.strLive);
                holder.num.setText(String.format("%.2f", object.dNum));
                holder.price.setText(String.format("%.2f", object.dPrice));
                holder.money.setText(String.format("%.2f", object.dMoney));
                // While a search is shown, plain rows put the group name where the remark would
                // go.
                holder.remark.setText((blnSearch) ? object.strGroup : object.strRemark);
                break;

        }

        // Checked rows get a fixed highlight colour; the else branch clears it on recycled rows
        // that carried it.
        if (object.blnCheck) {
            convertView.setBackgroundColor(0xffbb86fc);
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }



    /**
     * Sums dMoney from the head's event through the following rows while the group name matches,
     * walking aryShow toward index 0 because later rows sit at lower indexes. With aryShow [A 3.0,
     * A 5.0, B 2.0] and position 1, it starts at index 1 (5.0), adds index 0 (3.0) and stops at
     * the list start, giving 8.0.
     */
    double getGroupMoney(int groupPosition) {
        double dMoney = 0d;
        int size = aryShow.size();



        EventObject object = aryShow.get(size - 1 - groupPosition);
        dMoney += object.dMoney; // 含自己

        // 从自己下一个算起
        int i = size - 2 - groupPosition; // list从上到下，但position相反
        EventObject nextObject;
        if (i >= 0 && i < size) {
            nextObject = aryShow.get(i);
        } else {
            nextObject = null;
        }

        while (nextObject != null && object.strGroup.equals(nextObject.strGroup)) { // 相同即进
            dMoney += nextObject.dMoney;
            i--;
            if (i >= 0 && i < size) {
                nextObject = aryShow.get(i);
            } else {
                break;
            }

        }

        return dMoney;
    }


    @Override
    public Filter getFilter() {
        // Created once, so every call returns the same filter.
        if (mFilter == null) {
            mFilter = new FilterCapital();
        }
        return mFilter;
    }

    class ViewHolder {
        TextView group;
        TextView totalMoney;
        TextView state;
        TextView people;
        TextView ware;
        TextView live;
        TextView num;
        TextView price;
        TextView money;
        TextView remark;
    }

    /**
     * Set from the filter's worker thread and read while binding rows; true while aryShow holds a
     * search result.
     */
    boolean blnSearch;

}
