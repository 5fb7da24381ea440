/*
 * Backs a list of people rows, each showing residence, name and remark text, and narrows that list
 * by a typed query. The adapter keeps two lists: aryPeople, the full set given at construction,
 * and aryShow, the rows currently drawn. Both start as the same list object. getFilter hands out
 * one lazily created MyFilter. Its background pass builds the matching subset, and its publish
 * step swaps aryShow for that subset, so count, item and view lookups always read aryShow.
 */
package cn.lanbetra.communitygroup.ui.people;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.R;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter  extends BaseAdapter implements Filterable {
    /**
     * Layout inflated for each new row; it must contain the peopleLive, peopleName and
     * peopleRemark text views.
     */
    private int resourceId;
    private Context context;
    private List<PeopleObject> aryPeople;
    /**
     * Public so the owning screen can edit the shown rows directly; after a non-empty query it is
     * a separate list from aryPeople.
     */
    public List<PeopleObject> aryShow;

    // 适配器加载的数据集aryPeople
    public PeopleAdapter(Context context, int textViewResourceId,
                          List<PeopleObject> aryShow)
    {
        resourceId = textViewResourceId;
        this.context = context;
        this.aryPeople = aryShow;
        this.aryShow = aryShow;
    }
    public PeopleAdapter()
    {
    }

    @Override
    public int getCount()
    {
        return aryShow.size();
    }

    @Override
    public Object getItem(int position)
    {
        return aryShow.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        PeopleObject people = aryShow.get(position);

        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so the three findViewById
        // lookups run only when a row is first inflated.
        if (convertView == null)
        {
            // 不存在可重用View时，加载新的View
            convertView = LayoutInflater.from(context).inflate(
                    resourceId, parent,false);
            // 创建viewHolder，保存用到的所有组件
            viewHolder = new ViewHolder();
            viewHolder.live = (TextView) convertView
                    .findViewById(R.id.peopleLive);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.peopleName);
            viewHolder.remark = (TextView) convertView
                    .findViewById(R.id.peopleRemark);
            convertView.setTag(viewHolder);
        }
        else
        {
            // 存在可重用View时，直接获取viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.live.setText(people.strLive);
        viewHolder.name.setText(people.strName);
        viewHolder.remark.setText(people.strRemark);

        return convertView;
    }

    class ViewHolder
    {
        TextView live;
        TextView name;
        TextView remark;
    }

    // ------------------------------------------------------------------------
    MyFilter mFilter;

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    // 按名字或居住信息过滤
    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            List<PeopleObject> results;
            // An empty or null query returns the full list itself, not a copy, so aryShow becomes
            // the same object as aryPeople again.
            if (TextUtils.isEmpty(constraint)) {
                results = aryPeople;
            } else {
                results = new ArrayList<>();
                // This runs on the filter's own thread, so it walks a copy of aryPeople, which the
                // UI thread may change meanwhile.
                for (PeopleObject people : new ArrayList<>(aryPeople)) {
                    // Case-sensitive substring match on either the name or the residence: for the
                    // query "Li", a name "Lily" qualifies, and so does any residence containing
                    // "Li".
                    if (people.strName.contains(constraint) || people.strLive.contains(constraint)) {
                        results.add(people);
                    }
                }
            }
            filterResults.values = results;
            filterResults.count = results.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            aryShow = (List<PeopleObject>) results.values;
            // With matches the list view redraws; with none it is told the data is invalid, which
            // also happens when the full list itself is empty.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }


}
