/*
 * Draws one person's figures for six consecutive months as a line chart, showing either the amount
 * line or the count line, and lets the options menu swap between them. onCreate takes the name and
 * mode from the arguments. onCreateView opens the database, fills aryRES through initData, and
 * only then configures the chart, because the x-axis formatter and both entry builders read
 * aryRES. Both data sets are built once and kept in dataSetsMoney and dataSetsNum, so a menu
 * switch only wraps the kept list in a new LineData. The helper opened in onCreateView is closed
 * in onDestroyView.
 */
package cn.lanbetra.communitygroup.ui.ranking;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.lanbetra.communitygroup.OBJ.ResObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;

public class PeopleReportFragment extends Fragment {
    private static final String TAG = "PeopleReportFragment";

    /**
     * Created anew in each onCreateView and closed in onDestroyView, so db is only usable while
     * the view exists.
     */
    private DBHelper helper;
    private SQLiteDatabase db;

    View root;
    Resources res;

    LineChart mpLineChart;

    String strName;
    String strMoneyNum;

    /**
     * Each list holds a single data set and is kept so the menu can switch lines without querying
     * again.
     */
    ArrayList<ILineDataSet> dataSetsMoney;
    ArrayList<ILineDataSet> dataSetsNum;

    /**
     * Six results, oldest first; the element at index k is plotted at x = k + 1 and supplies the
     * label for that x position.
     */
    ArrayList<ResObject> aryRES;

    /**
     * Sets no arguments, so strName and strMoneyNum keep their null defaults after onCreate.
     */
    public static PeopleReportFragment newInstance() {
        PeopleReportFragment fragment = new PeopleReportFragment();
        return fragment;
    }

