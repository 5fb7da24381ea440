/*
 * Sets the activity_stockup layout as its whole content, with no state, data loading or input
 * handling of its own.
 */
package cn.lanbetra.communitygroup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StockupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockup);
    }

}
