/*
 * An empty ViewModel that declares no fields or methods of its own.
 */
package cn.lanbetra.communitygroup.ui.print;

import androidx.lifecycle.ViewModel;

public class PrintModel extends ViewModel {
}
