/*
 * Shows one PDF and carries out signing, signature verification and sharing for it. initData reads
 * the path from the intent and calls loadPdf, which sets pdfState to PDF_INIT; onLoadComplete sets
 * it to PDF_LOADED, and the toolbar actions and seal confirmation wait for that state. Signing
 * follows a chain of EventBus events. The sign button opens SFSignatureListActivity, whose
 * SignImageBean reaches onSignSelected; the image is shown on the seal view;
 * SealListener.onConfirm fills sealRect and opens the CA chooser; the SignCertEvent then reaches
 * handleSelectedCa, which calls presenter.signFile. The presenter reports back through
 * onFileSaved, which reloads the signed file.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.exception.PasswordRequiredException;
import com.lorvatix.mobile.pdfreader.scroll.DefaultScrollHandle;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.signfile.ui.dialog.SFPasswordDialog;
import com.garsator.expertsign.signfile.ui.dialog.SaveAsDialog;
import com.garsator.expertsign.signfile.widget.StickerContainerView;
import com.garsator.expertsign.signfile.widget.StickerView;
import com.garsator.expertsign.view.dialog.HintDialog;

import presentation.FileDetailPresenterImpl;

import app.util.FileShareUtil;
import storage.StorageManager;
import cert.CertUtils;

import contract.FileDetailPresenter;
import contract.FileDetailView;

import event.FileRefreshEvent;
import event.SignCertEvent;

import model.VerifyResultHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listener.OnErrorListener;
import listener.OnLoadCompleteListener;
import listener.OnWidgetClickedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SFFileDetailActivity extends BaseActivity<FileDetailPresenter> implements FileDetailView, OnWidgetClickedListener, OnLoadCompleteListener, OnErrorListener, SaveAsDialog.Callback {

    @BindView(R.id.pdf_view)
    CFCAPDFViewWithSign pdfView;


    @BindView(R.id.pdfsealview)
    StickerView pdfsealview;

    @BindView(R.id.sf_bottom_toolbar)
    LinearLayout bottomToolbar;

    @BindView(R.id.sf_bottom_toolbar_more)
    TextView bottomToolbarMore;

    @BindView(R.id.sealcontainerView)
    StickerContainerView sealContainer;

    @BindView(R.id.sf_bottom_toolbar_share)
    TextView bottomToolbarShare;
    @BindView(R.id.sf_bottom_toolbar_sign)
    TextView bottomToolbarSign;
    @BindView(R.id.sf_bottom_toolbar_verify_seal)
    TextView bottomToolbarVerifySeal;

    /**
     * Set by runWhenLoaded and posted once by the next onLoadComplete, which then clears it.
     */
    private Runnable pendingRunnable;
    /**
     * Reset to PDF_INIT by every loadPdf call and set to PDF_LOADED only in onLoadComplete, so
     * sign, verify and seal confirmation do nothing while a document is loading.
     */
    private PDFState pdfState = PDFState.PDF_INIT;
    protected SignCertEvent selectedCa;

    /**
     * Counts onFileSaved calls. While it is zero, choosing a certificate opens the save-as dialog.
     * After that, signing writes to the current filePath.
     */
    protected int savedCount = 0;

    protected String filePath = "";

    /**
     * Created when the activity object is constructed, which happens on the main thread, so posted
     * runnables run on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_detail;
    }

    /**
     * The one Rect that SealListener.onConfirm fills through clipToRect; applySeal and onSaveAs
     * later pass it to signFile as the seal's position.
     */
    private Rect sealRect = new Rect();

    @Override
    protected void initPresenter() {
        presenter = new FileDetailPresenterImpl(activity, this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pdfsealview.setOperationListener(new SealListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Without extras nothing is loaded and pdfState stays PDF_INIT, so the sign and verify
        // buttons stay inert. If the extras exist but lack the key, filePath becomes null and
        // loadPdf's catch shows the error as a toast.
        if (getIntent().getExtras() != null) {
            filePath = getIntent().getExtras().getString("bundle_file_path");
            loadPdf(filePath, false, "");
        }
        hideSealContainer();
    }

    @Override
    public void runWhenLoaded(Runnable block) {
        reloadPdf();
        this.pendingRunnable = block;
    }

    public void loadPdf(String filePath, boolean reload, String password) {
        try {
            // On a reload the current scroll proportion is read and passed as defaultProportion,
            // so the view stays at the same place; a fresh load uses 0.
            float proportion = 0.0F;
            if (reload) {
                proportion = pdfView.getPositionOffsetProportion();
            }
            File file = new File(filePath);
            setTitle(file.getName());
            this.filePath = filePath;
            this.pdfState = PDFState.PDF_INIT;
            titleBar.setTitle(new File(this.filePath).getName());
            // Because this activity is registered as the widget-click, load and error listener,
            // the outcome of the load arrives through onLoadComplete or onError.
            CFCAPDFView.fromFile(file)
                    .password(password)
                    .readStyle(0)
                    .onWidgetClicked(this)
                    .onLoad(this)
                    .onError(this)
                    .defaultProportion(proportion)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .into(pdfView);
        } catch (Exception e) {
            // An exception thrown while the load is being set up only shows a toast, and pdfState
            // stays PDF_INIT.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void reloadPdf() {
        // A reload keeps the scroll position and passes an empty password.
        loadPdf(filePath, true, "");
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sf_bottom_toolbar_sign:
                if (pdfState != PDFState.PDF_LOADED)
                    return;
                startSigning();
                break;
            case R.id.sf_bottom_toolbar_verify_seal:
                if (pdfState != PDFState.PDF_LOADED)
                    return;
                // 文档验签前置条件，文档上限20M
                if (!isFileSizeAllowed()) {
                    showToastMessage("PDF文件验签上限为20M，请更换工具验签");
                    return;
                }
                // The CRL list and certificate chain are read again from the cert store on every
                // tap. Results come back through showVerifyResults.
                presenter.verifyDocument(getCrlList(), getCertChain());
                break;
            case R.id.sf_bottom_toolbar_share:
                shareFile();
                break;
            case R.id.sf_bottom_toolbar_more:
                showToastMessage("更多功能，敬请期待！");
                break;
            default:
                break;
        }
    }

    private void startSigning() {
        if (pdfState != PDFState.PDF_LOADED)
            return;
        // Signing stops with a toast when the view reports the document as already signed.
        if (pdfView.isDocumentSigned()) {
            showToastMessage("该文档受密码保护，不能进行签名");
            return;
        }
        pdfView.resetZoomWithAnimation();
        openSignatureList();
    }

    private void openSignatureList() {
        // The chosen signature image comes back as a SignImageBean event to onSignSelected.
        openActivity(SFSignatureListActivity.class);
    }

    private void shareFile() {
        FileShareUtil.shareFile(context, filePath);
    }

    private boolean isFileSizeAllowed() {
        // The integer division drops the fraction. For example, 21,500,000 bytes / 1,048,576 gives
        // 20 and passes, while 22,020,096 bytes gives 21 and fails. A missing file has length 0
        // and passes.
        return new File(filePath).length() / (1024 * 1024) <= 20;
    }

    @Override
    public void showProgress(boolean show) {
        showProgressDialogWithMessage("", show);
    }

    @Override
    public void showVerifyResults(ArrayList<VerifySignatureResult> results) {
        // A null or empty list is treated as an unsigned document and only shows a toast.
        if (results == null || results.size() == 0) {
            Toast.makeText(this, "当前文档未签章", Toast.LENGTH_SHORT).show();
        } else {
            // The results go into the VerifyResultHolder singleton, not into the intent, before
            // SFVerifyResultActivity is opened.
            VerifyResultHolder.getInstance().store(results);
            openActivity(SFVerifyResultActivity.class);
        }
    }

    /**
     * certType is sent as the "caType" extra. The only caller, SealListener.onConfirm, passes 1.
     */
    protected void openCaChooser(int certType) {
        Bundle bundle = new Bundle();
        bundle.putInt("caType", certType);
        openActivityWithBundle(SFChooseCaActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaSelected(SignCertEvent ca) {
        // selectedCa is stored before handleSelectedCa runs, because applySeal and onSaveAs,
        // possibly called later from the dialog, read this field.
        selectedCa = ca;
        handleSelectedCa(ca);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageSelected(int page) {

    }

    @Override
    public void onDocumentTap(MotionEvent e, int page) {

    }

    public void hideSealContainer() {
        sealContainer.setVisibility(View.GONE);
    }

    @Override
    public void onWidgetClicked(MotionEvent e, int page, List<CFCAPDFSignedSignatureWidget> signedWidgets, List<CFCAPDFUnsignedSignatureWidget> unsignedWidgets) {
        // Only taps that hit signed widgets trigger verification, at the tap's view coordinates.
        // Taps on unsigned widgets are ignored.
        if (!signedWidgets.isEmpty()) {
            presenter.verifySignatureAt(e.getX(), e.getY(), getCrlList(), getCertChain());
        }
    }

    @Override
    public void onFileSaved(String file, boolean leaveDirectlyAfterSaved) {
        // The count rises before the reload, so the next certificate choice skips the save-as
        // dialog. leaveDirectlyAfterSaved is passed as loadPdf's reload flag, so when it is true
        // the scroll position is kept.
        savedCount++;
        loadPdf(file, leaveDirectlyAfterSaved, "");
        // Tells subscribers such as file lists that the stored files have changed.
        EventBus.getDefault().post(new FileRefreshEvent());
    }

    @Override
    public void onLoadComplete(int nbPages) {
        // The state is set before the pending block is posted, so the block sees a loaded
        // document. Posting delays the block until this callback returns, and clearing the field
        // makes it run only once.
        pdfState = PDFState.PDF_LOADED;
        hideLoading();
        if (pendingRunnable != null) {
            handler.post(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    public void onError(Throwable t) {
        // A password-protected file opens the password dialog. Any other error shows a dialog that
        // cannot be cancelled, and its button finishes the activity.
        if (t instanceof PasswordRequiredException) {
            showPasswordDialog();
        } else {
            HintDialog dialog = new HintDialog(context) {
                @Override
                public void onButtonClicked(int button) {
                    super.onButtonClicked(button);
                    finish();
                }
            };
            dialog.hideDividerAndCancel();
            dialog.setTitleAndContent("未能打开文件\"" + new File(filePath).getName() + "\"", "他可能已经损坏，或者可能使用了无法识别的文件格式");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void showPasswordDialog() {
        Dialog dialog = new SFPasswordDialog(context).setCallback(new SFPasswordDialog.Callback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm(String password) {
                // The password is tried with a fresh load (reload false), which starts again from
                // the top.
                loadPdf(filePath, false, password);
            }
        });
        dialog.show();
        if (dialog.getWindow() != null) {
            // Clearing these flags lets the dialog window take focus and input-method focus, and
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown so the password can be
            // typed at once.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignSelected(SignImageBean bean) {
        // The progress dialog opened here is closed on both Glide outcomes, either before the
        // failure toast or before the bitmap is shown.
        showProgress(true);
        Glide
                .with(context)
                .asBitmap()
                .load(bean.signUrl)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        hideLoading();
                        showToastMessage("签名获取异常，请重试");
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        hideLoading();
                        showSealBitmap(resource);
                    }
                });

    }

    public void showSealBitmap(Bitmap bitmap) {
        pdfsealview.setBitmap(bitmap);
        // Once the container is visible, the user places the seal, and SealListener decides
        // whether it is applied or cancelled.
        sealContainer.setVisibility(View.VISIBLE);
    }

    protected void applySeal() {
        hideSealContainer();
        // The source path and the destination path are the same here, so the current file is
        // signed in place.
        presenter.signFile(filePath, sealRect, pdfsealview.getSealBytes(), selectedCa, filePath);
    }

    @Override
    public void onSaveAs(String name) {
        hideSealContainer();
        // The signed copy is written to the app storage directory under the name the user entered
        // in SaveAsDialog.
        presenter.signFile(filePath, sealRect, pdfsealview.getSealBytes(), selectedCa, StorageManager.getInstance().getStorageDir(this) + File.separator + name);
    }

    @Override
    public CFCAPDFViewWithSign getPdfView() {
        return pdfView;
    }

    protected List<String> getCertChain() {
        return CertUtils.parseCertList(CertUtils.readCertStore(context, "certChain"));
    }

    protected List<String> getCrlList() {
        return CertUtils.parseCertList(CertUtils.readCertStore(context, "crl"));
    }

    public String findUnusedSignedName(File file) {
        // Group 1 is greedy, so group 2 is the last path segment without a lowercase ".pdf". For
        // example, /sdcard/docs/contract.pdf gives "contract". If contract_signed0.pdf already
        // exists in the storage directory, the result is "contract_signed1". The returned name has
        // no extension, and a path without a match returns "".
        Pattern p = Pattern.compile("(.*)/(.*)\\.pdf");
        Matcher m = p.matcher(file.getAbsolutePath());
        if (m.find()) {
            String name = m.group(2);
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                if (!new File(StorageManager.getInstance().getStorageDir(context) + File.separator + name + "_signed" + i + ".pdf").exists()) {
                    return name + "_signed" + i;
                }
            }
        }
        return "";
    }

    enum PDFState {
        PDF_INIT,
        PDF_LOADED
    }

    protected void handleSelectedCa(SignCertEvent ca) {
        // The first certificate choice asks for a new file name. Once a save has happened, the
        // file being shown is the saved output, and later seals go into it directly.
        if (savedCount == 0) {
            new SaveAsDialog(context).setDefaultName(findUnusedSignedName(new File(filePath))).setCallback(this).show();
        } else {
            applySeal();
        }
    }

    class SealListener implements StickerView.OperationListener {
        @Override
        public void onCancel() {
            hideSealContainer();
        }

        @Override
        public void onConfirm() {
            if (pdfState != PDFState.PDF_LOADED)
                return;
            // clipToRect writes the seal's placement into sealRect now, because signing runs only
            // later, when the SignCertEvent arrives.
            pdfsealview.clipToRect(sealRect);
            openCaChooser(1);
        }
    }
}
