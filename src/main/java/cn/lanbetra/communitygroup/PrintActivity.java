/*
 * Shows a PrintFragment for the list of EventObject entries passed in the intent.
 */
package cn.lanbetra.communitygroup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanbetra.communitygroup.OBJ.EventObject;
import cn.lanbetra.communitygroup.ui.print.PrintFragment;

import java.util.ArrayList;

public class PrintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);

        Intent intent = getIntent();
        ArrayList<EventObject> aryEventObject = (ArrayList<EventObject>) intent.getSerializableExtra(getString(R.string.EXTRA_MESSAGE_PRINT));

        if (savedInstanceState == null) {
            PrintFragment printFragment = PrintFragment.newInstance();
            // The fragment receives the list by direct field assignment before the commit, and
            // only on first creation. commitNow adds the fragment synchronously.
            printFragment.aryPrint = aryEventObject;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, printFragment)
                    .commitNow();
        }
    }
}
