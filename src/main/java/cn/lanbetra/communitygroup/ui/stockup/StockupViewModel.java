/*
 * Holds the stock rows that the fragment's adapter displays and that broadcasts and list actions
 * change in place.
 */
package cn.lanbetra.communitygroup.ui.stockup;

import androidx.lifecycle.ViewModel;

import cn.lanbetra.communitygroup.OBJ.EventObject;

import java.util.ArrayList;
import java.util.List;

public class StockupViewModel extends ViewModel {
    public List<EventObject> aryStock = new ArrayList<>();

}
