/*
 * Holds the home and "mine" fragments in one container and switches between them by show/hide, so
 * both keep their state. The tab labels' selected flags mirror which fragment is visible. Before
 * the UI is built, it reads two cached server answers from app-private files into public fields,
 * each with a 0/1 flag, for HomeFragment to use.
 */
package com.example.finfs.xycz.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.finfs.xycz.Fragment.HomeFragment;
import com.example.finfs.xycz.Fragment.MycenterFragment;
import com.example.finfs.xycz.R;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

/**
 * Launcher with the home and "mine" tabs. The list and banner answers that HomeFragment saved at
 * the last run are read first, so HomeFragment shows them before the network answers.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /** 1 when homeData (the saved Index/Index answer) / homeDataImg (Index/Banner) was read. */
    public int homeDataFlag, homeDataImgFlag;
    public String homeData, homeDataImg;

    private TextView tv_home, tv_mine;
    private Fragment homeFragment, mycenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are read before super.onCreate, which may recreate HomeFragment from saved state,
        // so the fields are already set by then.
        homeData = readFile("homeName");
        homeDataFlag = homeData == null ? 0 : 1;
        homeDataImg = readFile("homeNameimgs");
        homeDataImgFlag = homeDataImg == null ? 0 : 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_home = findViewById(R.id.tv_home);
        tv_mine = findViewById(R.id.tv_mine);
        tv_home.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        FragmentManager manager = getSupportFragmentManager();
        // A fresh start adds both fragments once with tags and hides "mine". After recreation the
        // FragmentManager already holds them, so they are found by tag instead of being added
        // twice.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            mycenterFragment = new MycenterFragment();
            manager.beginTransaction().add(R.id.fl_content, homeFragment, "home")
                    .add(R.id.fl_content, mycenterFragment, "mine").hide(mycenterFragment).commit();
        } else {
            homeFragment = manager.findFragmentByTag("home");
            mycenterFragment = manager.findFragmentByTag("mine");
        }
        // On a fresh start home is selected; on a restore, home is selected exactly when "mine" is
        // hidden.
        select(savedInstanceState == null || mycenterFragment.isHidden());
    }

    /** The file's content, or null when it is missing or empty. */
    private String readFile(String name) {
        File file = new File(getFilesDir(), name);
        // File.length() returns 0 for a missing file as well as an empty one, so both give null
        // without opening the file.
        if (file.length() == 0)
            return null;
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            // "\\A" matches only the start of input, so next() returns the whole file as one
            // token.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            return null;
        }
    }

    private void select(boolean home) {
        tv_home.setSelected(home);
        tv_mine.setSelected(!home);
    }

    @Override
    public void onClick(View v) {
        boolean home = v.getId() == R.id.tv_home;
        // Clicking the tab already shown does nothing, which avoids an empty fragment transaction.
        if (tv_home.isSelected() == home)
            return;
        getSupportFragmentManager().beginTransaction().show(home ? homeFragment : mycenterFragment)
                .hide(home ? mycenterFragment : homeFragment).commit();
        select(home);
    }
}
