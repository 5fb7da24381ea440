/*
 * Empty ViewModel for the help screen; it holds no state.
 */
package cn.lanbetra.communitygroup.ui.help;

import androidx.lifecycle.ViewModel;

public class HelpViewModel extends ViewModel {
}
