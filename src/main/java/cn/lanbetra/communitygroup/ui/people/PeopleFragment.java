/*
 * Shows the people stored in the local database as a swipeable, searchable, sortable list, and
 * keeps it in step with edit and delete broadcasts. onCreateView opens the database. initTableList
 * then loads the rows into the view model and binds the adapter, initSearch routes query text into
 * the adapter's filter, and initNotice registers a receiver for the broadcasts. Deletes and edits
 * are applied to the view model's full list, its shown list and the adapter's shown list, because
 * an active query makes the adapter's list a separate object. onDestroyView unregisters the
 * receiver and closes the database helper.
 */
package cn.lanbetra.communitygroup.ui.people;

import android.annotation.SuppressLint;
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
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.PeopleEditActivity;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.RankingActivity;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.StrComparatorUtils;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.databinding.FragmentPeopleBinding;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;

public class PeopleFragment extends Fragment {

    private static final String TAG = "PeopleFragment";

    private FragmentPeopleBinding binding;
    /**
     * Obtained in initTableList; onOptionsItemSelected and the receiver rely on that having run
     * first.
     */
    PeopleViewModel peopleViewModel;
    View root;
    Resources res;

    PeopleAdapter adapter;

    // 数据库
    private SQLiteDatabase db;
    private DBHelper helper;

    private SearchView search;
    /**
     * Set true while a non-empty query is applied, and false when the query empties or a sort is
     * chosen.
     */
    boolean blnSearch;

    private DynamicReceiver dynamicReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Needed so the activity routes onCreateOptionsMenu and onOptionsItemSelected to this
        // fragment.
        setHasOptionsMenu(true);

        helper = new DBHelper(getActivity());
        // One writable handle is opened here and shared by the initial load and by the delete
        // saves.
        db = helper.getWritableDatabase();
        res = getResources();

