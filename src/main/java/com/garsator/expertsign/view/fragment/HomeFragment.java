/*
 * Builds the home screen: a scrolling container whose header holds shortcut entries and whose
 * content lists policy documents, plus a title bar, avatar, name and unread-message dot. initView
 * registers with EventBus, asks the presenter for the policy list and personal info, and supplies
 * the header and content views through the container's decorator. Presenter results come back
 * through showPolicyMessages, showUnreadNum and onLoadFailed, and each of these ends the
 * pull-to-refresh state. Scrolling fades the header, title and mask, and snaps to one end of the
 * header when it stops. Most shortcuts pass the same real-name check stored in preferences before
 * opening their screen.
 */
package com.garsator.expertsign.view.fragment;

import app.contract.cert.PersonalInfoQueryView;
import app.contract.cert.PolicyMessageView;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.MainPresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.app.bean.UserMessageNumberBean;
import com.garsator.expertsign.app.widget.AlipayContainerLayout;
import com.garsator.expertsign.app.widget.AlipayScrollView;
import com.garsator.expertsign.app.widget.MaskConstraintLayout;
import com.garsator.expertsign.app.widget.TopLinearLayout;
import com.garsator.expertsign.signfile.ui.activity.SFTabActivity;
import com.garsator.expertsign.view.activity.BiddingAuthorizationActivity;
import com.garsator.expertsign.view.activity.CaptureActivity;
import com.garsator.expertsign.view.activity.CertPasswordActivity;
import com.garsator.expertsign.view.activity.IdentityManageActivity;
import com.garsator.expertsign.view.activity.MessageActivity;
import com.garsator.expertsign.view.activity.PersonSealHomeActivity;
import com.garsator.expertsign.view.activity.PolicyStatuteActivity;
import com.garsator.expertsign.view.activity.PublicWebActivity;
import com.garsator.expertsign.view.activity.StatusAuthenticationActivity;
import com.garsator.expertsign.view.adapter.AdapterHome;

import java.util.List;

import event.UserInfoUpdatedEvent;
import event.RealNameRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.PriceUtils;
import app.util.PrefsUtil;
import app.util.ImageLoader;
import app.util.WebNavigator;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

import helper.ActivityHelper;

import app.ui.base.BasePresenterFragment;

public class HomeFragment extends BasePresenterFragment<PersonalInfoQueryView> implements PolicyMessageView, View.OnClickListener {

        //标题栏
        private ConstraintLayout titleLayout;
        //遮罩布局
        private MaskConstraintLayout maskLayout;
        //二维码扫描
        private ImageView scanImage;
        //头像
        @BindView(R.id.header)
        ImageView header;

        //用户名
        @BindView(R.id.name)
        TextView name;
        //消息
        @BindView(R.id.news)
        TextView news;
        //是否有未读消息
        @BindView(R.id.is_unread)
        ImageView isUnread;
        //自定义布局容器
        private AlipayContainerLayout alipayContainer;
        //滚动部件
        private AlipayScrollView scrollView;
        //主题
        private TopLinearLayout topLayout;
        //头部容器
        private View headerView;
        //头部图片
        private ImageView headerImage;
        //授权部分
        private LinearLayout authLayout;
        //个人印章入口
        private LinearLayout certLayout;
        //证书密码入口
        private LinearLayout sealLayout;
        //政策列表
        private RecyclerView recyclerView;
        //政策法规
        private TextView policyText;
        //证书引导
        private ImageView certGuideImage;


        private View createContentView(LayoutInflater inflater) {
            // Nested scrolling is turned off so the list moves with the outer scroll view instead
            // of scrolling on its own.
            View view = inflater.inflate(R.layout.alipay_guide_content_simple, null);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setNestedScrollingEnabled(false);
            policyText = view.findViewById(R.id.policyText);

            view.findViewById(R.id.policyMore).setOnClickListener(this);
            return view;
        }

        private View createHeaderView(LayoutInflater inflater) {
            // Stores headerView and the entry layouts for initListener and the scroll handlers;
            // only the sign-file entry gets its click listener here.
            View view = inflater.inflate(R.layout.alipay_guide_header_simple, null);
            headerImage = view.findViewById(R.id.home_head_img);
            ImageLoader.loadResource(activity, R.mipmap.header_home_new, R.mipmap.header_home_new, headerImage);
            headerView = view.findViewById(R.id.alipay_home_header_view);
            //电子授权
            authLayout = view.findViewById(R.id.ll_bidding_auth);
            //个人印章入口
            certLayout = view.findViewById(R.id.ll_identity_manage);
            //证书密码入口
            sealLayout = view.findViewById(R.id.ll_person_seal);
            //证书引导
            certGuideImage = view.findViewById(R.id.certGuide);
            //文件签署
            view.findViewById(R.id.ll_sign_file).setOnClickListener(this);

            return view;
        }

