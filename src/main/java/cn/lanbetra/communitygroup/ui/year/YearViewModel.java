/*
 * Provides an empty ViewModel, with no state, for YearFragment.
 */
package cn.lanbetra.communitygroup.ui.year;

import androidx.lifecycle.ViewModel;

public class YearViewModel extends ViewModel {

    public YearViewModel() { }

}
