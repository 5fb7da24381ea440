/*
 * Holds the ranking list and its mode, 0 for amount and 1 for count, beyond the fragment's view.
 */
package cn.lanbetra.communitygroup.ui.ranking;

import androidx.lifecycle.ViewModel;

import cn.lanbetra.communitygroup.OBJ.PeopleObject;

import java.util.ArrayList;

public class RankingViewModel extends ViewModel {

    public ArrayList<PeopleObject> aryShow = new ArrayList<>();
    public int iShow;

}