        private void onScrollChanged(int scrollY) {
            // Turns the scroll offset into a fraction of the header height. For example, with a
            // 400 px header, scrollY 100 gives 0.25 (mask 0, title 0.5, header 0.75), and scrollY
            // 300 gives 0.75 (mask 0.5, title 0, header 0.25).
            float scrollPercent = (float) scrollY / (headerView.getMeasuredHeight());
            // Clamping keeps overscroll below zero, and scrolling past the header, from pushing
            // the alphas outside 0..1.
            if (scrollPercent < 0) {
                scrollPercent = 0;
            } else if (scrollPercent > 1) {
                scrollPercent = 1;
            }
            //头部遮罩随滚动改变透明度 上滚 遮罩布局逐渐显示
            float alphaMask = scrollPercent > 0.5f ? (scrollPercent - 0.5f) * 2 : 0;
            maskLayout.setAlpha(alphaMask);

            //顶部标题 上滚 逐渐隐藏
            float alphaTitle = scrollPercent < 0.5f ? (0.5f - scrollPercent) * 2 : 0;
            titleLayout.setAlpha(alphaTitle);

            //头部布局上滚 逐渐隐藏
            headerView.setAlpha(1f - scrollPercent);
            topLayout.refreshState();
        }

        private void snapScroll() {
            // Moves a stop inside the header to the nearer edge: with a 400 px header, stopping at
            // 150 scrolls to 0 and stopping at 250 scrolls to 400; at 400 or beyond nothing
            // changes.
            if (scrollView.getScrollY() < headerView.getMeasuredHeight() / 2) {
                //回到顶部,显示头部
                scrollView.scrollToOffset(0);
            } else if (scrollView.getScrollY() < headerView.getMeasuredHeight()) {
                //滚过头部,隐藏头部
                scrollView.scrollToOffset(headerView.getMeasuredHeight());
            }
        }

        /**
         * A missing real name or ID number opens StatusAuthenticationActivity; an upload flag
         * other than "01" opens the identity web flow; only when both checks pass does the
         * requested screen open.
         */
        private void startIfAuthenticated(Class<?> clazz) {
            if (TextUtils.isEmpty(PrefsUtil.getString(activity, "sp_user_real_name")) || TextUtils.isEmpty(PrefsUtil.getString(activity, "sp_user_idnumber"))) {
                openActivity(StatusAuthenticationActivity.class);
            } else if (!"01".equals(PrefsUtil.getString(activity, "sp_user_uploadIdCard"))) {
                WebNavigator.getInstance().openIdentityAuth(activity);
            } else {
                openActivity(clazz);
            }
        }

        @Override
        public void initData() {
            super.initData();
            // Name and avatar come from stored preferences; the EventBus handlers below repeat
            // these loads when the stored values change.
            name.setText(PrefsUtil.getString(activity, "sp_user_real_name"));
            ImageLoader.loadCropped(activity, PrefsUtil.getString(activity, "sp_user_headportraiturl"), R.mipmap.logo_splash_new, header, 100, 100);
        }

        @Override
        public void showPolicyMessages(List<PolicyBean> list) {
            // Each result gets a new adapter, and the refresh spinner is stopped.
            AdapterHome adapter = new AdapterHome(list);
            recyclerView.setAdapter(adapter);
            scrollView.setRefreshing(false);
        }

        @Override
        public void showUnreadNum(UserMessageNumberBean userMessageNumberBean) {
            scrollView.setRefreshing(false);
            // The count passes through PriceUtils.toInt, and the dot shows only for a value above
            // zero.
            if (PriceUtils.toInt(userMessageNumberBean.messageUnreadNum) > 0) {
                isUnread.setVisibility(View.VISIBLE);
            } else {
                isUnread.setVisibility(View.GONE);
            }
        }

        @Override
        protected void initListener() {
            super.initListener();
            // Every view used here is assigned in initView, in its decorator callbacks or by the
            // ButterKnife binding, so those must have run first or these calls throw
            // NullPointerException.
            authLayout.setOnClickListener(this);
            certLayout.setOnClickListener(this);
            headerImage.setOnClickListener(this);
            scanImage.setOnClickListener(this);
            sealLayout.setOnClickListener(this);
            policyText.setOnClickListener(this);
            name.setOnClickListener(this);
            policyText.setOnClickListener(this);
            certGuideImage.setOnClickListener(this);
            news.setOnClickListener(this);
        }

