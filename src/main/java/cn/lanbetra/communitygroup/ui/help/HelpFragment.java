/*
 * Shows a help screen whose eight buttons each open one entry of a string-array resource in an
 * external viewer, usually the browser. onCreateView reads the array once, and each click listener
 * captures it and passes a fixed index from 0 to 7 to openURL. openURL wraps the string in an
 * ACTION_VIEW intent and starts an activity for it.
 */
package cn.lanbetra.communitygroup.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.lanbetra.communitygroup.R;

public class HelpFragment extends Fragment {

    private HelpViewModel mViewModel;

    /**
     * Factory that takes no arguments, so it is the same as calling the constructor directly.
     */
    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_help, container, false);
        // The array must hold at least eight entries, since button N reads index N. A shorter
        // array fails with ArrayIndexOutOfBoundsException only when that button is clicked, not
        // while the view is built.
        final String[] urlHelp = getResources().getStringArray(R.array.k_Help_URL);
        final Button btn_Help0 = root.findViewById(R.id.btn_help0);
        // The anonymous listener can read urlHelp because the array is final, so every click uses
        // the copy loaded when this view was created.
        btn_Help0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[0]);
            }
        });
        final Button btn_Help1 = root.findViewById(R.id.btn_help1);
        btn_Help1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[1]);
            }
        });
        final Button btn_Help2 = root.findViewById(R.id.btn_help2);
        btn_Help2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[2]);
            }
        });
        final Button btn_Help3 = root.findViewById(R.id.btn_help3);
        btn_Help3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[3]);
            }
        });
        final Button btn_Help4 = root.findViewById(R.id.btn_help4);
        btn_Help4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[4]);
            }
        });
        final Button btn_Help5 = root.findViewById(R.id.btn_help5);
        btn_Help5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[5]);
            }
        });
        final Button btn_Help6 = root.findViewById(R.id.btn_help6);
        btn_Help6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[6]);
            }
        });
        final Button btn_Help7 = root.findViewById(R.id.btn_help7);
        btn_Help7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openURL(urlHelp[7]);
            }
        });
        return root;
    }

    // 用系统浏览器打开URL
    void openURL(String link){
        // 指定URL
        Uri myURL = Uri.parse(link);
        // 创建Intent（跳转意图）
        Intent it = new Intent(Intent.ACTION_VIEW,myURL);
        // 启动意图（页面跳转）
        startActivity(it);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance is
        // returned across configuration changes.
        mViewModel = new ViewModelProvider(this).get(HelpViewModel.class);
    }

}