    /**
     * The arguments are kept in the fragment's Bundle, so each instance keeps its own person across
     * recreation. A strMoneyNum of "1" opens on the count line; any other value opens on the amount
     * line.
     */
    public static PeopleReportFragment newInstance(String strName, String strMoneyNum) {
        PeopleReportFragment fragment = new PeopleReportFragment();
        Bundle args = new Bundle();
        args.putString("strName", strName);
        args.putString("strMoneyNum", strMoneyNum);
        fragment.setArguments(args);
        Log.i(TAG, "传参数：" + strName + "===param2：" + strMoneyNum);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            strName = getArguments().getString("strName");
            strMoneyNum = getArguments().getString("strMoneyNum");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        setHasOptionsMenu(true);
        helper = new DBHelper(getActivity());
        // Must come before initData, which passes db to every getEventRES query.
        db =helper.getWritableDatabase();
        res = getResources();

        root = inflater.inflate(R.layout.fragment_people_report, container, false);

        // Filled before the chart is configured because the axis formatter and both entry builders
        // index into this list.
        aryRES = initData(strName);

        mpLineChart = root.findViewById(R.id.line_chart_people);
        mpLineChart.setDrawBorders(false);  //是否在折线图上添加边框

        //X轴设置显示位置在底部
        XAxis xAxis = mpLineChart.getXAxis();
        // The axis runs from 0 to 7 with eight forced labels, one per whole number, so x = 0 and x
        // = 7 frame the six points plotted at 1 to 6.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 标签显示大于1
        xAxis.setGranularity(1f);
        // 前两个参数决定了显示的标签值，如果第一个参数为32的话，那么会显示1、2、3、4、5月等而不是9.9、10.03、10.05等
        xAxis.setLabelCount(8, true);
        // 设置x轴的最小值
        xAxis.setAxisMinimum(0f);
        // 设置X轴的最大值
        xAxis.setAxisMaximum(7f);
        // Grid lines are drawn in a transparent color, which hides them while the axis line and
        // labels stay visible.
        xAxis.setGridColor(Color.TRANSPARENT);
        //设置对X轴值进行格式化    主要用于格式化x轴标签 甚至可对值进自定义
        //通过改变这个函数的实现可以达到设置Y轴与X轴数值显示格式不一致
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Positions 1 to 6 map to aryRES index value - 1; for example value 3 reads
                // aryRES.get(2).strInfo, while 0 and 7 fall outside the list and get an empty
                // label.
                if(value < 1f)
                    return "";
                //1.获取当期 value 月的订单 object
                //2.读取内部月份
                return value <= aryRES.size() ? aryRES.get((int)value - 1).strInfo : "";
            }
        });

        //左侧Y轴
        YAxis axisLeft = mpLineChart.getAxisLeft();
        //右侧Y轴
        YAxis axisRight = mpLineChart.getAxisRight();

        //设置Y轴最小值
        axisLeft.setAxisMinimum(0f);
        //关闭右侧Y轴
        axisRight.setEnabled(false);

        // Left-axis labels are spaced at least 1 apart, so a small count series is not labelled
        // with fractional steps.
        axisLeft.setGranularity(1f);
        // 纵向数据显示的大小
        axisLeft.setLabelCount(10, false);

        axisLeft.setGridColor(Color.TRANSPARENT);

        Legend l = mpLineChart.getLegend();

        //顶部居右显示
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        l.setWordWrapEnabled(false);
        l.setEnabled(true);

        Description description = new Description();
        description.setEnabled(true);
        description.setText("月");
        mpLineChart.setDescription(description);//设置图表描述信息

        //设置图表动画效果,在动画中进行绘制
        mpLineChart.animateXY(2000,2000);

        // The amount line plots dExpenses for each month and keeps the library's default color.
        LineDataSet moneyLineDataSet = new LineDataSet(moneyDataValues(), strName + " 消费金额");

        // 是否圆圈的布尔值
        moneyLineDataSet.setDrawCircleHole(false);//设置曲线值的圆点是实心还是空心

        moneyLineDataSet.setValueTextSize(9);

        moneyLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // The count line plots dSurplus for each month and is drawn in red to set it apart from
        // the amount line.
        LineDataSet numLineDataSet = new LineDataSet(numDataValues(), strName + " 订单数量");//绘制折线的标签
        numLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        numLineDataSet.setColor(Color.RED);
        numLineDataSet.setCircleColor(Color.RED);

        //将要折现的线添加到线条数据集中
        dataSetsNum = new ArrayList<ILineDataSet>();
        dataSetsNum.add(numLineDataSet);

        dataSetsMoney = new ArrayList<ILineDataSet>();
        dataSetsMoney.add(moneyLineDataSet);

        // Amount is the default; only a mode that Tool.stringToInt turns into 1 shows the count
        // line, and RankingFragment passes "1" when it is in count mode.
        LineData lineData = new LineData(dataSetsMoney);
        if(Tool.stringToInt(strMoneyNum) == 1) {
            lineData = new LineData(dataSetsNum);
        }

        mpLineChart.setDragEnabled(true);//允许拖拽
        mpLineChart.setScaleEnabled(false);//是否可以缩放
        mpLineChart.setScaleXEnabled(false);//X轴上的缩放
        mpLineChart.setScaleYEnabled(false);//Y轴上的缩放
        mpLineChart.setPinchZoom(true);//捏张缩放

        mpLineChart.setData(lineData);
        mpLineChart.invalidate(); // refresh

        return root;
    }

    /**
     * One entry per aryRES element at x = i + 1, so the first month sits at x = 1 under its
     * formatter label.
     */
    private ArrayList<Entry> moneyDataValues() {
        ArrayList<Entry> dataVals = new ArrayList<Entry>();
        for(int i = 0, iLength = aryRES.size(); i < iLength; i++) {
            ResObject objectRES = aryRES.get(i);
            dataVals.add(new Entry(i + 1, (float)objectRES.dExpenses));
        }

        return dataVals;
    }

    /**
     * Uses the same x positions as moneyDataValues but takes the y value from dSurplus instead of
     * dExpenses.
     */
    private ArrayList<Entry> numDataValues() {
        ArrayList<Entry> dataVals = new ArrayList<Entry>();
        for(int i = 0, iLength = aryRES.size(); i < iLength; i++) {
            ResObject objectRES = aryRES.get(i);
            dataVals.add(new Entry(i + 1, (float)objectRES.dSurplus));
        }

        return dataVals;
    }

    /**
     * Makes one getEventRES query per offset from -5 to 0, each keyed by the Tool.dateToYM string
     * of now shifted by that many months. It returns the six results in that order, so the current
     * month comes last at x = 6.
     */
    private ArrayList<ResObject> initData(String strName) {
        ArrayList<ResObject> aryList = new ArrayList<>();

        Date dateNow = new Date();
        String strDate;
        for(int i = -5; i <= 0;i++) {
            Date moveDate = Tool.dateMoveMonth(dateNow, i);
            strDate = Tool.dateToYM(moveDate);
            ResObject object = helper.getEventRES(db,strName, strDate);
            aryList.add(object);
        }

        return aryList;
    }

    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        inflater.inflate(R.menu.people_report_right_menu,menu);
    }

    /**
     * Wraps the kept data set list for the chosen item in a new LineData and redraws. Any other
     * item leaves the chart unchanged, and the return value comes from the superclass.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        Log.i(TAG, "onOptionsItemSelected" + item.getItemId());

        LineData lineData = null;
        switch(item.getItemId()) {
            case R.id.menu_people_report_right_money:
                lineData = new LineData(dataSetsMoney);
                mpLineChart.setData(lineData);
                mpLineChart.invalidate(); // refresh
                break;
            case R.id.menu_people_report_right_num:
                lineData = new LineData(dataSetsNum);
                mpLineChart.setData(lineData);
                mpLineChart.invalidate(); // refresh
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper opened in onCreateView; a recreated view opens a new one.
        helper.close();
    }
}
