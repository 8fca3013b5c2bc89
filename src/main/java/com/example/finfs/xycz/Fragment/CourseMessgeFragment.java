/*
 * Shows one tab of a course detail screen, chosen by the position argument: 0 loads course details
 * and then related videos, 1 loads the course catalog of class hours, and 2 loads a paged comment
 * list with a comment box and an emoji menu. Every tab posts JSON requests through RequestManager
 * and parses the replies with Gson. All tabs share course state through the hosting
 * CourseDetailActivity, whose homepagerView supplies the current course id. Tabs talk to each
 * other through broadcasts whose action ends in the receiving tab's position, and the inner
 * receiver handles them. Buying, downloading and replying start from dialogs that feed back into
 * sendComment or the payment screen.
 */
package com.example.finfs.xycz.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.finfs.xycz.Activity.CourseDetailActivity;
import com.example.finfs.xycz.Activity.PayActivity;
import com.example.finfs.xycz.Adapter.CousrseCatalogsAdapter;
import com.example.finfs.xycz.Adapter.CousrseCommentAdapter;
import com.example.finfs.xycz.Adapter.CousrseMessgeAdapter;
import com.example.finfs.xycz.Download.library.DownloadManager;
import com.example.finfs.xycz.Entity.ActivitySelectFragemntparamrEntity;
import com.example.finfs.xycz.Entity.CatalogsEntity;
import com.example.finfs.xycz.Entity.CatalogsEntityWrapper;
import com.example.finfs.xycz.Entity.ClassHourseDataWrapper;
import com.example.finfs.xycz.Entity.ClasshourEntity;
import com.example.finfs.xycz.Entity.CommenListEntity;
import com.example.finfs.xycz.Entity.CommenListEntityWrapper;
import com.example.finfs.xycz.Entity.CommonEntity;
import com.example.finfs.xycz.Entity.CourseDetailEntity;
import com.example.finfs.xycz.Entity.CourseDetailWraaper;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntityWrapper;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;
import com.example.finfs.xycz.Entity.UserEntity;
import com.example.finfs.xycz.Entity.messdocEntity;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.ActivitySelectFragmnetListener;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.ObserverManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnCheckItemListeners;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.Interface.OnEdittextListener;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.CommonUtil;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.Tools.ThirdParthConstant;
import com.example.finfs.xycz.View.Toast;
import com.example.finfs.xycz.dialog.ClassHourseDialog;
import com.example.finfs.xycz.dialog.EdittextDialog;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item listener for related videos, the notify listener the activity calls, the
 * publish button's click listener and the edit dialog's callbacks.
 */