        public void startScan() {
            // Runs the same check as startIfAuthenticated, but its last step starts the scanner
            // for a result with request code 111.
            if (TextUtils.isEmpty(PrefsUtil.getString(activity, "sp_user_real_name")) || TextUtils.isEmpty(PrefsUtil.getString(activity, "sp_user_idnumber"))) {
                openActivity(StatusAuthenticationActivity.class);
            } else if (!"01".equals(PrefsUtil.getString(activity, "sp_user_uploadIdCard"))) {
                WebNavigator.getInstance().openIdentityAuth(activity);
            } else {
                Intent intent = new Intent(activity, CaptureActivity.class);
                startActivityForResult(intent, 111);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.news:
                    openActivity(MessageActivity.class);
                    break;
                // The scan icon and the header image both go through the camera permission check
                // before scanning.
                case R.id.scanImage:
                case R.id.home_head_img:
                    checkCameraPermission();
                    break;
                case R.id.ll_sign_file:
                    //签章
                    startIfAuthenticated(SFTabActivity.class);
                    break;
                case R.id.ll_bidding_auth:
                    //电子授权
                    startIfAuthenticated(BiddingAuthorizationActivity.class);
                    break;
                case R.id.ll_identity_manage:
                    //个人印章
                    startIfAuthenticated(PersonSealHomeActivity.class);
                    break;
                case R.id.ll_person_seal:
                    //证书密码
                    startIfAuthenticated(CertPasswordActivity.class);
                    break;
                case R.id.name:
                    //个人证书管理
                    startIfAuthenticated(IdentityManageActivity.class);
                    break;
                case R.id.certGuide:
                    //个人证书引导
                    Intent intent = new Intent(context, PublicWebActivity.class);
                    // The page address is built from the configured base URL plus a fixed page
                    // name.
                    intent.putExtra("web_url", config.AppConfig.pageBaseUrl + "personCertificate.html");
                    intent.putExtra("web_title", "个人证书引导");
                    startActivity(intent);
                    dismissLoading();
                    break;
                // The policy title and the "more" link open the same list screen.
                case R.id.policyText:
                case R.id.policyMore:
                    //政策法规
                    openActivity(PolicyStatuteActivity.class);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Matches the registration in initView; without it the bus would keep a reference to
            // this fragment.
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            //请求未读信息
            presenter.getUserAllMessageUnreadNum(PrefsUtil.getString(activity, "sp_user_id"));
        }

        @Override
        protected void initView() {
            super.initView();
            ActivityHelper.setStatusBarStyle(getActivity(), true, true, true);
            // The guard prevents a second registration, which EventBus rejects by throwing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            requestPolicyList();
            titleLayout = rootView.findViewById(R.id.alipay_home_top_view);
            maskLayout = rootView.findViewById(R.id.alipay_home_top_mask_view);
            scanImage = rootView.findViewById(R.id.scanImage);

            LayoutInflater inflater = LayoutInflater.from(activity);
            alipayContainer = rootView.findViewById(R.id.alipayContainer);
            // topLayout and headerView are assigned only when these callbacks run; bindScroll and
            // the scroll handlers below dereference both.
            alipayContainer.setDecorator(new AlipayContainerLayout.Decorator() {
                @Override
                public View createHeaderView() {
                    topLayout = (TopLinearLayout) HomeFragment.this.createHeaderView(inflater);
                    return topLayout;
                }

                @Override
                public View createContentView() {
                    return HomeFragment.this.createContentView(inflater);
                }
            });

            scrollView = alipayContainer.getScrollView();
            //手动刷新
            scrollView.setOnRefreshListener(() -> onRefreshRequested());

            //滚动监听
            scrollView.setScrollChangeListener(new AlipayScrollView.ScrollChangeListener() {
                @Override
                public void onScrollChanged(int y) {
                    HomeFragment.this.onScrollChanged(y);
                }

                @Override
                public void onScrollStopped() {
                    HomeFragment.this.snapScroll();
                }
            });

            // Depends on topLayout and headerView, which the decorator's header callback assigned.
            topLayout.bindScroll(scrollView, headerView);
            //请求用户信息

            presenter.getPersonalInfo();
        }


        public void checkCameraPermission() {
            // Before Android 6.0 the camera permission is granted at install time, so scanning
            // starts directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startScan();
                return;
            }
            new PermissionRequest(activity).setPermissions(Manifest.permission.CAMERA).setTitle("相机").setMessage("该权限用于扫描二维码").request(new PermissionCallback() {
                @Override
                public void onGranted() {
                    startScan();
                }

                @Override
                public void onDenied() {
                    // A denial only shows a toast, and scanning does not start.
                    showToastMessage("授权失败");
                }
            });
        }

        //获取政策文件
        private void requestPolicyList() {
            presenter.getTsPolicyStatuteList("", "", 1, 5);
        }

        //停止刷新
        private void stopRefresh() {
            scrollView.setRefreshing(false);
        }

        //刷新数据
        private void onRefreshRequested() {
            requestPolicyList();
        }

        @Override
        public void onLoadFailed() {
            // Posting through the scroll view's queue runs stopRefresh on the UI thread, whatever
            // thread reports the failure.
            scrollView.post(() -> stopRefresh());
        }

        @Override
        protected void initPresenter() {
            // The presenter receives this fragment as its view, so its results arrive in the show
            // and onLoadFailed methods here.
            presenter = new MainPresenter(activity, this);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshHeader(UserInfoUpdatedEvent event) {
            // Delivered on the main thread so the image view can be updated directly; the avatar
            // URL is read from preferences, not from the event.
            ImageLoader.loadCropped(activity, PrefsUtil.getString(activity, "sp_user_headportraiturl"), R.mipmap.logo_splash_new, header, 100, 100);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshUserInfo(RealNameRefreshEvent event) {
            // Likewise reads the name from preferences rather than from the event.
            name.setText(PrefsUtil.getString(activity, "sp_user_real_name"));
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.alipay_home_layout;
        }
    }
