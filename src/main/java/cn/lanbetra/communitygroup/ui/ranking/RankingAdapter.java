package cn.lanbetra.communitygroup.ui.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.R;

import java.util.List;

/**
 * Each row's progress bar is relative to the first row. The display mode and the 100% totals are
 * both taken from position 0.
 */
public class RankingAdapter extends ArrayAdapter<PeopleObject> {
    private int resourceId;

    /**
     * Set from position 0 each time a row is bound.
     */
    double totalMoney = 1;
    double totalNum = 1;
    // iShow==0  显示金额
    // iShow==1  显示次数
    int iShow = 0;

    public RankingAdapter(Context context, int textViewResourceId,
                          List<PeopleObject> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleObject peopleObject = getItem(position); // 获取当前项的PeopleObject实例

        // The first item carries the mode in iCloud (0 amount, 1 count), and its amount or count
        // becomes 100%. Every row reads it, since row 0 may be scrolled off and not redrawn.
        PeopleObject firstObject = getItem(0);
        iShow = firstObject.iCloud;
        totalMoney = firstObject.dMoney;
        totalNum = firstObject.iEventNum;

        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            // 避免ListView每次滚动时都要重新加载布局，以提高运行效率
            viewHolder = new ViewHolder();
            viewHolder.ranking = convertView.findViewById(R.id.tv_ranking);
            viewHolder.name = convertView.findViewById(R.id.tv_ranking_name);
            viewHolder.money = convertView.findViewById(R.id.tv_ranking_money);
            viewHolder.progress = convertView.findViewById(R.id.progress_ranking);
            // 避免每次调用 findViewById() 以提高运行效率
            convertView.setTag(viewHolder);
            // 将 ViewHolder 存储在 View 中（即将控件的实例都存储在其中）
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag(); // 重新获取ViewHolder
        }
        viewHolder.name.setText(peopleObject.strName);
        viewHolder.ranking.setText((position+1) + "");
        if(iShow == 0) {
            viewHolder.money.setText(String.format("%.2f", peopleObject.dMoney) + "元");
            // Scaled against row 0. For example, 50 元 against a total of 200 gives progress 25.
            viewHolder.progress.setProgress((int)(peopleObject.dMoney * 100 / totalMoney));
        }
        else {
            viewHolder.money.setText(peopleObject.iEventNum + "次");
            // An int times 100 divided by a double total gives double division. For example, 3 *
            // 100 / 12.0 = 25.
            viewHolder.progress.setProgress((int)(peopleObject.iEventNum * 100 / totalNum));
        }


        return convertView;
    }

    class ViewHolder{
        TextView ranking;
        TextView name;
        TextView money;
        ProgressBar progress;
    }
}
