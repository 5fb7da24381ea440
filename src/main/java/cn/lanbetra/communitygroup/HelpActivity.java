package cn.lanbetra.communitygroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.ui.help.HelpFragment;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.help_container, HelpFragment.newInstance())
                    .commitNow();
        }
    }
}
