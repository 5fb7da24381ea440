/*
 * Shows the year screen by placing a YearFragment into the layout's container view.
 */
package cn.lanbetra.communitygroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.ui.year.YearFragment;

public class YearActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing here would discard it. commitNow applies the change at once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, YearFragment.newInstance())
                    .commitNow();
        }
    }
}
