/*
 * Lets the user connect a label printer over Bluetooth through LPAPI, group the records in
 * aryPrint into labels, preview the first label of a chosen range and print that range one label
 * after another. onCreateView reads settings and calls initialView, which restores the last
 * printer and paper size and wires the buttons, then creates the LPAPI instance with mCallback;
 * the callback reposts connection and print-progress events through mHandler to the handlers
 * further down. The preview button validates the paper size in actionPaper and builds
 * aryPrintPerson in dealAry. The print button reads the begin and end fields into iCurrent and
 * iPageEnd and prints with printText, and each Success event prints the next group until the range
 * ends. onDestroyView closes the API and saves the settings through fini.
 */
package cn.lanbetra.communitygroup.ui.print;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.Tool;

import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;

import java.util.ArrayList;
import java.util.List;

public class PrintFragment extends Fragment {
    /**
     * Keys in the app-named preferences file, which initialView reads and fini writes back.
     */
    private static final String KeyLastPrinterMac = "LastPrinterMac";
    private static final String KeyLastPrinterName = "LastPrinterName";
    private static final String KeyLastPrinterType = "LastPrinterType";
    private static final String KeyPrintQuality = "PrintQuality";
    private static final String KeyPrintDensity = "PrintDensity";
    private static final String KeyPrintSpeed = "PrintSpeed";
    private static final String KeyGapType = "GapType";
    private static final String KeyPrintPaperW = "PrintPaperW";
    private static final String KeyPrintPaperH = "PrintPaperH";
    private static final String KeyDefaultText1 = "DefaultText1";
    private static final String KeyDefaultText2 = "DefaultText2";
    private static final String KeyDefault1dBarcode = "Default1dBarcode";
    private static final String KeyDefault2dBarcode = "Default2dBarcode";
    private static final String TAG="PrintFragment";
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Request code sent with the Bluetooth permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_BT = 2;

