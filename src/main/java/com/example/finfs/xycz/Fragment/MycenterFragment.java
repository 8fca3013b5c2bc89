/*
 * Shows the personal-center screen: the user's avatar and nickname or a login prompt, plus entries
 * that open user pages. onResume reads the current user from MyApplication and sets isLoginEd.
 * onClick then uses that flag to send logged-out users to LoginActivity instead of the requested
 * page. The settings entry opens regardless of login, and the invite entry builds a UMWeb share
 * link and hands it to ShareDialog.
 */
package com.example.finfs.xycz.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.finfs.xycz.Activity.LoginActivity;
import com.example.finfs.xycz.Activity.MyCollectActivity;
import com.example.finfs.xycz.Activity.MyCommentActivity;
import com.example.finfs.xycz.Activity.MyEmberCenterActivity;
import com.example.finfs.xycz.Activity.SettingActivity;
import com.example.finfs.xycz.Activity.UserDataActivity;
import com.example.finfs.xycz.Entity.UserEntity;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.dialog.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @function
 * 显示我的组件
 */
public class MycenterFragment extends Fragment implements View.OnClickListener{
    private View view;
    private SimpleDraweeView sdv_headimg;
    private TextView tv_user;
    /**
     * Written only in onResume from the current user's id and read in onClick; it starts false.
     */
    private boolean isLoginEd;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mycenter,null);
        initViews();
        setListener();
        return view;
    }


    private void setListener() {
        // Each id here must exist in fragment_mycenter, or findViewById returns null and
        // setOnClickListener throws.
        view.findViewById(R.id.rl_userdata).setOnClickListener(this);
        view.findViewById(R.id.ll_hyzx).setOnClickListener(this);
        view.findViewById(R.id.ll_wdkc).setOnClickListener(this);
        view.findViewById(R.id.ll_wdsc).setOnClickListener(this);
        view.findViewById(R.id.ll_wddy).setOnClickListener(this);
        view.findViewById(R.id.ll_wdxz).setOnClickListener(this);
        view.findViewById(R.id.ll_sz).setOnClickListener(this);
        view.findViewById(R.id.rl_yq).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        // Re-read on every resume, so a login or logout made in another activity shows when this
        // fragment returns.
        super.onResume();
        UserEntity userentity = MyApplication.getInstance().getCurrentUser();
        // An empty id marks a logged-out user; getCurrentUser and its getId must not return null
        // here.
        if (userentity.getId().equals("")){
            isLoginEd = false;
            sdv_headimg.setImageURI("");
            tv_user.setText("立即登录");
        }else {
            isLoginEd = true;
            // headimg is appended to the server's app path to form the avatar URL, so it must be a
            // relative path.
            sdv_headimg.setImageURI("http://www.edu-app.example/app/"+userentity.getHeadimg());
            tv_user.setText(userentity.getNikename());
        }

    }

    private void initViews() {
        sdv_headimg = view.findViewById(R.id.sdv_headimg);
        tv_user = view.findViewById(R.id.tv_user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_userdata:
                // This entry and the next four share one rule: logged in opens the page, logged
                // out opens LoginActivity.
                if (isLoginEd){
                    startActivity(new Intent(getActivity(), UserDataActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
                case R.id.ll_hyzx:
                    if (isLoginEd) {
                        startActivity(new Intent(getActivity(), MyEmberCenterActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            case R.id.ll_wdkc:
                if (isLoginEd) {
                    // My courses and my collection both use MyCollectActivity and are told apart
                    // by the INTENT_ACTIVITY_TYPE extra.
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    intent.putExtra("INTENT_ACTIVITY_TYPE", "intent_mycourse");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_wdsc:
                if (isLoginEd) {
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    intent.putExtra("INTENT_ACTIVITY_TYPE", "intent_mycollect");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_wddy:
                if (isLoginEd) {
                    startActivity(new Intent(getActivity(), MyCommentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Settings needs no login.
            case R.id.ll_sz:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_yq:
                // The invite entry shares the app's download page as a web link, with title,
                // thumbnail and description taken from resources.
                UMWeb web = new UMWeb("http://www.edu-app.example/app/app/down.html");
                web.setTitle(getString(R.string.app_share_title));//分享的标题
                web.setThumb(new UMImage(getActivity(), R.mipmap.sharelogo));  //分享的缩略图

                web.setDescription(getString(R.string.app_description));//分享的描述
                // The dialog receives the share type string and the UMWeb payload; no break
                // follows because this is the last case.
                new ShareDialog(getActivity(),true,"share_type_web",web);
        }
    }

}
