/*
 * Shows and edits the order records of one group purchase. The group name in the text box selects
 * rows from the SQLite database into homeViewModel.aryEvent, and actionShow filters those rows by
 * pickup and payment state and by address, then sorts them into aryShow, the list the swipe list
 * view displays. Two config rows are shared state: config0 holds an expiry time, the largest group
 * size seen and the last backup time, and config1 holds the latest group and the chosen show and
 * sort modes. Other screens report changes through a broadcast that patches both lists. Menus also
 * write CSV backups to Downloads and read them back, render the list as one long image, and ask a
 * server for a newer version.
 */
package cn.lanbetra.communitygroup.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.content.CursorLoader;
import androidx.preference.PreferenceManager;

import cn.lanbetra.communitygroup.AddMultipleActivity;
import cn.lanbetra.communitygroup.AddOrderActivity;
import cn.lanbetra.communitygroup.AddOrderNumActivity;
import cn.lanbetra.communitygroup.AddSingleActivity;
import cn.lanbetra.communitygroup.EventEditActivity;
import cn.lanbetra.communitygroup.HelpActivity;
import cn.lanbetra.communitygroup.LicenseActivity;
import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.OBJ.PeopleObject;
import cn.lanbetra.communitygroup.OBJ.WareObject;
import cn.lanbetra.communitygroup.PrintActivity;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.SettingsActivity;
import cn.lanbetra.communitygroup.StockupActivity;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.StrComparatorUtils;
import cn.lanbetra.communitygroup.Tool.Tool;
import cn.lanbetra.communitygroup.databinding.FragmentHomeBinding;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is handed aryShow once, so every list operation below refills that same list object
 * in place with clear and addAll and never reassigns it. The broadcast receiver registered during
 * onCreateView must be removed again in onDestroyView.
 */
public class HomeFragment extends Fragment {
  private static final String TAG = "HomeFragment";

  /**
   * Set in onCreateView and cleared in onDestroyView; root is its root view, and every
   * findViewById here starts from it.
   */
  private FragmentHomeBinding binding;
  View root;
  HomeViewModel homeViewModel;
  SwipeMenuListView listView;

  /**
   * The helper and the writable database are opened once in onCreateView, and each load and save
   * below passes db back to the helper.
   */
  private DBHelper helper;
  private SQLiteDatabase db;

  Resources res;
  /**
   * The field is used only to debounce typing in the group box through delayRun.
   */
  private Handler handler = new Handler();

  Button btnSort;
  Button btnShow;
  ImageButton btnLive;
  TextView tfGroup;

  /**
   * Config row with iIndex 0: dValue is an expiry time in epoch milliseconds, iValue the largest
   * group size recorded by updateMax, and strValue the last backup time text.
   */
  ConfigObject config0;
  /**
   * Config row with iIndex 1: strValue is the latest group name, iValue the show mode (0 to 5),
   * and dValue the sort mode (0 to 2), stored as a double.
   */
  ConfigObject config1;

  /**
   * Bound to homeViewModel.aryShow, so notifyDataSetChanged must follow each change to that list.
   */
  EventAdapter adapter;
  /**
   * Holds whichever popup is open so that its own click listener can dismiss it; each button press
   * replaces it.
   */
  PopupMenu popupMenu = null;

  /**
   * Stays null until a row is tapped; goEvent passes it to the edit screen as the event extra.
   */
  EventObject lastEvent; //新增上一条事件，按钮查看

  private DynamicReceiver dynamicReceiver; //动态注册广播

  boolean bReadFail; //恢复时有备份文件没读到

  // 输入停止后延迟刷新当前团的数据
  private Runnable delayRun = new Runnable() {
    @Override
    public void run() {
      // Reloads the group named in the box and shows it unfiltered, then rebuilds the address list
      // and resets both buttons and modes to their defaults. aryShow is refilled in place because
      // the adapter holds that exact list.
      homeViewModel.aryEvent = helper.getEventData(db,tfGroup.getText().toString());
      homeViewModel.aryShow.clear();
      homeViewModel.aryShow.addAll(homeViewModel.aryEvent);
      homeViewModel.initAryLive();
      adapter.notifyDataSetChanged();

      // The labels and the mode indexes are reset together so that the buttons match what is
      // shown. Only config1.strValue is changed before the save below; the show and sort values
      // already in config1 are written back as they were.
      btnSort.setText("排序");
      btnShow.setText("全部");
      homeViewModel.iShow = 0;
      homeViewModel.iSort = 0;

      Log.i(TAG,"更新 "+"最新团购数量："+homeViewModel.aryEvent.size());

      // 保存最新的团
      config1.strValue = tfGroup.getText().toString();
      helper.saveConfigData(db,config1);
    }
  };

