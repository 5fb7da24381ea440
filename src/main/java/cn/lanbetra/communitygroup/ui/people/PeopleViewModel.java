/*
 * Holds the people list across fragment view recreation: every loaded person, plus the subset the
 * list currently shows.
 */
package cn.lanbetra.communitygroup.ui.people;

import androidx.lifecycle.ViewModel;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;

import java.util.ArrayList;
import java.util.List;

public class PeopleViewModel extends ViewModel {

    // 全部顾客与当前显示的顾客
    public List<PeopleObject> aryPeople = new ArrayList<>();
    public List<PeopleObject> aryShow = new ArrayList<>();
}
