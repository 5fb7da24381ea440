/*
 * ViewModel that holds the home screen's order lists and the distinct strLiveNum values offered as
 * filter choices. initAryLive rebuilds aryLive from aryEvent, so aryEvent must be filled before it
 * is called.
 */
package cn.lanbetra.communitygroup.ui.home;

import androidx.lifecycle.ViewModel;

import cn.lanbetra.communitygroup.OBJ.ConfigObject;
import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.Tool.StrComparatorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewModel extends ViewModel {

    public List<EventObject> aryEvent = new ArrayList<>();
    public List<EventObject> aryShow = new ArrayList<>();
    public List<ConfigObject> aryLive = new ArrayList<>();
    String group; // 组名
    int iSort; // 排序方式
    int iShow; // 显示方式
    public void initAryLive() {
        aryLive.clear();
        // The HashMap keys remove duplicate strLiveNum values; the "0" values are never read. Key
        // order is arbitrary until the sort at the end.
        Map<String, String> map = new HashMap<>();
        for (EventObject event : aryEvent) {
            map.put(event.strLiveNum, "0");// 收集不重复的live
        }
        for (Object key : map.keySet()) {
            ConfigObject obj = new ConfigObject();
            // A null strLiveNum is a valid HashMap key, and this concatenation turns it into the
            // text "null".
            obj.strValue = "" + key;
            // An iValue of 1 is what LiveAdapter renders as a checked box.
            obj.iValue = 1; // 默认勾选
            aryLive.add(obj);
        }
        // 排序
        Collections.sort(aryLive, new StrComparatorUtils("strValue", false));
    }
}