  /**
   * Hides the soft keyboard on each finger-down while some view has focus. Returning false lets
   * the touch carry on to the child views.
   */
  private void tapAny(ViewGroup view){
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          if (getActivity().getCurrentFocus() != null
                  && getActivity().getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
        return false;
      }
    });
  }

  /**
   * Registers on the host activity for the event action string. From Android 13 an export flag is
   * required, so the receiver is registered as not exported there. onDestroyView unregisters it,
   * so the two calls have to stay paired.
   */
  private void initNotice() {
    dynamicReceiver = new DynamicReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(getString(R.string.EXTRA_MESSAGE_EVENT));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getActivity().registerReceiver(dynamicReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getActivity().registerReceiver(dynamicReceiver, filter);
    }
  }

  //Event List
  private void initTableList() {
    // Builds three 90dp swipe buttons for each row. The order in which they are added sets the
    // index that onMenuItemClick receives: 0 for the bill, 1 for paid, 2 for picked up.
    SwipeMenuCreator creator = new SwipeMenuCreator() {

      @Override
      public void create(SwipeMenu menu) {
        SwipeMenuItem itemHistory = new SwipeMenuItem(
                getContext());
        itemHistory.setBackground(new ColorDrawable(res.getColor(R.color.kColorY)));
        itemHistory.setWidth(Tool.dp2px(90,res));
        itemHistory.setTitle("账单");
        itemHistory.setTitleSize(20);
        itemHistory.setTitleColor(Color.WHITE);
        menu.addMenuItem(itemHistory);

        SwipeMenuItem itemTakePay = new SwipeMenuItem(
                getContext());
        itemTakePay.setBackground(new ColorDrawable(res.getColor(R.color.kColorG)));
        itemTakePay.setWidth(Tool.dp2px(90,res));
        itemTakePay.setTitle("已付款");
        itemTakePay.setTitleSize(20);
        itemTakePay.setTitleColor(Color.WHITE);
        menu.addMenuItem(itemTakePay);

        SwipeMenuItem itemTake = new SwipeMenuItem(
                getContext());
        itemTake.setBackground(new ColorDrawable(res.getColor(R.color.kColorB)));
        itemTake.setWidth(Tool.dp2px(90,res));
        itemTake.setTitle("已取货");
        itemTake.setTitleSize(20);
        itemTake.setTitleColor(Color.WHITE);
        menu.addMenuItem(itemTake);
      }
    };

    listView = root.findViewById(R.id.list_view);
    // The adapter receives the aryShow list itself, which is why later code never replaces that
    // list.
    adapter = new EventAdapter(getActivity(), R.layout.item_event, homeViewModel.aryShow);
    listView.setAdapter(adapter);
    listView.setMenuCreator(creator);
    listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        MobclickAgent.onEvent(getContext(), "swipe");

        int iCount = homeViewModel.aryShow.size();
        // Rows map to aryShow in reverse order. With 5 items, row 0 is aryShow[4] and row 4 is
        // aryShow[0], so the last element sits in the top row.
        EventObject eventObject = homeViewModel.aryShow.get(iCount - 1 - position);

        switch (index) {
          case 0:
            //历史记录
            List<EventObject> aryMoney = new ArrayList<>(); //未付款的账单
            // Scans the whole group in aryEvent, not only the filtered rows, for entries with the
            // same name whose iTake is even, meaning the paid bit is clear. For example, iTake 2
            // (picked up, unpaid) is included and iTake 3 is not.
            for (EventObject event : homeViewModel.aryEvent) {
              if (eventObject.strName.equals(event.strName)) {//相同名字的债务
                if (event.iTake % 2 == 0) {
                  aryMoney.add(event);
                }
              }
            }

            Log.i(TAG, "没付款的账单" + aryMoney.size());
            MobclickAgent.onEvent(getContext(), "one_info");
            Tool.getInstance().peopleInfoDialog(getContext(), aryMoney);
            break;
          case 1:
            //已经付款
            if (eventObject.iTake % 2 == 0) {
              eventObject.iTake += 1;
            }
            // The edit time is stamped so that the edit-time sort places this row by its latest
            // change. The record is saved to db, then replaceEvent updates the matching entry in
            // aryEvent; the aryShow entry is the object just changed, so it already shows the new
            // value.
            eventObject.dTimeEdit = (new Date()).getTime();
            helper.saveEventData(db, eventObject);
            Tool.getInstance().replaceEvent(eventObject, homeViewModel.aryEvent);
            adapter.notifyDataSetChanged();
            break;
          case 2:
            //已经取货
            if (eventObject.iTake / 2 == 0) {
              eventObject.iTake += 2;
            }
            eventObject.dTimeEdit = (new Date()).getTime();
            helper.saveEventData(db, eventObject);
            Tool.getInstance().replaceEvent(eventObject, homeViewModel.aryEvent);
            adapter.notifyDataSetChanged();
            break;
        }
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
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int iCount = homeViewModel.aryShow.size();
        // Uses the same reversed mapping as the swipe handler, counting the row position from the
        // end of aryShow.
        EventObject eventObject = homeViewModel.aryShow.get(iCount - 1 - position);
        lastEvent = new EventObject(eventObject);
        lastEvent.dTime = 0; //时间不需要，需要重新生成

        Intent intent = new Intent(getActivity(), EventEditActivity.class);
        // The edit screen receives the object from aryShow itself, not the copy kept in lastEvent.
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT),eventObject);
        startActivity(intent);
      }
    });
  }

  private void initButton(){
    ImageButton btnExport = root.findViewById(R.id.btnSaveImg);
    btnExport.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MobclickAgent.onEvent(getContext(), "saveImg");

        // On Android 6 and later, each missing permission triggers a request for both permissions.
        // The request returns at once, and the image steps below run in this same click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          String[]  needPermissions = new String[]{
                  //文件读写权限
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.CAMERA,
          };
          for(String permission:needPermissions) {
            // 检查是否有读取或写入外部存储的权限
            if (getActivity().checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
              // 如果没有权限，则请求权限

              getActivity().requestPermissions(needPermissions, 101);
            }
          }
        }

        // 把列表绘制成一张长图
        Bitmap bitmap = getListViewBitmap(listView);
        // 保存到相册
        saveImage29(bitmap);
      }
    });

    //单团统计信息
    Button btnInfo = root.findViewById(R.id.btnInfo);
    btnInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MobclickAgent.onEvent(getContext(), "info");

        // Passes the rows currently shown, so the statistics follow the active show mode and
        // address filter.
        Tool.getInstance().itemListDialog(getContext(),homeViewModel.aryShow);
      }
    });

    //新增内容
    Button btnAdd  = root.findViewById(R.id.btnEventAdd);
    btnAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPopupAddClick(v);
      }
    });

    //筛选内容
    btnShow = root.findViewById(R.id.btnShow);
    btnShow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPopupShowClick(v);
      }
    });

    //居住筛选
    btnLive = root.findViewById(R.id.btnLive);
    btnLive.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MobclickAgent.onEvent(getContext(), "live_filter");
        // Opens the address filter dialog, whose OK button runs actionShow again with the current
        // modes.
        customDialog();
      }
    });

    //排序内容
    btnSort = root.findViewById(R.id.btnEventSort);
    btnSort.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onPopupSortClick(v);
      }
    });
  }

  //打开后，显示上次保存的显示和排序
  private void resumeShow() {
    // The saved show and sort modes are applied, and the button labels come from string arrays
    // indexed by those same values. Each stored mode must therefore stay within the length of its
    // array.
    if (config1 != null) {
      homeViewModel.iShow = config1.iValue;
      homeViewModel.iSort = (int)config1.dValue;
      // The sort mode is stored as a double; the cast truncates it, so a stored 2.0 becomes sort
      // mode 2.
      actionShow(config1.iValue, (int)config1.dValue);

      //更新显示按钮内容
      String[] aryShowTitle = res.getStringArray(R.array.btn_show_title);
      btnShow.setText(aryShowTitle[config1.iValue]);

      //更新排序按钮内容
      String[] arySortTitle = res.getStringArray(R.array.btn_sort_title);

      btnSort.setText(arySortTitle[(int)config1.dValue]);
      adapter.notifyDataSetChanged();
    } else {
      //数据库没有保存，恢复为0
      config1 = new ConfigObject();
      config1.iIndex = 1;
      helper.saveConfigData(db, config1);
    }
  }

  private void initGroupNotice() {
    tfGroup.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable sequence) {
        // Each change cancels the pending reload and schedules a new one, so typing a name quickly
        // runs only one database query, 800 ms after the last change. Calls to setText from code
        // start this delay as well.
        if (delayRun != null) {
          // 每次editText有变化的时候，则移除上次发出的延迟线程
          handler.removeCallbacks(delayRun);
        }
        // 延迟800ms，如果不再输入字符，则执行该线程的run方法
        handler.postDelayed(delayRun, 800);
      }
    });
  }

  //弹窗
  public void customDialog(){
    // Builds the address filter dialog over homeViewModel.aryLive. The window flags are cleared
    // after show so that views in the dialog can take focus and the soft keyboard.
    final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

    View view = View.inflate(getContext(), R.layout.layout_live_filter, null);
    alertDialog.setView(view);
    alertDialog.show();
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    ListView listView = view.findViewById(R.id.list_view_live);
    LiveAdapter liveAdapter = new LiveAdapter(getContext(),R.layout.item_live_filter,homeViewModel.aryLive);
    listView.setAdapter(liveAdapter);

    Button btnOK=view.findViewById(R.id.btn_livealert_ok);
    // This button drives selectAll, which switches its label between the select-all and
    // select-none texts.
    Button btnSelectAll=view.findViewById(R.id.btn_livealert_cancel);

    btnOK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The checkbox states are copied into aryLive before actionShow runs, because actionShow
        // reads each entry's iValue to drop hidden addresses.
        getAllValues(listView);

        actionShow(homeViewModel.iShow,homeViewModel.iSort);
        adapter.notifyDataSetChanged();
        alertDialog.dismiss();
      }
    });
    btnSelectAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectAll(listView,btnSelectAll);
      }
    });
  }

  /**
   * Treats row i of the dialog list as aryLive[i] and stores 1 for a checked box and 0 for an
   * unchecked one in that entry's iValue.
   */
  public void getAllValues(ListView listView) {
    //当点击确定时，会进入这个方法，然后调用getView获取每个Item的布局的chkIsValid值，由此可知某个Item是否为checkbox选中状态

    for (int index = 0; index < listView.getCount(); index++) {
      View v = getViewByPosition(index, listView);
      CheckBox chk_isvalid = v.findViewById(R.id.live_checkBox);

      //同时修改相关
      ConfigObject temp = homeViewModel.aryLive.get(index);
      if (chk_isvalid.isChecked()) {
        temp.iValue = 1;
      }else {
        temp.iValue = 0;
      }
      Log.i(TAG,temp.strValue+"===="+"选中:" + chk_isvalid.isChecked());
    }
  }

  public void selectAll(ListView listView, Button btnSelectAll) {
    //全选按钮
    boolean isChecked = false;
    // The label itself is the state, so both texts compared and set here must match exactly, or
    // every click takes the else branch.
    if (btnSelectAll.getText().equals("全选")) {
      //当前标识状态为全选，则说明点击后全部选中，并将按钮文字改为全不选
      btnSelectAll.setText("全不选");
      isChecked = true;
    } else {
      //反之，当前标识状态为全不选，则说明点击后全部不选中，并将按钮文字改为全选
      btnSelectAll.setText("全选");
      isChecked = false;
    }

    // Sets the checkbox on each view returned by getViewByPosition; for rows on screen these are
    // the visible children.
    for (int index = 0; index < listView.getCount(); index++) {
      View v = getViewByPosition(index, listView);
      CheckBox chk_isvalid = v.findViewById(R.id.live_checkBox);
      chk_isvalid.setChecked(isChecked);
      Log.i(TAG,"全选中");
    }
  }

  /**
   * Returns the visible child for rows on screen and otherwise asks the adapter for a new view,
   * passing no view to reuse. Example: first visible row 3 with 4 children covers rows 3 to 6, so
   * index 5 maps to child 2 and index 8 gets a new view.
   */
  public View getViewByPosition(int index,ListView listView) {
    final int firstListItemPosition = listView.getFirstVisiblePosition();
    final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

    if (index < firstListItemPosition || index > lastListItemPosition ) {
      return  listView.getAdapter().getView(index,null,listView);
    } else {
      final int childIndex = index - firstListItemPosition;
      return listView.getChildAt(childIndex);
    }
  }

  /**
   * Order matters here. The database and config rows come first because loading and the expiry
   * check read them, and the view model must exist before the adapter is bound to aryShow. The
   * buttons must exist before resumeShow sets their labels, and the text watcher is attached last
   * so the first setText does not schedule delayRun.
   */
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.i(TAG,"新建HomeFragment");
    binding = FragmentHomeBinding.inflate(inflater, container, false);
    root = binding.getRoot();

    // 打开或创建数据库
    helper = new DBHelper(getActivity());
    db = helper.getWritableDatabase();

    res = getResources();

    //打开记录上限次数
    config0 = helper.getOneConfig(db,0);
    // On first run the expiry defaults to one month from now, stored in dValue as epoch
    // milliseconds.
    if ( config0 == null) {
      config0 = new ConfigObject();
      config0.iIndex = 0;

      Date now = new Date();
      Date dMoveMonth = Tool.dateMoveMonth(now,1); //默认支持一个月
      config0.dValue = dMoveMonth.getTime();
      helper.saveConfigData(db, config0);
    }
    //最新团号保存的位置
    config1 = helper.getOneConfig(db,1);
    // Created here so that all later code can read config1 without a null check.
    if ( config1 == null) {
      config1 = new ConfigObject();
      config1.iIndex = 1;
      helper.saveConfigData(db, config1);
    }

    // 加载缺省显示右上角菜单
    setHasOptionsMenu(true);

    // 加载键盘监听
    tapAny(container);

    // 加载动态广播
    initNotice();

    // 打开后，显示当前最新数据，根据储存的最新显示方式排序和过滤
    homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

    tfGroup = root.findViewById(R.id.editTextGroup);
    try {
      // Loads the group of the event the helper returns for false. The box is filled before its
      // watcher exists, so no debounced reload follows.
      EventObject eventObject = helper.getEventBeginOrEnd(db, false);

      if (eventObject != null) {
        tfGroup.setText(eventObject.strGroup);
        homeViewModel.aryEvent = helper.getEventData(db,eventObject.strGroup);
        // initAryLive runs after aryEvent is set, and aryShow starts as the unfiltered group;
        // resumeShow applies the saved filters later.
        homeViewModel.initAryLive();
        homeViewModel.aryShow.addAll(homeViewModel.aryEvent);

        config1.strValue = eventObject.strGroup;
        helper.saveConfigData(db, config1);

        Log.i(TAG,"最新团购："+eventObject.strGroup+" 数量："+ homeViewModel.aryEvent.size());

        //统计团内容
        Map<String, Object> pram = new HashMap<>();
        pram.put("group", eventObject.strGroup);
        MobclickAgent.onEventObject(getContext(),"group",pram);

        //记录最大次数
        updateMax(eventObject.strGroup);
      } else {
        // With no event, the group name defaults to today's date text and no rows are loaded.
        tfGroup.setText(Tool.dateToYMD(new Date()));
        Log.i(TAG,"没有最新团购："+"");

        //记录最大次数
        updateMax("");
      }
    } catch (Exception e) {
      Tool.getInstance().alert("最新团购异常", e+ "", getContext());
    }

    // Each setup step is wrapped on its own, so a failure shows its own alert and the remaining
    // setup still runs.
    try{
      // 加载列表
      initTableList();
    } catch (Exception e) {
      Tool.getInstance().alert("表格异常", e+ "", getContext());
    }

    try {
      // 加载按钮
      initButton();
    } catch (Exception e) {
      Tool.getInstance().alert("菜单异常", e+ "", getContext());
    }

    // 恢复上次的显示
    resumeShow();

    // 根据输入，即时刷新
    initGroupNotice();

    // Requests the storage write permission through the fragment when it is missing at creation,
    // using request code 1000.
    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
    }

    return root;
  }

  /**
   * Raises config0.iValue to the loaded group's size when that is larger, skipping group names
   * that contain parentheses. For example, a stored 25 and 32 loaded rows saves 32, which then
   * passes the above-30 test in payShow.
   */
  private void updateMax(String strGroup) {
    int iMax = homeViewModel.aryEvent.size();
    if (iMax > config0.iValue) {
      if (!strGroup.contains("(") && !strGroup.contains(")")) {

        config0.iValue = iMax;
        helper.saveConfigData(db, config0);

        Log.i(TAG, "更新max:" + iMax);

        //接龙最大数量
        Map<String, Object> pram = new HashMap<>();
        pram.put("max", iMax);
        MobclickAgent.onEventObject(getContext(), "max", pram);
      }
    }
  }

  /**
   * Blocks adding when the largest group has had more than 30 rows and the current time is past
   * the stored expiry. For example, iValue 31 with dValue set to yesterday shows the dialog and
   * returns true, while iValue 30 returns false whatever the date.
   */
  private boolean payShow() {
    Date validDate = new Date((long)config0.dValue);
    Date toDay = new Date();
    if (config0.iValue > 30 && toDay.getTime() > config0.dValue) {
      if (toDay.getTime() > config0.dValue) {
        MobclickAgent.onEvent(getContext(), "payshow");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("软件授权过期");
        builder.setMessage("请购买授权激活");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(true);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener(){
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getContext(), LicenseActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                  }
                });
        //创建构造器创建对话框
        AlertDialog dialog = builder.create();
        dialog.show();
      }
      return true;
    }
    return false;
  }

  //刷新最新团购，底部显示最新数据
  private void actionRefresh(String strGroup) {
    // Replaces aryEvent with a new list from the helper and refills aryShow in place, unfiltered
    // and unsorted.
    Log.i(TAG, "actionRefresh: 刷新团购"+strGroup);

    //用新的数据刷新
    homeViewModel.aryEvent.clear();
    homeViewModel.aryShow.clear();

    // setText also fires the text watcher, so delayRun reloads this group again 800 ms later and
    // resets show and sort to their defaults.
    tfGroup.setText(strGroup);
    homeViewModel.aryEvent = helper.getEventData(db, strGroup);
    homeViewModel.initAryLive();
    homeViewModel.aryShow.addAll(homeViewModel.aryEvent);
  }

  //弹出菜单显示数据备份
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // The backup item's title is extended with the last backup time from config0.strValue, which
    // csvBackupExport writes. Before any backup the title stays as inflated.
    MenuItem itemBackup = menu.findItem(R.id.menu_home_right_backup);
    Log.i(TAG,"onPrepareOptionsMenu config0.strValue:"+config0.strValue);
    if ((config0.strValue != null)&&(config0.strValue.length() > 0)) {
      Log.i(TAG,"1更新菜单"+itemBackup.getTitle());
      itemBackup.setTitle("数据备份"+config0.strValue);
    }
    super.onPrepareOptionsMenu(menu);
  }

  //建立菜单
  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu,inflater);
    inflater.inflate(R.menu.home_right_menu,menu);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    Log.i(TAG, "onOptionsItemSelected"+item.getItemId());

    switch (item.getItemId()) {
      case R.id.menu_home_right_backup: {
        Log.i(TAG, "数据备份");
        csvBackupExport();
        break;
      }
      case R.id.menu_home_right_export: {
        Log.i(TAG, "导出");
        exportCSV();
        break;
      }
      case R.id.menu_home_right_help: {
        Log.i(TAG, "进帮助");
        Intent intent = new Intent(getContext(), HelpActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.menu_home_right_import: {
        Log.i(TAG, "数据恢复");
        csvBackupImport();
        break;
      }
      case R.id.menu_home_right_license: {
        Log.i(TAG, "进授权");
        Intent intent = new Intent(getContext(), LicenseActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.menu_home_right_print: {
        Log.i(TAG, "标签打印");
        Intent intent = new Intent(getContext(), PrintActivity.class);
        // The cast needs aryShow's runtime class to be Serializable. The print screen gets the
        // rows as currently filtered and sorted.
        intent.putExtra(getString(R.string.EXTRA_MESSAGE_PRINT), (Serializable) homeViewModel.aryShow);
        startActivity(intent);
        break;
      }
      case R.id.menu_home_right_set: {
        Log.i(TAG, "进设置");
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.menu_home_right_stockup: {
        Log.i(TAG, "进账本");
        Intent intent = new Intent(getContext(), StockupActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.menu_home_right_update:{
        Log.i(TAG, "版本更新");
        actionUpdate();
        break;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Fetches comma-separated text from the update_url preference, falling back to a string
   * resource, on a worker thread. Field 1 is parsed as the latest version code and field 3 is
   * shown as its name. The dialogs are posted to the main looper because UI may only be touched on
   * that thread.
   */
  private void actionUpdate() {
    // 在一个新线程中执行网络请求
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // 第一步构造请求的 url 对象
          URL url = new URL(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("update_url", getString(R.string.update_url)));
          // 第二步打开连接，获取 HttpURLConnection 对象，这时还没有真正建立 http 连接
          HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
          // 第三步设置请求方式为 GET
          urlConnection.setRequestMethod("GET");
          StringBuilder response = new StringBuilder();
          // 第四步建立连接，获取响应的字节输入流，读完或出错都关闭流
          try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
            // 第五步将字节流转换为字符串，并返回字符串
            String line = null;
            while ((line = reader.readLine()) != null) {
              response.append(line);
            }
          } finally {
            // 关闭连接
            urlConnection.disconnect();
          }

          Log.i(TAG,"服务器版本信息:"+response.toString());

          final String[] aryVersion = response.toString().split(",");
          final String verNew = aryVersion[3]; //在此读出，文件缺字段时由下面的 catch 提示，而不是在主线程出错
          final long iCode = HomeFragment.getAppVersionCode(getContext());
          final String verName = HomeFragment.getAppVersionName(getContext());

          Log.i(TAG,"本地版本号Code："+iCode+"本地版本号Name："+verName);

          // Example: a response a,12,b,1.3 with local code 11 gives 11 < 12, so the upgrade dialog
          // names 1.3.
          if (iCode < Tool.stringToInt(aryVersion[1])) {
            // 有新版本
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
              @Override
              public void run() {
                alertUpdate("最新版本:"+verNew,"当前版本:"+verName+"，您需要升级",getContext());
              }
            });
          } else {
            // 已是最新版本
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
              @Override
              public void run() {
                alertNoUpdate("您已是最新版本","当前版本:"+verName+"最新版本:"+verNew,getContext());
              }
            });
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure ends here, such as a network error, a short response or a number that does
          // not parse, and it is reported on the main thread.
          Handler handler = new Handler(Looper.getMainLooper());
          handler.post(new Runnable() {
            @Override
            public void run() {
              Tool.getInstance().alert("检查更新失败", e + "", getContext());
            }
          });
        }
      }
    }).start();
  }

  /**
   * A single-button dialog; its show and cancel listeners only log.
   */
  private void alertNoUpdate(final String strTitle,String strMsg,Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(strTitle);
    builder.setMessage(strMsg);
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setCancelable(true);
    builder.setPositiveButton("确定",
            new DialogInterface.OnClickListener(){
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });

    //创建构造器创建对话框
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        Log.e(TAG, "对话框显示了");
      }
    });
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        Log.e(TAG, "对话框消失了");
      }
    });
    dialog.show();
  }

  /**
   * Same layout as alertNoUpdate, but the positive button opens a fixed web page in a viewer app
   * through ACTION_VIEW.
   */
  private void alertUpdate(final String strTitle,String strMsg,Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(strTitle);
    builder.setMessage(strMsg);
    builder.setIcon(R.mipmap.ic_launcher);
    builder.setCancelable(true);
    builder.setPositiveButton("升级",
            new DialogInterface.OnClickListener(){
              @Override
              public void onClick(DialogInterface dialog, int which) {
                String urlStr = "https://updates.example/?p=334";
                Uri uri = Uri.parse(urlStr);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                dialog.dismiss();
              }
            });
    builder.setNegativeButton("取消",
            new DialogInterface.OnClickListener(){
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });

    //创建构造器创建对话框
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        Log.e(TAG, "对话框显示了");
      }
    });
    dialog.setOnCancelListener(new  DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog){
        Log.e(TAG, "对话框消失了");
      }
    });
    dialog.show();
  }

  /**
   * From Android 9 the full long version code is read, and earlier versions use the int field.
   * Returns 0 if the package lookup fails.
   */
  public static long getAppVersionCode(Context context) {
    PackageManager pm = context.getApplicationContext().getPackageManager();
    long versionCode = 0;
    try {
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        versionCode = pi.getLongVersionCode();
      } else {
        versionCode = pi.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("", e.getMessage());
    }
    return versionCode;
  }

  /**
   * Returns an empty string if the package lookup fails.
   */
  public static String getAppVersionName(Context context) {
    String versionName = "";
    PackageManager pm = context.getApplicationContext().getPackageManager();
    try {
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("", e.getMessage());
    }
    return versionName;
  }

  //---------------------csv----------------------

  private void exportCSV() {
    String[]  needPermissions = new String[]{
            //文件读写权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    // Before Android 10, a missing write permission only triggers a request and nothing is
    // written. From Android 10, writeToFile goes through MediaStore and the check is skipped.
    for(String permission:needPermissions) {
      // Android 10 以下检查是否有写入外部存储的权限，以上经 MediaStore 写入不需要
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getActivity().checkSelfPermission(permission)
              != PackageManager.PERMISSION_GRANTED) {
        // 如果没有权限，则请求权限

        getActivity().requestPermissions(needPermissions, 101);
      } else {
        // 如果已经有了权限，可以直接进行读取或写入外部存储的操作

        String result = "取货,付款,房号,名字,商品,数量,单价,备注\r\n";

        for (EventObject obj:homeViewModel.aryShow) {
          // The pickup and payment columns are left empty in every row. Text fields pass through
          // csvField so that commas or quotes inside them do not shift the columns.
          String strTemp = ","+","+csvField(obj.strLive)+","+csvField(obj.strName)+","+csvField(obj.strWare)+","+obj.dNum+","+obj.dPrice+","+csvField(obj.strRemark)+"\r\n";
          result = result + strTemp;
        }

        String fileName = "团长帮"+tfGroup.getText().toString()+".csv"; // 输入文件名

        Log.i(TAG, "exportCSV name: "+fileName);

        writeToFile(result, fileName);
      }
    }
  }

  //团长帮顾客.csv//团长帮商品.csv//团长帮团购.csv//团长帮账本.csv
  private void csvBackupExport() {
    // Writes four files to Downloads: customers with a header row, then wares, events and ledger
    // without one. The import methods rely on this, skipping row 0 only for customers.
    String[]  needPermissions = new String[]{
            //文件读写权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    for(String permission:needPermissions) {
      // Android 10 以下检查是否有写入外部存储的权限，以上经 MediaStore 写入不需要
      Log.i(TAG, "1权限检查" + getActivity().checkSelfPermission(permission));
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getActivity().checkSelfPermission(permission)
              != PackageManager.PERMISSION_GRANTED) {
        // 如果没有权限，则请求权限

        getActivity().requestPermissions(needPermissions, 101);
      } else {
        // 如果已经有了权限，可以直接进行读取或写入外部存储的操作

        Log.i(TAG,"允许写入："+0);
        writeToFile(csvDataPeople(),"团长帮顾客.csv");
        writeToFile(csvDataWare(),"团长帮商品.csv");
        writeToFile(csvDataEvent(),"团长帮团购.csv");
        writeToFile(csvDataStock(),"团长帮账本.csv");

        //更新最后备份时间
        Date last = new Date();
        // The backup time is saved into config0.strValue, which onPrepareOptionsMenu shows in the
        // menu title. It is set after the writes whether or not each of them succeeded.
        config0.strValue = Tool.dateToMDHM(last);
        helper.saveConfigData(db, config0);
      }
    }
  }

  //顾客，csv
  private String csvDataPeople() {
    List<PeopleObject> aryObj = helper.getPeopleData(db);
    String result = "顾客,住址,电话,备注\r\n";
    for (PeopleObject obj:aryObj) {
      // Four fields per row in the order csvImportPeople reads them: name, address, phone, remark.
      String strTemp = csvField(obj.strName)+","+csvField(obj.strLive)+","+csvField(obj.strPhone)+","+csvField(obj.strRemark)+"\r\n";
      result = result + strTemp;
    }
    return result;
  }

  //商品，csv
  private String csvDataWare() {
    // Each row holds name, price, quantity, state and remark, the order in which csvImportWare
    // reads them back.
    List<WareObject> aryObj = helper.getWareData(db,true);
    String result = "";
    for (WareObject obj:aryObj) {
      String strTemp = csvField(obj.strName)+","+obj.dPrice+","+obj.dNum+","+obj.iState+","+csvField(obj.strRemark)+"\r\n";
      result = result + strTemp;
    }
    return result;
  }

  //账本，csv
  private String csvDataStock() {
    List<EventObject> aryObj = helper.getStockData(db,0L);
    String result = "";
    for (EventObject obj:aryObj) {
      // Eleven fields per row: time, group, name, ware, quantity, price, money, remark, then the
      // three int flags, matching csvImportStock index by index.
      String strTemp = obj.dTime+","+csvField(obj.strGroup)+","+csvField(obj.strName)+","+csvField(obj.strWare)+","+obj.dNum+","+obj.dPrice+","+obj.dMoney+","+csvField(obj.strRemark)+","+obj.iDel+","+obj.iCloud+","+obj.iTake+"\r\n";
      result = result + strTemp;
    }
    return result;
  }

  //事件，csv
  private String csvDataEvent() {
    List<EventObject> aryObj = helper.getEventData(db,0L);
    String result = "";
    for (EventObject obj:aryObj) {
      // The same eleven fields as the ledger plus the edit time as field twelve, which
      // csvImportEvent reads at index 11.
      String strTemp = obj.dTime+","+csvField(obj.strGroup)+","+csvField(obj.strName)+","+csvField(obj.strWare)+","+obj.dNum+","+obj.dPrice+","+obj.dMoney+","+csvField(obj.strRemark)+","+obj.iDel+","+obj.iCloud+","+obj.iTake+","+obj.dTimeEdit+"\r\n";
      result = result + strTemp;
    }
    return result;
  }

  //写csv到 download
  public void writeToFile(String content, String fileName) {
    // From Android 10 a Downloads entry is inserted through MediaStore and written through its
    // URI. Earlier versions write a File in the public Downloads directory. Each call shows its
    // own alert, so a full backup shows four.
    Uri uri = null;
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,fileName);
    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      uri = requireContext().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,contentValues);
    }
    //Android 10 以下没有 uri，直接写入下载目录
    try (OutputStream os = (uri != null) ? requireContext().getContentResolver().openOutputStream(uri)
            : new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName))) {
      // getBytes uses the platform default charset, and readFile decodes with the same default.
      os.write(content.getBytes());

      Tool.getInstance().alert("保存成功", "文件："+ fileName, getContext());
    } catch (IOException e) {
      e.printStackTrace();
      Tool.getInstance().alert("保存失败 "+e.toString(), "", getContext());
    }
  }

  //从所有csv文件加载数据
  private void csvBackupImport() {
    // readFile sets bReadFail for any missing or unreadable file. Each import with an empty result
    // is skipped, and the single alert at the end reports whether every file was read.
    bReadFail = false;
    csvImportPeople();
    csvImportWare();
    csvImportEvent();
    csvImportStock();

    if (bReadFail) {
      Tool.getInstance().alert("恢复失败","备份文件缺失或无法读取",getContext());
    } else {
      Tool.getInstance().alert("成功恢复","",getContext());
    }
  }

  private void csvImportPeople() {
    String strContent = readFile("团长帮顾客.csv");
    // readFile returns an empty string both for a missing file and for an empty one, and either
    // way the import is skipped.
    if (strContent.length() > 0) {
      String[] aryText = csvSplit(strContent, '\n');

      Log.i(TAG,"开始解析======="+aryText.length);

      //跳过0，表格标题头被过滤
      for(int i=1;i<aryText.length;i++){
        String linText = aryText[i];
        Log.i(TAG,linText);

        // Quote-aware splitting keeps a quoted address with commas as one field. Each line needs
        // at least four fields for the reads below.
        String[] aryLine = csvSplit(linText, ',');
        Log.i(TAG,"单条解析======="+aryLine.length);

        PeopleObject peopleObject = new PeopleObject();
        peopleObject.strName = aryLine[0];
        peopleObject.strLive = aryLine[1];
        peopleObject.strPhone = aryLine[2];
        peopleObject.strRemark = aryLine[3];

        Log.i(TAG,"顾客条目恢复======="+peopleObject.strName+"=="+peopleObject.strLive+"=="+peopleObject.strPhone+"=="+peopleObject.strRemark);

        helper.savePeopleData(db, peopleObject);
      }
    }
  }

  private void csvImportWare() {
    String strContent = readFile("团长帮商品.csv");
    if (strContent.length() > 0) {
      String[] aryText = csvSplit(strContent, '\n');

      Log.i(TAG,"开始解析======="+aryText.length);

      // Starts at 0 because csvDataWare writes no header row.
      for(int i=0;i<aryText.length;i++){
        String linText = aryText[i];
        Log.i(TAG,linText);

        String[] aryLine = csvSplit(linText, ',');
        Log.i(TAG,"单条解析======="+aryLine.length);

        WareObject wareObject = new WareObject();
        wareObject.strName = aryLine[0];
        // Numbers go through the Tool conversion helpers, and text fields are taken as csvSplit
        // returns them, with quotes already removed.
        wareObject.dPrice = Tool.stringToDouble(aryLine[1]);
        wareObject.dNum = Tool.stringToDouble(aryLine[2]);
        wareObject.iState = Tool.stringToInt(aryLine[3]);
        wareObject.strRemark = aryLine[4];

        Log.i(TAG,"商品条目恢复======="+wareObject.strName+"=="+wareObject.dPrice+"=="+wareObject.dNum+"=="+wareObject.iState+"=="+wareObject.strRemark);

        helper.saveWareData(db, wareObject);
      }
    }
  }

  private void csvImportStock() {
    String strContent = readFile("团长帮账本.csv");
    if (strContent.length() > 0) {
      String[] aryText = csvSplit(strContent, '\n');

      Log.i(TAG,"开始解析======="+aryText.length);

      for(int i=0;i<aryText.length;i++){
        String linText = aryText[i];
        Log.i(TAG,linText);

        String[] aryLine = csvSplit(linText, ',');
        Log.i(TAG,"单条解析======="+aryLine.length);

        EventObject eventObject = new EventObject();
        // Field positions mirror csvDataStock, the same as events but without the edit time.
        eventObject.dTime = Tool.stringToLong(aryLine[0]);
        eventObject.strGroup = aryLine[1];
        eventObject.strName = aryLine[2];
        eventObject.strWare = aryLine[3];
        eventObject.dNum = Tool.stringToDouble(aryLine[4]);
        eventObject.dPrice = Tool.stringToDouble(aryLine[5]);
        eventObject.dMoney = Tool.stringToDouble(aryLine[6]);
        eventObject.strRemark = aryLine[7];
        eventObject.iDel = Tool.stringToInt(aryLine[8]);
        eventObject.iCloud = Tool.stringToInt(aryLine[9]);
        eventObject.iTake = Tool.stringToInt(aryLine[10]);

        Log.i(TAG,"账本条目恢复======="+eventObject.strGroup+"=="+eventObject.strName+"=="+eventObject.strWare+"=="+eventObject.dMoney+"=="+eventObject.dPrice);

        helper.saveStockData(db, eventObject);
      }
    }
  }

  private void csvImportEvent() {
    String strContent = readFile("团长帮团购.csv");
    if (strContent.length() > 0) {
      String[] aryText = csvSplit(strContent, '\n');

      Log.i(TAG,"开始解析======="+aryText.length);

      for(int i=0;i<aryText.length;i++){
        String linText = aryText[i];
        Log.i(TAG,linText);

        String[] aryLine = csvSplit(linText, ',');
        Log.i(TAG,"单条解析======="+aryLine.length);

        EventObject eventObject = new EventObject();
        eventObject.dTime = Tool.stringToLong(aryLine[0]);
        eventObject.strGroup = aryLine[1];
        eventObject.strName = aryLine[2];
        eventObject.strWare = aryLine[3];
        eventObject.dNum = Tool.stringToDouble(aryLine[4]);
        eventObject.dPrice = Tool.stringToDouble(aryLine[5]);
        eventObject.dMoney = Tool.stringToDouble(aryLine[6]);
        eventObject.strRemark = aryLine[7];
        eventObject.iDel = Tool.stringToInt(aryLine[8]);
        eventObject.iCloud = Tool.stringToInt(aryLine[9]);
        eventObject.iTake = Tool.stringToInt(aryLine[10]);
        // Index 11, the edit time, is the one field event rows carry beyond ledger rows.
        eventObject.dTimeEdit = Tool.stringToLong(aryLine[11]);

        Log.i(TAG,"团购条目恢复======="+eventObject.strGroup+"=="+eventObject.strName+"=="+eventObject.strWare+"=="+eventObject.dMoney+"=="+eventObject.dPrice);

        helper.saveEventData(db, eventObject);
      }
    }
  }

  //读取csv
  public String readFile(String filename) {

    // Reads the public Downloads directory by file path on every Android version and returns an
    // empty string when the file cannot be read.
    String content = "";
    // 获取下载目录
    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // 构建文件路径
    File file = new File(downloadDir, filename);
    // 检查文件是否可读
    if (file.canRead()) {
      try (FileInputStream fis = new FileInputStream(file)) {
        // available() serves as the file size, and the whole file is read in one call. Removing
        // carriage returns lets CRLF lines split on the newline alone.
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        content = new String(buffer).replace("\r", "");
        Log.i(TAG,"读取: "+content);
      } catch (IOException e) {
        e.printStackTrace();
        bReadFail = true;
        Tool.getInstance().alert("读取失败"+e.toString(), "", getContext());
      }
    } else {
      bReadFail = true;
    }
    return content;
  }

  //含逗号、引号或换行的字段加引号，引号写两遍
  private static String csvField(String field) {
    // Quotes only fields that need it; for example, say "hi", ok becomes "say ""hi"", ok". Other
    // fields, and null, pass through unchanged.
    if (field != null && (field.contains(",") || field.contains("\"") || field.contains("\n") || field.contains("\r"))) {
      return "\"" + field.replace("\"", "\"\"") + "\"";
    }
    return field;
  }

  //按行或按逗号拆分，引号里的不拆；拆行时保留引号，拆字段时去掉引号，去掉末尾的空行
  private static String[] csvSplit(String text, char sep) {
    // Each import calls this twice. First it splits the whole file on newlines, keeping quotes and
    // doubled quotes so that a quoted field containing a newline stays within its line. Then it
    // splits each line on commas, where quotes are dropped and a doubled quote becomes one.
    List<String> ary = new ArrayList<>();
    StringBuilder cell = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Inside quotes a doubled quote is a literal quote. A line split keeps both characters so
      // the later field split can still see them, while a field split writes one and skips the
      // pair.
      if (quoted && c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
        cell.append(sep == ',' ? "\"" : "\"\"");
        i++;
      } else if (c == '"' && (quoted || i == 0 || text.charAt(i - 1) == ',' || text.charAt(i - 1) == '\n')) {
        quoted = !quoted;
        if (sep != ',') {
          cell.append(c);
        }
      } else if (c == sep && !quoted) {
        ary.add(cell.toString());
        cell.setLength(0);
      } else {
        cell.append(c);
      }
    }
    // The last cell is always added, so for comma splits a line ending in a comma gives a trailing
    // empty field. Line splits then drop trailing empty entries: h\nx\n gives h and x, and empty
    // text gives no lines.
    ary.add(cell.toString());
    while (sep != ',' && ary.size() > 0 && ary.get(ary.size() - 1).isEmpty()) {
      ary.remove(ary.size() - 1);
    }
    return ary.toArray(new String[0]);
  }
  //---------------------csv end --------------------------

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
    Log.i(TAG,"onDestroyView");

    // Unregisters from the same activity that initNotice registered on.
    getActivity().unregisterReceiver(dynamicReceiver);
  }

  //新增模式菜单
  public void onPopupAddClick(View view) {
    Log.i(TAG,"onPopupAddClick=====");

    popupMenu = new PopupMenu(getContext(),view);
    popupMenu.getMenuInflater().inflate(R.menu.add_event,popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        Log.i(TAG,"onMenuItemClick："+item.getTitle());
        Log.i(TAG,"onMenuItemClick："+item.getItemId());

        // Every item, including clear, is checked by payShow first, and when that check holds the
        // menu closes without acting.
        if (payShow()) {
          popupMenu.dismiss();
          return true;
        }

      if (item.getItemId() == R.id.menu_add_one) {
        Log.i(TAG,"onMenuItemClick："+"单条");

        goEvent();
      } else if (item.getItemId() == R.id.menu_add_ordernum) {
        Log.i(TAG,"onMenuItemClick："+"单商品报单");

        goEventOrderNum();
      } else if (item.getItemId() == R.id.menu_add_order) {
          Log.i(TAG,"onMenuItemClick："+"报单");

          goEventOrder();
      } else if (item.getItemId() == R.id.menu_add_single) {
        Log.i(TAG,"onMenuItemClick："+"单商品接龙");

        goEventSingle();
      } else if (item.getItemId() == R.id.menu_add_multiple) {
        Log.i(TAG,"onMenuItemClick："+"多商品接龙");

        goEventMultiple();
      } else if (item.getItemId() == R.id.menu_add_clear){
        Log.i(TAG,"onMenuItemClick："+"清空");

        actionClear();
      }
      popupMenu.dismiss();

      return true;
      }
    });
    popupMenu.show();
  }

  // 显示模式菜单
  public void onPopupShowClick(View view) {
    Log.i(TAG,"onPopupShowClick=====");

    popupMenu = new PopupMenu(getContext(),view);
    popupMenu.getMenuInflater().inflate(R.menu.show_event,popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        Log.i(TAG,"onMenuItemClick："+item.getTitle());
        Log.i(TAG,"onMenuItemClick："+item.getItemId());

        // The label becomes the chosen item's title; resumeShow later rebuilds the same label from
        // the btn_show_title array by index.
        btnShow.setText(item.getTitle());

        //统计显示模式
        Map<String, Object> pram = new HashMap<>();
        pram.put("show",item.getTitle());
        MobclickAgent.onEventObject(getContext(),"show",pram);

        if (item.getItemId() == R.id.menu_show_all) {
          Log.i(TAG,"onMenuItemClick："+"显示全部");
          homeViewModel.iShow = 0;
        } else if (item.getItemId() == R.id.menu_show_take) {
          Log.i(TAG,"onMenuItemClick："+"已取");
          homeViewModel.iShow = 1;
        } else if (item.getItemId() == R.id.menu_show_take_no) {
          Log.i(TAG,"onMenuItemClick："+"未取");
          homeViewModel.iShow = 2;
        } else if (item.getItemId() == R.id.menu_show_pay) {
          Log.i(TAG,"onMenuItemClick："+"已付");
          homeViewModel.iShow = 3;
        } else if (item.getItemId() == R.id.menu_show_pay_no) {
          Log.i(TAG,"onMenuItemClick："+"未付");
          homeViewModel.iShow = 4;
        } else if (item.getItemId() == R.id.menu_show_all_no) {
          Log.i(TAG,"onMenuItemClick："+"未完成");
          homeViewModel.iShow = 5;
        }

        //根据排序按钮当前文字确定排序方式
        if (btnSort.getText().toString().equals("居住")) {
          homeViewModel.iSort = 1;
        } else if (btnSort.getText().toString().equals("修改")) {
          homeViewModel.iSort = 2;
        } else {
          homeViewModel.iSort = 0;
        }

        //用新的数据刷新
        Log.i(TAG,"排序参数iSort："+homeViewModel.iSort);
        actionShow(homeViewModel.iShow,homeViewModel.iSort);

        // Both modes are saved in config1 so that resumeShow restores them on the next start.
        config1.iValue = homeViewModel.iShow;
        config1.dValue = homeViewModel.iSort;
        helper.saveConfigData(db, config1);

        adapter.notifyDataSetChanged();
        popupMenu.dismiss();
        return true;
      }
    });
    popupMenu.show();
  }

  /**
   * Rebuilds aryShow from aryEvent in three steps: filter by pickup and payment state, drop rows
   * whose address is unchecked in aryLive, then sort. Example with iShow 5: rows with iTake 0, 1
   * or 2 are kept, and only 3 (picked up and paid) is dropped.
   */
  void actionShow(int iShow, int iSort) {
    //刷新显示
    homeViewModel.aryShow.clear();

    //全部 取货 付款对象 匹配
    List<EventObject> aryData = new ArrayList<>();

    if (iShow > 0) {
      for (EventObject obj:homeViewModel.aryEvent) {
        if (iShow == 1) {//已取
          if ((obj.iTake == 2) || (obj.iTake == 3)) {
            aryData.add(obj);
          }
        } else if (iShow == 2) {//未取
          if ((obj.iTake == 0) || (obj.iTake == 1)) {
            aryData.add(obj);
          }
        } else if (iShow == 3) {//已付
          if ((obj.iTake == 1) || (obj.iTake == 3)) {
            aryData.add(obj);
          }
        } else if (iShow == 4) {//未付
          if ((obj.iTake == 0) || (obj.iTake == 2)) {
            aryData.add(obj);
          }
        } else if (iShow == 5) {//未完成
          if (obj.iTake != 3 ) {
            aryData.add(obj);
          }
        }
      }
    } else {
      aryData.addAll(homeViewModel.aryEvent);
    }

    //居住过滤，倒序遍历以便删除
    Log.i(TAG,"居住过滤前，数组数量："+aryData.size());
    // Walking backwards keeps the indexes of unvisited rows valid after a removal. A row whose
    // address has no entry in aryLive is kept.
    for (int i = aryData.size() - 1; i >= 0; i--) {
      EventObject event = aryData.get(i);
      for (ConfigObject configObject:homeViewModel.aryLive) {
        if (event.strLiveNum.equals(configObject.strValue)) {
          if ( configObject.iValue == 0) { //不显示的不报
            aryData.remove(event);
            Log.i(TAG,"居住过滤："+event.strLiveNum+"====="+configObject.strValue);
          }
        }
      }
    }
    Log.i(TAG,"居住过滤后，数组数量："+aryData.size());

    //排序选择
    if (iSort == 1) { //居住排序
      // The address sort passes true and both time sorts pass false to StrComparatorUtils,
      // together with the field name to compare.
      Collections.sort(aryData,new StrComparatorUtils("strLive",true));
    } else if (iSort == 2) {//修改排序
      Collections.sort(aryData,new StrComparatorUtils("dTimeEdit",false));
    } else {//接龙排序
      Collections.sort(aryData,new StrComparatorUtils("dTime",false));
    }

    homeViewModel.aryShow.addAll(aryData);
  }

  //排序模式菜单
  public void onPopupSortClick(View view) {
    // Re-sorts only the rows already in aryShow without filtering them again, and saves just the
    // sort mode in config1.dValue.
    Log.i(TAG,"onPopupSortClick=====");

    popupMenu = new PopupMenu(getContext(),view);
    popupMenu.getMenuInflater().inflate(R.menu.sort_event,popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        Log.i(TAG,"onMenuItemClick："+item.getTitle());
        Log.i(TAG,"onMenuItemClick："+item.getItemId());

        btnSort.setText(item.getTitle());

        //统计排序模式
        Map<String, Object> pram = new HashMap<>();
        pram.put("sort",item.getTitle());
        MobclickAgent.onEventObject(getContext(),"sort",pram);

        List<EventObject> aryData = new ArrayList<>();
        aryData.addAll(homeViewModel.aryShow);

        if (item.getItemId() == R.id.menu_sort_time) {
          Log.i(TAG,"onMenuItemClick："+"时间排序");
          Collections.sort(aryData,new StrComparatorUtils("dTime",false));
          homeViewModel.iSort = 0;
        } else if (item.getItemId() == R.id.menu_sort_live) {
          Log.i(TAG,"onMenuItemClick："+"居住排序");
          Collections.sort(aryData,new StrComparatorUtils("strLive",true));
          homeViewModel.iSort = 1;
        } else if (item.getItemId() == R.id.menu_sort_edit) {
          Log.i(TAG,"onMenuItemClick："+"编辑排序");
          Collections.sort(aryData,new StrComparatorUtils("dTimeEdit",false));
          homeViewModel.iSort = 2;
        }

        //用新的数据刷新
        homeViewModel.aryShow.clear();
        homeViewModel.aryShow.addAll(aryData);

        config1.dValue = homeViewModel.iSort;
        helper.saveConfigData(db, config1);

        popupMenu.dismiss();
        adapter.notifyDataSetChanged();
        return true;
      }
    });
    popupMenu.show();
  }

  public void goEvent() {
    Intent intent = new Intent(getContext(), EventEditActivity.class);
    //行可复制
    intent.putExtra(getString(R.string.EXTRA_MESSAGE_EVENT),lastEvent);
    startActivity(intent);
  }

  public void goEventSingle() {
    Intent intent = new Intent(getContext(), AddSingleActivity.class);
    startActivity(intent);
  }
  public void goEventOrderNum() {
    Intent intent = new Intent(getContext(), AddOrderNumActivity.class);
    startActivity(intent);
  }
  public void goEventOrder() {
    Intent intent = new Intent(getContext(), AddOrderActivity.class);
    startActivity(intent);
  }
  public void goEventMultiple() {
    Intent intent = new Intent(getContext(), AddMultipleActivity.class);
    startActivity(intent);
  }


  //选择文件
  public void goEventXlsx() {
    // Opens the system document picker for any file type, with request code 42.
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("*/*");
    startActivityForResult(intent, 42);
  }

  /**
   * Queries the DATA column for a content URI through a CursorLoader loaded on the calling thread
   * and returns the first row's value.
   */
  private String getRealPathFromURI(Uri contentUri) {
    String[] proj = {MediaStore.Files.FileColumns.DATA};
    CursorLoader loader = new CursorLoader(getContext(), contentUri, proj, null, null, null);
    Cursor cursor = loader.loadInBackground();
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
    cursor.moveToFirst();
    String realPath = cursor.getString(column_index);
    cursor.close();

    Log.i(TAG,"真实路径:"+realPath);
    return realPath;
  }

  /**
   * Only the in-memory lists change and nothing in db is deleted. aryShow is refilled from the now
   * empty aryEvent, so the list stays empty until the next reload.
   */
  public void actionClear() {
    homeViewModel.aryEvent.clear();
    homeViewModel.aryShow.clear();
    homeViewModel.aryShow.addAll(homeViewModel.aryEvent);
    adapter.notifyDataSetChanged();
  }

  public Bitmap getListViewBitmap(SwipeMenuListView listView) {
    int iCount = adapter.getCount();

    List<Bitmap> ary = new ArrayList<>();
    // Starts at 100 for the gap left below the payment code, and each row's measured height is
    // added to it.
    int totalHeight = 100;

    // 将列表中所有子项的视图内容绘制到一个 Bitmap 对象中
    for (int i = 0; i < iCount; i++) {
      // Each row is built new by the adapter, measured at the list's width with unbounded height,
      // laid out and captured through its drawing cache.
      View view = adapter.getView(i, null, listView);
      view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      view.setDrawingCacheEnabled(true);
      view.buildDrawingCache();
      ary.add(view.getDrawingCache());
      totalHeight += view.getMeasuredHeight();
    }

    //qr
    Bitmap imageQR = helper.retrieveImage(db,"QR");
    //计算缩放比例
    float scale = 1;
    if (imageQR != null) {
      Log.i(TAG,"收款码原图大小：W:"+ imageQR.getWidth() + "H:"+ imageQR.getHeight());

      Log.i(TAG,"底图大小：W:"+ listView.getMeasuredWidth());

      // Scales the stored payment code to the list's full width. For example, width 1080 and a
      // 540-pixel code give scale 2, so a 540-pixel-high code becomes 1080 high.
      scale = (float) listView.getMeasuredWidth() / imageQR.getWidth();
      Log.i(TAG,"收款码缩放比例:" + scale);
    }

    // 对 Bitmap 对象进行缩放
    Bitmap imageQRDes = scaleBitmap(imageQR, scale, scale);

    int delta = 0;
    if (imageQRDes != null) {
      delta = imageQRDes.getHeight();

      Log.i(TAG,"收款码缩放后图片大小：W:"+ imageQRDes.getWidth() + "H:"+ imageQRDes.getHeight());
    }

    //android qr code
    Bitmap imageQRAndroid = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.qr_android);

    Log.i(TAG,"QR码图片大小：W:"+ imageQRAndroid.getWidth() + "H:"+ imageQRAndroid.getHeight());

    // 创建一个长图
    Bitmap bitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), (totalHeight + imageQRAndroid.getHeight() + delta + 120 + 100), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint();

    //加入收款码
    int y = 0;
    if ((delta > 0) && (imageQRDes != null)) {
      canvas.drawBitmap(imageQRDes, 0, y, paint);
    }
    // The 100-pixel gap is kept even when there is no payment code, matching the 100 counted in
    // totalHeight.
    y += (delta + 100);

    //加入列表
    for (int i = 0; i < ary.size(); i++) {
      Bitmap bitmapItem = ary.get(i);
      canvas.drawBitmap(bitmapItem, 0, y, paint);
      y += bitmapItem.getHeight();
      // Each row bitmap is recycled once it has been drawn onto the long image.
      bitmapItem.recycle();
    }

    //加入qr
    //android
    canvas.drawBitmap(imageQRAndroid, listView.getMeasuredWidth()/2 - imageQRAndroid.getWidth() - 10 , y + 70, paint);
    //ios
    Bitmap imageQRApple = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.qr_apple);
    // The two codes are placed 10 pixels either side of the centre line, and the caption starts
    // 330 pixels left of centre.
    canvas.drawBitmap(imageQRApple, listView.getMeasuredWidth()/2 + 10 , y + 70, paint);

    Paint paintTitle = new Paint();
    Typeface boldFont = Typeface.create(
            //字体名称
            "宋体",
            //样式
            Typeface.BOLD);
    paintTitle.setColor(res.getColor(R.color.purple_700));
    paintTitle.setTypeface(boldFont);
    //字号
    paintTitle.setTextSize(44);

    String myText = "扫码下载：团长帮，团长的好帮手";
    canvas.drawText(myText, listView.getMeasuredWidth()/2 - 330 , y + imageQRAndroid.getHeight() + 150, paintTitle);

    return bitmap;
  }

  /**
   * Inserts an empty image entry into MediaStore and writes the bitmap as JPEG at quality 90 to
   * its URI; an IOException is only printed.
   */
  void saveImage29(Bitmap bitmap) {
    Uri external = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    try (OutputStream os = getActivity().getContentResolver().openOutputStream(external,"rw")) {
      if (bitmap.compress(Bitmap.CompressFormat.JPEG,90,os)) {
        Log.e("保存成功", "success");
        Tool.getInstance().alert("保存成功", "请去相册查看", getContext());
      } else {
        Log.e("保存失败","fail");
        Tool.getInstance().alert("保存失败", "", getContext());
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  /**
   * Returns a new bitmap scaled by the given factors with filtering, or null for null input, so
   * callers can pass an absent code straight through.
   */
  public Bitmap scaleBitmap(Bitmap original, float scaleX, float scaleY) {
    if (original != null) {
      int originWidth = original.getWidth();
      int originHeight = original.getHeight();

      Matrix matrix = new Matrix();
      matrix.postScale(scaleX, scaleY);    //長和寬放大縮小的比例
      Bitmap resizedBitmap = Bitmap.createBitmap(original,0,0,originWidth,originHeight,matrix,true);
      return resizedBitmap;
    } else {
      return null;
    }
  }

  //动态广播
  class DynamicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A group name in the broadcast takes priority and reloads the whole group. Otherwise the
      // add, edit and delete extras are applied in that order, each to both lists.
      EventObject eventEdit = (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_EVENT_EDIT));
      EventObject eventAdd = (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_EVENT_ADD));
      EventObject eventDel = (EventObject) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_EVENT_DEL));

      //列表传来的，刷新最新团
      String strGroup = intent.getStringExtra(getString(R.string.EXTRA_MESSAGE_EVENT));

      //列表记录更新
      //团购是否发生变化，刷新最新的
      if ((strGroup != null) && (strGroup.length() > 0)) {
        Log.i(TAG, "onReceive: 刷新团购"+strGroup);
        actionRefresh(strGroup);
      } else {
        if (eventAdd != null) {
          //增加数据
          homeViewModel.aryEvent.add(eventAdd);
          // A new event is appended to aryShow as it is, without the current filter or sort being
          // applied.
          homeViewModel.aryShow.add(eventAdd);
          Log.i(TAG, "onReceive: 新增");
        }
        if (eventEdit != null) {
          //更新数据
          Tool.getInstance().replaceEvent(eventEdit,homeViewModel.aryEvent);
          Tool.getInstance().replaceEvent(eventEdit,homeViewModel.aryShow);
          Log.i(TAG, "onReceive: 编辑");
        }
        if (eventDel != null) {
          //删除数据
          Tool.getInstance().delEvent(eventDel,homeViewModel.aryEvent);
          Tool.getInstance().delEvent(eventDel,homeViewModel.aryShow);
          Log.i(TAG, "onReceive: 删除");
        }
      }
      // The adapter is notified in every case, after whichever of the changes above took place.
      adapter.notifyDataSetChanged();
    }
  }


}
