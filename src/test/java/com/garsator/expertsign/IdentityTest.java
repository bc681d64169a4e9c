/*
 * Drives the identity screens end to end through AppDriver, tapping views named by id or text,
 * then checks the top screen and the user record the backend holds. Each test logs in with its own
 * phone number. The private helpers chain in a fixed order: realName reaches the card-upload
 * screen, uploadCard fills both sides there and lands on face enrolment, and faceTaken finishes a
 * face step. Pictures come from TestImages keyed by a person tag, so a card and a face match only
 * when their tags agree. The face-picture system property set by the recovery test is cleared
 * after every test.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.view.activity.FaceDiscernActivity;
import com.garsator.expertsign.view.activity.FaceVerifyActivity;
import com.garsator.expertsign.view.activity.ForeignIdentityAuthenticationActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.IdentityAuthenticationActivity;
import com.garsator.expertsign.view.activity.IdentityManageActivity;
import com.garsator.expertsign.view.activity.IdentityResultActivity;
import com.garsator.expertsign.view.activity.IdentityVerifyActivity;
import com.garsator.expertsign.view.activity.LoginActivity;
import com.garsator.expertsign.view.activity.PersonInfoActivity;
import com.garsator.expertsign.view.activity.RetrievalAccountActivity;
import com.garsator.expertsign.view.activity.RetrievalNewPhoneActivity;
import com.garsator.expertsign.view.activity.StatusAuthenticationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.util.WebNavigator;
import backend.User;

/** Identity jobs J11–J18 and J5, from the Home and Me tiles, against the stand-in server and its OCR and face services. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    /**
     * Set by login; the result-screen test never logs in and leaves it unset.
     */
    private AppDriver app;

    @After
    public void forgetFace() {
        // Only the account-recovery test sets this property, and clearing it after every test
        // means a later test in the same process starts without it.
        System.clearProperty("app.faceImage");
    }

    private User user(String phone) {
        // Users are keyed by the area code 86 followed by the number, so 13700000011 is looked up
        // as 8613700000011. The lookup gives null once an account has moved to another number, as
        // the recovery test checks.
        return app.backend.users.get("86" + phone);
    }

    private void login(String phone) {
        // Each login builds a new driver, so a test reads the driver and backend its own login
        // made; the toast left by signing in is read here and dropped.
        app = new AppDriver().login(phone);
        app.newToast();
    }

    /** The user has let the app use the camera and storage before. */
    private void allowed() {
        // Granted up front so screens that check these permissions go on without a prompt; the
        // card-upload test instead goes through the app's own permission dialog with allow().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** J11 from the Me tab, ending on the ID-card upload screen. */
    private void realName(String name, String number) {
        // Fills name and number on the Me tab's identity entry and saves, which writes them to the
        // user record before the upload screen opens.
        app.tap("我的").tap("identity_test").type("userName", name).type("userId", number).tap("keepUserInfo");
        app.top(IdentityAuthenticationActivity.class);
    }

    /** One side of the card on the upload screen: from the gallery, or held in the card camera's guide frame and shot. */
    private void pick(String side, boolean camera, java.io.File picture) {
        // Both branches tap tv_select_again after choosing the source. The camera branch places
        // the picture in the guide frame before capture, and the gallery branch answers the picker
        // with the file directly.
        app.tap(side).tap(camera ? "btn_camera" : "btn_gallery").tap("tv_select_again");
        if (camera) app.hold("ivGuide", picture).tap("ivCapture");
        else app.answer(picture);
    }

    /** J12 with matching pictures, ending on face enrolment. */
    private void uploadCard(String name, String number, String who) {
        // The front carries name, number and the person tag; the back carries only the expiry
        // 20400101, which the upload test expects stored as 2040-01-01.
        pick("photo_person", false, TestImages.cardFront(name, number, who));
        pick("photo_emblem", true, TestImages.cardBack("20400101"));
        app.tap("submit").top(FaceDiscernActivity.class);
    }

    /**
     * The face camera takes WHO's picture. The app fetches the reference picture and has the faces
     * compared on threads of its own, which settling doesn't see: this waits until the outcome shows.
     */
    private void faceTaken(String who, String outcome) {
        // The outcome is a view id or text that shows only when the comparison is over, e.g.
        // tv_dialog_right_button for the retake dialog, or 我的 once Home is back.
        app.answer(TestImages.face(who)).tap("capture").waitUntil(outcome);
    }

    /** The sign-in screen as a scanned platform task opens it (IdentityBindingSweepActivity, ChoseCertificateActivity). */
    private AppDriver faceSignIn(String taskId) {
        Bundle bundle = new Bundle();
        // The sign-in tests later read what was sent under this same task id from
        // signAuthentications.
        bundle.putString("bundle_type", "faceVerify");
        bundle.putString("bundle_id", taskId);
        // Started for result with request code 1001 from whatever screen is on top; settle lets
        // the launch run before the top screen is checked.
        WebNavigator.getInstance().startActivityForResultCode(app.top(), FaceVerifyActivity.class, bundle, 1001);
        app.settle();
        app.top(FaceVerifyActivity.class);
        return app;
    }

    @Test
    public void realNameIdentity_fromHomeGate_checksNameAndNumber() {
        login("13700000011");
        app.tap("ll_sign_file").top(StatusAuthenticationActivity.class);
        // The checks run in a fixed order: with both fields empty the name prompt shows, and only
        // once a name is typed does the number prompt appear.
        app.tap("keepUserInfo");
        assertEquals("请输入真实姓名", app.newToast());
        app.type("userName", "张三").tap("keepUserInfo");
        assertEquals("请输入证件号码", app.newToast());
        EditText id = app.type("userId", "11010519491231002X").top().findViewById(R.id.userId);
        // The field already holds 18 characters, which is its limit, so the prepended 9 is dropped
        // and the number is unchanged.
        id.getText().insert(0, "9");
        assertEquals("a full field takes no more", "11010519491231002X", id.getText().toString());
        // Surrounding spaces and a lower-case x are accepted, and the asserts below show the
        // stored number trimmed and upper-cased.
        app.type("userId", " 11010519491231002x ").tap("keepUserInfo").top(IdentityAuthenticationActivity.class);
        User u = user("13700000011");
        assertEquals("张三", u.realName);
        assertEquals("11010519491231002X", u.idNumber);
        // identityType 00 is the mainland path; the foreign-document test expects 01.
        assertEquals("00", u.identityType);
        // Once the name is saved, the Home gate skips the real-name form and opens card upload
        // directly.
        app.back().top(HomeActivity.class);
        app.tap("ll_sign_file").top(IdentityAuthenticationActivity.class);
    }

    @Test
    public void idCardUpload_readsTheCard_rejectsAnotherName() throws Exception {
        login("13700000012");
        realName("李雷", "110101199003070011");
        // The first pick goes through the hint dialog and the permission request. The front names
        // another person with the same number, so the name check rejects it.
        app.tap("photo_person").tap("tv_hint_sure").allow().tap("btn_gallery").tap("tv_select_again")
                .answer(TestImages.cardFront("韩梅梅", "110101199003070011", "li"));
        assertEquals(app.top().getString(R.string.id_zhengjian_error), app.newToast());
        // With no front accepted, submitting is refused with the upload prompt.
        app.tap("submit");
        assertEquals(app.top().getString(R.string.hint_upload_person_id), app.newToast());
        // A file that holds text instead of an image cannot be read as a card, giving the
        // re-upload toast.
        java.io.File note = java.io.File.createTempFile("note", ".jpg");
        java.nio.file.Files.write(note.toPath(), "not a picture".getBytes());
        pick("photo_person", false, note);
        assertEquals("请重新上传身份证人像面", app.newToast());
        uploadCard("李雷", "110101199003070011", "li");
        User u = user("13700000012");
        // uploadIdCard 01 marks the card as uploaded, and both sides are stored under the user id.
        assertEquals("01", u.uploadIdCard);
        assertEquals("2040-01-01", u.termOfValidity);
        assertTrue(app.backend.common.file("idNumberFront", u.userId) != null);
        assertTrue(app.backend.common.file("idNumberReverseSide", u.userId) != null);
    }

    @Test
    public void foreignIdentity_goesToReview_closesTheMainlandPage() {
        login("13700000013");
        allowed();
        realName("陈大文", "110101198001010053");
        ((TitleBar) app.find("title_bar")).getRightImageView().performClick();
        app.settle();
        // With the area set to 中国香港, a non-mainland document number is accepted.
        app.tap("tvArea").tap("中国香港").type("userId", "A1234563").tap("keepUserInfo");
        app.top(ForeignIdentityAuthenticationActivity.class);
        // Any mainland upload screen still in the stack must be finishing, so going back cannot
        // return to it.
        for (Activity screen : app.screens()) {
            assertTrue(!(screen instanceof IdentityAuthenticationActivity) || screen.isFinishing());
        }
        app.tap("iv_card_front").tap("ll_go_status").tap("tv_dialog_gallery").answer(TestImages.face("chan-front"));
        app.tap("iv_card_back").tap("ll_go_status").tap("tv_dialog_camera").answer(TestImages.face("chan-back"));
        // Front and back alone are not enough: submitting without the hand-held picture is
        // refused.
        app.tap("btn_submit");
        assertEquals("请上传手持证件照片", app.newToast());
        app.tap("iv_card_hand").tap("ll_go_status").tap("tv_dialog_gallery").answer(TestImages.face("chan"));
        app.tap("btn_submit").tap("tv_hint_sure").top(HomeActivity.class);
        User u = user("13700000013");
        // identityType 01 marks the foreign path and certificationStatus 03 the review state.
        // Reopening the person tile then shows the review notice instead of the form.
        assertEquals("01", u.identityType);
        assertEquals("03", u.certificationStatus);
        app.tap("personLayout").top(ForeignIdentityAuthenticationActivity.class);
        assertEquals("认证审核中，请耐心等待", ((TextView) app.find("tv_hint_title")).getText().toString());
        app.tap("tv_hint_sure").top(HomeActivity.class);
    }

    @Test
    public void faceEnrolment_retakesALowMatch() {
        login("13700000014");
        allowed();
        realName("王芳", "440304199202150045");
        uploadCard("王芳", "440304199202150045", "fang");
        app.tap("btn_start_face");
        // The screen is paused and resumed before the shot, and the 500 ms wait lets the face
        // camera come back up first.
        app.pauseAndResume().waitFor(500);
        // Another person's face is a low match: the retake dialog shows, the screen stays, and
        // faceIdentification stays 00.
        faceTaken("someone-else", "tv_dialog_right_button");
        app.top(FaceDiscernActivity.class);
        assertEquals("00", user("13700000014").faceIdentification);
        // Retaking with the matching face sets faceIdentification to 01, returns Home and stores
        // the face under faceContrast.
        app.tap("tv_dialog_right_button");
        faceTaken("fang", "我的");
        app.top(HomeActivity.class);
        User u = user("13700000014");
        assertEquals("01", u.faceIdentification);
        assertTrue(app.backend.common.file("faceContrast", u.userId) != null);
    }

    @Test
    public void identityOverview_showsStatusesAndOpensFaceEnrolment() {
        login("13700000015");
        allowed();
        realName("赵敏", "110101198001010061");
        uploadCard("赵敏", "110101198001010061", "min");
        app.back().tap("首页").tap("name").top(IdentityManageActivity.class);
        // With the card uploaded but the profile and face still undone, the rows read 未完善, 已上传 and
        // 未完善, and the face row opens enrolment.
        assertEquals("未完善", ((TextView) app.find("text_person_info")).getText().toString());
        assertEquals("已上传", ((TextView) app.find("text_id_card")).getText().toString());
        assertEquals("未完善", ((TextView) app.find("text_face")).getText().toString());
        app.tap("faceLayout").top(FaceDiscernActivity.class);
    }

    @Test
    public void profile_editsEmailEducationDegreeAndValidity_overviewSeesItComplete() {
        login("13700000016");
        allowed();
        realName("孙丽", "11010119800101007X");
        uploadCard("孙丽", "11010119800101007X", "li-sun");
        // personLayout is tapped twice to reach the profile form; going back from that form lands
        // on IdentityManageActivity.
        app.back().tap("personLayout").tap("personLayout").top(PersonInfoActivity.class);
        assertFalse("name and number are locked once the card is uploaded", app.find("userName").isEnabled() || app.find("idNumber").isEnabled());
        // An address with no domain fails the format check on completion. Each 600 ms wait
        // outlasts the field's half-second debounce before saving.
        app.tap("email").type("email", "sunli@").waitFor(600).tap("completion");
        assertEquals("邮箱格式不正确，请重新输入", app.newToast());
        app.type("email", "sunli@example.com").waitFor(600).tap("completion").top(PersonInfoActivity.class);
        // the screen settles its save button half a second after it opens (the email field's debounce)
        app.tap("education").waitFor(600);
        // While the education list is open, the email field is hidden.
        assertEquals("only the list shows", View.GONE, app.top().findViewById(R.id.email).getVisibility());
        app.tap("本科").tap("completion");
        app.tap("academicDegree").waitFor(600).tap("硕士").tap("completion");
        // The date comes from the picker's default, so its text is read back and compared with
        // what the backend stores instead of using a fixed value.
        app.tap("effectiveDate").tap("effective_data").tap("确定");
        String chosen = ((TextView) app.find("effective_data")).getText().toString();
        app.tap("completion").top(PersonInfoActivity.class);
        assertEquals("sunli@example.com", ((TextView) app.find("email")).getText().toString());
        assertEquals("本科", ((TextView) app.find("education")).getText().toString());
        User u = user("13700000016");
        assertEquals("sunli@example.com", u.email);
        assertEquals("本科", u.education);
        assertEquals(chosen, u.termOfValidity);
        app.back().top(IdentityManageActivity.class);
        // With email, education and validity saved, the overview marks the profile 已完善.
        assertEquals("已完善", ((TextView) app.find("text_person_info")).getText().toString());
    }

    @Test
    public void faceSignIn_comparesWithTheCardAndSendsTheFace() {
        login("13700000017");
        allowed();
        realName("周杰", "310115198510120037");
        uploadCard("周杰", "310115198510120037", "jie");
        app.back();
        // cameraButton starts the face camera. A matching face sends the task with authImageType
        // 01 and returns Home.
        faceSignIn("task-17").tap("cameraButton");
        faceTaken("jie", "我的");
        app.top(HomeActivity.class);
        Map<String, Object> sent = app.backend.identity.signAuthentications.get("task-17");
        assertEquals("01", sent.get("authImageType"));
        assertEquals(user("13700000017").userId, sent.get("userId"));
    }

    @Test
    public void idPhotoSignIn_afterAFaceMismatch() {
        login("13700000018");
        allowed();
        realName("吴昊", "110101199003070011");
        uploadCard("吴昊", "110101199003070011", "hao");
        app.back();
        faceSignIn("task-18").tap("cameraButton");
        // A mismatched face offers the ID-photo route instead of failing outright.
        faceTaken("not-hao", "提交证件照");
        app.tap("提交证件照").top(IdentityVerifyActivity.class);
        // Front from the gallery and back from the card camera, the same two sources pick uses on
        // the upload screen.
        app.tap("photoPerson").tap("retry").tap("sure").answer(TestImages.cardFront("吴昊", "110101199003070011", "hao"));
        app.tap("photoEmblem").tap("retake").tap("sure").hold("ivGuide", TestImages.cardBack("20400101")).tap("ivCapture");
        app.tap("submit").top(HomeActivity.class);
        Map<String, Object> sent = app.backend.identity.signAuthentications.get("task-18");
        // The ID-photo route sends authImageType 02 with three files.
        assertEquals("02", sent.get("authImageType"));
        assertEquals(3, ((java.util.List<?>) sent.get("files")).size());
    }

    @Test
    public void accountRecovery_movesTheAccountToTheNewPhone() {
        login("13700000019");
        allowed();
        realName("钱坤", "110101198001010053");
        uploadCard("钱坤", "110101198001010053", "kun");
        // Deleting the account returns to login, where recovery asks for name and number.
        app.back().tap("delete_account").tap("确定").top(LoginActivity.class);
        app.tap("找回账号").type("et_nmae", "钱坤").type("et_id_number", "110101198001010053");
        // The face step reads its picture from app.faceImage. A mismatched face is refused with
        // the toast below and the recovery screen stays open.
        System.setProperty("app.faceImage", TestImages.face("not-kun").getPath());
        app.tap("retrieval_account").top(RetrievalAccountActivity.class);
        assertEquals("姓名和身份证不一致，请确认后重新操作", app.newToast());
        System.setProperty("app.faceImage", TestImages.face("kun").getPath());
        app.tap("retrieval_account").top(RetrievalNewPhoneActivity.class);
        app.type("ed_new_phone", "13700000020").tap("tv_code").slide("seekBar", "@captcha")
                .type("ed_code", "@sms").tap("tv_submit").tap("确定").top(LoginActivity.class);
        // The old number no longer has a user, and logging in with the new number finds the same
        // real name.
        assertNull(user("13700000019"));
        app.type("accountEditor", "13700000020").tap("getcheckcode").slide("seekBar", "@captcha")
                .type("pswEditor", "@sms").tap("login").top(HomeActivity.class);
        assertEquals("钱坤", user("13700000020").realName);
    }

    @Test
    public void identityResultScreen_closesOnFinish() {
        // Built on its own without login. The looper is idled after the click so any posted work
        // runs before finishing is checked.
        IdentityResultActivity screen = Robolectric.buildActivity(IdentityResultActivity.class).setup().get();
        screen.findViewById(R.id.finsh).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