    public static PrintFragment newInstance() {
        return new PrintFragment();
    }
    View root;//主视图
    /**
     * Margin on every side, in the same millimetre units as paperW and paperH.
     */
    static double margin=2.5;//页边距
    /**
     * Largest number of records in one group: set from the paper height by actionPaper and forced
     * to 1 by dealAry in single mode.
     */
    int iLine;//每组多少行
    /**
     * Source records, which dealAry reads from last to first; the preview button reads its size,
     * so it must be set before preview.
     */
    public ArrayList<EventObject> aryPrint;
    /**
     * Groups built by dealAry, each an ArrayList of EventObject whose first element carries the
     * group total in dPay; printText and the preview index it by group.
     */
    ArrayList aryPrintPerson;//每个人为一组数据
    /**
     * Zero-based index of the group printText draws next.
     */
    int iCurrent;//当前打印分组
    /**
     * Exclusive bound on iCurrent taken from the one-based end field, so an end of 3 stops after
     * index 2.
     */
    int iPageEnd;//打印结束
    /*控件*/
    CheckBox cbLive,cbName,cbPrice,cbNum,cbMoney;
    RadioButton rbMult,rbSingle;
    EditText etBegin,etEnd;
    EditText etW,etH;
    TextView tvLive,tvName,tvWare1,tvWare2,tvNum1,tvNum2,tvMoney;
    Button btnPrint;
    /**
     * When true, quantities are shown through an int cast, so 2.7 shows as 2.
     */
    boolean blnIntNum;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root=inflater.inflate(R.layout.fragment_print, container, false);
        // This setting comes from the default preferences, while printer and paper settings use
        // the app-named file read in initialView.
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getContext());
        blnIntNum=sp.getBoolean("int_num",false);//读取用户设置是否是整数
        initialView();
        // Created after initialView because initialView restores mPrinterAddress, which the next
        // line reads.
        api = LPAPI.Factory.createInstance(mCallback);
        // Reconnects to the last saved printer with isUserAction false, so only the button label
        // changes and no dialog appears.
        if (mPrinterAddress != null && api.openPrinterByAddress(mPrinterAddress)) {
            onPrinterConnecting(mPrinterAddress, false);
        }
        return root;
    }
    private final LPAPI.Callback mCallback = new LPAPI.Callback()
    {
        @Override
        public void onStateChange(final IDzPrinter.PrinterAddress address, final IDzPrinter.PrinterState state)
        {
            // Connected and Connected2 are both treated as a finished connection; Connecting and
            // other states are ignored here.
            switch (state)
            {
                case Connected:
                case Connected2:
                {
                    // Copied into a final local so the posted Runnable can capture it.
                    final IDzPrinter.PrinterAddress printer = address;
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            onPrinterConnected(printer);
                        }
                    });
                    break;
                }
                case Disconnected:
                {
                    // 通过Handler在界面线程中处理
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrinterDisconnected();
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info) {

        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo info, Object addiInfo) {

        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress address, Object bitmapData, IDzPrinter.PrintProgress progress, Object addiInfo)
        {
            // Only Success and Failed are acted on; Success is what advances to the next group in
            // onPrintSuccess.
            switch (progress)
            {
                case Success:
                {
                    // 通过Handler在界面线程中处理
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrintSuccess();
                        }
                    });
                    break;
                }
                case Failed:
                {
                    // 通过Handler在界面线程中处理
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrintFailed();
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The API is shut down before fini saves settings; fini still reads etW and etH, so it
        // must run while those views are set.
        api.quit();
        fini();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Created with no Looper argument, so posted Runnables run on the looper of the thread that
     * constructs the fragment.
     */
    private final Handler mHandler = new Handler();
    private boolean isPrinterConnected()
    {
        // A null state, Disconnected or Connecting counts as not connected; any other state counts
        // as connected.
        IDzPrinter.PrinterState state = api.getPrinterState();
        return (state != null && !state.equals(IDzPrinter.PrinterState.Disconnected) && !state.equals(IDzPrinter.PrinterState.Connecting));
    }
    private Bundle getPrintParam(int copyCount, int brushDirection)
    {
        Bundle printParam = new Bundle();

        if (printDensity >= 0)
        {
            printParam.putInt("PRINT_DENSITY", printDensity);
        }
        if (printSpeed >= 0)
        {
            printParam.putInt("PRINT_SPEED", printSpeed);
        }
        if (gapType >= 0)
        {
            printParam.putInt("GAP_TYPE", gapType);
        }
        if (brushDirection != 0)
        {
            printParam.putInt("PRINT_DIRECTION", brushDirection);
        }
        if (copyCount > 1)
        {
            printParam.putInt("PRINT_COPIES", copyCount);
        }

        return printParam;
    }
    /**
     * Created in onCreateView with mCallback and shut down with quit in onDestroyView.
     */
    private LPAPI api;
    private Button btnConnectDevice = null;
    /**
     * 默认打印质量
     */
    private int printQuality = -1;
    /**
     * 默认打印浓度
     */
    private int printDensity = -1;
    /**
     * 默认打印速度
     */
    private int printSpeed = -1;
    /**
     * 默认标签类型
     */
    private int gapType = -1;
    /**
     * Defaults of 40 by 30 match the fallbacks in initialView; actionPaper overwrites both from
     * the edit fields on each preview.
     */
    private int paperW = 40;
    private int paperH=30;
    /**
     * 默认的文字内容
     */
    private String defaultText1 = "";
    private String defaultText2 = "";
    /**
     * 默认的一位码条码内容
     */
    private String default1dBarcode = "";
    /**
     * 默认的二位码条码内容
     */
    private String default2dBarcode = "";

    /**
     * 配对的打印机列表
     */
    private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<IDzPrinter.PrinterAddress>();
    //连接的打印机
    private IDzPrinter.PrinterAddress mPrinterAddress = null;

    /**
     * The single status dialog: showStateAlertDialog retitles it while it is showing, and
     * clearAlertDialog dismisses it and resets it to null.
     */
    private AlertDialog stateAlertDialog = null;

    /**
     * 参数适配器
     */
    private class ParamAdapter extends BaseAdapter {
        private String[] paramArray = null;
        private TextView tv_param = null;

        public ParamAdapter(String[] data) {
            paramArray = data;
        }

        @Override
        public int getCount() {
            return paramArray.length;
        }

        @Override
        public Object getItem(int position) {
            return paramArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.param_item, null);
            }

            tv_param = convertView.findViewById(R.id.tv_param);

            tv_param.setText(paramArray != null && paramArray.length > position ? paramArray[position] : "");

            return convertView;
        }
    }

    /**
     * 配对蓝牙打印机列表适配器
     */
    private class DeviceListAdapter extends BaseAdapter {
        /**
         * Rows come straight from pairedPrinters, so dialog row positions match the indexes
         * DeviceListItemClicker uses.
         */
        private TextView tv_name = null;
        private TextView tv_mac = null;

        @Override
        public int getCount() {
            return pairedPrinters.size();
        }

        @Override
        public Object getItem(int position) {
            return pairedPrinters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.printer_item, null);
            }

            tv_name = convertView.findViewById(R.id.tv_device_name);
            tv_mac = convertView.findViewById(R.id.tv_macaddress);
            // Guards against a position past the end of the list, leaving the recycled row's text
            // as it was.
            if (pairedPrinters != null && pairedPrinters.size() > position) {
                IDzPrinter.PrinterAddress address = pairedPrinters.get(position);
                tv_name.setText(address.shownName);
                tv_mac.setText(address.macAddress);
            }
            return convertView;
        }
    }

    /**
     * 配对打印机列表项点击后与打印机进行连接
     */
    private class DeviceListItemClicker implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the clicked row index, also an index into pairedPrinters; if
            // openPrinterByAddress returns false nothing is shown, and a null entry is handled as
            // a disconnect.
            IDzPrinter.PrinterAddress address = pairedPrinters.get(which);
            if (address != null) {
                if (api.openPrinterByAddress(address)) {
                    onPrinterConnecting(address, true);
                }
            } else {
                onPrinterDisconnected();
            }
        }
    }
    /**
     * Draws the label for group iCurrent and submits it, returning commitJob's result; the page
     * holds a 5-unit top band for residence and name, a 5-unit bottom band for the total, and one
     * row per record in between.
     */
    private boolean printText(){
        // Opens a drawing job sized paperW by paperH; everything drawn up to commitJob goes on
        // this label.
        api.startJob(paperW, paperH, 0);//开启画版
        //绘制用户数据
        ArrayList arySmall=(ArrayList) aryPrintPerson.get(iCurrent);//每个人为一个组
        int iLength=arySmall.size();//单品数量
        // Row height shares the space left after both margins and both 5-unit bands: with paperH
        // 30 and 3 records, (30-5-5-5)/3 gives 5.0. A group always holds at least one record, so
        // the divisor is never zero.
        float fLine=(float)(paperH-margin*2-5-5)/iLength;//每一行的高度//减去页边距和昵称及居住地高度
        //先赋值用户信息，昵称，居住地，待收金额
        EventObject eUser=(EventObject)arySmall.get(0);
        if (cbLive.isChecked())//居住地
        {
            api.setItemHorizontalAlignment(0);
            // Residence takes the left half of the top band, from the margin to paperW/2.
            api.drawText(eUser.strLive,margin,margin,paperW/2-margin,5,5);
        }
        if (cbName.isChecked())//昵称
        {
            api.setItemHorizontalAlignment(2);
            // Name starts at the middle of the page and takes the right half of the top band.
            api.drawText( eUser.strName,paperW/2,margin,paperW/2-margin,5,5);
        }
        //绘制商品信息
        int iWare=(int) (paperW-margin*2);
        int iPartWidth=(int) (paperW-margin*2)/4;
        if (cbPrice.isChecked())//单价
            iWare=iWare-iPartWidth;
        if (cbNum.isChecked())//数量
            iWare=iWare-iPartWidth;
        for (int l = 0; l < arySmall.size(); l++) {//行
            EventObject eGoods=(EventObject)arySmall.get(l);
            api.setItemHorizontalAlignment(0);
            // Product name and remark share one cell as tall as the row, at y = margin + 5 + fLine
            // × row index.
            api.drawText(eGoods.strWare+eGoods.strRemark,
                    margin,
                    margin+5+fLine*l, iWare, fLine, 4);

            api.setItemHorizontalAlignment(2);
            String strInfo="";
            if (cbPrice.isChecked()&&cbNum.isChecked())//数量价格都打印
            {
                // Example: dNum 2 and dPrice 3.5 give "2.00*3.50元", or "2*3.50元" when blnIntNum is
                // set. This text spans both quarter columns and starts at iWare + margin, which is
                // 21.5 in the 40-wide example.
                strInfo=String.format("%.2f",eGoods.dNum)+"*"+String.format("%.2f",eGoods.dPrice)+"元";
                if (blnIntNum)
                    strInfo=(int)eGoods.dNum+"*"+String.format("%.2f",eGoods.dPrice)+"元";
                // Text height is fixed at 5 here, while the product cell uses fLine.
                api.drawText(strInfo,
                        iWare+margin,margin+5+ fLine*l,iPartWidth*2, 5,4);


            }
            else if (cbPrice.isChecked())//仅价格
            {
                strInfo=String.format("%.2f",eGoods.dPrice)+"元";
                api.drawText(strInfo,
                        iWare+margin,margin+5+ fLine*l,iPartWidth, 5,4);
            }
            else if (cbNum.isChecked())//仅数量
            {
                strInfo=String.format("%.2f",eGoods.dNum);
                if (blnIntNum)
                    strInfo=""+(int)eGoods.dNum;
                api.drawText(strInfo,
                        iWare+margin,margin+5+fLine*l,iPartWidth, 5,4);
            }

        }
        //绘制合计信息
        api.setItemHorizontalAlignment(2);
        // Total sits in the bottom band at y = paperH - margin - 5, which is 22.5 for paperH 30,
        // across the full printable width.
        if (cbMoney.isChecked())//待付款
            api.drawText("待付:"+String.format("%.2f",eUser.dPay)+"元",
                    margin,paperH-margin-5,paperW-margin*2, 5, 5);
        // A true result only means the job was submitted; its outcome comes later through
        // onPrintProgress.
        return api.commitJob();
    }
    private boolean checkPermissions() {
        // All three Bluetooth permissions must be granted; if any is missing they are requested
        // and false is returned, so the click that called this opens no selection dialog.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED ) {
            getBondedDevices();
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_PERMISSION_BT);
            return false;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_BT) {
            // Only the first grant result is checked; even on a grant no selection dialog opens
            // here, so the user clicks the button again, and then checkPermissions passes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getBondedDevices();
            } else {
                Toast.makeText(getContext(), "没有蓝牙授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the views and click listeners and restores the saved printer, print settings and paper
     * size from the app-named preferences file.
     */
    private void initialView(){
        btnConnectDevice = root.findViewById(R.id.btn_printer);
        btnConnectDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(TAG, "开始扫描");
                if(checkPermissions())
                    selectPrinterOnClick(v);
            }
        });

        SharedPreferences sp = getContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);

        // 加载上次连接的打印机
        String lastPrinterMac = sp.getString(KeyLastPrinterMac, null);
        String lastPrinterName = sp.getString(KeyLastPrinterName, null);
        String lastPrinterTypeString = sp.getString(KeyLastPrinterType, null);
        // The stored type string is the one fini wrote from addressType.toString(); an empty or
        // missing value leaves the type null.
        IDzPrinter.AddressType lastPrinterType = TextUtils.isEmpty(lastPrinterTypeString) ? null
                : Enum.valueOf(IDzPrinter.AddressType.class, lastPrinterTypeString);
        // The saved printer is rebuilt only when name, MAC and type were all stored.
        if (lastPrinterMac != null && lastPrinterName != null && lastPrinterType != null) {
            mPrinterAddress = new IDzPrinter.PrinterAddress(lastPrinterName, lastPrinterMac, lastPrinterType);
        } else {
            mPrinterAddress = null;
        }

        printQuality = sp.getInt(KeyPrintQuality, -1);
        printDensity = sp.getInt(KeyPrintDensity, -1);
        printSpeed = sp.getInt(KeyPrintSpeed, -1);
        gapType = sp.getInt(KeyGapType, -1);
        defaultText1 = sp.getString(KeyDefaultText1, getResources().getString(R.string.defaulttextone));
        defaultText2 = sp.getString(KeyDefaultText2, getResources().getString(R.string.defaulttexttwo));
        default1dBarcode = sp.getString(KeyDefault1dBarcode, getResources().getString(R.string.defaultonedbarcode));
        default2dBarcode = sp.getString(KeyDefault2dBarcode, getResources().getString(R.string.defaulttwodbarcode));
        // Falls back to 40 by 30 when no paper size has been saved yet.
        paperW = sp.getInt(KeyPrintPaperW, 40);
        paperH = sp.getInt(KeyPrintPaperH, 30);
        //在界面中控件赋值
        etW=root.findViewById(R.id.editTextPaperW);
        etH=root.findViewById(R.id.editTextPaperH);
        etW.setText(""+paperW);
        etH.setText(""+paperH);
        cbLive=root.findViewById(R.id.checkBox_live);
        cbName=root.findViewById(R.id.checkBox_name);
        cbPrice=root.findViewById(R.id.checkBox_price);
        cbNum=root.findViewById(R.id.checkBox_num);
        cbMoney=root.findViewById(R.id.checkBox_money);
        rbMult=root.findViewById(R.id.radioButton_mult);
        rbSingle=root.findViewById(R.id.radioButton_single);
        etBegin=root.findViewById(R.id.editTextNumber_begin);
        etEnd=root.findViewById(R.id.editTextNumber_end);
        tvLive=root.findViewById(R.id.textView_live);
        tvName=root.findViewById(R.id.textView_name);
        tvWare1=root.findViewById(R.id.textView_ware1);
        tvWare2=root.findViewById(R.id.textView_ware2);
        tvNum1=root.findViewById(R.id.textView_num1);
        tvNum2=root.findViewById(R.id.textView_num2);
        tvMoney=root.findViewById(R.id.textView_money);
        btnPrint=root.findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {//点击事件
            public void onClick(View v) {
                // The begin field is one-based, so entering 1 selects group index 0.
                iCurrent=Tool.stringToInt(etBegin.getText().toString())-1;//当前为第几张
                // Together with iCurrent this gives the printed range: begin 2 and end 4 print
                // indexes 1, 2 and 3.
                iPageEnd=Tool.stringToInt(etEnd.getText().toString());
                // A begin changed after the preview to one outside the groups prints nothing.
                if (iCurrent<0||iCurrent>=aryPrintPerson.size())
                {
                    Toast.makeText(getContext(), "起始错误:应在1到"+aryPrintPerson.size()+"之间",Toast.LENGTH_SHORT).show();
                    return;
                }
                // aryPrintPerson is the grouping from the last preview, so the range refers to
                // that preview's groups and checkbox settings.
                printTextOnClick(v);
            }
        });
        // Preview applies the checkbox and radio choices to the sample label views, then, with a
        // connected printer and at least one record, regroups the data and fills the sample from
        // the begin group.
        Button btnPreview = root.findViewById(R.id.btnPreview);
        btnPreview.setOnClickListener(new View.OnClickListener() {//点击事件
            public void onClick(View v) {
                Log.i(TAG, "打印预览");
                //根据勾选结果确认显示控制
                if (cbLive.isChecked())
                    tvLive.setVisibility(View.VISIBLE);
                else
                    tvLive.setVisibility(View.INVISIBLE);
                if (cbName.isChecked())
                    tvName.setVisibility(View.VISIBLE);
                else
                    tvName.setVisibility(View.INVISIBLE);
                // Column headers name the checked price and quantity columns; with neither checked
                // they keep their previous text.
                if (cbPrice.isChecked()&&cbNum.isChecked())
                {//修改标题
                    tvNum1.setText("单价*数量");
                    tvNum2.setText("单价*数量");
                }
                else if (cbPrice.isChecked())
                {
                    tvNum1.setText("单价");
                    tvNum2.setText("单价");
                }
                else if (cbNum.isChecked())
                {
                    tvNum1.setText("数量");
                    tvNum2.setText("数量");
                }
                if (cbMoney.isChecked())
                    tvMoney.setVisibility(View.VISIBLE);
                else
                    tvMoney.setVisibility(View.INVISIBLE);
                // Multiple mode shows two sample product rows, single mode shows one.
                if (rbMult.isChecked())//多条
                {
                    tvWare1.setVisibility(View.VISIBLE);
                    tvWare2.setVisibility(View.VISIBLE);
                    tvNum2.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvWare1.setVisibility(View.VISIBLE);
                    tvWare2.setVisibility(View.INVISIBLE);
                    tvNum2.setVisibility(View.INVISIBLE);
                }
                Log.i(TAG, "打印预览：" + aryPrint.size());
                // The print button appears only after a preview with a connected printer, records
                // and a valid paper size; otherwise it is hidden.
                if (isPrinterConnected() && aryPrint.size()>0) {
                    if (actionPaper())
                    {
                        btnPrint.setVisibility(View.VISIBLE);
                        // Regroups with the current mode and paper size; dealAry can also reset
                        // the begin field to 1 and always resets the end field.
                        aryPrintPerson=dealAry();//根据商品功能转换为分组
                        // The begin field is read after dealAry, so a value that dealAry reset is
                        // used here.
                        String strBegin=etBegin.getText().toString();
                        int iBegin=Tool.stringToInt(strBegin);//
                        ArrayList arySmall=(ArrayList) aryPrintPerson.get(iBegin-1);
                        EventObject eUser=(EventObject)arySmall.get(0);
                        tvLive.setText(eUser.strLive);
                        tvName.setText(eUser.strName);
                        tvMoney.setText("待付:"+String.format("%.2f",eUser.dPay)+"元");
                        // Only the first two records of the begin group are shown in the sample.
                        tvWare1.setText(eUser.strWare);
                        String strInfo="";
                        if (cbPrice.isChecked()&&cbNum.isChecked())//数量价格都打印
                        {
                            strInfo=String.format("%.2f",eUser.dNum)+"*"+String.format("%.2f",eUser.dPrice)+"元";
                            if (blnIntNum)
                                strInfo=(int)eUser.dNum+"*"+String.format("%.2f",eUser.dPrice)+"元";
                        }
                        else if (cbPrice.isChecked())//仅价格
                        {
                            strInfo=String.format("%.2f",eUser.dPrice)+"元";
                        }
                        else if (cbNum.isChecked())//仅数量
                        {
                            strInfo=String.format("%.2f",eUser.dNum);
                            if (blnIntNum)
                                strInfo=""+(int)eUser.dNum;
                        }
                        if (cbPrice.isChecked()||cbNum.isChecked())
                            tvNum1.setText(strInfo);
                        // A group with a single record hides the second sample row.
                        if (arySmall.size()>1) {
                            eUser =(EventObject)arySmall.get(1);
                            tvWare2.setText(eUser.strWare);
                            strInfo="";
                            if (cbPrice.isChecked()&&cbNum.isChecked())//数量价格都打印
                            {
                                strInfo=String.format("%.2f",eUser.dNum)+"*"+String.format("%.2f",eUser.dPrice)+"元";
                                if (blnIntNum)
                                    strInfo=(int)eUser.dNum+"*"+String.format("%.2f",eUser.dPrice)+"元";
                            }
                            else if (cbPrice.isChecked())//仅价格
                            {
                                strInfo=String.format("%.2f",eUser.dPrice)+"元";
                            }
                            else if (cbNum.isChecked())//仅数量
                            {
                                strInfo=String.format("%.2f",eUser.dNum);
                                if (blnIntNum)
                                    strInfo=""+(int)eUser.dNum;
                            }
                            if (cbPrice.isChecked()||cbNum.isChecked())
                                tvNum2.setText(strInfo);
                        }else{
                            tvWare2.setVisibility(View.INVISIBLE);
                            tvNum2.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        btnPrint.setVisibility(View.INVISIBLE);
                    }
                }
                else//无数据不显示打印按钮
                {
                    btnPrint.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /*求页面显示要点参数
     * */
    private boolean actionPaper(){//规格和行数选择后
        // Reads the paper size from the edit fields and rejects anything under 10 in either
        // direction before computing the rows per group.
        paperW=Tool.stringToInt(etW.getText().toString());
        paperH=Tool.stringToInt(etH.getText().toString());
        if (paperW<10||paperH<10)
        {
            Toast.makeText(getContext(), "规格错误:纸张宽和高最小10毫米",Toast.LENGTH_SHORT).show();
            return false;
        }
        // The int cast turns the margin into 2: paperH 30 gives (30-4-5-5)/5 = 3 rows. paperH 10
        // gives -4/5, which integer division truncates to 0, so each record then forms its own
        // group in dealAry.
        iLine=(paperH-(int)margin*2-5-5)/5;//每组多少行
        return true;
    }
    private ArrayList dealAry(){//根据勾选和每行数量计算打印件数
        // Builds the groups for printing, stores each group's total, and resets the begin and end
        // fields. Single mode allows one record per group, so every record becomes its own label.
        if (rbSingle.isChecked())
            iLine=1;
        ArrayList ary=new ArrayList();
        // Walks aryPrint from last to first, so groups come out in reverse order. A record joins
        // the open group only if its strName equals the previous record's and the group is below
        // iLine. For example, names A,B,A,A in walk order with iLine 3 give [A],[B],[A,A].
        for (int i=aryPrint.size()-1;i>=0;i--)
        {
            EventObject eGoods=aryPrint.get(i);
            // The first record visited always opens a group, so ary is non-empty when later
            // records look up its last group.
            if (i==aryPrint.size()-1) {
                ArrayList small=new ArrayList();
                ary.add(small);
                small.add(eGoods);
            }else {
                ArrayList smallLast=(ArrayList)ary.get(ary.size()-1);
                EventObject eLast=(EventObject)smallLast.get(smallLast.size()-1);
                if (eLast.strName.equals(eGoods.strName)&&smallLast.size()<iLine){
                    smallLast.add(eGoods);
                }else {
                    ArrayList small=new ArrayList();
                    ary.add(small);
                    small.add(eGoods);
                }
            }
        }
        //求合计
        for (int i=0;i<ary.size();i++)
        {
            ArrayList small=(ArrayList)ary.get(i);
            double dTotalPay=0;
            for (int j=0;j<small.size();j++)
            {
                EventObject eGoods=(EventObject)small.get(j);
                // Only records whose iTake is even count toward the total: iTake 0 and 2 count, 1
                // does not.
                if (eGoods.iTake%2==0)
                    dTotalPay=dTotalPay+eGoods.dMoney;//iTake为偶数的计入合计
            }
            EventObject eFirst=(EventObject)small.get(0);
            // The total is kept only on the group's first record, which printText and the preview
            // read as the group's dPay.
            eFirst.dPay=dTotalPay;
        }
        int iBegin=Tool.stringToInt(etBegin.getText().toString());//
        // A begin of 0 or past the last group is replaced by 1, so preview and printing start at
        // the first group.
        if (ary.size()>0&&(iBegin<1||iBegin>ary.size())) {
            etBegin.setText("1");
            iCurrent=0;
        }
        // The end field and iPageEnd are reset to the group count on every preview, so any
        // narrower end must be entered after previewing.
        etEnd.setText(""+ary.size());
        etEnd.setHint("最大"+ary.size());
        iPageEnd=ary.size();
        return ary;
    }
    /*保存设置数据*/
    private void fini() {
        // Writes back to the same app-named file initialView reads, taking the paper size from the
        // edit fields rather than from paperW and paperH; commit writes synchronously.
        SharedPreferences sp= getContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putInt(KeyPrintQuality, printQuality);
        edt.putInt(KeyPrintDensity, printDensity);
        edt.putInt(KeyPrintSpeed, printSpeed);
        edt.putInt(KeyGapType, gapType);
        edt.putInt(KeyPrintPaperW, Tool.stringToInt(etW.getText().toString()));
        edt.putInt(KeyPrintPaperH, Tool.stringToInt(etH.getText().toString()));
        // With no printer address the previously saved printer keys are left as they were.
        if(mPrinterAddress!=null) {
            edt.putString(KeyLastPrinterMac, mPrinterAddress.macAddress);
            edt.putString(KeyLastPrinterName, mPrinterAddress.shownName);
            edt.putString(KeyLastPrinterType, mPrinterAddress.addressType.toString());
        }
        if(defaultText1!=null) {edt.putString(KeyDefaultText1, defaultText1);}
        if(defaultText2!=null) {edt.putString(KeyDefaultText2, defaultText2);}
        if(default1dBarcode!=null) {edt.putString(KeyDefault1dBarcode, default1dBarcode);}
        if(default2dBarcode!=null) {edt.putString(KeyDefault2dBarcode, default2dBarcode);}
        edt.commit();
    }
    /*--------蓝牙设备配对相关------------------*/
    public void selectPrinterOnClick(View v) {
        // A null adapter means the device has no Bluetooth; a disabled adapter only shows a
        // message and does not ask to turn Bluetooth on.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.unsupportedbluetooth), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!adapter.isEnabled()) {
            Toast.makeText(getContext(), getResources().getString(R.string.unenablebluetooth), Toast.LENGTH_SHORT).show();
            return;
        }

        // Replaces the list that DeviceListAdapter shows and DeviceListItemClicker indexes, so
        // both see the same entries.
        pairedPrinters = api.getAllPrinterAddresses(null);

        // 用对话框的模式选择列表上的打印机
        new AlertDialog.Builder(getContext()).setTitle(R.string.selectbondeddevice).setAdapter(new DeviceListAdapter(), new DeviceListItemClicker()).show();
    }

    public void printTextOnClick(View v) {
        // With no connected printer the click does nothing; after a submitted job the status
        // dialog stays open until a Success or Failed event clears it.
        if (isPrinterConnected()) {
            if (printText()) {
                onPrintStart();
            } else {
                onPrintFailed();
            }
        }
    }

    //---------------逻辑处理----------------------------------
    /**
     * 打印机连接中的处理
     *
     * @param address      打印机设备地址信息
     * @param isUserAction 是否由用户触发连接动作
     * @return void
     */
    private void onPrinterConnecting(IDzPrinter.PrinterAddress address, boolean isUserAction) {
        // Falls back to the MAC address when the printer has no display name.
        String deviceName = address.shownName;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = address.macAddress;
        }
        String connectingstr = getResources().getString(R.string.nowisconnectingprinter) + '[' + deviceName + ']' + getResources().getString(R.string.printer);
        // Only a connection the user started shows the blocking dialog; the automatic reconnect in
        // onCreateView only relabels the button.
        if (isUserAction) {
            showStateAlertDialog(connectingstr);
        }
        Log.i(TAG, "onPrinterConnecting：" + connectingstr);
        btnConnectDevice.setText(connectingstr);
    }

    /**
     * 打印机连接成功的处理
     *
     * @param address 已连接的打印机设备地址信息
     * @return void
     */
    private void onPrinterConnected(IDzPrinter.PrinterAddress address) {
        // Closes the connecting dialog and records the address so that fini saves it as the last
        // printer.
        clearAlertDialog();

        Toast.makeText(getContext(), getResources().getString(R.string.connectprintersuccess), Toast.LENGTH_SHORT).show();
        mPrinterAddress = address;

        String connectedstr = getResources().getString(R.string.printer) + getResources().getString(R.string.chinesecolon);
        // The button label shows the device name and address the API reports, on two lines.
        connectedstr = connectedstr + api.getPrinterInfo().deviceName + '\n';
        connectedstr = connectedstr + api.getPrinterInfo().deviceAddress;
        Log.i(TAG, "onPrinterConnected：" + connectedstr);
        btnConnectDevice.setText(connectedstr);
    }

    /**
     * 打印机断开连接的处理
     *
     * @return void
     */
    private void onPrinterDisconnected() {
        // The same message is used for a failed connection and for a dropped one.
        clearAlertDialog();

        Toast.makeText(getContext(), getResources().getString(R.string.connectprinterfailed), Toast.LENGTH_SHORT).show();
        String disconnectstr = "打印机连接失败";
        Log.i(TAG, "onPrinterDisconnected");
        btnConnectDevice.setText(disconnectstr);

    }

    private void onPrintStart() {
        // Opens or retitles the non-cancelable status dialog, which the print result handlers
        // clear.
        showStateAlertDialog(R.string.nowisprinting);
    }

    /**
     * 打印成功的处理
     *
     * @return void
     */
    private void onPrintSuccess() {
        // Each success prints the next group. With begin 1 and end 3, indexes 0, 1 and 2 print and
        // the chain stops when iCurrent reaches 3.
        clearAlertDialog();
        Toast.makeText(getContext(), getResources().getString(R.string.printsuccess), Toast.LENGTH_SHORT).show();
        //自动打印下一张
        iCurrent++;
        // printText runs only while iCurrent is below both the group count and iPageEnd; a failed
        // submit ends the chain with the failure message. Chained jobs do not reopen the status
        // dialog.
        if (iCurrent<aryPrintPerson.size()&&iCurrent<iPageEnd&&!printText())//还没到头继续打印
            onPrintFailed();
    }

    /**
     * 打印失败的处理
     *
     * @return void
     */
    private void onPrintFailed() {
        // iCurrent is left where it was; pressing print again restarts from the begin field.
        clearAlertDialog();
        Toast.makeText(getContext(), getResources().getString(R.string.printfailed), Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示状态对话框
     *
     * @param messStringId 消息字符串资源ID
     * @return void
     */
    private void showStateAlertDialog(int messStringId) {
        String mess = getResources().getString(messStringId);
        showStateAlertDialog(mess);
    }

    /**
     * 显示状态对话框
     *
     * @param mess 消息字符串内容
     * @return void
     */
    private void showStateAlertDialog(String mess) {
        // A visible dialog is retitled rather than stacked; it is built non-cancelable, so only
        // clearAlertDialog dismisses it.
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.setTitle(mess);
        } else {
            stateAlertDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setTitle(mess).show();
        }
    }

    private void clearAlertDialog() {
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.dismiss();
        }
        // Reset to null even when the dialog was not showing, so the next showStateAlertDialog
        // builds a fresh dialog.
        stateAlertDialog = null;
    }

    private void getBondedDevices()
    {

    }
}
