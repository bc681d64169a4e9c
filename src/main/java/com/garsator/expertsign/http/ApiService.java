/*
 * Declares, for Retrofit, the server calls the app makes: sign-up and profile data, phone codes
 * and captcha checks, face checks, QR-code scan sessions that carry signatures and certificates to
 * a partner platform, CA certificate purchase and issue, payment orders, invoices, seal images and
 * messages. Every method is an HTTP POST to a path resolved against the Retrofit base URL.
 * Arguments go out either as URL-encoded form fields or as multipart parts, named by their
 * annotations rather than by the Java parameter names. Replies are parsed into bean types, almost
 * always wrapped in HttpResult, and handed back as RxJava Flowables. The interface holds no state;
 * the same values, such as TId, PId, platformCode, caOrgType and algorithmType, recur as keys
 * across the scan, signing and payment calls.
 */
package com.garsator.expertsign.http;

import io.reactivex.Flowable;

import com.garsator.expertsign.app.bean.ActivationBean;
import com.garsator.expertsign.app.bean.AllOrgListBean;
import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.AuthorizationRecordBean;
import com.garsator.expertsign.app.bean.AuthorizedPlatformBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaNoIdentityBean;
import com.garsator.expertsign.app.bean.CaPayByOrgIdCount;
import com.garsator.expertsign.app.bean.CaPriceBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.bean.CertRecordBean;
import com.garsator.expertsign.app.bean.CertificatePaymentFeeBean;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.CheckUserApplyPayStatusBean;
import com.garsator.expertsign.app.bean.CheckUserPayStatusBean;
import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.CountryListBean;
import com.garsator.expertsign.app.bean.EncryptInfoBean;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.bean.GetOrgCertBean;
import com.garsator.expertsign.app.bean.KeyBean;
import com.garsator.expertsign.app.bean.MobileVerificationBean;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.OrderCenterBean;
import com.garsator.expertsign.app.bean.OrgPlatFromBean;
import com.garsator.expertsign.app.bean.OrgUserInfoBean;
import com.garsator.expertsign.app.bean.PagingBean;
import com.garsator.expertsign.app.bean.PayModeBean;
import com.garsator.expertsign.app.bean.PayOrderBean;
import com.garsator.expertsign.app.bean.PayResultBean;
import com.garsator.expertsign.app.bean.PersonalCompleteBean;
import com.garsator.expertsign.app.bean.PlatformByUserIdBean;
import com.garsator.expertsign.app.bean.PlatformCertBean;
import com.garsator.expertsign.app.bean.PlatformPriceBean;
import com.garsator.expertsign.app.bean.PlatformSupportCaListBean;
import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.RetrievalAccountFaceInfo;
import com.garsator.expertsign.app.bean.RetrievalAccountResult;
import com.garsator.expertsign.app.bean.SetMealListByPersonBean;
import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.app.bean.SignInfoBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.app.bean.TenderInfoBean;
import com.garsator.expertsign.app.bean.UserAllMessageBean;
import com.garsator.expertsign.app.bean.UserCertificationBean;
import com.garsator.expertsign.app.bean.UserIdCardBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.app.bean.UserMessageNumberBean;
import com.garsator.expertsign.app.bean.UserPlatFromBean;
import com.garsator.expertsign.app.bean.VerificationCodeBean;
import com.garsator.expertsign.app.bean.VersionBean;
import com.garsator.expertsign.app.bean.ViewInvoiceBean;
import com.garsator.expertsign.app.bean.VipOrderBean;
import com.garsator.expertsign.http.annotation.ApiVersion;
import com.garsator.expertsign.http.annotation.ApiVersionName;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation of this interface at runtime from the annotations. Overloaded
 * methods that share a path, such as getPayModeInfoList and createPayOrderNew, are told apart only
 * by their argument lists, so adding or removing a parameter changes which overload a call site
 * binds to. Most methods carry an ApiVersion annotation with an available version and, on some, a
 * deprecated one; this interface only declares those values.
 */
public interface ApiService {

    /**
     * Seven form fields are posted; telNumber fills telephoneNum and verificationCode fills
     * checkCode. Retrofit leaves any null field out of the body, so a caller that passes null for
     * areaCode sends no areaCode key at all rather than an empty one. The device details (UUID,
     * name, type and app version) travel in the same request as the phone number and code.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/personalRegister")
    Flowable<HttpResult<UserInfoBean>> personalRegister(@Field("telephoneNum") String telNumber,
                                                                @Field("checkCode") String verificationCode,
                                                                @Field("deviceUUID") String deviceUUID,
                                                                @Field("deviceName") String deviceName,
                                                                @Field("version") String version,
                                                                @Field("deviceType") String device,
                                                                @Field("areaCode") String areaCode);

    /**
     * 获取用户信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("user/getPersonalInfo")
    Flowable<HttpResult<UserInfoBean>> getPersonalInfo();

    /**
     * Posts the name, identity number, identity type and region code and name; the Java parameter
     * userName fills the realName key. The payload type is Optional, so no profile bean comes back
     * from this call.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/identityInfoCheck")
    Flowable<HttpResult<Optional>> identityInfoCheck(@Field("realName") String userName,
                                                             @Field("idNumber") String idNumber,
                                                             @Field("identityType") String identityType,
                                                             @Field("regionCode") String regionCode,
                                                             @Field("regionName") String regionName);

    /**
     * Multipart upload with one unnamed part. Because the part is a MultipartBody.Part, its own
     * Content-Disposition header, set where the part is built, supplies the form name and file
     * name. The reply uses the same MobileVerificationBean type that mobileVerification returns.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_1)
    @Multipart
    @POST("user/faceVerify")
    Flowable<HttpResult<MobileVerificationBean>> faceVerify(
            @Part MultipartBody.Part file
    );

    /**
     * 获取客户端版本信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("toolVersionUpdateController.do?getToolUpdateVersionInfo")
    Flowable<VersionBean> getToolUpdateVersionInfo(@Field("toolType") String toolType,
                                                           @Field("platformId") String platformId,
                                                           @Field("version") String version);

    /**
     * Older of two overloads on the same path; it omits payServiceType, which the three-argument
     * overload marked for version 1.3.0 adds. The trailing question mark in the path only opens an
     * empty query, and both fields still travel in the form body.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("payApply/getPayModeInfoList?")
    Flowable<HttpResult<List<PayModeBean>>> getPayModeInfoList(@Field("platformCode") String platformCode,
                                                                       @Field("caOrgType") String caOrgType);

    /**
     * Three-argument overload whose order is payServiceType, platformCode, caOrgType. A call site
     * written for the two-argument form must add the new value first, not last; appending it would
     * send platformCode as payServiceType and caOrgType as platformCode.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("payApply/getPayModeInfoList?")
    Flowable<HttpResult<List<PayModeBean>>> getPayModeInfoList(@Field("payServiceType") String payServiceType,
                                                                   @Field("platformCode") String platformCode,
                                                                   @Field("caOrgType") String caOrgType);

    /**
     * 查询地区列表
     */
    @POST("common/listRegionConfig")
    Flowable<HttpResult<List<CountryListBean>>> listRegionConfig();

