/*
 * Shows the ware screen: a swipe-menu list backed by WareAdapter, a search box that drives the
 * adapter's filter, and an app-bar switch that flips between all wares and the default subset.
 * onCreateView opens the database, then builds the list, the search and the broadcast receiver,
 * each of which needs root and db. The lists live in WareViewModel and are shared by reference
 * with the adapter, so swipe actions, the switch and the receiver edit them in place and then
 * notify the adapter. onDestroyView unregisters the receiver and closes the helper.
 */
package cn.lanbetra.communitygroup.ui.ware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SearchView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.WareEditActivity;
import cn.lanbetra.communitygroup.databinding.FragmentWareBinding;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class WareFragment extends Fragment {
    private static final String TAG = "WareFragment";

    private FragmentWareBinding binding;
    WareViewModel wareViewModel;
    Resources res;
    View root;

    /**
     * Opened in onCreateView and closed in onDestroyView; every ware read and save in this class
     * goes through this pair.
     */
    private DBHelper helper;
    private SQLiteDatabase db;
    private DynamicReceiver dynamicReceiver;

    private SearchView search;
    Switch sw;

    /**
     * Created in initTableList; the switch, swipe, click, search and receiver code all reach rows
     * through it.
     */
    WareAdapter adapter;
    /**
     * True while the search text is non-empty, false once it is cleared.
     */
    boolean blnSearch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this onCreateOptionsMenu is not called and the switch never gets its listener.
        setHasOptionsMenu(true);
        // The database must be open before initTableList loads both lists from it.
        helper = new DBHelper(getActivity());
        db = helper.getWritableDatabase();

        res = getResources();
        binding = FragmentWareBinding.inflate(inflater, container, false); //加载布局
        // root must be set before the init methods, which look up their views in it.
        root =binding.getRoot();
        tapAny(container);

        initTableList();
        initSearch();
        initNotice();
        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The switch sits in the action view of menu_ware_app_bar_switch and is found by its tag,
        // not by an id.
        inflater.inflate(R.menu.ware_right_menu, menu);
        Log.i(TAG, "item"+ menu.findItem(R.id.menu_ware_app_bar_switch).getTitle());
        View view = menu.findItem(R.id.menu_ware_app_bar_switch).getActionView();

        // sw stays null until the menu is created. The search field of a recreated view reports
        // its restored text before then, so the search listener reads a null sw as off.
        sw = view.findViewWithTag("ware_switch");
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // aryShow is cleared, refilled and handed back to the adapter, which a search may
                // have pointed at another list. Switch on shows every ware from aryWare,
                // loading it only if empty. Switch off shows getWareData(db,false).
                wareViewModel.aryShow.clear();
                if(isChecked) {
                    Log.i(TAG, "item 打开");
                    if(wareViewModel.aryWare.size()==0) {
                        wareViewModel.aryWare = helper.getWareData(db,true);
                    }
                    wareViewModel.aryShow.addAll(wareViewModel.aryWare);
                } else {
                    Log.i(TAG, "item 关闭");
                    wareViewModel.aryShow.addAll(helper.getWareData(db,false));
                }
                adapter.aryShow = wareViewModel.aryShow;
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Only logs the id; the switch reports through its own listener, not through this method.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        Log.i(TAG, "onOptionsItemSelected"+ item.getItemId());
        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides the keyboard on any touch-down that reaches the container; returning false lets the
     * touch carry on as usual.
     */
    private void tapAny(ViewGroup container){
        container.setOnTouchListener(new View.OnTouchListener() {  //setOnTouchListener点击任何其它位置关闭输入法
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
    }

    private void initTableList(){

        //获取ViewModel
        wareViewModel = new ViewModelProvider(this).get(WareViewModel.class);
        // aryWare is loaded with the true flag and the shown list with the false flag, so the list
        // at start matches the switch-off view.
        wareViewModel.aryWare = helper.getWareData(db,true);
        // clear and addAll keep the same aryShow object that is handed to the adapter below, so
        // the two share it; the view model outlives the view, so a recreated view refills it.
        wareViewModel.aryShow.clear();
        wareViewModel.aryShow.addAll(helper.getWareData(db,false));

        // Items get indexes in the order they are added: 删除 is index 0 and 下架 is index 1, which
        // the switch in onMenuItemClick relies on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(res.getColor(R.color.kColorR)));
                // set item width
                deleteItem.setWidth(Tool.dp2px(90f,res));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(20);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

                // create "下架" item
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                // set item background
                openItem.setBackground(new ColorDrawable(res.getColor(R.color.kColorB)));
                // set item width
                openItem.setWidth(Tool.dp2px(90f,res));
                openItem.setTitle("下架");
                openItem.setTitleSize(20);
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        // The adapter gets the view model's own list objects, so in-place edits show in the
        // adapter until a filter replaces its aryShow.
        adapter = new WareAdapter(getActivity(),R.layout.item_ware,wareViewModel.aryWare,wareViewModel.aryShow);

        SwipeMenuListView listView = this.root.findViewById(R.id.list_view_ware);
        listView.setAdapter(adapter);
        listView.setMenuCreator(creator);

        // set MenuItemClickListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads adapter.aryShow, the list on screen, because after a search it can differ
                // from wareViewModel.aryShow.
                WareObject ware = adapter.aryShow.get(position);
                switch (index) {
                    case 0:
                        // delete 隐藏，未删除
                        ware.iDel = 1;
                        // The row is saved with iDel 1 and then dropped from every list it may sit
                        // in, since the adapter's list and the view model's can be separate
                        // objects.
                        helper.saveWareData(db,ware);
                        Tool.getInstance().delWare(ware,wareViewModel.aryWare);
                        Tool.getInstance().delWare(ware,wareViewModel.aryShow);
                        Tool.getInstance().delWare(ware,adapter.aryShow);
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // 下架
                        ware.iState = 0; //未上架
                        // Saved with iState 0; with the switch off the row leaves the screen, with
                        // it on the row stays and getView redraws it as 下架 in red.
                        helper.saveWareData(db,ware);
                        Tool.getInstance().replaceWare(ware,wareViewModel.aryWare);
                        if(!sw.isChecked()){
                            Tool.getInstance().delWare(ware,wareViewModel.aryShow);
                            Tool.getInstance().delWare(ware,adapter.aryShow);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }

                return false;
            }
        });

        // set SwipeListener
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered list; the whole WareObject goes as an extra to
                // WareEditActivity.
                WareObject ware = adapter.aryShow.get(position); //取出点击的项
                Intent intent = new Intent(getActivity(), WareEditActivity.class);
                intent.putExtra(getString(R.string.EXTRA_MESSAGE_WARE),ware);
                startActivity(intent);
            }

        });
    }

    private void initSearch(){
        search = root.findViewById(R.id.searchWare);
        // Keeps the query box open without a tap on the search icon.
        search.setIconifiedByDefault(false);
        search.setSubmitButtonEnabled(true);//设置是否显示搜索框展开时改提交按钮
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i(TAG,"onQueryTextSubmit:"+ query);
                // Returning false leaves the submit to SearchView's default handling; filtering
                // already ran as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i(TAG,"onQueryTextChange:"+ newText);
                // An empty query defers to the switch: on passes empty text, so the filter returns
                // all of aryWare, off passes 在售, so only wares with iState 1 show.
                if (TextUtils.isEmpty(newText)) {
                    // Clear the text filter.
                    if(sw != null && sw.isChecked()){
                        adapter.getFilter().filter("");
                    }else {
                        adapter.getFilter().filter("在售");
                    }

                    blnSearch = false;
                } else {
                    // Any other text is matched against the name and remark of each ware in
                    // aryWare, whatever the switch state.
                    adapter.getFilter().filter(newText);
                    blnSearch = true;
                }
                return true;
            }
        });
    }

    private void initNotice() { // 注册广播
        dynamicReceiver = new DynamicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action reuses the EXTRA_MESSAGE_WARE string; RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        String EXTRA_MESSAGE = getString(R.string.EXTRA_MESSAGE_WARE);
        intentFilter.addAction(EXTRA_MESSAGE);
        ContextCompat.registerReceiver(getActivity(), dynamicReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

        // Pairs with the registration in onCreateView; the receiver is tied to the activity, so
        // each new view registers a fresh one.
        getActivity().unregisterReceiver(dynamicReceiver);
        // Closes the helper opened in onCreateView; a recreated view opens a new one.
        helper.close();
    }


    /**
     * Applies edits and deletes sent from other screens; one intent may carry either extra or
     * both, edit first, and the list is refreshed once at the end.
     */
    class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WareObject wareEdit = (WareObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_WARE_EDIT));
            if (wareEdit != null){
                // All four lists are patched because the adapter's lists may be different objects
                // from the view model's after filtering or a switch reload.
                Tool.getInstance().replaceWare(wareEdit,wareViewModel.aryShow);
                Tool.getInstance().replaceWare(wareEdit,wareViewModel.aryWare);
                Tool.getInstance().replaceWare(wareEdit,adapter.aryShow);
                Tool.getInstance().replaceWare(wareEdit,adapter.aryWare);
            }

            WareObject wareDel = (WareObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_WARE_DEL));
            if (wareDel != null){
                // Removal goes through the same four lists as the edit above.
                Tool.getInstance().delWare(wareDel,wareViewModel.aryShow);
                Tool.getInstance().delWare(wareDel,wareViewModel.aryWare);
                Tool.getInstance().delWare(wareDel,adapter.aryShow);
                Tool.getInstance().delWare(wareDel,adapter.aryWare);
                Log.i(TAG,"接收消息： 商品删除");
            }

            adapter.notifyDataSetChanged();
        }
    }

}
