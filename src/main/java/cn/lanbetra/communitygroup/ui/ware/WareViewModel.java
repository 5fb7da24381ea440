/*
 * Holds the full and shown ware lists across view recreation; both start empty and the fragment
 * fills them in place.
 */
package cn.lanbetra.communitygroup.ui.ware;

import androidx.lifecycle.ViewModel;

import cn.lanbetra.communitygroup.OBJ.WareObject;

import java.util.ArrayList;
import java.util.List;

public class WareViewModel extends ViewModel {
    public List<WareObject> aryWare; //所有商品
    public List<WareObject> aryShow; //显示的商品

    public WareViewModel(){
        aryWare = new ArrayList<>();
        aryShow = new ArrayList<>();
    }
}