    /**
     * Posts only the check code and area code; no account identifier is among its fields.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_1)
    @FormUrlEncoded
    @POST("user/cancelUser")
    Flowable<HttpResult<Optional>> cancelUser(@Field("checkCode") String check,
                                                      @Field("areaCode") String areaCode);

    /**
     * Six form fields. The Java parameter qualification fills the academicDegree key while
     * education fills education, so swapping those two arguments at a call site still compiles but
     * sends each value under the other key.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/perfectingPersonalInfo")
    Flowable<HttpResult<Optional>> perfectingPersonalInfo(@Field("telephoneNum") String telephoneNum,
                                                  @Field("idNumber") String idNumber,
                                                  @Field("email") String email,
                                                  @Field("academicDegree") String qualification,
                                                  @Field("education") String education,
                                                  @Field("termOfValidity") String termOfValidity);

    /**
     * 得到用户个人信息是否已补全
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("user/getPersonalComplete")
    Flowable<HttpResult<PersonalCompleteBean>> getPersonalComplete();

    /**
     * The third argument, named confirPassword, is sent under the newPassword key and the second
     * under password. All three are plain String form fields, so callers must keep the order
     * telephoneNum, password, newPassword.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/updateUserPassword")
    Flowable<HttpResult<Optional>> updateUserPassword(
            @Field("telephoneNum") String userName,
            @Field("password") String password,
            @Field("newPassword") String confirPassword);

    /**
     * Uses the same two keys, telephoneNum and password, as verificationTransactionPassword below;
     * only the path differs, so the server action is chosen by which method the caller invokes.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/setTransactionPassword")
    Flowable<HttpResult<Optional>> setTransactionPassword(
            @Field("telephoneNum") String userName,
            @Field("password") String password);

    /**
     * Posts the phone number and a password to the verification path; the userName parameter
     * carries the telephoneNum value.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/verificationTransactionPassword")
    Flowable<HttpResult<Optional>> verificationTransactionPassword(
            @Field("telephoneNum") String userName,
            @Field("password") String password);

    /**
     * Five fields; besides phone, new password, check code and area code it sends mobileVerifyId,
     * a key that modifyPhone also posts.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/updateResetPassword")
    Flowable<HttpResult<Optional>> updateResetPassword(@Field("telephoneNum") String telephoneNum,
                                                     @Field("password") String password,
                                                     @Field("checkCode") String checkCode,
                                                     @Field("areaCode") String areaCode,
                                                     @Field("mobileVerifyId") String mobileVerifyId);

    /**
     * Takes a captchaSuccessId besides the phone number and area code; sendPhoneCheckCodeByToken
     * on the next path sends only the phone number and area code.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("common/sendPhoneCheckCode")
    Flowable<HttpResult<Optional>> sendPhoneCheckCode(@Field("telephoneNum") String telephoneNum,
                                                    @Field("areaCode") String areaCode,
                                                    @Field("captchaSuccessId") String captchaSuccessId);

    /**
     * Counterpart of sendPhoneCheckCode without the captchaSuccessId field; the phone number and
     * area code are its only arguments.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("common/sendPhoneCheckCodeByToken")
    Flowable<HttpResult<Optional>> sendPhoneCheckCodeByToken(@Field("telephoneNum") String telephoneNum,
                                                           @Field("areaCode") String areaCode);

    /**
     * Multipart request with two named text parts, fileType and fileRelationId, which the caller
     * builds as RequestBody values, plus one unnamed file part whose form name comes from its own
     * headers. setSignImageInfo and uploadOrgFile later post a fileRelationId form field as well.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @Multipart
    @POST("common/uploadFileServlet")
    Flowable<HttpResult<Optional>> uploadFileServlet(
            @Part("fileType") RequestBody fileType,
            @Part("fileRelationId") RequestBody fileRelationId,
            @Part MultipartBody.Part part);

    /**
     * No arguments, so there is no FormUrlEncoded annotation, which Retrofit only accepts with at
     * least one field; the POST goes out with an empty body.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("user/getUserIdCardImage")
    Flowable<HttpResult<UserIdCardBean>> getUserIdCardImage();

    /**
     * Returns a list of GetOrgCertBean. The trailing question mark only opens an empty query, and
     * with no fields the POST body is empty.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("common/getCertList?")
    Flowable<HttpResult<List<GetOrgCertBean>>> getCertList();

    /**
     * Lists invoice titles as OpenInvoiceListBean items; addInvoiceTitle, modifyInvoiceTitle and
     * deleteInvoiceTitle post to the same invoice path prefix.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("invoice/getInvoiceTitleList")
    Flowable<HttpResult<List<OpenInvoiceListBean>>> getInvoiceTitleList();

    /**
     * Only platformCode is posted, although the path mentions a user id; no user key is among the
     * fields.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/getOrgListInfoByUserIdIsBind")
    Flowable<HttpResult<List<AllOrgListBean>>> getOrgListInfoByUserIdIsBind(@Field("platformCode") String platformCode);

    /**
     * The Java name differs from the path: it posts orderId to invoice/getInvoiceDetail and parses
     * the reply as one ViewInvoiceBean.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("invoice/getInvoiceDetail")
    Flowable<HttpResult<ViewInvoiceBean>> getInvoiceByOrderId(@Field("orderId") String orderId);

    /**
     * Marked for 1.2.1; it has no fields, so the POST carries an empty body and the trailing
     * question mark only opens an empty query.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_1)
    @POST("common/getFilterConditionList?")
    Flowable<HttpResult<List<FilterConditionBean>>> getFilterConditionList();

    /**
     * 获取用户身份证/用户证件 用于人脸对比
     */
    @ApiVersion(available = ApiVersionName.V_1_2_1)
    @POST("user/getFaceContrastImg")
    Flowable<HttpResult<UserIdCardBean>> getFaceContrastImg();

