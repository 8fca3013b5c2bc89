/*
 * Course detail screen that plays a lesson video above a ViewPager of three CourseMessgeFragment
 * pages: detail, catalog and comment. The tab labels' selected flags follow the current page.
 * Pages are reached directly through the fragment references recorded as the pager instantiates
 * them. They are also reached by broadcasts whose action is "mybroadcast_uploaddata" followed by
 * the page index. The public fields hold the course, teacher and lesson in use, and playVideo
 * needs classhourEntity set first. Playback positions are saved per video file through
 * VideoPositonDao when the video changes, the player is reset or the screen pauses, and are
 * restored when that file plays again.
 */
package com.example.finfs.xycz.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.finfs.xycz.Entity.ActivitySelectFragemntparamrEntity;
import com.example.finfs.xycz.Entity.ClasshourEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.TeachEntity;
import com.example.finfs.xycz.Entity.VideoPositonEntity;
import com.example.finfs.xycz.Fragment.CourseMessgeFragment;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.ThirdParthConstant;
import com.example.finfs.xycz.db.VideoPositonDao;

/** Course screen: the player, then the tabs 详情/目录/评论 (CourseMessgeFragment 0/1/2). */
public class CourseDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public HomePageVideoListEntity homepagerView;
    public TeachEntity teachEntity;
    public ClasshourEntity classhourEntity;
    private VideoView videoView;
    private TextView tv_title;
    private TextView tv_buy;
    private ViewPager viewPager;
    /**
     * tabs[i] and fragments[i] share their index with pager page i.
     */
    private final TextView[] tabs = new TextView[3];
    /**
     * An entry is filled only when the pager instantiates that page, so it can be null until then.
     */
    private final CourseMessgeFragment[] fragments = new CourseMessgeFragment[3];
    /** The file name of the video in the player, null when none. */
    private String playingVideo;
    private boolean isBuy;
    /** The id of the user the screen was loaded for. */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Precondition: the "intent_course" extra must be present, because getName is called on it
        // straight away.
        homepagerView = (HomePageVideoListEntity) getIntent().getSerializableExtra("intent_course");
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(homepagerView.getName());
        tv_buy = findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        // This must come after tv_buy is found, because setIsBuy writes its label. "" shows the
        // not-bought label until a purchase state is set.
        setIsBuy("");
        // Kept so that onRestart can tell whether a different user logged in while this screen was
        // in the background.
        userId = MyApplication.getInstance().getCurrentUser().getId();
        int[] ids = {R.id.tv_tab_detail, R.id.tv_tab_catalog, R.id.tv_tab_comment};
        for (int i = 0; i < 3; i++) {
            tabs[i] = findViewById(ids[i]);
            tabs[i].setSelected(i == 0);
            tabs[i].setOnClickListener(this);
        }
        viewPager = findViewById(R.id.view_pager);
        // A limit of 2 keeps both other pages alive next to the current one, so none of the three
        // fragments is torn down by paging.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CourseMessgeFragment.NewInStance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem returns the fragment the FragmentManager already holds
                // when there is one, for example after recreation. Recording it here rather than
                // in getItem captures the instance that is actually shown.
                Object fragment = super.instantiateItem(container, position);
                fragments[position] = (CourseMessgeFragment) fragment;
                return fragment;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < 3; i++) tabs[i].setSelected(i == position);
                // Every page change sends type 4 to the comment page (index 2), but only once that
                // fragment has a view.
                if (fragments[2] != null && fragments[2].getView() != null)
                    fragments[2].onNotifyData(new ActivitySelectFragemntparamrEntity("", 4));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                // When the course is already bought, the buy button does nothing. An empty user id
                // is treated as not logged in and opens the login screen instead.
                if (isBuy) return;
                if (MyApplication.getInstance().getCurrentUser().getId().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Otherwise the catalog page is shown and sent a type-1 message carrying the
                // course name.
                viewPager.setCurrentItem(1);
                sendToFragment(1, 1);
                break;
            case R.id.tv_download:
                // Download sends type 2 to whichever page is currently visible.
                sendToFragment(viewPager.getCurrentItem(), 2);
                break;
            default:
                // A tab label selects the page with the same index. onPageSelected then updates
                // the labels' selected flags.
                for (int i = 0; i < 3; i++) if (tabs[i] == v) viewPager.setCurrentItem(i);
        }
    }

    private void sendToFragment(int tab, int type) {
        // The action ends with the page index, so tab 1 is addressed as "mybroadcast_uploaddata1".
        // The payload pairs the course name with the type code.
        Intent intent = new Intent("mybroadcast_uploaddata" + tab);
        intent.putExtra("broadcast_to_fragmnet", new ActivitySelectFragemntparamrEntity(homepagerView.getName(), type));
        sendBroadcast(intent);
    }

    /** @param isbuy "1" when the user bought the course */
    public void setIsBuy(String isbuy) {
        // Only exactly "1" counts as bought; null, "" or "0" all give false, and calling equals on
        // the literal avoids a throw on null.
        isBuy = "1".equals(isbuy);
        tv_buy.setText(isBuy ? "已购买" : "购买");
    }

    /** Plays classhourEntity's video from the position saved for it. */
    public void playVideo() {
        // Saving first stores the position of the video being left, before playingVideo is
        // overwritten.
        saveVideoPositon();
        playingVideo = classhourEntity.getVideo();
        videoView.setVideoURI(Uri.parse("http://www.edu-app.example/app/upload/" + playingVideo));
        // Seeks to the position last saved under this file name.
        videoView.seekTo(new VideoPositonDao(this).getVideoPositon(playingVideo));
        videoView.start();
    }

    /** Resets the player for the course now in homepagerView. */
    public void initViedoSetting() {
        // The position is saved while the player still holds the old video. Then everything tied
        // to the old course is cleared and the buy state goes back to not bought.
        saveVideoPositon();
        videoView.stopPlayback();
        playingVideo = null;
        classhourEntity = null;
        teachEntity = null;
        tv_title.setText(homepagerView.getName());
        setIsBuy("");
    }

    private void saveVideoPositon() {
        // Nothing is saved when no video has played yet, for example on a pause before any lesson
        // was chosen.
        if (playingVideo != null)
            new VideoPositonDao(this).saveVideoPositon(new VideoPositonEntity(playingVideo, videoView.getCurrentPosition()));
    }

    /** The reward dialog: a few amounts, paid through Alipay. */
    public void showLagressDialog() {
        final String[] amounts = {"1", "5", "10"};
        new AlertDialog.Builder(this).setTitle("打赏")
                .setItems(new String[]{"1元", "5元", "10元"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // PAY_TYPE 1 marks this payment as a reward. PayActivity reads it once at
                        // construction, so it must be set first.
                        ThirdParthConstant.PAY_TYPE = 1;
                        // Channel 1 is Alipay. amounts[which] turns the chosen label into its
                        // number, so picking the second item "5元" sends "5".
                        new PayActivity(1, CourseDetailActivity.this, amounts[which], homepagerView.getId(), "");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Back from another screen (login) with another user: loads the course again for that user. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user is the same as at load, there is nothing to refresh.
        if (userId.equals(MyApplication.getInstance().getCurrentUser().getId())) return;
        userId = MyApplication.getInstance().getCurrentUser().getId();
        initViedoSetting();
        // After the reset, each page (0 to 2) receives "broadcast_click_classhour" set to false.
        for (int i = 0; i < 3; i++)
            sendBroadcast(new Intent("mybroadcast_uploaddata" + i).putExtra("broadcast_click_classhour", false));
    }

    @Override
    protected void onPause() {
        // The position is saved before pausing, so leaving the screen keeps the spot for the next
        // playVideo of this file.
        saveVideoPositon();
        videoView.pause();
        super.onPause();
    }
}
