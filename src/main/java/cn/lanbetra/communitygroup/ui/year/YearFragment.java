/*
 * Draws a line chart of the current year's twelve months, with one line for monthly revenue and
 * one for net surplus. onCreateView opens the database, loads one ResObject per month through
 * initData and keeps the result in aryRES. It then builds both chart series from that shared list.
 * Each value goes at x equal to its month number, so January sits at 1 and December at 12 on a 0
 * to 12 axis. The database helper is opened in onCreateView and closed in onDestroyView.
 */
package cn.lanbetra.communitygroup.ui.year;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.OBJ.ResObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.Tool;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;

public class YearFragment extends Fragment {

    private static final String TAG = "YearFragment";
    private YearViewModel mViewModel;
    Resources res;
    LineChart mpLineChart;
    View root;
    ArrayList<ResObject> aryRES;

    private DBHelper helper;
    private SQLiteDatabase db;

    public static YearFragment newInstance() {
        return new YearFragment();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The helper and db fields must be set here, before initData runs, because every monthly
        // query in initData uses them.
        helper = new DBHelper(getActivity());
        db = helper.getWritableDatabase();
        res = getResources();

        root = inflater.inflate(R.layout.fragment_year, container, false);

        // Must be filled before revenueDataValues and surplusDataValues run, since both read aryRES.
        aryRES = initData();

        mpLineChart = root.findViewById(R.id.line_chart);
        mpLineChart.setDrawBorders(false);
        XAxis xAxis = mpLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps x labels on whole month numbers when the chart is dragged.
        xAxis.setGranularity(1f);
        // Forcing 13 labels over the 0 to 12 range gives one label per unit step.
        xAxis.setLabelCount(13,true);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(12f);
        xAxis.setGridColor(Color.TRANSPARENT);

        YAxis leftAxis = mpLineChart.getAxisLeft();
        YAxis rightAxis = mpLineChart.getAxisRight();
        // Pinning the left axis at 0 keeps the y range anchored at zero instead of fitting it to
        // the smallest monthly value.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        leftAxis.setGranularity(1f);
        leftAxis.setLabelCount(10,false);
        leftAxis.setGridColor(Color.TRANSPARENT);

        Legend legend = mpLineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(false);
        legend.setEnabled(true);

        Description description = new Description();
        description.setEnabled(true);
        description.setText("月");
        mpLineChart.setDescription(description);

        // Both axes animate over 3000 milliseconds each, starting when the chart is first drawn
        // after setData.
        mpLineChart.animateXY(3000, 3000);

        // Set1 uses the library's default colour, and set2 is made red below so the two lines can
        // be told apart.
        LineDataSet set1 = new LineDataSet(revenueDataValues(), "月流水");
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        //第二条折线图
        LineDataSet set2 = new LineDataSet(surplusDataValues(), "纯收入");
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setColor(Color.RED);
        set2.setCircleColor(Color.RED);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);
        LineData mpLineData = new LineData(sets);

        mpLineChart.setDragEnabled(true);
        // Scaling is turned off on both axes, so dragging is the only gesture the chart is set to
        // respond to.
        mpLineChart.setScaleEnabled(false);
        mpLineChart.setScaleXEnabled(false);
        mpLineChart.setScaleYEnabled(false);
        mpLineChart.setPinchZoom(true);
        mpLineChart.setData(mpLineData);
        mpLineChart.invalidate();

        return root;
    }

    /**
     * Each value is read from the same aryRES list that initData filled, so list index 0 (January)
     * becomes x = 1.
     */
    private ArrayList<Entry> revenueDataValues()
    {
        ArrayList<Entry> dataVals = new ArrayList<Entry>();
        int n = 0;

        while ( n < aryRES.size() )
        {
            ResObject resObject = aryRES.get(n);

            // Incrementing before creating the Entry shifts x up by one, so the twelve points land
            // on 1 to 12 and x = 0 stays empty.
            n++;
            dataVals.add(new Entry(n, (float)resObject.dRevenue));

        }

        return dataVals;
    }

    private ArrayList<Entry> surplusDataValues()
    {
        ArrayList<Entry> dataVals = new ArrayList<Entry>();
        int n = 0;

        while ( n < aryRES.size() )
        {
            ResObject resObject = aryRES.get(n);

            // Same 1-based x as revenueDataValues, so both lines align per month.
            n++;
            dataVals.add(new Entry(n, (float)resObject.dSurplus));

        }

        return dataVals;
    }

    // One record per month of the current year, keyed as "yyyy-MM"
    private ArrayList<ResObject> initData(){

        Date date = new Date();
        String szYear = Tool.dateToY(date);

        ArrayList<ResObject> dataRES = new ArrayList<>();

        // Builds the month key by hand. For example, n = 3 gives szYear + "-03" and n = 11 gives
        // szYear + "-11", so every key has a two-digit month.
        for(int n = 1; n<= 12;n++){

            String szDate;
            if( n < 10){
                szDate = szYear + "-0" + n;
            }else{
                szDate = szYear + "-" + n;
            }

            // Makes one database lookup per month, twelve in all on each call to onCreateView, and
            // adds each result as returned.
            ResObject resObject = helper.getStockDataRES(db,szDate);

            dataRES.add(resObject);
        }

        return dataRES;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(YearViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper opened in onCreateView, so every new view opens a new helper.
        helper.close();
    }

}