    /**
     * 获取用户信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("user/getUserCertification")
    Flowable<HttpResult<UserCertificationBean>> getUserCertification();

    @ApiVersion(available = ApiVersionName.V_1_2_4)
    @FormUrlEncoded
    @POST("scanning/getSignHashInfo")
    Flowable<HttpResult<SignInfoBean>> getSignHashInfo(@Field("TId") String TId);

    /**
     * Five form fields in the order userId, platformCode, orgId, caOrgType, caType. All are
     * Strings, so a swapped pair compiles and only shows up in the server's reply.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("payApply/getSetMealListByPersonalProductType?")
    Flowable<HttpResult<List<SetMealListByPersonBean>>> getSetMealListByPersonalProductType(@Field("userId") String userId,
                                                                                       @Field("platformCode") String platformCode,
                                                                                       @Field("orgId") String orgId,
                                                                                       @Field("caOrgType") String caOrgType,
                                                                                       @Field("caType") String caType);

    /**
     * Three fields, userId, orgId and caType, and the reply is a list with one
     * PlatformByUserIdBean per entry the server returns.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("interConnectionPlatform/getPlatformByUserId")
    Flowable<HttpResult<List<PlatformByUserIdBean>>> getPlatformByUserId(@Field("userId") String userId,
                                                                                 @Field("orgId") String orgId,
                                                                                 @Field("caType") String caType);

    /**
     * Carries no ApiVersion annotation and posts to a .do controller path whose query part names
     * the action. Nine fields; the Java parameter outTradeNo fills orderNo, amount fills price,
     * and the key plantFromType is sent exactly as spelled.
     */
    @FormUrlEncoded
    @POST("payVipController.do?createVipPayOrder")
    Flowable<HttpResult<VipOrderBean>> alipay(@Field("userId") String userId,
                                                         @Field("payModeId") String payModeId,
                                                         @Field("setMealType") String setMealType,
                                                         @Field("mailbox") String mailbox,
                                                         @Field("invoiceTitle") String invoiceTitle,
                                                         @Field("taxpayerIdentificationNumber") String taxpayerIdentificationNumber,
                                                        @Field("plantFromType") String plantFromType,
                                                         @Field("orderNo") String outTradeNo,
                                                         @Field("price") String amount);

    /**
     * Twelve form fields sent for a scan session: the signed original value and its signature with
     * the certificate serial and public certificate, then TId, platform, user, CA type, org, login
     * user type and algorithm type. appSetSignInfoToAppService and appSetBindingInfoToAppService
     * start with the same five keys in the same order, but they differ afterwards, so arguments
     * cannot be moved between the three calls by position.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("scanning/appSetLoginInfoToAppService")
    Flowable<HttpResult<Optional>> appSetLoginInfoToAppService(@Field("telephoneNum") String telephoneNum,
                                                             @Field("certSn") String certSn,
                                                             @Field("signOriVal") String signOriVal,
                                                             @Field("signatureValue") String signatureValue,
                                                             @Field("pubCert") String pubCert,
                                                             @Field("TId") String TId,
                                                             @Field("platformCode") String platformCode,
                                                             @Field("userId") String userId,
                                                             @Field("caOrgType") String caOrgType,
                                                             @Field("orgId") String orgId,
                                                             @Field("loginUserType") String loginUserType,
                                                             @Field("algorithmType") String algorithmType);

    /**
     * Multipart with three named text parts and one part named Request. Since MultipartBody is
     * itself a RequestBody, the whole image batch goes as a single part carrying its own nested
     * multipart body. The text part key is tId, with a lower-case t, unlike the TId form field of
     * the other scan calls.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_1)
    @Multipart
    @POST("scanning/expertSignAuthentication")
    Flowable<HttpResult<Optional>> expertSignAuthentication(
            @Part("authImageType") RequestBody authImageType,
            @Part("needFaceAuth") RequestBody needFaceAuth,
            @Part("tId") RequestBody tId,
            @Part("Request") MultipartBody file);

    /**
     * Seventeen form fields and no ApiVersion annotation. It carries both PId and TId together
     * with the signature, certificate and platform binding keys, so one request holds values that
     * appSetBindingInfoToAppService and appSetSignInfoListToAppServer post separately.
     * signEventId, certBelongType and flowType appear only here.
     */
    @FormUrlEncoded
    @POST("scanning/appSetBindingInfoAndSignCertToAppService")
    Flowable<HttpResult<Optional>> appSetBindingInfoAndSignCertToAppService(@Field("PId") String pId,
                                                                          @Field("TId") String TId,
                                                                          @Field("signOriVal") String signOriVal,
                                                                          @Field("signatureValue") String signatureValue,
                                                                          @Field("telephoneNum") String telephoneNum,
                                                                          @Field("platformCode") String platformCode,
                                                                          @Field("signEventId") String signEventId,
                                                                          @Field("unifiedTransactionCode") String unifiedTransactionCode,
                                                                          @Field("certSn") String certSn,
                                                                          @Field("pubCert") String pubCert,
                                                                          @Field("algorithm") String algorithm,
                                                                          @Field("algorithmType") String algorithmType,
                                                                          @Field("platformUserId") String platformUserId,
                                                                          @Field("platformOrgCode") String platformOrgCode,
                                                                          @Field("bingdingStatus") String bingdingStatus,
                                                                          @Field("certBelongType") String certBelongType,
                                                                          @Field("flowType") String flowType);

    /**
     * 获取平台名称
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("interConnectionPlatform/getPlatformByCode?")
    Flowable<HttpResult<SupportPlatformBean>> getPlatformByCode(@Field("platformCode") String platformCode);

    /**
     * 用户主动推出，告知外部平台
     */
    @FormUrlEncoded
    @POST("scanning/appGetExitNoticeFromAppServer")
    Flowable<HttpResult<Optional>> appGetExitNoticeFromAppServer(@Field("PId") String PId,
                                                               @Field("exitType") String exitType);

    /**
     * Twelve fields. Compared with appSetLoginInfoToAppService it drops orgId and loginUserType
     * and adds algorithm right after pubCert, plus operationType just before algorithmType, so the
     * TId and later keys sit one slot further along.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("scanning/appSetSignInfoToAppService")
    Flowable<HttpResult<Optional>> appSetSignInfoToAppService(@Field("telephoneNum") String telephoneNum,
                                                             @Field("certSn") String certSn,
                                                             @Field("signOriVal") String signOriVal,
                                                             @Field("signatureValue") String signatureValue,
                                                             @Field("pubCert") String pubCert,
                                                             @Field("algorithm") String algorithm,
                                                             @Field("TId") String TId,
                                                             @Field("platformCode") String platformCode,
                                                             @Field("userId") String userId,
                                                             @Field("caOrgType") String caOrgType,
                                                            @Field("operationType") String operationType,
                                                             @Field("algorithmType") String algorithmType);

    /**
     * The widest of the three scan report calls at seventeen fields. After the keys shared with
     * the login call it adds the platform user id and org code, the bingdingStatus key, the login
     * user type, algorithm and operationType. Every value is a String, so ordering errors surface
     * only on the server.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("scanning/appSetBindingInfoToAppService")
    Flowable<HttpResult<Optional>> appSetBindingInfoToAppService(@Field("telephoneNum") String telephoneNum,
                                                             @Field("certSn") String certSn,
                                                             @Field("signOriVal") String signOriVal,
                                                             @Field("signatureValue") String signatureValue,
                                                             @Field("pubCert") String pubCert,
                                                             @Field("TId") String TId,
                                                             @Field("platformCode") String platformCode,
                                                             @Field("userId") String userId,
                                                             @Field("caOrgType") String caOrgType,
                                                             @Field("orgId") String orgId,
                                                                @Field("platformUserId") String platformUserId,
                                                                @Field("platformOrgCode") String platformOrgCode,
                                                                @Field("bingdingStatus") String bingdingStatus,
                                                                @Field("loginUserType") String loginUserType,
                                                                @Field("algorithm") String algorithm,
                                                                @Field("operationType") String operationType,
                                                             @Field("algorithmType") String algorithmType);

    /**
     * HASH待签信息列表
     */
    @FormUrlEncoded
    @POST("scanning/appGetSignHashListFromAppServer")
    Flowable<HttpResult<CaNoIdentityBean>> appGetSignHashListFromAppServer(@Field("PId") String pId);

