/*
 * Empty ViewModel for the license screen; it carries no state or behavior.
 */
package cn.lanbetra.communitygroup.ui.license;

import androidx.lifecycle.ViewModel;

public class LicenseModel extends ViewModel {
}
