/*
 * Shows the entry limit and activation state stored in config row 0 and lets the user activate by
 * entering a code. The code is RSA-decrypted into "deviceId|expiryMillis". When the device part
 * matches this device's id, the expiry is saved into config.dValue and the entry widgets are
 * hidden. On open, the device id and entry widgets stay visible only when iValue exceeds 30 and
 * the saved expiry has passed. Otherwise the widgets are hidden, and the expiry is shown if it
 * still lies in the future. A touch listener on the container hides the soft keyboard.
 */
package cn.lanbetra.communitygroup.ui.license;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.R;
import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.Tool.DeviceIdUtil;
import cn.lanbetra.communitygroup.Tool.RSA_Tool;
import cn.lanbetra.communitygroup.Tool.Tool;

import java.util.Date;

public class LicenseFragment extends Fragment {
    private static final String TAG = "LicenseFragment";
    private DBHelper helper; // 数据库助手
    private SQLiteDatabase db;  // 数据库对象
    private LicenseModel mViewModel;
    /**
     * Row 0 of the config table: iValue is the entry limit and dValue is the expiry in epoch
     * milliseconds.
     */
    ConfigObject config;

    public static LicenseFragment newInstance() {
        return new LicenseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_license, container, false);
        // The listener goes on the parent container, not on root.
        tapAny(container); // 点击屏幕其他任何地方，键盘收起
        helper = new DBHelper(getActivity());// 初始化数据库操作
        // helper and db stay in fields because the activation click later writes through them.
        db = helper.getWritableDatabase();
        // 数据库加载配置信息
        config = helper.getOneConfig(db,0); // 在config表中的定义0
        // A missing row falls back to a new ConfigObject, so field reads below work, and a
        // successful activation would save that new object.
        if(config==null){
            config = new ConfigObject();
        }
        // 最大条数
        TextView tvMaxNum = (TextView) root.findViewById(R.id.tvMaxNum);
        // For example, an iValue of 50 shows "50条".
        String strMaxNum = config.iValue+"条";
        tvMaxNum.setText(strMaxNum);
        // 提示 设备码和过期时间
        TextView tvInfo = (TextView) root.findViewById(R.id.tvInfo);
        // 微信公众号
        TextView tvWeChat = (TextView) root.findViewById(R.id.tvWeChat);
        ImageView imgWeChat = (ImageView) root.findViewById(R.id.img_license_WeChat);
        // 激活码
        TextView tvLicense = (TextView) root.findViewById(R.id.tvLicense);
        EditText tfLicense = (EditText) root.findViewById(R.id.tfLicense);
        Button btnLicense = (Button) root.findViewById(R.id.btnLicense);
        Date date = new Date();
        // The double expiry is cast to long, which drops any fractional milliseconds.
        Date expires = new Date((long)config.dValue);
        // 大于30条且已过期时显示设备码
        if(config.iValue>30 && date.getTime()>config.dValue) {
            // Example: an iValue of 50 with a dValue earlier than now shows the device id and
            // leaves the activation widgets visible.
            tvInfo.setText(DeviceIdUtil.getDeviceId(getContext()));
        }else{
            // This branch also covers an iValue of 30 or less, which hides the widgets whatever
            // the expiry and leaves tvInfo with its layout text.
            imgWeChat.setVisibility(View.INVISIBLE);
            tvLicense.setVisibility(View.INVISIBLE);
            tfLicense.setVisibility(View.INVISIBLE);
            btnLicense.setVisibility(View.INVISIBLE);
            tvWeChat.setVisibility(View.INVISIBLE);
            // An expiry exactly equal to the current time matches neither test, so the widgets are
            // hidden and no text is set.
            if(config.iValue>30 && date.getTime()<config.dValue) {
                tvInfo.setText("您的激活有效期:" + Tool.dateToYMDHMS(expires));
            }
        }

        // 激活按钮
        Button btnGetLicense = (Button) root.findViewById(R.id.btnLicense);
        // R.id.btnLicense is looked up again here, so this is the same button as btnLicense.
        btnGetLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解析取得过期时
                String str = tfLicense.getText().toString();
                // Any exception from key parsing or decryption is caught below and shown in an
                // alert.
                try {
                    // 公钥加密 私钥解密
                    String  decryString= RSA_Tool.decrypt(str,RSA_Tool.getPrivateKey("YOUR_PRIVATE_KEY"));
                    // 设备码 | 过期时间
                    int n = decryString.indexOf("|");
                    // n>0 rejects both a missing "|" and an empty device part.
                    if(n>0){
                        // 验证设备码
                        String strDeviceCode= decryString.substring(0,n);
                        if(strDeviceCode.equals(DeviceIdUtil.getDeviceId(getContext()))){
                            // Takes the text after the first "|"; for "X|123" the device is "X"
                            // and the expiry is 123.
                            String strLicense = decryString.substring(decryString.indexOf("|")+1);
                            config.dValue = Tool.stringToLong(strLicense);
                            // Saves the whole config object, so iValue is written back unchanged
                            // along with the new dValue.
                            helper.saveConfigData(db,config); // 获得的过期时间写入数据库
                            Date expires = new Date(Tool.stringToLong(strLicense));
                            Log.d(TAG,"解密有效期:"+ Tool.dateToYMDHMS(expires));
                            Tool.getInstance().alert("激活成功","有效期:"+ Tool.dateToYMDHMS(expires), getContext());
                            imgWeChat.setVisibility(View.INVISIBLE);
                            tvLicense.setVisibility(View.INVISIBLE);
                            tfLicense.setVisibility(View.INVISIBLE);
                            btnLicense.setVisibility(View.INVISIBLE);
                            tvWeChat.setVisibility(View.INVISIBLE);
                            tvInfo.setText("您的激活有效期:" + Tool.dateToYMDHMS(expires));
                        }else{
                            Tool.getInstance().alert("激活失败","请输入正确的激活码",getContext());
                        }
                    }else{
                        Tool.getInstance().alert("激活失败","请输入正确的激活码",getContext());
                    }
                } catch (Exception ex) {
                    // The alert shows the exception's toString as its message.
                    Tool.getInstance().alert("异常",""+ex,getContext());
                }

            }
        });
        return root;
    }
    private void tapAny(ViewGroup container){
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击任意屏幕隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                // Only ACTION_DOWN acts; every other action falls through without effect.
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // Both the focused view and its window token are checked, since
                        // hideSoftInputFromWindow needs a token.
                        if (getActivity().getCurrentFocus()!= null && getActivity().getCurrentFocus().getWindowToken()!= null)
                        {
                            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                }
                // Returning false leaves the touch unconsumed, so it continues to the container's
                // normal touch handling.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the instance survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(LicenseModel.class);
    }

}