    /**
     * 传入签名信息列表到APP服务器
     */
    @FormUrlEncoded
    @POST("scanning/appSetSignInfoListToAppServer")
    Flowable<HttpResult<Optional>> appSetSignInfoListToAppServer(@Field("PId") String pId,
                                                                @Field("TId") String TId,
                                                                @Field("signatureValueList") String signatureValueList,
                                                                @Field("telephoneNum") String telephoneNum,
                                                                @Field("platformCode") String platformCode,
                                                                @Field("unifiedTransactionCode") String unifiedTransactionCode,
                                                                @Field("certSn") String certSn,
                                                                @Field("pubCert") String pubCert,
                                                                @Field("algorithm") String algorithm,
                                                                @Field("algorithmType") String algorithmType,
                                                               @Field("caOrgType") String caOrgType,
                                                               @Field("caType") String caType,
                                                               @Field("operationType") String operationType,
                                                                @Field("sealImageType") String sealImageType);

    /**
     * 传入签名信息列表到APP服务器
     */
    @ApiVersion(available = ApiVersionName.V_1_4_0)
    @FormUrlEncoded
    @POST("scanning/setMultiSignInfo")
    Flowable<HttpResult<Optional>> setMultiSignInfo(@Field("TId") String tId,
                                                       @Field("signatureValueList") String signatureValue,
                                                       @Field("telephoneNum") String phone,
                                                       @Field("platformCode") String platformCode,
                                                       @Field("certSn") String certSn,
                                                       @Field("pubCert") String pubCert,
                                                       @Field("algorithm") String algorithm,
                                                       @Field("caOrgType") String orgId,
                                                       @Field("operationType") String operationType,
                                                  @Field("serviceType") String serviceType,
                                                  @Field("algorithmType") String algorithmType);

    /**
     * 发签名证书信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_4)
    @FormUrlEncoded
    @POST("scanning/setSignCertInfo")
    Flowable<HttpResult<Optional>> setSignCertInfo(@Field("telephoneNum") String phone,
                                                 @Field("TId") String expertProjectId,
                                                 @Field("signCertSn") String acCode,
                                                 @Field("platformCode") String platformCode,
                                                 @Field("caOrgType") String caOrgType,
                                                 @Field("pubCert") String pubCert);

    /**
     * Java parameter names are shifted against the keys: phone is sent as PId, expertProjectId as
     * TId, acCode as platformCode, platformCode as caOrgType and caOrgType as signOriVal; only
     * algorithmType matches. Call sites must order values by key: PId, TId, platformCode,
     * caOrgType, signOriVal, algorithmType.
     */
    @FormUrlEncoded
    @POST("scanning/setUserAndCloudCertInfo")
    Flowable<HttpResult<Optional>> setUserAndCloudCertInfo(@Field("PId") String phone,
                                                         @Field("TId") String expertProjectId,
                                                         @Field("platformCode") String acCode,
                                                         @Field("caOrgType") String platformCode,
                                                         @Field("signOriVal") String caOrgType,
                                                       @Field("algorithmType") String algorithmType);

    /**
     * Four keys in the order TId, platformCode, signCertSn, signOriVal. The parameter names phone,
     * expertProjectId, acCode and platformCode do not describe those keys, so go by the keys when
     * calling.
     */
    @FormUrlEncoded
    @POST("scanning/setCloudCertWithdrawInfo")
    Flowable<HttpResult<Optional>> setCloudCertWithdrawInfo(@Field("TId") String phone,
                                                         @Field("platformCode") String expertProjectId,
                                                         @Field("signCertSn") String acCode,
                                                         @Field("signOriVal") String platformCode);

    /**
     * Posts the scan state as the isScaned string along with the session TId, the QR code type,
     * phone number and platform code; keys are sent with their exact spelling and case, QRCodeType
     * included.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("scanning/setQRCodeIsScaned")
    Flowable<HttpResult<Optional>> setQRCodeIsScaned(@Field("TId") String tId,
                                             @Field("QRCodeType") String qRCodeType,
                                             @Field("telephoneNum") String telephoneNum,
                                             @Field("isScaned") String isScaned,
                                             @Field("platformCode") String platformCode);

    /**
     * The Java name differs from the path, appGetQRCodeDetailFromAppServer; it posts TId and
     * QRCodeType and parses one QRCodeBean.
     */
    @ApiVersion(available = ApiVersionName.V_1_4_0)
    @FormUrlEncoded
    @POST("scanning/appGetQRCodeDetailFromAppServer")
    Flowable<HttpResult<QRCodeBean>> appGetQRCodeDetailInfoFromAppService(@Field("TId") String tId,
                                                   @Field("QRCodeType") String qRCodeType);

    /**
     * Marked deprecated both by Java and by ApiVersion, where available and deprecated name the
     * same version. It shares its path and Java name with the 17-argument overload below, and the
     * compiler picks by argument count, so a call with fourteen Strings binds here. In this
     * overload every parameter name matches its key.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("payApply/createPayOrderNew")
    Flowable<HttpResult<PayOrderBean>> createPayOrderNew(@Field("mailbox") String mailbox,
                                                                 @Field("payModeId") String payModeId,
                                                 @Field("invoiceTitle") String invoiceTitle,
                                                 @Field("taxpayerIdentificationNumber") String taxpayerIdentificationNumber,
                                                 @Field("setMealType") String setMealType,
                                                 @Field("platformCode") String platformCode,
                                                 @Field("orgId") String orgId,
                                                 @Field("orderNo") String orderNo,
                                                 @Field("price") String price,
                                                 @Field("payAmount") String payAmount,
                                                 @Field("totalAmount") String totalAmount,
                                                 @Field("payType") String payType,
                                                 @Field("caOrgType") String caOrgType,
                                                 @Field("algorithmType") String algorithmType);

    /**
     * No ApiVersion annotation. Its Java parameter names do not match the keys: the first argument
     * goes as userId, the third as setMealType, the fourth as platformCode, and so on down to
     * algorithmType45, sent as algorithmType. Callers must order values by key: userId, payModeId,
     * setMealType, platformCode, price, payAmount, payType, caOrgType, invoiceTitle, invoiceType,
     * taxNumber, contactInfo, bankInfo, email, mark, drawInvoiceState, algorithmType.
     */
    @FormUrlEncoded
    @POST("payApply/createPayOrderNew")
    Flowable<HttpResult<PayOrderBean>> createPayOrderNew(@Field("userId") String mailbox,
                                                                 @Field("payModeId") String payModeId,
                                                                 @Field("setMealType") String invoiceTitle,
                                                                 @Field("platformCode") String taxpayer,
                                                                 @Field("price") String setMealType,
                                                                 @Field("payAmount") String platformCode,
                                                                 @Field("payType") String orgId,
                                                                 @Field("caOrgType") String orderNo,
                                                                 @Field("invoiceTitle") String price,
                                                                 @Field("invoiceType") String payAmount,
                                                                 @Field("taxNumber") String totalAmount,
                                                                 @Field("contactInfo") String payType,
                                                                 @Field("bankInfo") String caOrgType,
                                                                 @Field("email") String algorithmType,
                                                                 @Field("mark") String algorithmtype2,
                                                                 @Field("drawInvoiceState") String drawInvoiceState,
                                                                 @Field("algorithmType") String algorithmType45);

