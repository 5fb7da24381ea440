/*
 * Backs the ware list: getView fills each row from aryShow, and MyFilter rebuilds aryShow from
 * aryWare by keyword or by on-sale state. The owner passes both lists in at construction and keeps
 * editing them in place. publishResults then swaps aryShow for a new list, or for aryWare itself
 * on an empty query, so after any filtering the adapter's aryShow may no longer be the list the
 * owner passed. getCount, getItem and getView all index aryShow, so the no-argument constructor
 * leaves it null until someone assigns it.
 */
package cn.lanbetra.communitygroup.ui.ware;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.R;

import java.util.ArrayList;
import java.util.List;

public class WareAdapter extends BaseAdapter implements Filterable {

    private int resourceId;
    private Context context;//上下文
    /**
     * Source for every filter pass; the fragment edits it in place when wares change.
     */
    public List<WareObject> aryWare; //所有商品
    /**
     * Rows on screen; reassigned by publishResults and by the fragment's switch listener.
     */
    public List<WareObject> aryShow; //显示的商品
    MyFilter mFilter;

    public WareAdapter(Context context, int textViewResourceId, List<WareObject> objects, List<WareObject> objectsShow) {
        resourceId = textViewResourceId;
        this.context =context;
        aryWare = objects;
        aryShow = objectsShow;
        System.out.println("WareAdapter init");
    }

    public WareAdapter() {
    }

    @Override
    public int getCount() {
        return aryShow.size();
    }

    @Override
    public Object getItem(int i) {
        return aryShow.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; callers read rows by position into aryShow instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WareObject item =(WareObject) getItem(position); //获取当前项的实例
        /*系统显示的时候，会给我们一个 convertView 复用的旧视图，如果 convertView != null 我们直接使用就可以,
        * 但是，一开始，convertView 不存在，就会为 null, 所以这里要先进行一下判断，如果为 null 的话
        * 我们再加载布局，如果不为空的话，就直接对 convertView 进行重用*/
        final View view;
        // 利用ViewHolder 避免重复调用findViewById
        ViewHolder viewHolder;

        if (convertView == null){
            // 加载布局的一种方式
            view = LayoutInflater.from(context).inflate(resourceId,parent ,false);
            viewHolder = new ViewHolder();
            viewHolder.state = view.findViewById(R.id.wareState); //在视图中找到想要实例来进行赋值
            viewHolder.name = view.findViewById(R.id.wareName);
            viewHolder.price = view.findViewById(R.id.warePrice);
            viewHolder.remark = view.findViewById(R.id.wareRemark);
            view.setTag(viewHolder);
        }else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // 加载项布局中的每个参数的赋值信息
        if (item.iState == 1 ){
            // Only iState 1 counts as on sale; any other value, such as the 0 set by the swipe
            // menu, shows 下架 in red.
            viewHolder.state.setText("在售");
            viewHolder.state.setTextColor(Color.BLACK); //黑色
        }else{
            viewHolder.state.setText("下架");
            viewHolder.state.setTextColor(Color.rgb(253, 81, 87)); //红色
        }
        viewHolder.name.setText(item.strName);
        // Two decimals in the default locale, so 3.5 shows as 3.50; a price of 0 or below is drawn
        // red.
        viewHolder.price.setText(String.format("%.2f",item.dPrice));
        if (item.dPrice>0){
            viewHolder.price.setTextColor(Color.BLACK); //黑色
        }else {
            viewHolder.price.setTextColor(Color.rgb(253, 81, 87)); //红色
        }

        viewHolder.remark.setText(item.strRemark);
        return view;
    }

    /**
     * Caches the four text views of one row; the layout in resourceId must contain wareState,
     * wareName, warePrice and wareRemark.
     */
    class ViewHolder {
        TextView state; TextView name; TextView price; TextView remark;
    }

    @Override
    public Filter getFilter() {
        // Built on the first call and reused for every later query.
        if (mFilter == null) {
            //new一个过滤器
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    class MyFilter extends Filter {
        //执行过滤操作
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults result = new FilterResults();
            List<WareObject> list;
            // This runs on the filter's own thread, so it walks a copy of aryWare, which the UI
            // thread may change meanwhile.
            if (TextUtils.isEmpty(charSequence)) {
                //当过滤的关键字为空的时候，我们则显示所有的数据
                list = aryWare;
            } else if(charSequence.equals("在售")){
                // The fragment passes 在售 as a String, so equals matches it; this keyword keeps
                // wares whose iState is 1 instead of matching names.
                list = new ArrayList<>();
                for (WareObject ware : new ArrayList<>(aryWare)) {
                    if (ware.iState==1) {
                        list.add(ware);
                    }
                }
            } else {

                list = new ArrayList<>();

                // A ware is kept if its name or its remark contains the query, case-sensitively;
                // both fields must be non-null.
                for (WareObject ware : new ArrayList<>(aryWare)) {
                    //当过滤的关键字不为空的时候，我们则去根据关键字去重新计算出数据
                    if (ware.strName.contains(charSequence)||ware.strRemark.contains(charSequence)) {
                        list.add(ware);
                    }
                }
            }
            // For an empty query values is aryWare itself, not a copy, so afterwards aryShow and
            // aryWare are one list.
            result.values = list;
            result.count = list.size();
            return result;
        }
        //把过滤后的值返回出来
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter runs this on the UI thread, so getView sees the new list without locking.
            aryShow = (List<WareObject>) filterResults.values;
            // With no matches getCount returns 0 either way; invalidating only tells the list its
            // data is gone.
            if (filterResults.count > 0) {
                // 有效的数据
                notifyDataSetChanged();
            } else {
                //如果返回的count为0，说明没有有效的数据，这时候则无效
                notifyDataSetInvalidated();
            }
        }
    }
}
