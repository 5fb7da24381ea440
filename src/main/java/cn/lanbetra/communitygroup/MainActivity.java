/*
 * Sets up the bottom-navigation shell and prepares the database and Umeng analytics at startup.
 * All four menu destinations are registered as top-level, so the action bar shows no up arrow on
 * any of them. Both the action bar and the bottom bar follow the same NavController. The helper
 * and db are kept in public fields.
 */
package cn.lanbetra.communitygroup;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import cn.lanbetra.communitygroup.Tool.DBHelper;
import cn.lanbetra.communitygroup.databinding.ActivityMainBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.commonsdk.UMConfigure;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private ActivityMainBinding binding;

    public DBHelper helper;
    public SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_all, R.id.navigation_ware, R.id.navigation_people)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);

        // After the database is opened, helper.onCreate and insertData are called on every launch,
        // not only when the database is first created.
        helper = new DBHelper(this);
        db = helper.getWritableDatabase();
        helper.onCreate(db);
        helper.insertData(db);

        // 基础组件库初始化方法。
        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","Android");
        // 初始化SDK
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","Android",UMConfigure.DEVICE_TYPE_PHONE,"");

    }

}
