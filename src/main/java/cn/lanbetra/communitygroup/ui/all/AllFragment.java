/*
 * Shows the event list in a swipe list and lets the user check, regroup, mark, delete and search
 * events. onCreateView opens the database, loads events from a cutoff based on the last event, and
 * puts the load-more marker text on the first element when the database holds more. The init
 * methods then wire the list, search box and group button to the adapter built there. Changes are
 * saved with helper.saveEventData and then applied to the adapter's lists, whose aryShow can be
 * the same object as aryEventAll.
 */
package cn.lanbetra.communitygroup.ui.all;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.databinding.FragmentAllBinding;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllFragment extends Fragment {

    private static final String TAG = "AllFragment";

    private FragmentAllBinding binding;

    Resources res;
    View root;
    AllEventAdapter adapter;
    TextView tfGroup;
    SwipeMenuListView listView;
    SearchView search;

    private DBHelper helper;
    private SQLiteDatabase db;

    /**
     * Result of getEventBeginOrEnd(db, false); null means nothing was loaded, and the group button
     * then leaves the full list empty.
     */
    EventObject last;
    // The cutoff of the latest load, kept so a reload shows the same events.
    long dTimeStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        helper = new DBHelper(getActivity());
        Log.i(TAG, "初始化helper：" + helper);
        db = helper.getWritableDatabase();

        binding = FragmentAllBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        res = getResources();


        adapter = new AllEventAdapter(listView, getActivity(), R.layout.item_event_all, helper, db);

        last = helper.getEventBeginOrEnd(db, false);

        if (last != null) {
            // The first cutoff is the last event's time moved by -30 through Tool.dateMove, and
            // getEventData loads with that cutoff.
            Date date = Tool.dateMove(new Date(last.dTime), -30);
            dTimeStart = date.getTime();

            adapter.aryEventAll = helper.getEventData(db, date.getTime());
            // When the database holds more events than were loaded, element 0, drawn as the bottom
            // row, gets the marker text before its remark, making that row a load-more trigger.
            if (helper.getEventCount(db) > adapter.aryEventAll.size()) {
                EventObject object = adapter.aryEventAll.get(0);
                object.strRemark = "点击显示更多" + object.strRemark;
            }

        }
        else {
            adapter.aryEventAll = new ArrayList<>();
        }

        // The shown list starts as the same object as the full list, so changes to one appear in
        // the other until a search replaces aryShow.
        adapter.aryShow = adapter.aryEventAll;


        initTableList();
        initSearch();
        initButton();

        return root;
    }

    /**
     * Adds a swipe delete action and a click handler to the list; both map the row position back
     * to aryShow in reverse, as the adapter does.
     */
    private void initTableList() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "del" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(res.getColor(R.color.kColorR)));
                // set item width
                deleteItem.setWidth(Tool.dp2px(90, res));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        listView = root.findViewById(R.id.list_view_all);
        listView.setAdapter(adapter);

        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The record is saved with iDel set to 1 rather than removed from the database,
                // then Tool.delEvent gets it with each of the two lists.
                EventObject object = adapter.aryShow.get(adapter.aryShow.size() - 1 - position);
                object.iDel = 1;
                helper.saveEventData(db, object);

                Tool.getInstance().delEvent(object, adapter.aryShow);
                Tool.getInstance().delEvent(object, adapter.aryEventAll);

                adapter.notifyDataSetChanged();

                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EventObject object = adapter.aryShow.get(adapter.aryShow.size() - 1 - position);

                // Plain rows toggle their checked flag; the row carrying the marker text loads
                // older events instead.
                if (!object.strRemark.contains("点击显示更多")) {
                    if (object.blnCheck) {
                        object.blnCheck = false;
                    }
                    else {
                        object.blnCheck = true;
                    }
                }
                else {
                    // The new cutoff is that row's time moved by -10 through Tool.dateMove, kept
                    // in dTimeStart so the group button reloads the same range.
                    Date date = Tool.dateMove(new Date(object.dTime), -10);
                    dTimeStart = date.getTime();

                    List<EventObject> listEvent = helper.getEventData(db, date.getTime());
                    // The marker goes on element 0 again while older events remain.
                    if (helper.getEventCount(db) > listEvent.size()) {
                        EventObject first = listEvent.get(0);
                        first.strRemark = "点击显示更多" + first.strRemark;
                    }
                    // aryShow may be the same object as aryEventAll, so each is cleared before its
                    // addAll; in that case the second clear drops the first copy and the list
                    // holds listEvent once.
                    adapter.aryEventAll.clear();
                    adapter.aryEventAll.addAll(listEvent);

                    adapter.aryShow.clear();
                    adapter.aryShow.addAll(listEvent);
                }

                adapter.notifyDataSetChanged();


            }

        });
    }

    private void initButton() {

        tfGroup = root.findViewById(R.id.tf_all_target_group);


        Button btnChange = root.findViewById(R.id.btn_all_change_group);
        btnChange.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                String targetGroup = tfGroup.getText() + "";

                // The group name typed in tfGroup is copied to every checked shown event, and each
                // one is saved.
                for (EventObject object: adapter.aryShow) {
                    if (object.blnCheck) {
                        object.strGroup = targetGroup;
                        helper.saveEventData(db, object);
                    }

                }

                // The full list is reloaded with the cutoff of the latest load, marker included,
                // so loaded older events stay; with no last event it stays empty.
                adapter.aryEventAll.clear();
                // aryShow is refreshed by this reload only when it is the same object as
                // aryEventAll; a search result list keeps its objects, which already hold the new
                // group in memory.
                if (last != null) {
                    adapter.aryEventAll.addAll(helper.getEventData(db ,dTimeStart));
                    if (!adapter.aryEventAll.isEmpty() && helper.getEventCount(db) > adapter.aryEventAll.size()) {
                        EventObject first = adapter.aryEventAll.get(0);
                        first.strRemark = "点击显示更多" + first.strRemark;
                    }
                }




                adapter.notifyDataSetChanged();


            }
        });
    }

    private void initSearch() {

        search = root.findViewById(R.id.searchEvent);

        //设置查询框为直接显示状态，不设置的话，只有点击放大镜才能进行查询状态
        search.setIconifiedByDefault(false);
        //设置提交按钮是否显示,默认时是不显示的
        search.setSubmitButtonEnabled(true);

        //查询监听器
        MyOnQueryTextListener listener = new MyOnQueryTextListener();
        //设置
        search.setOnQueryTextListener(listener);
    }

    // 内部类作为监听器
    class MyOnQueryTextListener implements SearchView.OnQueryTextListener{

        //点击键盘上的查询按钮的回调
        @Override
        public boolean onQueryTextSubmit(String query) {
            Log.i(TAG, "onQueryTextSubmit:" + query);
            return false; // 表示它没有处理事件，会让SearchView默认处理。
        }

        //查询文本发生改变时的回调
        @Override
        public boolean onQueryTextChange(String newText) {
            Log.i(TAG, "onQueryTextChange:" + newText);
            // An empty query sends an empty string, which the filter treats as a request for the
            // full list.
            if (TextUtils.isEmpty(newText)) {
                adapter.getFilter().filter("");
                blnSearch = false;
            }
            else {
                adapter.getFilter().filter(newText);
                blnSearch = true;
            }
            return true; // 为true表示它处理了，默认则不处理
        }

    }
    /**
     * Mirrors whether the query text is non-empty; the adapter keeps its own flag.
     */
    boolean blnSearch;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // 将菜单添加到菜单中，可以直接通过R文件对应上
        inflater.inflate(R.menu.all_right_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        Log.i(TAG, "onOptionsItemSelected" + item.getItemId());

        // iTake carries two flags worth 2 and 1. The get item adds 2 only when iTake / 2 is 0 and
        // the pay item adds 1 only when iTake is even, so 0 becomes 2 and then 3, and repeating
        // either item changes nothing.
        switch (item.getItemId()) {
            case R.id.menu_all_right_get:
                Log.i(TAG, "已取");
                for (EventObject object: adapter.aryShow) {
                    if (object.blnCheck && (object.iTake / 2) == 0) {
                        object.iTake += 2;
                        helper.saveEventData(db, object);
                        // Tool.syncEvent gets each changed object with aryEventAll, because
                        // aryShow may be a separate search list.
                        Tool.getInstance().syncEvent(object, adapter.aryEventAll);
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.menu_all_right_pay:
                Log.i(TAG, "已付");
                for (EventObject object: adapter.aryShow) {
                    if (object.blnCheck && (object.iTake % 2) == 0) {
                        object.iTake += 1;
                        helper.saveEventData(db, object);
                        Tool.getInstance().syncEvent(object, adapter.aryEventAll);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // The helper is closed with the view; onCreateView opens a new one when the view is
        // created again.
        super.onDestroyView();
        binding = null;
        helper.close();
    }
}
