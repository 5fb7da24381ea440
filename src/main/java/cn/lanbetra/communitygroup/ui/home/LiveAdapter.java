/*
 * Shows each ConfigObject of a caller-supplied list as a checkbox row, using strValue as the label
 * and checking the box when iValue is positive. getCount, getItem and getItemId read that list
 * directly, not the superclass store.
 */
package cn.lanbetra.communitygroup.ui.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.R;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends ArrayAdapter<ConfigObject> {

    private static final String TAG = "LiveAdapter";
    private Context context;
    private int resourceId;
    private List<ConfigObject> aryLive = new ArrayList<>();

    public LiveAdapter(Context context, int textViewResourceId, List<ConfigObject> aryLive) {
        // The list is not passed to super, so the superclass store stays empty and the overrides
        // below are what make rows appear.
        super(context, textViewResourceId);
        this.context = context;
        this.resourceId = textViewResourceId;
        this.aryLive = aryLive;
    }

    @Override
    public int getCount() {
        return aryLive.size();
    }

    @Override
    public ConfigObject getItem(int i) {
        return aryLive.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigObject item = aryLive.get(position);// 获取当前项的 实例

        View view; // 当前项的布局
        ViewHolder viewHolder; //用于对布局进行缓存
        // A new row is inflated only when none is recycled; otherwise the holder is read back from
        // the tag.
        if (convertView == null){
            // 加载布局,false不允许直接附加到父元素,由系统完成自动附加
            view = LayoutInflater.from(context).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.live = view.findViewById(R.id.live_checkBox);
            view.setTag(viewHolder); //将viewHolder缓存在布局中
            Log.i(TAG,"222居住："+viewHolder.live);
        }else{
            view = convertView;
            viewHolder = (ViewHolder)view.getTag(); // 重新获取viewHolder
        }
        //设置值
        if (item != null) {
            viewHolder.live.setText(item.strValue);
            // The checked state is set explicitly in both branches because a recycled CheckBox
            // keeps whatever state it had before. For example, 1 is checked, while 0 or negative
            // is unchecked.
            if(item.iValue > 0){
                viewHolder.live.setChecked(true);
            }else{
                viewHolder.live.setChecked(false);
            }
        }
        return view;
    }
    class ViewHolder{
        CheckBox live;
    }
}