        binding = FragmentPeopleBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // initTableList must run before initSearch and initNotice, since their callbacks use the
        // adapter and view model it creates.
        tapAny(container);
        initTableList();
        initSearch();
        initNotice();
        return root;
    }

    // 初始化右上角菜单
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.people_right_menu, menu);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        Log.i(TAG, "onOptionsItemSelected" + item.getItemId());
        Log.i(TAG, "aryShow:" + peopleViewModel.aryShow.size());
        // 特殊处理，排行跳转页面
        if (item.getItemId() == R.id.menu_people_right_ranking)
        {
            // Opening the ranking screen leaves the list untouched; the method still ends in the
            // superclass call.
            startActivity(new Intent(getActivity(), RankingActivity.class));
        }
        else
        {
            // The current rows are copied out, sorted, and put back into the same list object,
            // because the adapter holds a reference to that object and would not see a
            // replacement.
            ArrayList<PeopleObject> temp = new ArrayList<>();
            temp.addAll(peopleViewModel.aryShow);

            peopleViewModel.aryShow.clear();

            // Only focus is cleared here; the query text stays in the box.
            blnSearch = false;
            if (search != null) search.clearFocus();
            switch (item.getItemId()) {
                // 居住排序
                case R.id.menu_people_right_live:
                    Log.i(TAG, "居住排序");
                    Collections.sort(temp, new StrComparatorUtils("strLive", false));

                    break;
                // 名字排序
                case R.id.menu_people_right_name:
                    Log.i(TAG, "名字排序");
                    Collections.sort(temp, new StrComparatorUtils("strName", false));

                    break;
                // Any other menu id leaves temp in its original order, so the list is put back
                // unchanged.
                default:
                    break;
            }
            peopleViewModel.aryShow.addAll(temp);
            // This reorders the view model's list, which is what the adapter draws while no query
            // is active; during a query the adapter draws its own filtered list.
            adapter.notifyDataSetChanged();

        }
        return super.onOptionsItemSelected(item);
    }


    // 触摸空白区域，隐藏软键盘
    private void tapAny(ViewGroup container)
    {
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only on the initial press, and only when some view holds
                // focus and is attached to a window; returning false leaves the touch to be
                // handled further.
                if (ev.getAction() == MotionEvent.ACTION_DOWN // 点下屏幕时
                        && getActivity().getCurrentFocus() != null
                        && getActivity().getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
                }
                return false;
            }
        });
    }


    private void initTableList()
    {
        // 使用 ViewModelProvider 来获得 PeopleViewModel 实例，这样就拥有了生命周期感知，
        // 可以在屏幕旋转和Fragment重建的时候重新获取这些数据
        peopleViewModel = new
                ViewModelProvider(this).get(PeopleViewModel.class);


        // 通过数据库获取数据保存下来
        peopleViewModel.aryPeople = helper.getPeopleData(db);
        // aryShow is refilled in place with clear and addAll because the adapter created below is
        // built on this list object, and the view model keeps it across view recreations.
        peopleViewModel.aryShow.clear();
        peopleViewModel.aryShow.addAll(peopleViewModel.aryPeople);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Called by the list to build a row's swipe menu; every row gets the same single
            // delete button with a white title, its width given by Tool.dp2px(90, res).
            @Override
            public void create(SwipeMenu menu) {
                // create "删除" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(res.getColor(
                        R.color.kColorR)));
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

        // The adapter receives the view model's aryShow object itself, so later clear and addAll
        // calls on that list reach the adapter.
        adapter = new PeopleAdapter(getActivity(), R.layout.item_people, peopleViewModel.aryShow);

        SwipeMenuListView listView = root.findViewById(R.id.list_view_people);
        listView.setAdapter(adapter);
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position counts rows in the adapter's shown list, so with a query active it
                // refers to the filtered rows, not the full list.
                PeopleObject people = (PeopleObject) adapter.getItem(position);
                // 点击删除按钮
                people.iDel = 1;
                // The record is marked with iDel = 1 and written back through the helper. It is
                // then dropped from all three in-memory lists, since during a query the adapter's
                // list is a separate object.
                helper.savePeopleData(db, people);
                // 删除数据同步更新
                Tool.getInstance().delPeople(people, peopleViewModel.aryPeople);
                Tool.getInstance().delPeople(people, peopleViewModel.aryShow);
                Tool.getInstance().delPeople(people, adapter.aryShow);

                adapter.notifyDataSetChanged();

                return false;
            }
        });

        // other setting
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


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PeopleObject people = (PeopleObject) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), PeopleEditActivity.class);
                // The selected object travels as a serializable extra; startActivity asks for no
                // result, and this list is updated afterwards only through DynamicReceiver.
                intent.putExtra(getString(R.string.EXTRA_MESSAGE_PEOPLE), people);
                startActivity(intent);
            }
        });
    }


    private void initSearch()
    {
        // 查询框
        search = root.findViewById(R.id.search);
        search.setIconifiedByDefault(false);
        search.setSubmitButtonEnabled(true);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.i(TAG, "onQueryTextSubmit:" + s);
                // Returning false lets the SearchView run its default submit handling; the list
                // has already been filtered as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.i(TAG, "onQueryTextChange:" + s);
                // Filtering runs asynchronously on the filter's worker thread, and an empty string
                // restores the adapter's full list.
                if (TextUtils.isEmpty(s)) {
                    adapter.getFilter().filter("");
                    blnSearch = false;

                } else {
                    adapter.getFilter().filter(s);
                    blnSearch = true;
                }

                return true;
            }
        });

    }

    private void initNotice()
    {
        // 注册动态广播 顾客编辑
        dynamicReceiver = new DynamicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.EXTRA_MESSAGE_PEOPLE));
        // Listens only for the action named by the EXTRA_MESSAGE_PEOPLE string, and
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; onDestroyView undoes this
        // registration.
        ContextCompat.registerReceiver(getActivity(), dynamicReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    class DynamicReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // 读取广播消息
            PeopleObject editPeople = (PeopleObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_PEOPLE_EDIT));
            PeopleObject delPeople = (PeopleObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_PEOPLE_DEL));
            // An intent may carry an edited person, a deleted person, or both; each one present is
            // applied to all three lists, and the list is redrawn in every case.
            if (editPeople != null)
            {
                // 数据聚集同步更新
                Tool.getInstance().replacePeople(editPeople, peopleViewModel.aryPeople);
                Tool.getInstance().replacePeople(editPeople, peopleViewModel.aryShow);
                Tool.getInstance().replacePeople(editPeople, adapter.aryShow);
                Log.i(TAG, "接收消息：顾客编辑");
            }
            if (delPeople != null)
            {
                // 数据聚集同步更新
                Tool.getInstance().delPeople(delPeople, peopleViewModel.aryPeople);
                Tool.getInstance().delPeople(delPeople, peopleViewModel.aryShow);
                Tool.getInstance().delPeople(delPeople, adapter.aryShow);
                Log.i(TAG, "接收消息： 顾客删除");
            }
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Pairs with the registration in initNotice; the helper is closed last, after which db is
        // not used.
        getActivity().unregisterReceiver(dynamicReceiver);
        helper.close();

    }
}