    /**
     * 获取支付结果
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("payApply/getPaymentResults")
    Flowable<HttpResult<PayResultBean>> getCheckOrder(@Field("outTradeNo") String outTradeNo);

    /**
     * 查询支付状态,申请证书页面
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("payApply/checkUserApplyAndPayStatus")
    Flowable<HttpResult<CheckUserApplyPayStatusBean>> checkUserApplyAndPayStatus(@Field("orgId") String orgId,
                                                                                         @Field("platformCode") String platformCode);

    /**
     * 查询绑定状态,授权信息页面
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("payApply/checkUserAuthorizeAndPayStatus?")
    Flowable<HttpResult<CheckUserPayStatusBean>> checkUserAuthorizeAndPayStatus(@Field("userId") String phoneNumber,
                                                                                        @Field("orgId") String orgId,
                                                                                        @Field("platformCode") String platformCode);

    /**
     * Posts the CA type under caOrgType, taken from the caCode parameter, with the algorithm type,
     * and returns a PlatformPriceBean list.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("tSCaApply/getPurchasedPlatformByCa")
    Flowable<HttpResult<List<PlatformPriceBean>>> getPurchasedPlatformByCa(@Field("caOrgType") String caCode,
                                                                                   @Field("algorithmType") String algorithmType);

    /**
     * Takes no arguments, so the body is empty. It returns SupportPlatformBean items, the same
     * item type as listCaAvailablePlatform and getCaSupportPlatform.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_3)
    @POST("tSCaApply/getPurchasedPlatform")
    Flowable<HttpResult<List<SupportPlatformBean>>> getPurchasedPlatform();

    /**
     * Returns one CaPriceBean for a given caOrgType, which the caCode parameter supplies;
     * getPurchaseCA returns a list of the same type without any argument.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("payApply/getCaPrice")
    Flowable<HttpResult<CaPriceBean>> getCaPrice(@Field("caOrgType") String caCode);

    /**
     * 查询支付状态,申请证书页面
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("payApply/checkUserPayStatus")
    Flowable<HttpResult<CheckPayStatusBean>> checkUserPayStatus(@Field("platformCode") String platformCode);

    /**
     * Four keys: platformCode, caOrgType, algorithmType, QRCodeType. getSignCaStatus below returns
     * the same CaStatusBean type from caOrgType, caType and algorithmType, with no platform or QR
     * code key.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_3)
    @FormUrlEncoded
    @POST("payApply/getCaEffectiveStatus")
    Flowable<HttpResult<CaStatusBean>> getCaEffectiveStatus(@Field("platformCode") String platformCode,
                                                                  @Field("caOrgType") String caOrgType,
                                                                  @Field("algorithmType") String algorithmType,
                                                                  @Field("QRCodeType") String qRCodeType);

    /**
     * Has no ApiVersion annotation; besides the CA org type and algorithm type it sends caType,
     * which getCaEffectiveStatus does not.
     */
    @FormUrlEncoded
    @POST("payApply/getSignCaStatus")
    Flowable<HttpResult<CaStatusBean>> getSignCaStatus(@Field("caOrgType") String caOrgType,
                                                               @Field("caType") String caType,
                                                               @Field("algorithmType") String algorithmType);

    /**
     * Deprecated; the single parameter named phone is posted as unifiedTransactionCode.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("orgInfo/getOrgUserInfo?")
    Flowable<HttpResult<OrgUserInfoBean>> getOrgUserInfo(@Field("unifiedTransactionCode") String phone);

    /**
     * Deprecated in both annotations; posts userId and platformCode and returns one
     * TenderInfoBean.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("interConnectionPlatform/getTenderInfo")
    Flowable<HttpResult<TenderInfoBean>> getTenderInfo(@Field("userId") String userId,
                                                               @Field("platformCode") String platformCode);

    /**
     * Posts orgId and platformCode, in that order, and parses the fee as a
     * CertificatePaymentFeeBean.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("payApply/getPlatformAdmissionFee")
    Flowable<HttpResult<CertificatePaymentFeeBean>> getPlatformAdmissionFee(@Field("orgId") String orgId,
                                                                                    @Field("platformCode") String platformCode);

    /**
     * 获取安全解密秘钥信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("scanning/getEncryptInfo")
    Flowable<HttpResult<EncryptInfoBean>> getEncryptInfo(@Field("telephoneNum") String phone,
                                                                 @Field("TId") String expertProjectId);

    /**
     * Deprecated. Parameter names differ from the keys in several places: signInfo goes as
     * signOriVal, encyptSn as encCertSn, encyptInfo as encPubCert, expertProjectId as TId, acCode
     * as platformCode and organization as orgId. The signing certificate serial and the encryption
     * certificate serial travel as separate keys, signCertSn and encCertSn.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("scanning/setEncCertInfoToAppService")
    Flowable<HttpResult<Optional>> setEncCertInfoToAppService(@Field("telephoneNum") String phone,
                                                            @Field("signCertSn") String signCertSn,
                                                            @Field("signOriVal") String signInfo,
                                                            @Field("signatureValue") String signatureValue,
                                                            @Field("encCertSn") String encyptSn,
                                                            @Field("encPubCert") String encyptInfo,
                                                            @Field("TId") String expertProjectId,
                                                            @Field("platformCode") String acCode,
                                                            @Field("orgId") String organization,
                                                            @Field("userId") String userId,
                                                            @Field("caOrgType") String caOrgType);
    /**
     * 发入解密信息，给专家项目
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("scanning/setDecryptStrToAppService")
    Flowable<HttpResult<Optional>> setDecryptStrToAppService(@Field("TId") String taskId,
                                                           @Field("decryptInfoStr") String decrypt,
                                                           @Field("orgId") String organization,
                                                           @Field("userId") String userId,
                                                           @Field("caOrgType") String caOrgType);

    /**
     * No ApiVersion annotation. The phone parameter is sent as PId and workNum as source. exitType
     * is also sent by appGetExitNoticeFromAppServer, which posts only PId and exitType.
     */
    @FormUrlEncoded
    @POST("scanning/setExitNoticeToAppServer")
    Flowable<HttpResult<Optional>> setExitNoticeToAppServer(@Field("PId") String phone,
                                                          @Field("source") String workNum,
                                                          @Field("platformCode") String platformCode,
                                                          @Field("exitType") String exitType);

