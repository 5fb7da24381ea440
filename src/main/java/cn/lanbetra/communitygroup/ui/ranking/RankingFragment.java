/*
 * Lists people ranked by amount or by event count for a year or month chosen on screen, and opens
 * a per-person chart when a row is tapped. The text in tvDate is the shared state: the radio group
 * and the two arrow buttons rewrite it, and updateData passes it to getEventData to refill the
 * figures. mViewModel.iShow picks the sort key and display mode. Each sort in the menu handler and
 * in updateData marks the new first row's iCloud, so RankingAdapter knows which figure to show.
 * The list is only ever changed in place, because the adapter holds mViewModel.aryShow itself.
 */
package cn.lanbetra.communitygroup.ui.ranking;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.StrComparatorUtils;
import cn.lanbetra.communitygroup.Tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class RankingFragment extends Fragment {
    private static final String TAG = "RankingFragment";

    private RankingViewModel mViewModel;
    /**
     * Created in onCreateView and closed in onDestroyView; every query goes through db taken from
     * this helper.
     */
    private DBHelper helper;
    private SQLiteDatabase db;

    // 表格横向选择；若iRadio==0显示每年的总量汇总；若iRadio==1显示每月的总量汇总
    RadioButton radio_year;
    RadioButton radio_month;
    // 日期展示和控制按钮；默认展示当前月或年的总量汇总；可以查看已存在月或年的总量汇总
    Button btnLeft;
    Button btnRight;
    // 表格显示左右切换查看
    TextView tvDate;
    RadioGroup radioGroup;

    View root;
    Resources res;
    /**
     * 0 steps the date by whole years and 1 by months; it also decides how the arrow handlers
     * parse the text in tvDate.
     */
    int iRadio;

    RankingAdapter adapter;

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        setHasOptionsMenu(true);
        helper = new DBHelper(getActivity());
        db =helper.getWritableDatabase();
        res = getResources();

        root = inflater.inflate(R.layout.fragment_ranking, container, false);

        tvDate = root.findViewById(R.id.tv_ranking_date);

        // The list first loads for the current year, matching the iRadio = 0 that initButton sets
        // afterwards.
        Date now = new Date();
        String strDate = Tool.dateToY(now);
        tvDate.setText(strDate);

        // initTableList reads tvDate, so the date text must be set before it runs.
        initTableList();
        initButton();

        return root;
    }

    private void initTableList() {
        // Scoped to this fragment, so the same instance and its list come back when the view is
        // recreated.
        mViewModel = new ViewModelProvider(this).get(RankingViewModel.class);

        // Loads the people, then passes that list and the shown date to getEventData before the
        // dMoney sort.
        ArrayList<PeopleObject> aryPeople = helper.getPeopleData(db);
        helper.getEventData(db, aryPeople, tvDate.getText().toString());

        StrComparatorUtils myComparator = new StrComparatorUtils("dMoney", true);
        Collections.sort(aryPeople, myComparator);

        // 视图重建时ViewModel仍保留旧数据，先清空避免重复
        mViewModel.aryShow.clear();
        mViewModel.aryShow.addAll(aryPeople);
        // Starts each new view in amount mode, whatever mode was chosen before.
        mViewModel.iShow = 0;

        // The adapter keeps a reference to aryShow itself, so later changes must edit that same
        // list and then call notifyDataSetChanged.
        adapter = new RankingAdapter(getActivity(), R.layout.item_ranking, mViewModel.aryShow);
        ListView listView = root.findViewById(R.id.listview_ranking);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index aryShow directly because the ListView shows that list in
                // order.
                PeopleObject objectPeople = mViewModel.aryShow.get(position);
                Log.i(TAG, "选中：" + objectPeople.strName);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // iShow becomes the string "0" or "1", which PeopleReportFragment reads to choose
                // between the amount and count lines.
                Fragment fragment = PeopleReportFragment.newInstance(objectPeople.strName, mViewModel.iShow + "");
                fragmentTransaction.replace(R.id.container, fragment, null);
                // Added to the back stack so Back returns to this ranking.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        inflater.inflate(R.menu.ranking_right_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        Log.i(TAG, "onOptionsItemSelected" + item.getItemId());

        // Sorting a copy and re-adding it refills aryShow in place; for an unrecognized item the
        // copy goes back in its old order.
        ArrayList<PeopleObject> aryList = new ArrayList<>();
        aryList.addAll(mViewModel.aryShow);
        mViewModel.aryShow.clear();
        switch(item.getItemId()) {
            case R.id.menu_ranking_money:
                Log.i(TAG, "金额排序");
                StrComparatorUtils myComparator = new StrComparatorUtils("dMoney", true);
                Collections.sort(aryList, myComparator);
                if(aryList.size()>0) {
                    // Marks amount mode on the new top row, which RankingAdapter reads when
                    // drawing every row.
                    aryList.get(0).iCloud = 0;
                }
                mViewModel.iShow = 0;
                break;
            case R.id.menu_ranking_num:
                Log.i(TAG, "数量排序");
                StrComparatorUtils myComparator2 = new StrComparatorUtils("iEventNum", true);
                Collections.sort(aryList, myComparator2);
                if(aryList.size()>0) {
                    aryList.get(0).iCloud = 1;
                }
                mViewModel.iShow = 1;
                break;
        }
        mViewModel.aryShow.addAll(aryList);
        adapter.notifyDataSetChanged();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider returns the instance already created for this fragment, so this keeps
        // the same object that initTableList used.
        mViewModel = new ViewModelProvider(this).get(RankingViewModel.class);
    }

    private void initButton() {
        radioGroup = root.findViewById(R.id.radioGroup);
        radio_year = root.findViewById(R.id.radio_year);
        radio_month = root.findViewById(R.id.radio_month);
        // 默认按年显示
        iRadio = 0;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Captured once when the listener is created, so switching between year and month
            // jumps to that date rather than to the period being viewed.
            Date date = new Date();

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    // 判断点击Id的单选按钮
                    case R.id.radio_month:
                        Log.i("判断点击Id的单选按钮", "month");
                        iRadio = 1;
                        tvDate.setText(Tool.dateToYM(date));
                        break;
                    case R.id.radio_year:
                        Log.i("判断点击Id的单选按钮", "year");
                        iRadio = 0;
                        tvDate.setText(Tool.dateToY(date));
                        break;
                }

                // 更新数据
                updateData();
            }
        });

        btnLeft = root.findViewById(R.id.btn_ranking_left);
        btnLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(getContext(), "ranking_left");

                Log.i(TAG, "left");

                // In year mode the text is a plain year, so 2024 becomes 2023.
                String strDate = tvDate.getText().toString();
                if(iRadio == 0) {
                    int iDate = Tool.stringToInt(strDate);
                    iDate = iDate - 1;
                    tvDate.setText("" + iDate);
                }
                else if(iRadio == 1) {
                    // Month text is expected in yyyy-MM form with the dash at index 4; month 1
                    // wraps to the year before and month 12, so 2024-01 becomes 2023-12.
                    int iYear = Tool.stringToInt(strDate.substring(0, 4));
                    int iMonth = Tool.stringToInt(strDate.substring(5));
                    Log.i(TAG, "原：" + iYear + "" + iMonth);
                    if(iMonth != 1) {
                        iMonth = iMonth - 1;
                    }
                    else {
                        iYear = iYear - 1;
                        iMonth = 12;
                    }
                    Log.i(TAG, "切换后：" + iYear + "" + iMonth);

                    // Months below 10 get a leading zero, so month 3 gives 2024-03 and the text
                    // keeps the shape the next click parses.
                    strDate = iYear + "-0" + iMonth;
                    if(iMonth >= 10) {
                        strDate = iYear + "-" + iMonth;
                    }

                    tvDate.setText(strDate);
                }

                // 更新数据
                updateData();
            }
        });

        btnRight = root.findViewById(R.id.btn_ranking_right);
        btnRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(getContext(), "ranking_right");

                String strDate = tvDate.getText().toString();
                if(iRadio == 0) {
                    int iDate = Tool.stringToInt(strDate);
                    iDate = iDate + 1;
                    tvDate.setText("" + iDate);
                }
                else if(iRadio == 1) {
                    // Mirrors the left button: month 12 wraps to the next year and month 1, so
                    // 2024-12 becomes 2025-01, and year 2024 becomes 2025.
                    int iYear = Tool.stringToInt(strDate.substring(0, 4));
                    int iMonth = Tool.stringToInt(strDate.substring(5));
                    Log.i(TAG, "原：" + iYear + "" + iMonth);
                    if(iMonth != 12) {
                        iMonth = iMonth + 1;
                    }
                    else {
                        iYear = iYear + 1;
                        iMonth = 1;
                    }
                    Log.i(TAG, "切换后：" + iYear + "" + iMonth);

                    strDate = iYear + "-0" + iMonth;
                    if(iMonth >= 10) {
                        strDate = iYear + "-" + iMonth;
                    }

                    tvDate.setText(strDate);
                }

                // 更新数据
                updateData();
            }
        });
    }

    /**
     * Runs after every date change. It passes the existing aryShow, not a freshly loaded people
     * list, to getEventData with the new date, then re-sorts by the key of the current mode.
     */
    public void updateData() {
        // 按当前显示的年或月重新统计数据
        helper.getEventData(db, mViewModel.aryShow, tvDate.getText().toString());

        if(mViewModel.iShow == 0) {
            StrComparatorUtils myComparator = new StrComparatorUtils("dMoney", true);
            Collections.sort(mViewModel.aryShow, myComparator);
        }
        else {
            StrComparatorUtils myComparator = new StrComparatorUtils("iEventNum", true);
            Collections.sort(mViewModel.aryShow, myComparator);
        }
        // The new first row carries the mode to the adapter, as in onOptionsItemSelected.
        if(mViewModel.aryShow.size()>0) {
            mViewModel.aryShow.get(0).iCloud = mViewModel.iShow;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper opened in onCreateView; the next view opens a new one.
        helper.close();
    }
}
