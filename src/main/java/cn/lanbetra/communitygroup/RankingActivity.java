package cn.lanbetra.communitygroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.ui.ranking.RankingFragment;

public class RankingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // RankingFragment later replaces this same container with PeopleReportFragment. The
        // fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, RankingFragment.newInstance())
                    .commitNow();
        }
    }
}
