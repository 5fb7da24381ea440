/*
 * Binds a list of EventObject orders to list rows in reverse, so row 0 shows the last element. The
 * constructor reads the display options once from default shared preferences: integer quantities,
 * swapping name and address, and base font size. A change in those settings therefore shows only
 * in a newly built adapter. getView fills a cached ViewHolder. On the first row of each run of
 * equal names, it asks Tool.getPeopleTotalMoney for an amount and prepends it to the remark, but
 * only when the amount is positive and peopleFixMoney finds no pending-total order for that name.
 */
package cn.lanbetra.communitygroup.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.Tool;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends ArrayAdapter<EventObject> {
    private static final String TAG = "EventAdapter";
    /**
     * This is the same list object passed to super. getView, isPeopleFirst and peopleFixMoney all
     * index it directly.
     */
    private List<EventObject> aryEvent = new ArrayList<>();
    private int resourceId;
    /**
     * Reassigned on every getView call from the current list size.
     */
    int size = 0;
    /**
     * setTextSize(float) takes sp, so the default "20" gives 20 sp for name and ware and 16 sp for
     * the other sized fields.
     */
    int fontSize; // 字号

    boolean blnIntNum; // true:数量以整数形式显示
    boolean blnMode; // true：人名与地址互换位置显示
    public EventAdapter(@NonNull Context context, int textViewResourceId, @NonNull List<EventObject> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        aryEvent = objects;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        blnIntNum = sp.getBoolean("int_num", false); // 默认false
        blnMode = sp.getBoolean("mode_name", false); // 默认false

        String strFontSize = sp.getString("font_size","20");
        fontSize = Tool.stringToInt(strFontSize);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        size = aryEvent.size();
        // Reverse indexing: with 5 items, position 0 reads index 4 and position 4 reads index 0.
        int pos = size-1-position; // 为了颠倒过来显示
        EventObject item = aryEvent.get(pos);

        View view; // 当前项的布局
        ViewHolder viewHolder; //用于对布局进行缓存
        // Views are inflated and looked up only for a fresh row. Recycled rows reuse the holder
        // from the tag and keep the text sizes set here, which stay correct because fontSize is
        // fixed for the adapter's lifetime.
        if (convertView == null){
            // 加载布局,false不允许直接附加到父元素,由系统完成自动附加
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.state = view.findViewById(R.id.eventState);
            viewHolder.take = view.findViewById(R.id.eventTake);
            viewHolder.take.setTextSize(fontSize-4); // 设置字号
            viewHolder.pay = view.findViewById(R.id.eventPay);
            viewHolder.pay.setTextSize(fontSize-4); // 设置字号
            viewHolder.people = view.findViewById(R.id.eventName);
            viewHolder.people.setTextSize(fontSize); // 设置字号
            viewHolder.ware = view.findViewById(R.id.eventWare);
            viewHolder.ware.setTextSize(fontSize); // 设置字号
            viewHolder.num = view.findViewById(R.id.eventNum);
            // 该字号动态返回 不特别设字号
            viewHolder.live = view.findViewById(R.id.eventLive);
            viewHolder.live.setTextSize(fontSize-4); // 设置字号
            viewHolder.money = view.findViewById(R.id.eventMoney);
            viewHolder.money.setTextSize(fontSize-4); // 设置字号
            viewHolder.remark = view.findViewById(R.id.eventRemark);
            viewHolder.remark.setTextSize(fontSize-4); // 设置字号
            view.setTag(viewHolder); //将viewHolder缓存在布局中
        }else{
            view = convertView;
            viewHolder = (ViewHolder)view.getTag(); // 重新获取viewHolder
        }
        //设置值
        // 图标
        viewHolder.state.setText(Tool.k_TakeStateIcon[item.iTake]);

        // 取 付标记
        if(item.iTake/2 == 0){
            // iTake/2 is zero only for 0 and 1. Together with the odd test below, 0 shows no mark,
            // 1 only 付, 2 only 取 and 3 both.
            viewHolder.take.setText("");
        }else{
            viewHolder.take.setText("取");
        }
        if(item.iTake%2 == 0) {
            viewHolder.pay.setText("");
        }else{
            viewHolder.pay.setText("付");
        }
        viewHolder.state.setText(Tool.k_TakeStateIcon[item.iTake]); // 图标

        // 人名 地址
        if(blnMode) {
            viewHolder.people.setText(item.strLive);
            viewHolder.live.setText(item.strName);
        }else{
            viewHolder.people.setText(item.strName);
            viewHolder.live.setText(item.strLive);
        }
        // 商品 数量
        viewHolder.ware.setText(item.strWare);
        if(blnIntNum){ // true:数量以整数形式显示
            // The cast truncates toward zero: 2.7 shows "2" and -1.5 shows "-1".
            viewHolder.num.setText(""+(int)item.dNum);
        }else{
            // Uses the default locale with two decimals, so 2.5 shows "2.50", or "2,50" in locales
            // that use a decimal comma.
            viewHolder.num.setText(String.format("%.2f", item.dNum));
        }

        // Only strictly positive quantities are black; zero and negative ones are red.
        if(item.dNum > 0){
            viewHolder.num.setTextColor(Color.BLACK);
        }else{
            viewHolder.num.setTextColor(Color.rgb(253,81,87)); // 红色
        }
        // 合计 - 统计： 总价待定
        if(item.strRemark.contains("总价待定")){
            // A remark containing the pending-total text hides the money column for that row.
            viewHolder.money.setText("");
        }else{
            viewHolder.money.setText(String.format("%.2f", item.dMoney)+"元" );
        }

        // 备注
        if(isPeopleFirst(position)){
            // 当前人的未付款汇总
            double dUnpaid = Tool.getInstance().getPeopleTotalMoney(position,aryEvent);
            // A zero or negative amount falls through to the plain remark. Note that the row
            // position, not the reversed list index, is what was passed to getPeopleTotalMoney.
            if(dUnpaid > 0.0){ // 只提醒未付和总价明确的
                // 当前人员的总价没有待定的情况
                if(peopleFixMoney(item.strName)) {
                    // Example: an amount of 12.5 with remark "x" shows "待付:12.50元 x".
                    viewHolder.remark.setText("待付:" + String.format("%.2f", dUnpaid) + "元 " + item.strRemark); // 相同的人名的第一条显示总计
                }else{
                    viewHolder.remark.setText(item.strRemark);
                }
            }else {
                    viewHolder.remark.setText(item.strRemark);
            }
        }else{
            viewHolder.remark.setText(item.strRemark);
        }
        return view;
    }

    /**
     * Compares the row's element with the element shown one row above, which sits one index higher
     * in the list. It returns true for row 0 or when the two names differ. Example: list [A,A,B]
     * shows B,A,A; row 1 compares index 1 (A) with index 2 (B) and returns true, and row 2
     * compares index 0 with index 1 and returns false. A position at or past the size, or a null
     * element, returns false.
     */
    boolean isPeopleFirst(int position) {
        int allsize = aryEvent.size();
        if (position == 0) {
            return true;
        }
        if (position < allsize) {
            EventObject upobj = aryEvent.get(allsize-1-position);
            EventObject downobj = aryEvent.get(allsize-position);
            if (upobj != null && downobj != null) {
                if (!upobj.strName.equals(downobj.strName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the whole list, not just adjacent rows, so a pending-total order anywhere under the
     * same exact name suppresses the total. An empty list or a name with no orders returns true.
     */
    boolean peopleFixMoney(String _strName){
        // 检查当前人的定单是否全部明确了 总价
        // 是否包含总价待定。
        for(EventObject obj : aryEvent){
            if(obj.strName.equals(_strName)) { // 当前人的订单
                    if (obj.strRemark.contains("总价待定")) {
                    return false; // 当前人的有总价待定的情况
                }
            }
        }
        return true; // 没有相同人名的总价待定
    }

    /**
     * Inner holder stored in each row's tag, so the findViewById lookups run once per inflated
     * row.
     */
    class ViewHolder{
        TextView state;
        TextView take;
        TextView pay;
        TextView people;
        TextView live;
        TextView ware;
        TextView num;
        TextView money;
        TextView remark;
    }
}
