/*
 * Shows stock summary rows in a swipeable list and keeps them in step with the database and with
 * broadcasts from the edit screen. When the view is created, it opens the database and registers a
 * receiver. It then rebuilds per-ware stock summaries for recently active groups, loads recent
 * stock rows into the shared ViewModel list, and binds the adapter to that list. Later,
 * broadcasts, swipe deletes and the load-more row change that same list instance and then call
 * notifyDataSetChanged. onDestroyView unregisters the receiver and closes the helper opened in
 * onCreateView.
 */
package cn.lanbetra.communitygroup.ui.stockup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.StockupEditActivity;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.YearActivity;
import cn.lanbetra.communitygroup.databinding.FragmentStockupBinding;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockupFragment extends Fragment {

    private static final String TAG ="StockupFragment";
    StockupViewModel stockupViewModel;
    private FragmentStockupBinding binding;
    StockupAdapter adapter;
    private DynamicReceiver dynamicReceiver;
    private DBHelper helper;
    private SQLiteDatabase db;
    Resources res;
    View root;
    public static StockupFragment newInstance() {
        return new StockupFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        this.helper = new DBHelper(getActivity());
        this.db = this.helper.getWritableDatabase();
        res=getResources();
        binding = FragmentStockupBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        dynamicReceiver = new DynamicReceiver();
        IntentFilter filter = new IntentFilter();
        String actionName=getString(R.string.EXTRA_MESSAGE_STOCKUP);
        filter.addAction(actionName);
        // Registered as not exported, so broadcasts from other apps do not reach DynamicReceiver;
        // it listens for the action named by EXTRA_MESSAGE_STOCKUP and is unregistered in
        // onDestroyView.
        ContextCompat.registerReceiver(getActivity(), dynamicReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // recentGroup replaces aryStock with a new list, so it must run before initTableList hands
        // aryStock to the adapter; after that, the list is only changed in place.
        stockupViewModel = new ViewModelProvider(this).get(StockupViewModel.class);
        recentGroup();
        initTableList();
        return root;
    }

    private void recentGroup() {
        ArrayList<EventObject> aryRecentEvent = new ArrayList<>();
        // Takes the event returned by getEventBeginOrEnd(db, false) and loads events from its time
        // moved by -30 through Tool.dateMove. With no such event, the list stays empty and no
        // group is summarised.
        EventObject event = this.helper.getEventBeginOrEnd(this.db, false);
        if (event != null) {
            Log.i(TAG,"最新团购："+event.strGroup+"==="+event.strName+"==="+event.strWare);

            Date d = new Date(event.dTime);
            d=  Tool.dateMove(d,-30);
            aryRecentEvent = this.helper.getEventData(this.db,d.getTime());
        }
        List<String> aryGroup = new ArrayList<>();
        // Collapses only runs of the same group name: [A, A, B, A] gives [A, B, A], so a group
        // that reappears after another group is summarised twice.
        for (EventObject e:aryRecentEvent) {
            if (aryGroup.size() == 0) {
                aryGroup.add(e.strGroup);
                continue;
            }
            String name=aryGroup.get(aryGroup.size()-1);
            if (!name.equals(e.strGroup)) {
                aryGroup.add(e.strGroup);
            }
        }
        for (String group : aryGroup) {
            // Rebuilds each group's stock summaries from all of its events, before the stock rows
            // are read below.
            statisticsGroupWare(this.helper.getEventData(this.db, group));
        }
        event = helper.getStockBeginOrEnd(db,false);
        if (event != null) {
            Date d = new Date(event.dTime);
            d=  Tool.dateMove(d,-30);
            stockupViewModel.aryStock=helper.getStockData(db,d.getTime());
            int num=helper.getStockCount(db);
            // When the database holds more stock rows than were loaded, element 0 (shown last by
            // the reversed adapter) gets the prefix that onItemClick checks for to load more.
            if (num>stockupViewModel.aryStock.size()) {
                EventObject event1=stockupViewModel.aryStock.get(0);
                event1.strRemark="点击显示更多"+event1.strRemark;
            }
        }

    }

    /**
     * Applies the add, edit and delete extras of a broadcast to aryStock, each only when it is
     * present, so one intent can carry any mix of them. An added row is appended, and the reversed
     * adapter shows it at the top. Any exception is shown in an alert rather than leaving
     * onReceive.
     */
    class DynamicReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                EventObject add = (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP_ADD));
                EventObject edit= (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP_EDIT));
                EventObject del=(EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP_DEL));
                if (add!=null) {
                    stockupViewModel.aryStock.add(add);
                }
                if (edit!=null) {
                    Tool.getInstance().replaceEvent(edit,stockupViewModel.aryStock);
                }
                if (del!=null) {
                    Tool.getInstance().delEvent(del,stockupViewModel.aryStock);
                }
                adapter.notifyDataSetChanged();
            }catch (Exception e) {
                e.printStackTrace();
                Tool.getInstance().alert("账本接收消息失败",e.getMessage(),getContext());
            }

        }
    }

    private void initTableList() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(StockupFragment.this.getContext());
                deleteItem.setBackground(new ColorDrawable(res.getColor(R.color.kColorR)));
                // The width is 90 dp converted to pixels with the fragment's resources.
                deleteItem.setWidth(Tool.dp2px(90,res));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(20);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        adapter = new StockupAdapter(getActivity(), R.layout.item_stockup, stockupViewModel.aryStock);
        SwipeMenuListView listView = root.findViewById(R.id.list_view_stockup);
        listView.setAdapter(adapter);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                int size = stockupViewModel.aryStock.size();
                // Converts the list position back to a list index, since the adapter shows the
                // list reversed.
                int p = size - 1 - position;
                EventObject obj = stockupViewModel.aryStock.get(p);
                // The row is saved with iDel set to 1 rather than deleted from the database here,
                // and is then removed from the in-memory list.
                obj.iDel=1;
                helper.saveStockData(db,obj);
                Tool.getInstance().delEvent(obj,stockupViewModel.aryStock);
                adapter.notifyDataSetChanged();

                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = stockupViewModel.aryStock.size();
                int p = size - 1 - position;
                EventObject obj = stockupViewModel.aryStock.get(p);
                // A row carrying the prefix added in recentGroup loads more rows instead of
                // opening the editor.
                if (obj.strRemark.contains("点击显示更多")) {
                    Date d = new Date(obj.dTime);
                    // Reloads from this row's time shifted by -10 through Tool.dateMove. clear and
                    // addAll keep the list instance the adapter holds. While more stock exists
                    // than was loaded, element 0 gets the marker again, as in recentGroup.
                    d=Tool.dateMove(d,-10);
                    ArrayList<EventObject> aryEvent = helper.getStockData(db,d.getTime());
                    stockupViewModel.aryStock.clear();
                    stockupViewModel.aryStock.addAll(aryEvent);
                    if (helper.getStockCount(db)>stockupViewModel.aryStock.size()) {
                        EventObject event1=stockupViewModel.aryStock.get(0);
                        event1.strRemark="点击显示更多"+event1.strRemark;
                    }
                    adapter.notifyDataSetChanged();
                }  else {
                    Intent intent = new Intent(getActivity(), StockupEditActivity.class);
                    // The selected row goes to the edit screen under the EXTRA_MESSAGE_STOCKUP
                    // key; the add menu item opens the same screen without it.
                    intent.putExtra(getString(R.string.EXTRA_MESSAGE_STOCKUP), obj);
                    startActivity(intent);
                }

            }
        });
    }

    /*************************************右上角 menu************************************************************/

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        inflater.inflate(R.menu.stockup_right_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_stockup_add:
                Intent intent = new Intent(getActivity(), StockupEditActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_stockup_year:
                Intent intent2 = new Intent(getActivity(), YearActivity.class);
                startActivity(intent2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Pairs with the registration in onCreateView; each new view registers a fresh receiver
        // and creates a new helper, and both are released here.
        getActivity().unregisterReceiver(dynamicReceiver);
        helper.close();
    }
    /********************************* warehouse************************************************/

    ArrayList<EventObject> statisticsGroupWare(ArrayList<EventObject> allEvent) {
        // Per ware name, sums dMoney, sums dNum and keeps the latest dTime, storing each value as
        // a string and parsing it back with Tool.stringToDouble when adding.
        Map<String, String> aryDataR = new HashMap<>();

        for (EventObject e : allEvent) {
            String value = aryDataR.get(e.strWare);
            if (value != null) {
                double d = Tool.stringToDouble(value);
                d += e.dMoney;
                aryDataR.put(e.strWare, d + "");
            } else {
                aryDataR.put(e.strWare, e.dMoney + "");
            }
        }
        Log.i(TAG,aryDataR.toString());

        Map<String, String> aryDataNum = new HashMap<>();

        for (EventObject e : allEvent) {

            String value = aryDataNum.get(e.strWare);
            if (value != null) {

                double d = Tool.stringToDouble(value);
                d += e.dNum;
                aryDataNum.put(e.strWare, d + "");
            } else {
                aryDataNum.put(e.strWare, e.dNum + "");
            }
        }
        Log.i(TAG,aryDataNum.toString());
        Map<String, String> aryDataTime = new HashMap<>();
        for (EventObject e : allEvent) {
            String value = aryDataTime.get(e.strWare);
            if (value != null) {
                double d = Tool.stringToDouble(value);
                if (d < e.dTime) {
                    aryDataTime.put(e.strWare, e.dTime + "");
                }

            } else {
                aryDataTime.put(e.strWare, e.dTime + "");
            }
        }
        Log.i(TAG,aryDataTime.toString());

        // The group is read from the last event, so allEvent must hold at least one event; every
        // summary gets this group.
        String group = allEvent.get(allEvent.size()-1).strGroup;
        ArrayList<EventObject> aryEvent = new ArrayList<>();
        String str;
        List<String> ary = new ArrayList<>();
        // The keys come from a HashMap, so summaries are built in no fixed order.
        for (String key : aryDataR.keySet()) {
            str = key + "";
            ary.add(str);
        }
        for (String k : ary) {
            String money = aryDataR.get(k) + "";
            String num = aryDataNum.get(k) + "";
            String time = aryDataTime.get(k) + "";
            EventObject event = new EventObject();
            // Example: a ware with dMoney 10 and 15, dNum 1 and 2, and times 1000 and 3000 becomes
            // one event with dMoney 25.0, dNum 3.0 and dTime 23000.
            event.dTime = Long.parseLong(time);
            event.dTime += 20000;// 比该商品最新一条记录晚 20000 毫秒
            event.strWare = k + "";
            event.strName = k + "";
            event.dMoney = Tool.stringToDouble(money);
            event.dNum = Tool.stringToDouble(num);
            event.strGroup = group;
            aryEvent.add(event);
            Log.i(TAG,"整理出的账目数据:"+event.strGroup+"==="+event.strName+"==="+event.dTime);
            // Upserts by ware and group. A missing row is saved as new. An existing row is saved
            // only when its money or number differs, and then keeps its own time and other fields,
            // taking only dMoney and dNum from the summary.
            EventObject event1 =helper.getOneStockEvent(db,event.strWare,event.strGroup);
            if (event1 == null) {
                helper.saveStockData(db, event);
                Log.i(TAG,"账本数据没有，新生成："+event.strGroup+"==="+event.strName+"==="+event.dTime);
            } else {
                if (event.dMoney != event1.dMoney || event.dNum != event1.dNum) {
                    event1.dMoney = event.dMoney;
                    event1.dNum = event.dNum;
                    helper.saveStockData(db, event1);
                    Log.i(TAG,"账本数据存在，更新："+event.strGroup+"==="+event.strName+"==="+event.dTime);
                }
            }

        }

        return aryEvent;

    }
}