    /**
     * 获取印章
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("digitalcertificate/getSignImageInfo?")
    Flowable<HttpResult<List<SignImageBean>>> getSignImageInfo(@Field("userId") String userId);

    /**
     * 删除印章
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("digitalcertificate/delSignImageInfo")
    Flowable<HttpResult<Optional>> delSignImageInfo(@Field("signId") String phone);

    /**
     * Deprecated; the certSn parameter is posted as orgId. page and pageSize are ints that
     * Retrofit writes as decimal text, so page 2 with size 20 sends page=2&pageSize=20.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("tSCaApply/getApplyOrgPlatformList")
    Flowable<HttpResult<List<AuthorizationRecordBean>>> getApplyOrgPlatformList(@Field("orgId") String certSn,
                                                                                        @Field("page") int page,
                                                                                        @Field("pageSize") int pageSize);

    /**
     * The single argument, named watermark, is sent as invoiceId.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("invoice/deleteInvoiceTitle")
    Flowable<HttpResult<Optional>> deleteInvoiceTitle(@Field("invoiceId") String watermark);

    /**
     * 增加发票信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("invoice/addInvoiceTitle")
    Flowable<HttpResult<Optional>> addInvoiceTitle(@Field("invoiceType") String userId,
                                                 @Field("invoiceTitle") String platformCode,
                                                 @Field("taxNumber") String orgId,
                                                 @Field("address") String userName,
                                                 @Field("telephoneNum") String mobile,
                                                 @Field("bankName") String electricAfs,
                                                 @Field("bankAccount") String enterpriseAfs,
                                                 @Field("email") String immedate,
                                                 @Field("invoiceNature") String drawInvoiceState,
                                                 @Field("isDefault") String invoiceNature);

    /**
     * Eleven keys: id comes first, then the same ten keys as addInvoiceTitle in the same order.
     * From taxNumber on the names do not match: phone goes as taxNumber, platformCode as address,
     * userName as telephoneNum, mobile as bankName, remark as bankAccount, immedate as email,
     * drawInvoiceState as invoiceNature and invoiceNature as isDefault.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("invoice/modifyInvoiceTitle")
    Flowable<HttpResult<Optional>> modifyInvoiceTitle(@Field("id") String invoiceId,
                                                    @Field("invoiceType") String invoiceType,
                                                    @Field("invoiceTitle") String invoiceTitle,
                                                    @Field("taxNumber") String phone,
                                                    @Field("address") String platformCode,
                                                    @Field("telephoneNum") String userName,
                                                    @Field("bankName") String mobile,
                                                    @Field("bankAccount") String remark,
                                                    @Field("email") String immedate,
                                                    @Field("invoiceNature") String drawInvoiceState,
                                                    @Field("isDefault") String invoiceNature);

    /**
     * 传入增加开票详细信息
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("invoice/drawDigitalInvoice")
    Flowable<HttpResult<Optional>> drawInvoice(@Field("invoiceType") String invoiceType,
                                             @Field("invoiceTitle") String taxNumber,
                                             @Field("taxNumber") String phone,
                                             @Field("address") String platformCode,
                                             @Field("telephoneNum") String userName,
                                             @Field("bankName") String mobile,
                                             @Field("bankAccount") String enterpriseAfs,
                                             @Field("invoiceAmount") String drawInvoiceState,
                                             @Field("email") String electricAfs,
                                             @Field("invoiceNature") String invoiceTitle,
                                             @Field("orderId") String invoiceNature);

    /**
     * No ApiVersion annotation. The certId parameter is posted as caType, and the reply is a
     * CaBean list, the same type that four other tSCaApply calls return.
     */
    @FormUrlEncoded
    @POST("tSCaApply/getAllAvailableCaList")
    Flowable<HttpResult<List<CaBean>>> getAllAvailableCaList(@Field("caType") String certId);

    /**
     * Posts userId and, from the acCode parameter, caType.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("tSCaApply/getAllCaTypeList")
    Flowable<HttpResult<List<CaBean>>> getAllCaTypeList(@Field("userId") String userId,
                                                         @Field("caType") String acCode);

    /**
     * Same two keys as getAllCaTypeList, userId then caType, on a different path; the orgCode
     * parameter carries the caType value.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("tSCaApply/getCaAuthorizeList")
    Flowable<HttpResult<List<CaBean>>> getCaAuthorizeList(@Field("userId") String userId,
                                                                  @Field("caType") String orgCode);

    /**
     * The userId parameter is posted as caOrgType and caTypeId as caType, followed by
     * algorithmType. Those are the keys of getPurchasedPlatformByCa plus caType.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("tSCaApply/listCaAvailablePlatform")
    Flowable<HttpResult<List<SupportPlatformBean>>> listCaAvailablePlatform(@Field("caOrgType") String userId,
                                                                                     @Field("caType") String caTypeId,
                                                                                     @Field("algorithmType") String algorithmType);

    /**
     * Batch counterpart of uploadFileServlet with the same two text parts. The files go in one
     * MultipartBody sent as a single part named Request, as with the images of
     * expertSignAuthentication. It has no ApiVersion annotation.
     */
    @Multipart
    @POST("common/uploadFileBatchServlet")
    Flowable<HttpResult<Optional>> uploadFileBatchServlet(
            @Part("fileType") RequestBody fileType,
            @Part("fileRelationId") RequestBody fileRelationId,
            @Part("Request") MultipartBody part);

    /**
     * 保存印章
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("digitalcertificate/setSignImageInfo?")
    Flowable<HttpResult<Optional>> setSignImageInfo(@Field("fileRelationId") String fileRelationId,
                                                  @Field("sealType") String sealType,
                                                  @Field("makeType") String makeType);

    /**
     * The phone parameter is posted as userId.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/logout")
    Flowable<HttpResult<Optional>> logout(@Field("userId") String phone);

    /**
     * Looks up by cardNo and parses one KeyBean; saveActivationCodeManagement posts the same
     * cardNo key together with userId.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("activationCodeManagement/getActivationCodeManagementByCardNo")
    Flowable<HttpResult<KeyBean>> getActivationCodeManagementByCardNo(@Field("cardNo") String cardNo);

    /**
     * Paged with int page and pageSize only; the whole page comes back as one OrderCenterBean
     * rather than a list.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("payApply/orderDetailList")
    Flowable<HttpResult<OrderCenterBean>> orderDetailList(@Field("page") int page,
                                                                  @Field("pageSize") int pageSize);

    /**
     * No ApiVersion annotation; it posts platformCode alone and returns CaBean items, as
     * getPlatformAvailableCaList does for the same key.
     */
    @FormUrlEncoded
    @POST("tSCaApply/listAvailableCloudCa")
    Flowable<HttpResult<List<CaBean>>> listAvailableCloudCa(@Field("platformCode") String platformCode);