public class CourseMessgeFragment extends BaseFragment implements OnClickListener
                  , ActivitySelectFragmnetListener<ActivitySelectFragemntparamrEntity>,View.OnClickListener
                   ,OnEdittextListener{
    /**
     * Root view inflated in onCreateView; the payment dialog method declares its own local view
     * with the same name.
     */
    private View view;
    private RecyclerView recyclerview_kcxg;
    /**
     * Related videos for tab 0. The same list object is handed to CousrseMessgeAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<HomePageVideoListEntity> homePageVideoListEntities = new ArrayList<>();
    private CousrseMessgeAdapter  courseMessge;
    /**
     * Course detail shared by reference with the tab 0 adapter. initDatas copies server fields
     * into it one by one, so the adapter sees the new values without being rebuilt.
     */
    private CourseDetailEntity coursDetailentity = new CourseDetailEntity();
    private final static String ARG_POSITION = "position";
    /**
     * Tab index 0, 1 or 2, read from the arguments. It picks the layout, the request, the parser
     * and the broadcast action.
     */
    private int position = 0;
    private CousrseCommentAdapter cousrseCommentAdapter;
    /**
     * Next page to request for tabs 1 and 2. It is reset to 1 for any request that is not a load
     * more, and incremented after each successful reply.
     */
    public int pager = 1;
    /**
     * Created on the first successful catalog reply. The receiver sets it to null when another
     * course is picked, so the next reply builds a fresh one.
     */
    public CousrseCatalogsAdapter cousrseCatlogsAdapter;
    private EditText et_publish_comment;
    private MyBroadFrashData broadcCast;
    /**
     * Kept so the confirm button of the payment dialog can dismiss the dialog it belongs to.
     */
    private AlertDialog dilog;
    private EaseEmojiconMenu emojiconMenu;
    /**
     * Comment mode sent with the next comment: 1 is a new comment, 2 a reply to a comment, 3 a
     * reply to a reply. clickReply sets it and headerInit resets it to 1.
     */
    private int notityType = 1;
    /**
     * Index in the comment list of the comment being answered. It is saved on tap and read later
     * by sendComment.
     */
    private int replyitemPos;
    /**
     * Index, within that comment's reply list, of the reply being answered; used only in mode 3.
     */
    private int messdocPos;
    /**
     * Hint shown in the comment box and passed to the edit dialog; it changes with the reply
     * target.
     */
    private String texthint = "写评论";


    /**
     * Stores the index as a boxed Integer through putSerializable. onCreate reads it back with
     * getInt, which returns it because the key holds an Integer.
     */
    public static CourseMessgeFragment NewInStance(int index) {
        CourseMessgeFragment coursMessgefragmnet = new CourseMessgeFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_POSITION, index);
        coursMessgefragmnet.setArguments(b);
        return coursMessgefragmnet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so position is set before any view work. getArguments must
        // not be null, so the fragment has to be created through NewInStance.
        position = getArguments().getInt(ARG_POSITION);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the comment tab uses the layout that holds the comment box, the emoji menu and the
        // publish button.
        if(position!=2){
            view = inflater.inflate(R.layout.fragmet_course_messge,null);
        }else{
            view = inflater.inflate(R.layout.fragment_course_comment,null);
        }
        // Order matters: initViews finds the RecyclerView that initSetting attaches the adapter
        // to.
        initViews();
        initSetting();
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        registerBroad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void registerBroad(){
        broadcCast = new MyBroadFrashData();
        // The action name ends with this tab's position. For example, tab 1 listens on
        // mybroadcast_uploaddata1, which lets other tabs address one tab.
        getActivity().registerReceiver(broadcCast,new IntentFilter("mybroadcast_uploaddata"+position));
    }

    /**
     * Switches the box into reply mode. For a target named Ann, the hint becomes the reply prefix
     * followed by Ann and a colon, and notityType becomes 2 or 3. An empty edit dialog then opens
     * with this fragment as its listener.
     */
    private void clickReply(int notityTyp,String touName) {
        et_publish_comment.setText("");

        texthint = "回复"+touName+":";
        et_publish_comment.setHint(texthint);
        notityType = notityTyp;
        new EdittextDialog(getActivity(), R.style.MyEdittexDilogStyle, "",texthint,CourseMessgeFragment.this);


    }

    @Override
    public void onDestroyView() {
        // Pairs with registerBroad; unregistering a receiver that was never registered throws, so
        // both calls must stay tied to the view lifecycle.
        getActivity().unregisterReceiver(broadcCast);
        super.onDestroyView();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }



    @Override
    public void onFragmentFirstVisible() {
        // First load uses loadType 0 with isfrist true, so a network failure shows the retry view.
        initDatas(0,true);
        ((TextView) view.findViewById(R.id.tv_nodata)).setText("加载中...");
        view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
    }

    private void initSetting(){
        // Only tab 0 gets its adapter up front; tabs 1 and 2 build theirs after their first
        // successful reply.
        if (position==0){
            // Passes this fragment as the item listener, so taps on related videos arrive in
            // onClick(int, String, View).
            courseMessge = new CousrseMessgeAdapter(getActivity(),homePageVideoListEntities,coursDetailentity,CourseMessgeFragment.this);
            recyclerview_kcxg.setAdapter(courseMessge);
        }
    }

    private void initViews() {
        recyclerview_kcxg = view.findViewById(R.id.recyclerview_kcxg);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        recyclerview_kcxg.setLayoutManager(linearLayout);
        recyclerview_kcxg.setHasFixedSize(false);
        // The comment widgets exist only in the comment layout, so every lookup and listener below
        // is limited to tab 2.
        if (position==2){
            et_publish_comment = view.findViewById(R.id.et_publish_comment);
            initEmoje();
            view.findViewById(R.id.tv_publish_comment).setOnClickListener(CourseMessgeFragment.this);
            view.findViewById(R.id.iv_publish_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the emoji menu between visible and gone.
                    if(emojiconMenu.getVisibility() == View.GONE){
                        emojiconMenu.setVisibility(View.VISIBLE);
                    }else{
                        emojiconMenu.setVisibility(View.GONE);
                    }
                }
            });
            // Tapping the box never types into it directly. It hides the emoji menu and opens the
            // edit dialog prefilled with the current text and hint; the dialog hands text back
            // through OnChangeText and onClickSend.
            et_publish_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojiconMenu.setVisibility(View.GONE);
                    new EdittextDialog(getActivity(), R.style.MyEdittexDilogStyle, et_publish_comment.getText().toString(),texthint,CourseMessgeFragment.this);

                }
            });
            emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
                @Override
                public void onExpressionClicked(EaseEmojicon emojicon) {
                    // Big expressions are skipped. Small ones with emoji text become image spans
                    // appended at the end of the box.
                    if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                        if (emojicon.getEmojiText() != null) {
                            Spannable sp = EaseSmileUtils.getSmiledText(getActivity(), emojicon.getEmojiText());
                            et_publish_comment.append(sp);

                        }
                    }
                }
                @Override
                public void onDeleteImageClicked() {
                    // With empty text there is nothing to delete, so no key event is sent.
                    if (!TextUtils.isEmpty(et_publish_comment.getText())) {
                        // simulate a delete key press on the input box
                        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                        et_publish_comment.dispatchKeyEvent(event);
                    }
                }
            });
        }
    }

    private void initEmoje(){

        // Built only once; a second call keeps the existing menu.
        if (emojiconMenu == null) {
            emojiconMenu = view.findViewById(R.id.ease_menu);
            List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
            // One group holding the default emoji set, with ee_1 as its tab icon.
            emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            emojiconMenu.init(emojiconGroupList);
        }
    }

    /**
     * loadType 0 is a first or retry load, 1 is a load more that appends, and 2 is a reload that
     * replaces the list. isfrist decides whether a failure shows the full-screen retry view.
     */
    private void initDatas(final int loadType , final boolean isfrist) {
        RequestManager.excutePostRequest(2, "http://www.coursehost.example/app/frontend/web/index.php", getActivity(), false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {

                // Hides the retry view left by an earlier failed first load.
                if (isfrist)
                view.findViewById(R.id.ic_net_error).setVisibility(View.GONE);
                if (position==0) {
                    CourseDetailWraaper courseDetail = new Gson().fromJson(s, CourseDetailWraaper.class);
                    if (courseDetail.getState().equals(Constant.REQUEST_SUCCESS)) {
                        coursDetailentity.setId(courseDetail.getData().getId());
                        coursDetailentity.setBody(courseDetail.getData().getBody());
                        coursDetailentity.setName(courseDetail.getData().getName());
                        coursDetailentity.setCreatetime(courseDetail.getData().getCreatetime());
                        coursDetailentity.setCid(courseDetail.getData().getCid());
                        // The click count is stored one higher than the server value, so 41
                        // becomes 42. A value that is not an integer throws NumberFormatException.
                        coursDetailentity.setClick(Integer.parseInt(courseDetail.getData().getClick())+1+"");
                        coursDetailentity.setIscollect(courseDetail.getData().getIscollect());
                        coursDetailentity.setIspraise(courseDetail.getData().getIspraise());
                        coursDetailentity.setMessnum(courseDetail.getData().getMessnum());
                        coursDetailentity.setOriginal(courseDetail.getData().getOriginal());
                        coursDetailentity.setVipmoney(courseDetail.getData().getVipmoney());
                        coursDetailentity.setThumb(courseDetail.getData().getThumb());
                        coursDetailentity.setPraise(courseDetail.getData().getPraise());
                        coursDetailentity.setTeach(courseDetail.getData().getTeach());
                        coursDetailentity.setHour(courseDetail.getData().getHour());
                        coursDetailentity.setIsbuy(courseDetail.getData().getIsbuy());
                        ((CourseDetailActivity) getActivity()).teachEntity = coursDetailentity.getTeach();
                        ((CourseDetailActivity) getActivity()).classhourEntity = coursDetailentity.getHour();
                        ((CourseDetailActivity)getActivity()).setIsBuy(coursDetailentity.getIsbuy());
                        ((CourseDetailActivity) getActivity()).homepagerView.setOriginal(courseDetail.getData().getOriginal());
                        ((CourseDetailActivity) getActivity()).homepagerView.setVipmoney(courseDetail.getData().getVipmoney());
                        // Teach, class hour, purchase state and prices have now been pushed to the
                        // activity. Observers are then told that this course id changed, with the
                        // values 1, 0, 0.
                        ObserverManager.getInstance().observerUpData(new ObserverParmterEntity(((CourseDetailActivity) getActivity()).homepagerView.getId(),1,0,0));
                        // Related videos load only after a successful detail reply, because
                        // getRelated reads the class hour the activity has just received.
                        getRelated();
                    } else {
                        ((TextView) view.findViewById(R.id.tv_nodata)).setText("暂无数据");
                        view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    }
                }else if(position==1){
                    CatalogsEntityWrapper catalogsEntityWrapper = new Gson().fromJson(s, CatalogsEntityWrapper.class);
                    if (catalogsEntityWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                        // Trace for tab 1: the first request sends page 1, and success makes pager
                        // 2. A load more sends page 2 and makes it 3. Any reload resets it to 1
                        // before sending.
                        pager++;
                        if (cousrseCatlogsAdapter == null) {
                            initCatlogsAdapter(catalogsEntityWrapper);
                        } else {
                            // A reload replaces the list; a load more (type 1) appends to it.
                            if(loadType != 1)
                                cousrseCatlogsAdapter.getData().getCatalog().clear();
                            cousrseCatlogsAdapter.addDatas(catalogsEntityWrapper.getData().getCatalog());
                            // The first catalog item is marked selected only if it has a video.
                            // The same rule applies when the adapter is first built.
                            if (!catalogsEntityWrapper.getData().getCatalog().isEmpty() && catalogsEntityWrapper.getData().getCatalog().get(0).getVideo()!=null){
                                cousrseCatlogsAdapter.getData().getCatalog().get(0).setSelect(true);
                            }
                        }
                        view.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    } else {
                        // With no adapter yet there is nothing to update, so the no-data text
                        // appears and the return skips the adapter calls below.
                        if (cousrseCatlogsAdapter == null) {
                            ((TextView) view.findViewById(R.id.tv_nodata)).setText("暂无数据");
                            view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                            return;
                        }
                        cousrseCatlogsAdapter.setShowFooter(false);
                    }
                    // The footer is hidden after every catalog reply, because the request asks for
                    // up to 100000 items, so one page holds the whole catalog.
                    cousrseCatlogsAdapter.setShowFooter(false);
                    // setLoaded releases the adapter's load-more guard, so a later scroll can
                    // request again.
                    cousrseCatlogsAdapter.setLoaded();
                    cousrseCatlogsAdapter.notifyDataSetChanged();
                }else if(position==2){
                    CommenListEntityWrapper commenlistEntityWrapper = new Gson().fromJson(s, CommenListEntityWrapper.class);
                    if (commenlistEntityWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                        // Same paging rule as the catalog tab, with ten comments per page.
                        pager++;
                        if (cousrseCommentAdapter == null) {
                            initCommentAdapter(commenlistEntityWrapper);
                        } else {
                            if(loadType != 1)
                                cousrseCommentAdapter.getData().getList().clear();
                            cousrseCommentAdapter.addDatas(commenlistEntityWrapper.getData().getList());
                        }
                        // The footer stays on after a successful page of comments; a reply with a
                        // non-success state turns it off.
                        cousrseCommentAdapter.setShowFooter(true);
                        view.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    } else {
                        // Same no-adapter case as the catalog tab: show the no-data text and stop.
                        if (cousrseCommentAdapter == null) {
                            ((TextView) view.findViewById(R.id.tv_nodata)).setText("暂无数据");
                            view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                            return;
                        }
                        cousrseCommentAdapter.setShowFooter(false);
                    }
                    cousrseCommentAdapter.setLoaded();
                    cousrseCommentAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onExceptionfalse(Exception e) {
                // Only a first load shows the retry view. Its click reloads from page 1, again
                // with isfrist true.
                if(isfrist){
                    view.findViewById(R.id.ic_net_error).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    view.findViewById(R.id.ic_net_error).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                            initDatas(0,true);
                        }
                    });
                } else {
                    // A failed load-more lets the next scroll try again.
                    if (cousrseCatlogsAdapter != null)
                        cousrseCatlogsAdapter.setLoaded();
                    if (cousrseCommentAdapter != null)
                        cousrseCommentAdapter.setLoaded();
                }
            }

            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                // Tab 0 asks for one course by the activity's current id.
                if (position==0){
                    jsonObject.put("class", "Courses");
                    jsonObject.put("method", "Index");
                    jsonObject.put("id", ((CourseDetailActivity) getActivity()).homepagerView.getId());
                }else if (position==1){
                    jsonObject.put("class", "Courses");
                    jsonObject.put("method", "Catalog");
                    // Large page size so the whole catalog comes back in a single page.
                    jsonObject.put("pageSize", "100000");
                    // Reset before the page value is written, so a reload after some load-mores
                    // starts at page 1 again.
                    if(loadType != 1)
                        pager = 1;
                    jsonObject.put("page", pager+"");
                    jsonObject.put("lid",  ((CourseDetailActivity) getActivity()).homepagerView.getId());
                }else if (position==2){
                    jsonObject.put("class", "Courses");
                    jsonObject.put("method", "Commentlist");
                    // Ten comments per page; page and lid follow the same rules as the catalog.
                    jsonObject.put("pageSize", "10");
                    if(loadType != 1)
                        pager = 1;
                    jsonObject.put("page", pager+"");
                    jsonObject.put("lid",  ((CourseDetailActivity) getActivity()).homepagerView.getId());
                }
                return jsonObject;
            }
        });
    }

    /**
     * The adapter's click passes the tapped comment's index and a string. An empty string means
     * the comment itself was tapped (mode 2); otherwise the string is the index of one of its
     * replies (mode 3). Both indexes are stored so sendComment can find the same target later. The
     * parameter named position shadows the tab field.
     */
    private void initCommentAdapter(CommenListEntityWrapper commenlistEntityWrapper) {
        cousrseCommentAdapter = new CousrseCommentAdapter(getActivity(), recyclerview_kcxg);
        cousrseCommentAdapter.setData(commenlistEntityWrapper.getData());
        cousrseCommentAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(int position, String string,View view) {
                emojiconMenu.setVisibility(View.GONE);
                // Empty string: reply to the comment's author, named by nickname.
                if(string.equals("")){
                    replyitemPos = position;
                    clickReply(2,cousrseCommentAdapter.getData().getList().get(position).getNikename());
                }else{
                    replyitemPos = position;
                    // The string must parse as an int; the reply at that index supplies the name
                    // to answer.
                    messdocPos = Integer.parseInt(string);
                    clickReply(3,cousrseCommentAdapter.getData().getList().get(position).getMessdoc().get(messdocPos).getUname());
                }

            }
        });
        // Load more requests the next page with loadType 1, which appends.
        cousrseCommentAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                initDatas(1,false);
            }
        });
        recyclerview_kcxg.setAdapter(cousrseCommentAdapter);
    }

    private void initCatlogsAdapter(CatalogsEntityWrapper catalogsEntityWrapper) {
        cousrseCatlogsAdapter = new CousrseCatalogsAdapter(getActivity(), recyclerview_kcxg);
        cousrseCatlogsAdapter.setData(catalogsEntityWrapper.getData());
        // Same first-item selection rule as a later catalog reply.
        if (!catalogsEntityWrapper.getData().getCatalog().isEmpty() && catalogsEntityWrapper.getData().getCatalog().get(0).getVideo()!=null){
            cousrseCatlogsAdapter.getData().getCatalog().get(0).setSelect(true);
        }
        cousrseCatlogsAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(int position, String string,View view) {
                // Tapping the class hour that is already selected does nothing. Any other item is
                // fetched, and it is selected only once the server accepts it.
                if(!cousrseCatlogsAdapter.getData().getCatalog().get(position).getSelect()){
                    getClasshour(position);
                }
            }
        });
        cousrseCatlogsAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                initDatas(1,false);
            }
        });
        recyclerview_kcxg.setAdapter(cousrseCatlogsAdapter);
    }
    /**
     * Fetches one class hour by its catalog item id. On success it moves the selection, hands the
     * teach and class hour data to the activity, plays the video, and broadcasts the class hour to
     * tab 0 so its detail view updates. State -1 instead opens the payment dialog and shows the
     * server's message.
     */
    private void getClasshour(final int position ) {
        RequestManager.excutePostRequest(0, "http://www.coursehost.example/app/frontend/web/index.php", getActivity(), false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                    ClassHourseDataWrapper classHourseDataWrapper = new Gson().fromJson(s, ClassHourseDataWrapper.class);
                    if (classHourseDataWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                        changeSelectItem(position);
                        ((CourseDetailActivity) getActivity()).teachEntity = classHourseDataWrapper.getData().getTeach();
                        ((CourseDetailActivity) getActivity()).classhourEntity = classHourseDataWrapper.getData().getClasshour();
                        ((CourseDetailActivity) getActivity()).playVideo();
                        // The action ending in 0 reaches tab 0's receiver, where the true flag
                        // selects the class hour branch.
                        Intent intent = new Intent("mybroadcast_uploaddata0");
                        intent.putExtra("broadcast_click_classhour", true);
                        intent.putExtra("broadcast_click_classhour_parame", classHourseDataWrapper.getData().getClasshour());
                        getActivity().sendBroadcast(intent);
                        cousrseCatlogsAdapter.notifyDataSetChanged();
                    }else if(classHourseDataWrapper.getState().equals("-1")){
                        List<CatalogsEntity> catalogsEntity = new ArrayList<>();
                        catalogsEntity.add(cousrseCatlogsAdapter.getData().getCatalog().get(position));
                        showPayTypeDialog(0,catalogsEntity);
                        Toast.makeText(getActivity(),classHourseDataWrapper.getCodemsg(),1000).show();
                    }
            }


            @Override
            public void onExceptionfalse(Exception e) {

            }

            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                jsonObject.put("class", "Classhour");
                jsonObject.put("method", "Index");
                jsonObject.put("id", cousrseCatlogsAdapter.getData().getCatalog().get(position).getId());
                return jsonObject;
            }
        });
    }

    /**
     * Keeps a single item selected. The first selected item found is cleared, the target is set,
     * and the loop stops. For example, items A (selected), B and C with position 2 leave A off and
     * C on. With nothing selected, the loop finds nothing and the target is simply set.
     */
    private void changeSelectItem(int position){
        List<CatalogsEntity> catalog = cousrseCatlogsAdapter.getData().getCatalog();
        for (int i = 0; i<catalog.size();i++){
                if (catalog.get(i).getSelect()){
                    cousrseCatlogsAdapter.getData().getCatalog().get(i).setSelect(false);
                    cousrseCatlogsAdapter.getData().getCatalog().get(position).setSelect(true);
                    return;
                }
        }
        cousrseCatlogsAdapter.getData().getCatalog().get(position).setSelect(true);
    }
    /**
     * Loads related videos by the course cid for tab 0, then acts on the class hour that the
     * detail reply stored in the activity. A class hour without a video opens the payment dialog,
     * one with a video starts playback, and a null class hour does neither.
     */
    private void getRelated(){
        RequestManager.excutePostRequest(2, "http://www.coursehost.example/app/frontend/web/index.php", getActivity(), false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                    // The list is cleared before parsing, so a non-success state leaves the
                    // related list empty rather than stale.
                    homePageVideoListEntities.clear();
                    view.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    HomePageVideoListEntityWrapper homePageVideoListEntityWrapper = new Gson().fromJson(s, HomePageVideoListEntityWrapper.class);
                    if (homePageVideoListEntityWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                        homePageVideoListEntities.addAll(homePageVideoListEntityWrapper.getData());
                    }
                if (((CourseDetailActivity) getActivity()).classhourEntity!=null){
                    if (((CourseDetailActivity) getActivity()).classhourEntity.getVideo()==null){
                        showPayTypeDialog(-1,null);
                        Toast.makeText(getActivity(),"请先购买该视频",1000).show();
                    }else{
                        ((CourseDetailActivity) getActivity()).playVideo();
                    }
                }
                    // courseMessge exists here because getRelated is only reached from tab 0,
                    // which builds the adapter in initSetting.
                    courseMessge.notifyDataSetChanged();

            }

            @Override
            public void onExceptionfalse(Exception e) {
                // Any failure here shows the retry view, and its click reruns the whole detail
                // load, not only the related list.
                view.findViewById(R.id.ic_net_error).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                view.findViewById(R.id.ic_net_error).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                        initDatas(0,true);
                    }
                });
            }

            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                jsonObject.put("class", "Courses");
                jsonObject.put("method", "Related");
                jsonObject.put("cid", ((CourseDetailActivity) getActivity()).homepagerView.getCid());
                return jsonObject;
            }
        });
    }

    /**
     * Builds the payment method dialog, whose two choice rows act like radio buttons with the
     * iv_zfb row preselected. Price comes from vipmoney when the user grade is 1, otherwise from
     * original. Only the exact string 0.0 counts as free: it shows a toast and returns without a
     * dialog. An empty string shows a toast but still opens the dialog at price 0. Any other value
     * goes through Float.parseFloat, which throws on text that is not a number.
     */
    private void showPayTypeDialog(int type, final List<CatalogsEntity> catalogsEntity){
        // This local view shadows the fragment's view; the row listeners and the confirm button
        // read the selection from this dialog view.
        final View view = View.inflate(getActivity(), R.layout.dialog_pay_type, null);
        view.findViewById(R.id.iv_wx).setSelected(false);
        view.findViewById(R.id.iv_zfb).setSelected(true);
        view.findViewById(R.id.rl_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.iv_wx).setSelected(false);
                view.findViewById(R.id.iv_zfb).setSelected(true);
            }
        });
        view.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.iv_wx).setSelected(true);
                view.findViewById(R.id.iv_zfb).setSelected(false);
            }
        });
        // Stays 0 when the price string is empty, so the dialog then shows 0.00.
        float price = 0;
        // getCurrentUser must return a user here; grade 1 reads vipmoney.
        if (MyApplication.getInstance().getCurrentUser().getGrade().equals("1")){
            String original = ((CourseDetailActivity) getActivity()).homepagerView.getVipmoney();
            if(original.equals("")){
                Toast.makeText(getActivity(),"金额获取失败，请稍后再试",2000).show();
            }else{
                if(original.equals("0.0")){
                    Toast.makeText(getActivity(),"该视频免费，无须购买",2000).show();
                    return;
                }else{
                    price = Float.parseFloat(original);
                }
            }

        }else{
            String original = ((CourseDetailActivity) getActivity()).homepagerView.getOriginal();
            if(original.equals("")){
                Toast.makeText(getActivity(),"金额获取失败，请稍后再试",2000).show();
            }else{
                if(original.equals("0.0")){
                    Toast.makeText(getActivity(),"该视频免费，无须购买",2000).show();
                    return;
                }else{
                    price = Float.parseFloat(original);
                }
            }



        }

        // Two decimal places, so 12.5 shows as 12.50, followed by the currency text.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        ((TextView) view.findViewById(R.id.tv_price)).setText(decimalFormat.format(price)+"元");
        // Copied to a final local so the confirm listener can use it. It is passed on as the
        // float's string form, so 12.5 stays 12.5, not 12.50.
        final float finalPrice = price;
        AlertDialog.Builder builader= new AlertDialog.Builder(getActivity())
                .setTitle("选择支付方式")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dilog.dismiss();
                        ThirdParthConstant.PAY_TYPE = 2;
                        // The payment method passed on is 1 when the iv_zfb row is selected and 2
                        // otherwise.
                        if (view.findViewById(R.id.iv_zfb).isSelected()){
                            new PayActivity(1, getActivity(), finalPrice+"", ((CourseDetailActivity) getActivity()).homepagerView.getId(),"");
                        }else{
                            new PayActivity(2, getActivity(), finalPrice+"", ((CourseDetailActivity) getActivity()).homepagerView.getId(),"");
                        }
                    }
                })
                .setNegativeButton("取消", null);
        dilog =  builader.show();
    }

    /**
     * Called by the tab 0 adapter when a related video is tapped. The activity's homepagerView
     * takes the video's thumb, id, cid and name, and the player is set up again. Tab 0 then
     * reloads its details with loadType 2.
     */
    @Override
    public void onClick(int position, String string,View view) {
        HomePageVideoListEntity homePagerVideo = homePageVideoListEntities.get(position);
        ((CourseDetailActivity) getActivity()).homepagerView.setThumb(homePagerVideo.getThumb());
        ((CourseDetailActivity) getActivity()).homepagerView.setId(homePagerVideo.getId());
        ((CourseDetailActivity) getActivity()).homepagerView.setCid(homePagerVideo.getCid());
        ((CourseDetailActivity) getActivity()).homepagerView.setName(homePagerVideo.getName());
        ((CourseDetailActivity) getActivity()).initViedoSetting();
        ((TextView) this.view.findViewById(R.id.tv_nodata)).setText("加载中...");
        this.view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        initDatas(2,true);

        // Tabs 1 and 2 get a false flag, which makes their receivers drop their adapters and
        // reload for the new course.
        Intent intent = new Intent("mybroadcast_uploaddata2");
        Intent intent1 = new Intent("mybroadcast_uploaddata1");
        intent.putExtra("broadcast_click_classhour", false);
        intent1.putExtra("broadcast_click_classhour", false);
        getActivity().sendBroadcast(intent);
        getActivity().sendBroadcast(intent1);
    }

    /**
     * @param activitySelectFragemntparamrEntity 类型 1为添加评论 2为回复评论  3 为回复评论人
     */
    public void sendComment(final ActivitySelectFragemntparamrEntity activitySelectFragemntparamrEntity){
        // The current user is read once; its id, nickname, phone and head image fill the local
        // copy of the new comment or reply.
        final UserEntity userEntity = MyApplication.getInstance().getCurrentUser();
        RequestManager.excutePostRequest(0, "http://www.coursehost.example/app/frontend/web/index.php", getActivity(), false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                    CommonEntity commionentity = new Gson().fromJson(s, CommonEntity.class);
                    if (commionentity.getState().equals(Constant.REQUEST_SUCCESS)) {
                        // Mode 1: a new top-level comment is built locally and put first in the
                        // list, so it shows at once.
                        if (activitySelectFragemntparamrEntity.getNotityType()==1){
                            CommenListEntity commenlistEntity = new CommenListEntity();
                            commenlistEntity.setUid(userEntity.getId());
                            commenlistEntity.setContext(activitySelectFragemntparamrEntity.getCommentText());
                            // Creation time in whole seconds from epoch milliseconds; for example,
                            // 5000 ms gives 5.
                            commenlistEntity.setCreatetime(System.currentTimeMillis() / 1000+"");
                            commenlistEntity.setMessdoc(new ArrayList<messdocEntity>());
                            // The nickname falls back to the phone number when it is empty.
                            if(!userEntity.getNikename().equals("")){
                                commenlistEntity.setNikename(userEntity.getNikename());
                            }else{
                                commenlistEntity.setNikename(userEntity.getPhone());
                            }
                            if(userEntity.getHeadimg().equals("")){
                                commenlistEntity.setHeadimg("");
                            }else{
                                // Keeps the head image path from index 15 on. getHeadimg must hold
                                // at least 15 characters, or substring throws.
                                commenlistEntity.setHeadimg(userEntity.getHeadimg().substring(15,userEntity.getHeadimg().length()));
                            }

                            // The adapter is null if the comment tab has not loaded yet; then only
                            // the server reload below fills the list.
                            if(cousrseCommentAdapter!=null){
                                recyclerview_kcxg.smoothScrollToPosition(0);
                                cousrseCommentAdapter.getData().getList().add(0, commenlistEntity);
                                // count is kept as a string, so it is parsed, raised by one and
                                // written back; 7 becomes 8.
                                int count = Integer.parseInt(cousrseCommentAdapter.getData().getCount());
                                cousrseCommentAdapter.getData().setCount(count+1+"");
                                cousrseCommentAdapter.notifyDataSetChanged();
                            }
                            ObserverManager.getInstance().observerUpData(new ObserverParmterEntity(((CourseDetailActivity) getActivity()).homepagerView.getId(),0,1,0));
                            // Reloading with loadType 2 resets to page 1 and replaces the list,
                            // including the entry just added, with the server's copy.
                            initDatas(2,false);
                            headerInit();
                        }else{
                            // Mode 2 answers a comment: the reply names the comment's author as
                            // its target and is added to that comment's reply list, which is
                            // created if missing.
                            if (activitySelectFragemntparamrEntity.getNotityType()==2){
                                CommenListEntity replyitemEntity = cousrseCommentAdapter.getData().getList().get(replyitemPos);
                                messdocEntity meeedoc = new messdocEntity();
                                meeedoc.setUname(userEntity.getNikename().equals("") ? userEntity.getPhone() : userEntity.getNikename());
                                meeedoc.setUid(userEntity.getId());
                                meeedoc.setCreatetime(System.currentTimeMillis() / 1000+"");
                                meeedoc.setTouname(replyitemEntity.getNikename());
                                meeedoc.setContext(activitySelectFragemntparamrEntity.getCommentText());
                                if (cousrseCommentAdapter.getData().getList().get(replyitemPos).getMessdoc()==null){
                                    List<messdocEntity> messdocEntities = new ArrayList<>();
                                    messdocEntities.add(meeedoc);
                                    cousrseCommentAdapter.getData().getList().get(replyitemPos).setMessdoc(messdocEntities);
                                }else{
                                    cousrseCommentAdapter.getData().getList().get(replyitemPos).getMessdoc().add(meeedoc);
                                }
                            }else{
                                // Mode 3 answers a reply: the target name comes from the reply at
                                // messdocPos, so that comment's reply list must already exist.
                                CommenListEntity replyitemEntity = cousrseCommentAdapter.getData().getList().get(replyitemPos);
                                messdocEntity meeedoc = new messdocEntity();
                                meeedoc.setUname(userEntity.getNikename().equals("") ? userEntity.getPhone() : userEntity.getNikename());
                                meeedoc.setUid(userEntity.getId());
                                meeedoc.setCreatetime(System.currentTimeMillis() / 1000+"");
                                meeedoc.setTouname(replyitemEntity.getMessdoc().get(messdocPos).getUname());
                                meeedoc.setContext(activitySelectFragemntparamrEntity.getCommentText());
                                cousrseCommentAdapter.getData().getList().get(replyitemPos).getMessdoc().add(meeedoc);
                            }
                            // Replies also raise the shared count by one.
                            int count = Integer.parseInt(cousrseCommentAdapter.getData().getCount());
                            cousrseCommentAdapter.getData().setCount(count+1+"");
                            cousrseCommentAdapter.notifyDataSetChanged();
                            // For replies no reload runs; the local edit stays until the list is
                            // next loaded.
                            headerInit();
                            ObserverManager.getInstance().observerUpData(new ObserverParmterEntity(((CourseDetailActivity) getActivity()).homepagerView.getId(),0,1,0));
                        }
                    }else{
                        // A non-success state shows the server's message and leaves the input as
                        // it is.
                        Toast.makeText(getActivity(),commionentity.getCodemsg(),1000).show();
                    }
            }

            @Override
            public void onExceptionfalse(Exception e) {

            }

            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                // Mode 1 posts against the course id as lid.
                if (activitySelectFragemntparamrEntity.getNotityType()==1){
                    jsonObject.put("class", "Courses");
                    jsonObject.put("method", "Comment");
                    jsonObject.put("context", activitySelectFragemntparamrEntity.getCommentText());
                    jsonObject.put("lid", ((CourseDetailActivity) getActivity()).homepagerView.getId());
                }else if (activitySelectFragemntparamrEntity.getNotityType()==2){
                    jsonObject.put("class", "Courses");
                    jsonObject.put("method", "Commentrep");
                    jsonObject.put("context", activitySelectFragemntparamrEntity.getCommentText());
                    // Mode 2 posts against the comment's id as mid.
                    jsonObject.put("mid", cousrseCommentAdapter.getData().getList().get(replyitemPos).getId());
                }else if(activitySelectFragemntparamrEntity.getNotityType()==3){
                    jsonObject.put("class", "Courses");
                    jsonObject.put("method", "Commentrep");
                    jsonObject.put("context", activitySelectFragemntparamrEntity.getCommentText());
                    // Mode 3 posts against the reply's mid, with the reply's own id as toid.
                    jsonObject.put("mid",cousrseCommentAdapter.getData().getList().get(replyitemPos).getMessdoc().get(messdocPos).getMid());
                    jsonObject.put("toid", cousrseCommentAdapter.getData().getList().get(replyitemPos).getMessdoc().get(messdocPos).getId());
                }
                return jsonObject;
            }
        });
    }

    /**
     * Clears focus and text, hides the keyboard, and returns to plain comment mode. The default
     * hint is restored only when a reply mode was active.
     */
    private void headerInit(){
        et_publish_comment.clearFocus();
        CommonUtil.closeInputManager(getActivity());
        et_publish_comment.setText("");
        if(notityType!=1){
            notityType  = 1;
            texthint = "写评论";
            et_publish_comment.setHint(texthint);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_publish_comment:
                // Empty text sends nothing; otherwise the text goes out with the current mode.
                if(!et_publish_comment.getText().toString().equals("")){
                    sendComment(new ActivitySelectFragemntparamrEntity(et_publish_comment.getText().toString(),notityType));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives this tab's broadcasts. Without a broadcast_to_fragmnet extra, a boolean flag
     * decides: true, which is also the default when the flag is absent, updates the class hour on
     * the detail entity; false drops both list adapters and reloads. With the extra, its
     * notityType decides: 1 opens the payment dialog, 2 the download picker, and 3 marks the
     * course bought.
     */
    class MyBroadFrashData extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            ActivitySelectFragemntparamrEntity  activitySelectFragemntparamrEntity  = (ActivitySelectFragemntparamrEntity) intent.getSerializableExtra("broadcast_to_fragmnet");
            if (activitySelectFragemntparamrEntity==null){
                // The true flag comes from getClasshour's broadcast to tab 0, which carries the
                // class hour as a Serializable and relies on courseMessge existing.
                if(intent.getBooleanExtra("broadcast_click_classhour",true)){
                    ClasshourEntity clasHourEntity =  (ClasshourEntity) intent.getSerializableExtra("broadcast_click_classhour_parame");
                    coursDetailentity.setHour(clasHourEntity);
                    coursDetailentity.setTeach(((CourseDetailActivity) getActivity()).teachEntity);
                    courseMessge.notifyDataSetChanged();
                }else {
                    // Nulling the adapters makes the next successful reply build fresh ones, so
                    // data from the old course is not mixed in.
                    cousrseCatlogsAdapter = null;
                    cousrseCommentAdapter = null;
                    // loadType 2 resets the page to 1, and isfrist false keeps failures from
                    // showing the retry view.
                    initDatas(2, false);
                }

            }else{
                if (activitySelectFragemntparamrEntity.getNotityType()==1){
                    showPayTypeDialog(0,null);
                } else if (activitySelectFragemntparamrEntity.getNotityType()==2){
                    // Opens the download picker for this course, with type 2 and the comment text
                    // carried by the broadcast; the listener below queues what the user picks.
                    ClassHourseDialog dialog = new ClassHourseDialog(getActivity(),R.style.MyDialogStyleBottom,2,activitySelectFragemntparamrEntity.getCommentText(),((CourseDetailActivity) getActivity()).homepagerView.getId());
                    dialog.setOnclickListener(new OnCheckItemListeners<CatalogsEntity>() {
                        @Override
                        public void onItemClick(List<CatalogsEntity> t, int type) {
                            if (t.size()>0){
                                DownloadManager downloadManager = DownloadManager.get(getActivity());
                                for (int i = 0; i<t.size();i++){
                                    CatalogsEntity catalogs = t.get(i);
                                        // Each picked item is queued under its id parsed as a
                                        // long. Its video name is appended to the upload base path
                                        // and its name is the title. The course thumb path goes in
                                        // as extras, and the download starts.
                                        downloadManager.download(Long.parseLong(catalogs.getId()),
                                                "http://www.coursehost.example/app/upload/" + catalogs.getVideo(),catalogs.getName()
                                        ).extras("http://www.coursehost.example/app/upload/"+((CourseDetailActivity) getActivity()).homepagerView.getThumb()).create().start();
                                }
                                // One toast for the whole batch; an empty pick shows only the
                                // nothing-selected toast.
                                Toast.makeText(getActivity(), "下载中..", 1000).show();
                            }else{
                                Toast.makeText(getActivity(), "你没有选择下载内容", 1000).show();
                            }
                        }
                    });
                }else if (activitySelectFragemntparamrEntity.getNotityType()==3){
                    // Clears the video field of the second catalog item, or of the first when the
                    // catalog has one item, then marks the course bought on the activity.
                    // cousrseCatlogsAdapter must exist here.
                    if ( cousrseCatlogsAdapter.getData().getCatalog().size()>1){
                        cousrseCatlogsAdapter.getData().getCatalog().get(1).setVideo("");
                    }else if (cousrseCatlogsAdapter.getData().getCatalog().size()==1){
                        cousrseCatlogsAdapter.getData().getCatalog().get(0).setVideo("");
                    }

                    ((CourseDetailActivity) getActivity()).setIsBuy("1");
                }
            }
        }
    }


    @Override
    public void onNotifyData(ActivitySelectFragemntparamrEntity activitySelectFragemntparamrEntity) {
        // Type 4 resets the comment box; other types are ignored.
        if(activitySelectFragemntparamrEntity.getNotityType()==4){
            headerInit();
        }
    }

    @Override
    public void onClickEmo() {
        // Shows the emoji menu when the edit dialog asks for it.
        emojiconMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnChangeText(String inputText) {
        // Text from the edit dialog is turned back into emoji spans, and the cursor moves to the
        // end so typing continues there.
        Spannable span = EaseSmileUtils.getSmiledText(getActivity(), inputText);
        et_publish_comment.setText(span, TextView.BufferType.SPANNABLE);
        et_publish_comment.setSelection(et_publish_comment.length());
    }

    @Override
    public void onClickSend() {
        // Same send rule as the publish button: non-empty text, sent with the current mode.
        if (!et_publish_comment.getText().toString().equals("")){
            sendComment(new ActivitySelectFragemntparamrEntity(et_publish_comment.getText().toString(),notityType));
        }
    }
}
