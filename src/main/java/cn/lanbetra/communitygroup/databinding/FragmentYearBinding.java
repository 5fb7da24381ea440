/*
 * Holds the year screen's root layout and its line chart. Both inflate overloads build
 * fragment_year and pass the root to bind. bind requires the chart child and exposes the root
 * twice, once as rootView and once as year. If the chart is not found, bind throws
 * NullPointerException with the chart's resource name.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

import com.github.mikephil.charting.charts.LineChart;

public final class FragmentYearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ConstraintLayout year;

  private FragmentYearBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart lineChart,
      @NonNull ConstraintLayout year) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // The root carries this id itself, so it is cast instead of searched for. It is the same
      // object passed as rootView below.
      ConstraintLayout year = (ConstraintLayout) rootView;

      return new FragmentYearBinding((ConstraintLayout) rootView, lineChart, year);
    }
    // Only the chart lookup can lead here, so the message always names line_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