    /**
     * Pairs the card number with the user id; the payload type is Optional, so no bean comes back.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("activationCodeManagement/saveActivationCodeManagement")
    Flowable<HttpResult<Optional>> saveActivationCodeManagement(@Field("cardNo") String cardNo,
                                                              @Field("userId") String userId);

    /**
     * Paged by int page and pageSize for one userId; the result is a single ActivationBean, not a
     * list.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("activationCodeManagement/listActivationCodeManagementPages")
    Flowable<HttpResult<ActivationBean>> listActivationCodeManagementPages(@Field("userId") String userId,
                                                                                   @Field("page") int page,
                                                                                   @Field("pageSize") int pageSize);

    /**
     * 查询能支持的平台列表
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("tSCaApply/getCaSupportPlatform")
    Flowable<HttpResult<List<SupportPlatformBean>>> getCaSupportPlatform(@Field("caOrgType") String certId,
                                                                                 @Field("caType") String acCode);

    /**
     * Has no ApiVersion annotation and no fields, so the POST body is empty; it returns
     * CaPriceBean items.
     */
    @POST("payApply/getPurchaseCA")
    Flowable<HttpResult<List<CaPriceBean>>> getPurchaseCA();

    /**
     * Marked for 1.3.1. It takes no arguments, and the count arrives as one CaPayByOrgIdCount.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_1)
    @POST("interConnectionPlatform/getAuthorizedPlatformCount")
    Flowable<HttpResult<CaPayByOrgIdCount>> getAuthorizedPlatformCount();

    /**
     * Companion list call to getAuthorizedPlatformCount on the same path prefix, also without
     * arguments, returning AuthorizedPlatformBean items.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_1)
    @POST("interConnectionPlatform/getAuthorizedPlatformList")
    Flowable<HttpResult<List<AuthorizedPlatformBean>>> getAuthorizedPlatformList();

    /**
     * page and pageSize come first, then userId, the same leading order that getCaRecordList and
     * listOperationLogPages use. The trailing question mark only opens an empty query.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("common/getUserAllMessageContent?")
    Flowable<HttpResult<List<UserAllMessageBean>>> getUserAllMessageContent(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("userId") String userId);

    /**
     * 查看实时短信未读条数
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("common/getUserAllMessageUnreadNum?")
    Flowable<HttpResult<UserMessageNumberBean>> getUserAllMessageUnreadNum(@Field("userId") String userId);

    /**
     * Posts msgId and msgType as Strings; the trailing question mark only opens an empty query.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("common/setMessageContentType?")
    Flowable<HttpResult<Optional>> setMessageContentType(
            @Field("msgId") String msgId,
            @Field("msgType") String msgType);

    /**
     * Filters by policyType and title, then pages with int page and pageSize. A null filter value
     * is left out of the form rather than sent empty.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("tSPolicyStatute/getTsPolicyStatuteList")
    Flowable<HttpResult<List<PolicyBean>>> getTsPolicyStatuteList(
            @Field("policyType") String policyType,
            @Field("title") String title,
            @Field("page") int page,
            @Field("pageSize") int pageSize);

    /**
     * Sends the codeId and an xpos value, both as Strings, so a numeric position must be turned
     * into text by the caller.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("common/checkVerificationCode")
    Flowable<HttpResult<CheckVerificationCodeBean>> checkVerificationCode(@Field("codeId") String codeId,
                                                                                  @Field("xpos") String xpos);

    /**
     * Posts phone number, check code and area code; telNumber fills telephoneNum and
     * verificationCode fills checkCode, the same mapping personalRegister uses.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("common/mobileVerification?")
    Flowable<HttpResult<MobileVerificationBean>> mobileVerification(@Field("telephoneNum") String telNumber,
                                                                            @Field("checkCode") String verificationCode,
                                                                            @Field("areaCode") String areaCode);

    /**
     * No fields, so the body is empty; it returns one VerificationCodeBean.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @POST("common/getVerificationCode")
    Flowable<HttpResult<VerificationCodeBean>> getVerificationCode();

    /**
     * Marked for 1.2.4; platformCode is the only key.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_4)
    @FormUrlEncoded
    @POST("tSCaApply/getPlatformAvailableCaList")
    Flowable<HttpResult<List<CaBean>>> getPlatformAvailableCaList(@Field("platformCode") String platformCode);

    /**
     * The certId parameter is posted as platformCode; the reply is one PlatformSupportCaListBean
     * rather than a list.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("tSCaApply/getPlatformSupportCaList?")
    Flowable<HttpResult<PlatformSupportCaListBean>> getPlatformSupportCaList(@Field("platformCode") String certId);

    /**
     * Paged with int page and pageSize only, returning SignImageBean items, the same type
     * getSignImageInfo returns.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("digitalcertificate/listSignImageHistory")
    Flowable<HttpResult<List<SignImageBean>>> listSignImageHistory(@Field("page") int page,
                                                                           @Field("pageSize") int pageSize);

    /**
     * Deprecated; posts platformCode, userId and caType in that order.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("tSCaApply/getPlatformCertListByUserId?")
    Flowable<HttpResult<List<PlatformCertBean>>> getPlatformCertListByUserId(@Field("platformCode") String platformCode,
                                                                             @Field("userId") String userId,
                                                                             @Field("caType") String caType);

    /**
     * Deprecated. Its second key is PlatformCode with a capital P, which differs in case from the
     * platformCode key the other calls send.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @FormUrlEncoded
    @POST("tSCaApply/getOrgPlatFromCertListByUserId?")
    Flowable<HttpResult<List<OrgPlatFromBean>>> getOrgPlatFromCertListByUserId(@Field("orgId") String orgId,
                                                                           @Field("PlatformCode") String platformCode);

    /**
     * Deprecated and without fields, so the POST body is empty.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0, deprecated = ApiVersionName.V_1_2_0)
    @Deprecated
    @POST("tSCaApply/getUserPlatFromCertListByUserId?")
    Flowable<HttpResult<List<UserPlatFromBean>>> getUserPlatFromCertListByUserId();

    /**
     * Nine keys, and several parameter names do not match them: certIdentType goes as caOrgType,
     * certId as platformName and orgCode as operationType. startTime and endTime are plain
     * Strings, so their format is whatever the caller writes.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_1)
    @FormUrlEncoded
    @POST("operationLogController/getCaRecordList")
    Flowable<HttpResult<List<CertRecordBean>>> getCaRecordList(@Field("page") int page,
                                                                       @Field("pageSize") int pageSize,
                                                                       @Field("userId") String userId,
                                                                       @Field("caOrgType") String certIdentType,
                                                                       @Field("startTime") String startTime,
                                                                       @Field("endTime") String endTime,
                                                                       @Field("platformName") String certId,
                                                                       @Field("operationType") String orgCode,
                                                                       @Field("algorithmType") String algorithmType);

    /**
     * Named createPayCaOrder but posts to payApply/createPayOrder, not createPayOrderNew.
     * Seventeen keys whose parameter names all match: payment mode, amount and count, service
     * type, platform, CA type and algorithm type, then the invoice details and drawInvoiceState.
     * Passing null for an invoice field leaves that key out of the body entirely.
     */
    @ApiVersion(available = ApiVersionName.V_1_3_0)
    @FormUrlEncoded
    @POST("payApply/createPayOrder")
    Flowable<HttpResult<PayOrderBean>> createPayCaOrder(@Field("payModeId") String payModeId,
                                                                @Field("payAmount") String payAmount,
                                                                @Field("payCount") String payCount,
                                                                @Field("payServiceType") String payServiceType,
                                                                @Field("platformCode") String platformCode,
                                                                @Field("caOrgType") String caOrgType,
                                                                @Field("algorithmType") String algorithmType,
                                                                @Field("invoiceTitle") String invoiceTitle,
                                                                @Field("invoiceType") String invoiceType,
                                                                @Field("taxNumber") String taxNumber,
                                                                @Field("address") String address,
                                                                @Field("telephoneNum") String telephoneNum,
                                                                @Field("bankName") String bankName,
                                                                @Field("bankAccount") String bankAccount,
                                                                @Field("email") String email,
                                                                @Field("invoiceNature") String invoiceNature,
                                                                @Field("drawInvoiceState") String drawInvoiceState);

