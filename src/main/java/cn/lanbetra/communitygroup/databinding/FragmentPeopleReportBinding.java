/*
 * Binds the fragment_people_report layout, whose FrameLayout root holds a LineChart found by the
 * id line_chart_people. bind throws a NullPointerException naming that id when the chart is
 * absent; otherwise it stores the chart in a public final field.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

import com.github.mikephil.charting.charts.LineChart;

public final class FragmentPeopleReportBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot is typed
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LineChart lineChartPeople;

  private FragmentPeopleReportBinding(@NonNull FrameLayout rootView,
      @NonNull LineChart lineChartPeople) {
    this.rootView = rootView;
    this.lineChartPeople = lineChartPeople;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_people_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleReportBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.line_chart_people;
      // The result is checked as a LineChart on assignment; a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      LineChart lineChartPeople = ViewBindings.findChildViewById(rootView, id);
      if (lineChartPeople == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is of
      // another type; no field besides rootView holds it.
      return new FragmentPeopleReportBinding((FrameLayout) rootView, lineChartPeople);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
