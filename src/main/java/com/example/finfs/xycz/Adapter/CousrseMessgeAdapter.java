/*
 * Adapter for a course detail list: position 0 is a header bound from a CourseDetailEntity (name,
 * prices, counters, description, teacher, and praise, collect, share and reward buttons), and
 * every later position shows one HomePageVideoListEntity from mValues, shifted by one. The praise
 * and collect buttons post a request. On success they change the shared entity in place and call
 * notifyDataSetChanged, so the header is rebound from the new entity state. Taps on a video row
 * are passed to the supplied OnClickListener with the row's list index. The header buttons cast
 * context, so it must be the hosting CourseDetailActivity.
 */
package com.example.finfs.xycz.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.finfs.xycz.Activity.CourseDetailActivity;
import com.example.finfs.xycz.Entity.CommonEntity;
import com.example.finfs.xycz.Entity.CourseDetailEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.ObserverManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.Tools.Tools;
import com.example.finfs.xycz.View.ShaderTextView;
import com.example.finfs.xycz.View.Toast;
import com.example.finfs.xycz.dialog.ShareDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CousrseMessgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned by getItemViewType for position 0 only; onCreateViewHolder inflates the
     * header layout for it.
     */
    private final int HEAD_VIEW=0;
    /**
     * View type for every position after the header.
     */
    private final int  CONTENT_VIEW=1;
    /**
     * Adapter position p shows mValues.get(p - 1), because position 0 is taken by the header.
     */
    private List<HomePageVideoListEntity> mValues;
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Held by reference and changed in place by the praise and collect callbacks; when it is null
     * the header is left unbound.
     */
    CourseDetailEntity coursDetailentity;
    /**
     * Stores the caller's list and entity as given, so later changes the caller makes appear after
     * the next notify.
     */
    public CousrseMessgeAdapter(Context context, List<HomePageVideoListEntity> items, CourseDetailEntity coursDetailentity, OnClickListener onClickListener) {
        mValues = items;
        this.context=context;
        this.onClickListener=onClickListener;
        this.coursDetailentity=coursDetailentity;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the view type decides the layout: HEAD_VIEW gets the header layout and any other
        // value gets the row layout.
        if (viewType==HEAD_VIEW) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_messge_title_item, viewGroup, false);
            return new HeadViewHolder(view);
        }else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_mess_item, viewGroup, false);
            return new StaggerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any holder that is not a StaggerViewHolder is treated as the header and cast to
        // HeadViewHolder.
        if (holder instanceof StaggerViewHolder){
            final StaggerViewHolder staggerViewHolder=(StaggerViewHolder)holder;
            // The listener captures the position at bind time and reports position - 1, so the
            // first video row reports index 0, not 1.
            staggerViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(position-1,"",staggerViewHolder.simpledraweeview01);
                }
            });
            staggerViewHolder.tv_title.setText(mValues.get(position-1).getName());
            staggerViewHolder.tv_dianzan.setText(mValues.get(position-1).getPraise());
            staggerViewHolder.tv_liulanliang.setText(mValues.get(position-1).getClick());
            staggerViewHolder.tv_pinglun.setText(mValues.get(position-1).getMessnum());
            // The thumb file name is appended to the fixed upload base, e.g. thumb "a.jpg" gives
            // ".../site/upload/a.jpg".
            Uri uri=Uri.parse("http://www.course.example/site/upload/"+ mValues.get(position-1).getThumb());
            // Passing the old controller lets Fresco reuse it when a recycled row is rebound;
            // tap-to-retry is off and animated images play automatically.
            DraweeController controller= Fresco.newDraweeControllerBuilder().setUri(uri).
                    setTapToRetryEnabled(false).setOldController(staggerViewHolder.simpledraweeview01.getController()).
                    setAutoPlayAnimations(true).build();
            staggerViewHolder.simpledraweeview01.setController(controller);

        }else {
            HeadViewHolder headViewHolder=(HeadViewHolder)holder;
            if (coursDetailentity!=null){
                headViewHolder.tv_title.setText(coursDetailentity.getName());
                // Float.parseFloat throws on a null or non-numeric price. A price of "0" shows 免费,
                // while "99" is shown as "99.0" because a float is concatenated.
                float original=Float.parseFloat(coursDetailentity.getOriginal());
                float vipmoney=Float.parseFloat(coursDetailentity.getVipmoney());
                headViewHolder.stv_original.setText("原价:"+(original==0?"免费":original+""));
                headViewHolder.tv_vipmoney.setText("会员价:"+(vipmoney==0?"免费":vipmoney+""));
                headViewHolder.tv_liulanliang.setText(coursDetailentity.getClick());
                headViewHolder.tv_dianzan.setText(coursDetailentity.getPraise());
                headViewHolder.tv_pinglun.setText(coursDetailentity.getMessnum());
                headViewHolder.tv_body.setText(coursDetailentity.getBody());
                // equals is called on the returned string, so a null iscollect throws here; "0"
                // shows the collect label and any other value shows the cancel label.
                headViewHolder.tv_collect.setText(coursDetailentity.getIscollect().equals("0")?"收藏":"取消");
                headViewHolder.tv_classhourse.setText("课时信息");
                // The teacher block is made visible even when getTeach() is null; in that case its
                // views keep whatever they held before.
                headViewHolder.ll_teacher.setVisibility(View.VISIBLE);
                if (coursDetailentity.getTeach()!=null){
                    headViewHolder.sdv_headimg.setImageURI("http://www.course.example/site/upload/"+ coursDetailentity.getTeach().getHeadimg());
                    headViewHolder.tv_name.setText(Tools.changeMobile(coursDetailentity.getTeach().getNikename()));
                    headViewHolder.tv_career.setText(coursDetailentity.getTeach().getCareer());
                    headViewHolder.tv_tearchbody.setText(coursDetailentity.getTeach().getBody());
                }
                // The praise icon follows ispraise: "0" gives the plain icon and anything else the
                // lit one. uploadDianzan flips this flag and notifyDataSetChanged redraws it.
                if (coursDetailentity.getIspraise().equals("0")){
                    headViewHolder.iv_dianzan.setImageResource(R.mipmap.sy_dianzan);
                }else {
                    headViewHolder.iv_dianzan.setImageResource(R.mipmap.dianzan_lignt);
                }
                if (coursDetailentity.getIscollect().equals("0")){
                    headViewHolder.iv_collect.setImageResource(R.mipmap.sy_shouchang);
                }else {
                    headViewHolder.iv_collect.setImageResource(R.mipmap.shoucang_light);
                }
                // Listeners are set again on every header bind. Each listener reads
                // coursDetailentity when clicked, so it uses the current state, not the state at
                // bind time.
                headViewHolder.ll_dianzhan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       uploadDianzan();
                    }
                });
                headViewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadShouchang();
                    }
                });
                headViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares a fixed download page with the app title, logo and description,
                        // not the current course.
                        String url="http://www.course.example/site/app/down.html";
                        UMWeb web = new UMWeb(url);
                        web.setTitle(context.getString(R.string.app_share_title));
                        web.setThumb(new UMImage(context, R.mipmap.sharelogo));
                        web.setDescription(context.getString(R.string.app_description));
                        // The cast needs context to be an Activity, or it throws
                        // ClassCastException.
                        new ShareDialog((Activity) context,false,"share_type_web",web);

                    }
                });
                headViewHolder.iv_dashang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       ((CourseDetailActivity)context).showLagressDialog();
                    }
                });
            }

        }

    }
    /**
     *课程点赞操作
     **/
    private void  uploadDianzan(){
        // Posts the Praise request for this course. On a success state it flips ispraise and moves
        // the praise count by one to match. For example, praise "12" with ispraise "0" becomes
        // "13" with ispraise "1", and clicking again returns it to "12" and "0".
        RequestManager.excutePostRequest(0, "http://www.course.example/site/frontend/web/index.php", context, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CommonEntity comonentity=new Gson().fromJson(s,CommonEntity.class);
                // Any other state leaves the entity unchanged and shows the server's codemsg.
                if (  comonentity.getState().equals(Constant.REQUEST_SUCCESS)){
                    // Integer.parseInt throws if praise is not a whole number, and the toggle
                    // below is then skipped.
                    int  count=Integer.parseInt(coursDetailentity.getPraise());
                    if (coursDetailentity.getIspraise().equals("0")){
                        coursDetailentity.setIspraise("1");
                        coursDetailentity.setPraise((++count)+"");
                        // The last argument mirrors the count change (+1 here, -1 below), so
                        // ObserverManager observers receive the same delta for this course id.
                        ObserverManager.getInstance().observerUpData(new ObserverParmterEntity(coursDetailentity.getId(),0,0,1));
                    }else {
                        coursDetailentity.setIspraise("0");
                        coursDetailentity.setPraise((--count)+"");
                        ObserverManager.getInstance().observerUpData(new ObserverParmterEntity(coursDetailentity.getId(),0,0,-1));
                    }
                    // Rebinds all rows, including the header, so the icon and count redraw from
                    // the updated entity.
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(context,comonentity.getCodemsg(),1000).show();
                }
            }
            @Override
            public void onExceptionfalse(Exception e) {

            }
            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                jsonObject.put("class","Courses");
                jsonObject.put("method","Praise");
                jsonObject.put("id",coursDetailentity.getId());
                return jsonObject;
            }
        });
    }

    /**
     *课程收藏操作
     **/
    private void  uploadShouchang(){
        // Posts the Collect request. On success it flips iscollect between "0" and "1"; unlike
        // praise, there is no counter to adjust and no ObserverManager notice.
        RequestManager.excutePostRequest(0, "http://www.course.example/site/frontend/web/index.php", context, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CommonEntity comonentity=new Gson().fromJson(s,CommonEntity.class);
                if (  comonentity.getState().equals(Constant.REQUEST_SUCCESS)){
                    if (coursDetailentity.getIscollect().equals("0")){
                        coursDetailentity.setIscollect("1");
                    }else {
                        coursDetailentity.setIscollect("0");
                    }
                    // The rebind updates both the collect icon and its label text from the flipped
                    // flag.
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(context,comonentity.getCodemsg(),1000).show();
                }
            }
            @Override
            public void onExceptionfalse(Exception e) {

            }
            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                jsonObject.put("class","Courses");
                jsonObject.put("method","Collect");
                jsonObject.put("id",coursDetailentity.getId());
                return jsonObject;
            }
        });
    }

    /**
     * Only position 0 is the header; every other position maps to a video row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return HEAD_VIEW;
        }else {
            return CONTENT_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty list still shows one row, the header alone.
        return mValues.size()+1;
    }


    /**
     * Caches the views of one video row, so binding does not search the layout again.
     */
    public class StaggerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_liulanliang;
        public TextView tv_dianzan;
        public TextView tv_pinglun;
        public SimpleDraweeView simpledraweeview01;
        public LinearLayout ll_content;
        public StaggerViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            tv_liulanliang=view.findViewById(R.id.tv_liulanliang);
            tv_dianzan=view.findViewById(R.id.tv_dianzan);
            tv_pinglun=view.findViewById(R.id.tv_pinglun);
            simpledraweeview01=view.findViewById(R.id.simpledraweeview01);
            ll_content=view.findViewById(R.id.ll_content);
        }
    }
    /**
     * Caches the header's views. stv_original is a ShaderTextView that shows the original price
     * next to tv_vipmoney.
     */
    public class HeadViewHolder extends  RecyclerView.ViewHolder{
        public TextView tv_title;
        public ShaderTextView stv_original;
        public TextView tv_vipmoney;
        public TextView tv_liulanliang;
        public TextView tv_dianzan;
        public TextView tv_pinglun;
        public TextView tv_body;
        public ImageView iv_dianzan;
        public ImageView iv_collect;
        public ImageView iv_dashang;
        public TextView tv_collect;
        public TextView tv_classhourse;
        public LinearLayout ll_collect;
        public LinearLayout ll_share;
        public LinearLayout ll_dianzhan;
        public LinearLayout ll_teacher;
        public TextView tv_name;
        public TextView tv_career;
        public TextView tv_tearchbody;
        public SimpleDraweeView sdv_headimg;
        public HeadViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            tv_vipmoney=view.findViewById(R.id.tv_vipmoney);
            tv_liulanliang=view.findViewById(R.id.tv_liulanliang);
            tv_dianzan=view.findViewById(R.id.tv_dianzan);
            tv_pinglun=view.findViewById(R.id.tv_pinglun);
            tv_body=view.findViewById(R.id.tv_body);
            tv_classhourse=view.findViewById(R.id.tv_classhourse);
            tv_collect=view.findViewById(R.id.tv_collect);
            stv_original=view.findViewById(R.id.stv_original);
            iv_dianzan=view.findViewById(R.id.iv_dianzan);
            iv_collect=view.findViewById(R.id.iv_collect);
            iv_dashang=view.findViewById(R.id.iv_dashang);
            ll_collect=view.findViewById(R.id.ll_collect);
            ll_share=view.findViewById(R.id.ll_share);
            ll_dianzhan=view.findViewById(R.id.ll_dianzhan);
            ll_teacher=view.findViewById(R.id.ll_teacher);
            tv_name=view.findViewById(R.id.tv_name);
            tv_career=view.findViewById(R.id.tv_career);
            tv_tearchbody=view.findViewById(R.id.tv_tearchbody);
            sdv_headimg=view.findViewById(R.id.sdv_headimg);

        }
    }

}