    /**
     * Returns a PagingBean of CertRecordBean, while getCaRecordList returns a plain CertRecordBean
     * list. This call has no caOrgType or algorithmType key, and its orgCode parameter is posted
     * as operationType.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_4)
    @FormUrlEncoded
    @POST("operationLogController/listOperationLogPages")
    Flowable<HttpResult<PagingBean<CertRecordBean>>> listOperationLogPages(
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("userId") String userId,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("platformName") String platformName,
            @Field("operationType") String orgCode);

    /**
     * No ApiVersion annotation; posts the real name, identity number and a metaInfo string and
     * parses one RetrievalAccountFaceInfo.
     */
    @FormUrlEncoded
    @POST("user/checkAndBeginFaceVerify")
    Flowable<HttpResult<RetrievalAccountFaceInfo>> checkAndBeginFaceVerify(@Field("realName") String realName,
                                                                          @Field("idNumber") String idNumber,
                                                                          @Field("metaInfo") String metaInfo);

    /**
     * No ApiVersion annotation. Seven keys; the device parameter is posted under the key android,
     * not deviceType as in personalRegister and modifyPhone.
     */
    @FormUrlEncoded
    @POST("user/modifyPhoneCancelled")
    Flowable<HttpResult<RetrievalAccountResult>> modifyPhoneCancelled(@Field("certifyId") String certifyId,
                                                                    @Field("areaCode") String areaCode,
                                                                    @Field("newPhone") String newPhone,
                                                                    @Field("checkCode") String checkCode,
                                                                    @Field("deviceName") String deviceName,
                                                                    @Field("android") String device,
                                                                    @Field("version") String version);

    /**
     * Fifteen keys for a new certificate: CA code, customer type, key algorithm and length,
     * duration and notAfter, the CSR text, name, identity code and number, phone, user and org
     * ids, platform code and algorithm type. All are Strings, so keyLength and duration must be
     * turned into text by the caller, for example a 2048-bit key goes as the text 2048.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("scanning/applyMultiCert")
    Flowable<HttpResult<ApplyCertBean>> applyMultiCert(@Field("caCode") String caCode,
                                                               @Field("customerType") String customerType,
                                                               @Field("keyAlg") String keyAlg,
                                                               @Field("keyLength") String keyLength,
                                                               @Field("duration") String duration,
                                                               @Field("notAfter") String notAfter,
                                                               @Field("csr") String csr,
                                                               @Field("userName") String userName,
                                                               @Field("identCode") String identCode,
                                                               @Field("identNo") String identNo,
                                                               @Field("phoneNo") String phoneNo,
                                                               @Field("userId") String userId,
                                                               @Field("orgId") String orgId,
                                                               @Field("platformCode") String platformCode,
                                                               @Field("algorithmType") String algorithmType);

    /**
     * Eight keys. Unlike applyMultiCert it sends dn and serialNo and no key algorithm, length or
     * identity fields, only the CSR with CA code, org, customer type, platform and algorithm type.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("scanning/applyReissueMultiCert")
    Flowable<HttpResult<ApplyCertBean>> applyReissueMultiCert(@Field("caCode") String caCode,
                                                                      @Field("dn") String dn,
                                                                      @Field("serialNo") String serialNo,
                                                                      @Field("csr") String csr,
                                                                      @Field("orgId") String orgId,
                                                                      @Field("customerType") String customerType,
                                                                      @Field("platformCode") String platformCode,
                                                                      @Field("algorithmType") String algorithmType);

    /**
     * Ten keys starting with serialNo. It sends key algorithm, length and duration as
     * applyMultiCert does and dn as applyReissueMultiCert does, but no identity, user or org
     * fields.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_3)
    @FormUrlEncoded
    @POST("scanning/applyUpdateMultiCert")
    Flowable<HttpResult<ApplyCertBean>> applyUpdateMultiCert(@Field("serialNo") String serialNo,
                                                                     @Field("caCode") String caCode,
                                                                     @Field("customerType") String customerType,
                                                                     @Field("keyAlg") String keyAlg,
                                                                     @Field("keyLength") String keyLength,
                                                                     @Field("duration") String duration,
                                                                     @Field("csr") String csr,
                                                                     @Field("dn") String dn,
                                                                     @Field("platformCode") String platformCode,
                                                                     @Field("algorithmType") String algorithmType);

    /**
     * Eight keys in the order phone, newPhone, checkCode, deviceType, mobileVerifyId, version,
     * deviceName, areaCode. This differs from the order in modifyPhoneCancelled, so arguments
     * cannot be copied between the two call sites unchanged.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/modifyPhone")
    Flowable<HttpResult<Optional>> modifyPhone(@Field("phone") String phone,
                                                       @Field("newPhone") String newPhone,
                                                       @Field("checkCode") String checkCode,
                                                       @Field("deviceType") String deviceType,
                                                       @Field("mobileVerifyId") String mobileVerifyId,
                                                       @Field("version") String version,
                                                       @Field("deviceName") String deviceName,
                                                       @Field("areaCode") String areaCode);

    /**
     * Sends a single faceIdentification string as a form field.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("user/setFaceIdentification")
    Flowable<HttpResult<Optional>> setFaceIdentification(@Field("faceIdentification") String faceIdentification);

    /**
     * Form post, not multipart: it sends the fileRelationId key but no file bytes, along with
     * orgId, userId and fileType. uploadFileServlet is the call here whose parts carry the same
     * fileRelationId and fileType names.
     */
    @ApiVersion(available = ApiVersionName.V_1_2_0)
    @FormUrlEncoded
    @POST("orgInfo/uploadOrgFile")
    Flowable<HttpResult<Optional>> uploadOrgFile(@Field("orgId") String orgId,
                                                         @Field("fileRelationId") String fileRelationId,
                                                         @Field("userId") String userId,
                                                         @Field("fileType") String fileType);
}
