/*
 * Holds two event lists, both starting empty, named like the adapter's full and shown lists.
 */
package cn.lanbetra.communitygroup.ui.all;

import androidx.lifecycle.ViewModel;

import cn.lanbetra.communitygroup.OBJ.EventObject;

import java.util.ArrayList;
import java.util.List;

public class AllViewModel extends ViewModel {
    public List<EventObject> aryEventAll = new ArrayList<>();
    public List<EventObject> aryShow = new ArrayList<>();
}
