/*
 * Declares the backend's HTTP endpoints as a Retrofit service. Each method maps to a POST on a
 * fixed path under /app/v1 and sends its single Map argument as the request body. Retrofit builds
 * the implementation at runtime. It serializes the map with the converter registered on the
 * Retrofit instance and returns the parsed reply as an RxJava 3 Single, which gives its subscriber
 * exactly one value or one error. No state is kept here. Callers choose every key and value in
 * each map, and nothing in this interface checks them.
 */
package com.brirolio.service;

import com.brirolio.model.AliOssTokenModel;
import com.brirolio.model.BindListModel;
import com.brirolio.model.CaptchaConfModel;
import com.brirolio.model.CatDeviceGoodsDesiccantModel;
import com.brirolio.model.CatDeviceGoodsLitterListModel;
import com.brirolio.model.CommonLangListModel;
import com.brirolio.model.CountryListModel;
import com.brirolio.model.DataFeedModel;
import com.brirolio.model.DefaultModeListModel;
import com.brirolio.model.DeviceConfigModel;
import com.brirolio.model.DeviceDataDateModel;
import com.brirolio.model.DeviceDataMonthModel;
import com.brirolio.model.DeviceDataWeekModel;
import com.brirolio.model.DeviceExistsModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DevicePushModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DeviceTimerModel;
import com.brirolio.model.DeviceToiletDataDoDataModel;
import com.brirolio.model.DeviceVersionInfoModel;
import com.brirolio.model.DevicesAddModel;
import com.brirolio.model.DevicesCatLitterModel;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesFeedAudioListModel;
import com.brirolio.model.DevicesMaintainListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesModelsModel;
import com.brirolio.model.DevicesOxygenDisModel;
import com.brirolio.model.DevicesProductModel;
import com.brirolio.model.DevicesSeriesModel;
import com.brirolio.model.DevicesToiletDataListModel;
import com.brirolio.model.DevicesUpgradeModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.DevicesUpgradeModulesStatusModel;
import com.brirolio.model.DevicesWeightToleranceModel;
import com.brirolio.model.EzTokenModel;
import com.brirolio.model.FamilyCreateModel;
import com.brirolio.model.FamilyLinkNumModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.GuideListModel;
import com.brirolio.model.GuideTypeListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.InviteListModel;
import com.brirolio.model.LoginModel;
import com.brirolio.model.MemberListModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MigrateModel;
import com.brirolio.model.MigrateStatusModel;
import com.brirolio.model.PetImagesCropModel;
import com.brirolio.model.PetInfoInfoModel;
import com.brirolio.model.PetInfoListModel;
import com.brirolio.model.PetToiletDataModel;
import com.brirolio.model.PetToiletDateListModel;
import com.brirolio.model.PetToiletMonthListModel;
import com.brirolio.model.PetToiletWeekListModel;
import com.brirolio.model.PetVarietyListModel;
import com.brirolio.model.PetWeightDateListModel;
import com.brirolio.model.PetWeightDoDataModel;
import com.brirolio.model.PetWeightMonthListModel;
import com.brirolio.model.PetWeightRecordListModel;
import com.brirolio.model.PetWeightWeekListModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.model.RoomTypeListModel;
import com.brirolio.model.SearchMemberModel;
import com.brirolio.model.SelfDevicesModel;
import com.brirolio.model.SystemAppModel;
import com.brirolio.model.UserGetConfigModel;
import com.brirolio.model.UserInfoModel;
import com.brirolio.model.VerificationCodeModel;
import com.brirolio.model.VerifyAccountModel;
import com.brirolio.model.VersionInfoModel;
import com.brirolio.model.devicesControlCustomListModel;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL and
 * drops any path segments the base URL carries. No headers or query parameters are declared, so a
 * request carries only its body map. Five methods return a raw Map instead of a model:
 * devicesControl, devicesUpgrade, devicesUpgradeStatus, text and catDeviceGoodsCatLitterTypeList.
 * Their callers must read fields by key. familyMemberList and text post to the same
 * familyMember/list path and differ only in how the reply is parsed.
 */
public interface ApiService {
    /**
     * 获取页面验证码配置信息
     */
    @POST("/app/v1/verificationCode/captchaConf")
    Single<CaptchaConfModel> captchaConf(
            @Body Map<String, Object> params
    );

    /**
     * 发送短信验证码
     */
    @POST("/app/v1/verificationCode/sms")
    Single<VerificationCodeModel> verificationCodeSms(
            @Body Map<String, Object> params
    );

    /**
     * 发送邮箱验证码
     */
    @POST("/app/v1/verificationCode/email")
    Single<VerificationCodeModel> verificationCodeEmail(
            @Body Map<String, Object> params
    );

    /**
     * 短信验证码登录
     */
    @POST("/app/v1/login/phoneCode")
    Single<LoginModel> loginPhoneCode(
            @Body Map<String, Object> params
    );

    /**
     * 邮箱验证码登录
     */
    @POST("/app/v1/login/emailCode")
    Single<LoginModel> loginEmailCode(
            @Body Map<String, Object> params
    );

    /**
     * 密码登录(电话)
     */
    @POST("/app/v1/login/phonePassword")
    Single<LoginModel> loginPhonePassword(
            @Body Map<String, Object> params
    );

    /**
     * 密码登录（邮箱）
     */
    @POST("/app/v1/login/emailPassword")
    Single<LoginModel> loginEmailPassword(
            @Body Map<String, Object> params
    );

    /**
     * 用户迁移信息
     */
    @POST("/app/v1/login/migrate")
    Single<MigrateModel> loginMigrate(
            @Body Map<String, Object> params
    );

    /**
     * 用户迁移状态
     */
    @POST("/app/v1/login/migrateStatus")
    Single<MigrateStatusModel> loginMigrateStatus(
            @Body Map<String, Object> params
    );

    /**
     * 验证手机号
     */
    @POST("/app/v1/login/verifyPhone")
    Single<VerifyAccountModel> loginVerifyPhone(
            @Body Map<String, Object> params
    );

    /**
     * 验证邮箱
     */
    @POST("/app/v1/login/verifyEmail")
    Single<VerifyAccountModel> loginVerifyEmail(
            @Body Map<String, Object> params
    );

    /**
     * 验证码对比
     */
    @POST("/app/v1/login/verifyPhoneCode")
    Single<HttpSuccessModel> loginVerifyPhoneCode(
            @Body Map<String, Object> params
    );

    /**
     * 验证码对比
     */
    @POST("/app/v1/login/verifyEmailCode")
    Single<HttpSuccessModel> loginVerifyEmailCode(
            @Body Map<String, Object> params
    );

    /**
     * 修改密码
     */
    @POST("/app/v1/login/updatePassword")
    Single<HttpSuccessModel> loginUpdatePassword(
            @Body Map<String, Object> params
    );

    /**
     * 退出登录
     */
    @POST("/app/v1/user/loginOut")
    Single<HttpSuccessModel> userLoginOut(
            @Body Map<String, Object> params
    );

    /**
     * 是否存在 VF20 设备
     */
    @POST("/app/v1/petInfo/existsVF20")
    Single<DeviceExistsModel> existsVF20(
            @Body Map<String, Object> params
    );

    /**
     * 设备删除
     */
    @POST("/app/v1/devices/delete")
    Single<HttpSuccessModel> devicesDelete(
            @Body Map<String, Object> params
    );

    /**
     * 宠物类别
     */
    @POST("/app/v1/petVariety/list")
    Single<PetVarietyListModel> petVarietyList(
            @Body Map<String, Object> params
    );

    /**
     * 修改当前语言版本
     */
    @POST("/app/v1/user/updateLangType")
    Single<HttpSuccessModel> updateLangType(
            @Body Map<String, Object> params
    );

    /**
     * 故障诊断
     */
    @POST("/app/v1/issueGuide/service")
    Single<HttpSuccessModel> issueGuideService(
            @Body Map<String, Object> params
    );

    /**
     * 故障诊断（类型）
     */
    @POST("/app/v1/issueGuide/typeList")
    Single<GuideTypeListModel> issueGuideTypeList(
            @Body Map<String, Object> params
    );

    /**
     * 故障诊断（列表）
     */
    @POST("/app/v1/issueGuide/list")
    Single<GuideListModel> issueGuideList(
            @Body Map<String, Object> params
    );

    /**
     * 故障诊断（收藏）
     */
    @POST("/app/v1/issueGuide/collection")
    Single<HttpSuccessModel> issueGuideCollection(
            @Body Map<String, Object> params
    );

    /**
     * 解决反馈
     */
    @POST("/app/v1/issueGuide/feedback")
    Single<HttpSuccessModel> issueGuideFeedback(
            @Body Map<String, Object> params
    );

    /**
     * 注销
     */
    @POST("/app/v1/user/cancel")
    Single<HttpSuccessModel> userCancel(
            @Body Map<String, Object> params
    );

    /**
     * 修改密码
     */
    @POST("/app/v1/user/password")
    Single<HttpSuccessModel> userPassword(
            @Body Map<String, Object> params
    );

    /**
     * 用户修改密码
     */
    @POST("/app/v1/user/updatePassword")
    Single<HttpSuccessModel> userUpdatePassword(
            @Body Map<String, Object> params
    );

    /**
     * 修改推送配置
     */
    @POST("/app/v1/user/config")
    Single<HttpSuccessModel> userConfig(
            @Body Map<String, Object> params
    );

    /**
     * 获取用户配置
     */
    @POST("/app/v1/user/getConfig")
    Single<UserGetConfigModel> userGetConfig(
            @Body Map<String, Object> params
    );

    /**
     * 注册通道token
     */
    @POST("/app/v1/userBind/push")
    Single<HttpSuccessModel> userBindPush(
            @Body Map<String, Object> params
    );

    /**
     * 家庭关联数量
     */
    @POST("/app/v1/family/linkNum")
    Single<FamilyLinkNumModel> familyLinkNum(
            @Body Map<String, Object> params
    );

    /**
     * 家庭创建
     */
    @POST("/app/v1/family/create")
    Single<FamilyCreateModel> familyCreate(
            @Body Map<String, Object> params
    );

    /**
     * 家庭编辑
     */
    @POST("/app/v1/family/update")
    Single<HttpSuccessModel> familyUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 家庭删除
     */
    @POST("/app/v1/family/delete")
    Single<HttpSuccessModel> familyDelete(
            @Body Map<String, Object> params
    );

    /**
     * 语言列表
     */
    @POST("/app/v1/common/langList")
    Single<CommonLangListModel> commonLangList(
            @Body Map<String, Object> params
    );

    /**
     * 国家地区列表
     */
    @POST("/app/v1/common/countryList")
    Single<CountryListModel> countryList(
            @Body Map<String, Object> params
    );

    /**
     * 家庭切换
     */
    @POST("/app/v1/family/change")
    Single<HttpSuccessModel> familyChange(
            @Body Map<String, Object> params
    );

    /**
     * 家庭列表
     */
    @POST("/app/v1/family/list")
    Single<FamilyListModel> familyList(
            @Body Map<String, Object> params
    );

    /**
     * 家庭退出
     */
    @POST("/app/v1/family/exit")
    Single<HttpSuccessModel> familyExit(
            @Body Map<String, Object> params
    );

    /**
     * 设备控制
     */
    @POST("/app/v1/devices/control")
    Single<Map<String, Object>> devicesControl(
            @Body Map<String, Object> params
    );

    /**
     * 设备型号列表
     */
    @POST("/app/v1/devicesModel/list")
    Single<DevicesModelsModel> devicesModelList(
            @Body Map<String, Object> params
    );

    /**
     * 获取设备配置
     */
    @POST("/app/v1/family/getDevicesConfig")
    Single<DeviceConfigModel> getDevicesConfig(
            @Body Map<String, Object> params
    );

    /**
     * 设置设备配置
     */
    @POST("/app/v1/family/devicesConfig")
    Single<HttpSuccessModel> setDevicesConfig(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员-策略-获取
     */
    @POST("/app/v1/familyMember/policyInvite")
    Single<HttpSuccessModel> familyMemberPolicyInvite(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员搜索列表
     */
    @POST("/app/v1/familyMember/searchlist")
    Single<SearchMemberModel> familyMemberSearchList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物信息列表
     */
    @POST("/app/v1/petInfo/list")
    Single<PetInfoListModel> petInfoList(
            @Body Map<String, Object> params
    );

    /**
     * 设备列表
     */
    @POST("/app/v1/devices/list")
    Single<DevicesModel> devicesList(
            @Body Map<String, Object> params
    );

    /**
     * 设备状态
     */
    @POST("/app/v1/devices/status")
    Single<DeviceStatusModel> devicesStatus(
            @Body Map<String, Object> params
    );

    /**
     * 用户绑定（手机）
     */
    @POST("/app/v1/userBind/phoneBind")
    Single<HttpSuccessModel> userBindPhoneBind(
            @Body Map<String, Object> params
    );

    /**
     * 用户绑定（邮箱）
     */
    @POST("/app/v1/userBind/emailBind")
    Single<HttpSuccessModel> userBindEmailBind(
            @Body Map<String, Object> params
    );

    /**
     * 验证码对比（手机）
     */
    @POST("/app/v1/userBind/verifyPhone")
    Single<HttpSuccessModel> userBindVerifyPhone(
            @Body Map<String, Object> params
    );

    /**
     * 验证码对比（邮箱）
     */
    @POST("/app/v1/userBind/verifyEmail")
    Single<HttpSuccessModel> userBindVerifyEmail(
            @Body Map<String, Object> params
    );

    /**
     * 删除绑定（手机）
     */
    @POST("/app/v1/userBind/phoneDelete")
    Single<HttpSuccessModel> userBindPhoneDelete(
            @Body Map<String, Object> params
    );

    /**
     * 删除绑定（邮箱）
     */
    @POST("/app/v1/userBind/emailDelete")
    Single<HttpSuccessModel> userBindEmailDelete(
            @Body Map<String, Object> params
    );

    /**
     * 用户信息
     */
    @POST("/app/v1/user/info")
    Single<UserInfoModel> userInfo(
            @Body Map<String, Object> params
    );

    /**
     * 用户修改
     */
    @POST("/app/v1/user/update")
    Single<HttpSuccessModel> userUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员修改角色
     */
    @POST("/app/v1/familyMember/updateType")
    Single<HttpSuccessModel> familyMemberUpdateType(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员取消邀请
     */
    @POST("/app/v1/familyMember/cancelInvite")
    Single<HttpSuccessModel> familyMemberCancelInvite(
            @Body Map<String, Object> params
    );

    /**
     * 删除家庭成员
     */
    @POST("/app/v1/familyMember/delete")
    Single<HttpSuccessModel> familyMemberDelete(
            @Body Map<String, Object> params
    );

    /**
     * 获取 ezToken
     */
    @POST("/app/v1/devices/ezToken")
    Single<EzTokenModel> devicesEzToken(
            @Body Map<String, Object> params
    );

    /**
     * 获取阿里云 OSS Token
     */
    @POST("/app/v1/common/aliOSSToken")
    Single<AliOssTokenModel> commonAliOSSToken(
            @Body Map<String, Object> params
    );


    /**
     * 获取设备维护列表
     */
    @POST("/app/v1/devicesMaintenance/list")
    Single<DevicesMaintainListModel> devicesMaintainList(
            @Body Map<String, Object> params
    );


    /**
     * 复位设备维护-猫砂
     */
    @POST("/app/v1/devicesMaintenance/rest")
    Single<HttpSuccessModel> devicesMaintainRest(
            @Body Map<String, Object> params
    );


    /**
     * 猫砂维护预设天数
     */
    @POST("/app/v1/devicesMaintenance/restDays")
    Single<HttpSuccessModel> devicesMaintainRestDays(
            @Body Map<String, Object> params
    );


    /**
     * 设备异常列表
     */
    @POST("/app/v1/devicesExceptionStatus/list")
    Single<DevicesExceptionListModel> devicesExceptionStatusList(
            @Body Map<String, Object> params
    );

    /**
     * 修改设备名称
     */
    @POST("/app/v1/devices/updateName")
    Single<HttpSuccessModel> devicesUpdateName(
            @Body Map<String, Object> params
    );

    /**
     * 设备修改房间
     */
    @POST("/app/v1/devices/addRoom")
    Single<HttpSuccessModel> devicesAddRoom(
            @Body Map<String, Object> params
    );

    /**
     * 设备动态列表
     */
    @POST("/app/v1/devicesDynamic/list")
    Single<DevicesDynamicListModel> devicesDynamicList(
            @Body Map<String, Object> params
    );

    /**
     * 猫砂信息列表
     */
    @POST("/app/v1/catDeviceGoods/litterList")
    Single<CatDeviceGoodsLitterListModel> catDeviceGoodsLitterList(
            @Body Map<String, Object> params
    );

    /**
     * 绑定设备列表
     */
    @POST("/app/v1/devices/bindList")
    Single<BindListModel> bindList(
            @Body Map<String, Object> params
    );

    /**
     * 获取设备iot等数据
     */
    @POST("/app/v1/devices/info")
    Single<DeviceInfoModel> devicesInfo(
            @Body Map<String, Object> params
    );

    /**
     * 获取设备自身的属性名
     */
    @POST("/app/v1/devices/self")
    Single<SelfDevicesModel> devicesSelf(
            @Body Map<String, Object> params
    );

    /**
     * 干燥剂信息
     */
    @POST("/app/v1/catDeviceGoods/desiccant")
    Single<CatDeviceGoodsDesiccantModel> catDeviceGoodsDesiccant(
            @Body Map<String, Object> params
    );

    /**
     * 如厕数据(根据月获取图表数据)
     */
    @POST("/app/v1/devicesToiletData/monthList")
    Single<DeviceDataMonthModel> devicesToiletDataMonthList(
            @Body Map<String, Object> params
    );

    /**
     * 如厕数据(根据周获取图表数据)
     */
    @POST("/app/v1/devicesToiletData/weekList")
    Single<DeviceDataWeekModel> devicesToiletDataWeekList(
            @Body Map<String, Object> params
    );

    /**
     * 清理数据(根据周获取图表数据)
     */
    @POST("/app/v1/devicesCleanData/weekList")
    Single<DeviceDataWeekModel> devicesCleanDataWeekList(
            @Body Map<String, Object> params
    );

    /**
     * 清理数据(根据月获取图表数据)
     */
    @POST("/app/v1/devicesCleanData/monthList")
    Single<DeviceDataMonthModel> devicesCleanDataMonthList(
            @Body Map<String, Object> params
    );

    /**
     * 如厕数据
     */
    @POST("/app/v1/devicesToiletData/dateList")
    Single<DeviceDataDateModel> devicesToiletDataDateList(
            @Body Map<String, Object> params
    );

   /**
    * 清理数据
    */
   @POST("/app/v1/devicesCleanData/dateList")
   Single<DeviceDataDateModel> devicesCleanDataDateList(
           @Body Map<String, Object> params
   );

    /**
     * 按日获取如厕数据列表
     */
    @POST("/app/v1/devicesToiletData/list")
    Single<DevicesToiletDataListModel> devicesToiletDataList(
            @Body Map<String, Object> params
    );

    /**
     * 按日获取清理数据列表
     */
    @POST("/app/v1/devicesCleanData/list")
    Single<DevicesToiletDataListModel> devicesCleanDataList(
            @Body Map<String, Object> params
    );

    /**
     * 设备静态数据-猫数据
     */
    @POST("/app/v1/devicesToiletData/doData")
    Single<DeviceToiletDataDoDataModel> devicesToiletDataDoData(
            @Body Map<String, Object> params
    );

    /**
     * 获取设备包含产品信息
     */
    @POST("/app/v1/devicesProduct/list")
    Single<DevicesProductModel> devicesProductList(
            @Body Map<String, Object> params
    );

    /**
     * 猫砂开始|完成
     */
    @POST("/app/v1/devices/catLitter")
    Single<HttpSuccessModel> devicesCatLitter(
            @Body Map<String, Object> params
    );

    /**
     * 前端系统配置
     */
    @POST("/app/v1/system/APP")
    Single<SystemAppModel> systemApp(
            @Body Map<String, Object> params
    );

    /**
     * APP 版本信息
     */
    @POST("/app/v1/version/info")
    Single<VersionInfoModel> versionInfo(
            @Body Map<String, Object> params
    );

    /**
     * 猫砂信息
     */
    @POST("/app/v1/devices/catLitterInfo")
    Single<DevicesCatLitterModel> devicesCatLitterInfo(
            @Body Map<String, Object> params
    );

    /**
     * 设备版本信息
     */
    @POST("/app/v1/devices/versionInfo")
    Single<DeviceVersionInfoModel> devicesVersionInfo(
            @Body Map<String, Object> params
    );

    /**
     * 设备升级控制
     */
    @POST("/app/v1/devices/upgrade")
    Single<Map<String, Object>> devicesUpgrade(
            @Body Map<String, Object> params
    );

    /**
     * 设备升级状态
     */
    @POST("/app/v1/devices/upgradeStatus")
    Single<Map<String, Object>> devicesUpgradeStatus(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员邀请
     */
    @POST("/app/v1/familyMember/invite")
    Single<HttpSuccessModel> familyMemberInvite(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员-列表
     */
    @POST("/app/v1/familyMember/list")
    Single<MemberListModel> familyMemberList(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员-列表（原始数据）
     */
    @POST("/app/v1/familyMember/list")
    Single<Map<String, Object>> text(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员邀请-列表
     */
    @POST("/app/v1/familyMember/inviteList")
    Single<InviteListModel> familyMemberInviteList(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员删除邀请
     */
    @POST("/app/v1/familyMember/deleteInvite")
    Single<HttpSuccessModel> familyMemberDeleteInvite(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员-类型
     */
    @POST("/app/v1/familyMember/memberType")
    Single<MemberTypeModel> memberType(
            @Body Map<String, Object> params
    );

    /**
     * 家庭成员-退出家庭
     */
    @POST("/app/v1/familyMember/exitFamily")
    Single<HttpSuccessModel> familyMemberExitFamily(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间创建
     */
    @POST("/app/v1/familyRoom/create")
    Single<HttpSuccessModel> familyRoomCreate(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间编辑
     */
    @POST("/app/v1/familyRoom/update")
    Single<HttpSuccessModel> familyRoomUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间设备添加
     */
    @POST("/app/v1/familyRoom/addDevices")
    Single<HttpSuccessModel> familyRoomAddDevices(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间设备移动
     */
    @POST("/app/v1/familyRoom/moveDevice")
    Single<HttpSuccessModel> familyRoomMoveDevices(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间设备移除
     */
    @POST("/app/v1/familyRoom/deleteDevice")
    Single<HttpSuccessModel> familyRoomDeleteDevices(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间初始化创建
     */
    @POST("/app/v1/familyRoom/initCreate")
    Single<HttpSuccessModel> familyRoomInitCreate(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间列表
     */
    @POST("/app/v1/familyRoom/list")
    Single<RoomListModel> familyRoomList(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间类型列表
     */
    @POST("/app/v1/familyRoomType/list")
    Single<RoomTypeListModel> familyRoomTypeList(
            @Body Map<String, Object> params
    );

    /**
     * 家庭房间删除
     */
    @POST("/app/v1/familyRoom/delete")
    Single<HttpSuccessModel> familyRoomDelete(
            @Body Map<String, Object> params
    );

    /**
     * 设备升级模块选择
     */
    @POST("/app/v1/devices/upgradeModules")
    Single<DevicesUpgradeModel> devicesUpgradeModules(
            @Body Map<String, Object> params
    );

    /**
     * 设备模块信息
     */
    @POST("/app/v1/devices/upgradeModulesInfo")
    Single<DevicesUpgradeModulesModel> devicesUpgradeModulesInfo(
            @Body Map<String, Object> params
    );

    /**
     * 设备模块状态
     */
    @POST("/app/v1/devices/upgradeModulesStatus")
    Single<DevicesUpgradeModulesStatusModel> devicesUpgradeModulesStatus(
            @Body Map<String, Object> params
    );

    /**
     * APP 推送管理
     */
    @POST("/app/v1/user/devicesPushConfig")
    Single<HttpSuccessModel> devicesPushConfig(
            @Body Map<String, Object> params
    );

    /**
     * 获取 APP 推送管理
     */
    @POST("/app/v1/user/getDevicesPushConfig")
    Single<DevicePushModel> getDevicesPushConfig(
            @Body Map<String, Object> params
    );

    /**
     * 设备预警重量阈值配置
     */
    @POST("/app/v1/devicesWeightTolerance/info")
    Single<DevicesWeightToleranceModel> devicesWeightToleranceInfo(
            @Body Map<String, Object> params
    );

    /**
     * 设备预警状态修改
     */
    @POST("/app/v1/devicesWeightTolerance/update")
    Single<DevicesWeightToleranceModel> devicesWeightToleranceUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 设备 oxygenDis 信息
     */
    @POST("/app/v1/devices/oxygenDis")
    Single<DevicesOxygenDisModel> devicesOxygenDis(
            @Body Map<String, Object> params
    );

    /**
     * 宠物全部信息
     */
    @POST("/app/v1/petInfo/info")
    Single<PetInfoInfoModel> petInfoInfo(
            @Body Map<String, Object> params
    );

    /**
     * 宠物 体重测量记录
     */
    @POST("/app/v1/petWeight/list")
    Single<PetWeightRecordListModel> petWeightList(
            @Body Map<String, Object> params
    );

    /**
     * 投喂数据
     */
    @POST("/app/v1/devicesDynamic/doDataFeed")
    Single<DataFeedModel> doDataFeed(
            @Body Map<String, Object> params
    );

    /**
     * 宠物图片裁剪
     */
    @POST("/app/v1/petImagesCrop")
    Single<PetImagesCropModel> petImagesCrop(
            @Body Map<String, Object> params
    );

    /**
     * 宠物-宠物录入
     */
    @POST("/app/v1/petInfo/add")
    Single<HttpSuccessModel> petInfoAdd(
            @Body Map<String, Object> params
    );

    /**
     * 宠物-宠物编辑
     */
    @POST("/app/v1/petInfo/update")
    Single<HttpSuccessModel> petInfoUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 宠物-宠物删除
     */
    @POST("/app/v1/petInfo/delete")
    Single<HttpSuccessModel> petInfoDelete(
            @Body Map<String, Object> params
    );

    /**
     * 宠物-添加体重
     */
    @POST("/app/v1/petWeight/add")
    Single<HttpSuccessModel> petWeightAdd(
            @Body Map<String, Object> params
    );

    /**
     * 宠物-周体重图数据
     */
    @POST("/app/v1/petWeight/weekList")
    Single<PetWeightWeekListModel> petWeightWeekList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物-月体重图数据
     */
    @POST("/app/v1/petWeight/monthList")
    Single<PetWeightMonthListModel> petWeightMonthList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物_日期列表
     */
    @POST("/app/v1/petWeight/dateList")
    Single<PetWeightDateListModel> petWeightDateList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物_体重数据
     */
    @POST("/app/v1/petWeight/doData")
    Single<PetWeightDoDataModel> petWeightDoData(
            @Body Map<String, Object> params
    );

    /**
     * 宠物如厕-_周日期列表
     */
    @POST("/app/v1/petToiletData/weekList")
    Single<PetToiletWeekListModel> petToiletDataWeekList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物如厕-_月日期列表
     */
    @POST("/app/v1/petToiletData/monthList")
    Single<PetToiletMonthListModel> petToiletDataMonthList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物如厕-_日期列表
     */
    @POST("/app/v1/petToiletData/dateList")
    Single<PetToiletDateListModel> petToiletDataDateList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物如厕-_日期列表
     */
    @POST("/app/v1/petToiletData/list")
    Single<PetToiletDateListModel> petToiletDataList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物如厕-日 _doData
     */
    @POST("/app/v1/petToiletData/doData")
    Single<PetToiletDataModel> petToiletDataDoData(
            @Body Map<String, Object> params
    );

    /**
     * 宠物_自己的宠物列表
     */
    @POST("/app/v1/petInfo/selfList")
    Single<PetInfoListModel> petInfoSelfList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物动态
     */
    @POST("/app/v1/petDynamic/list")
    Single<DevicesDynamicListModel> petDynamicList(
            @Body Map<String, Object> params
    );

    /**
     * 设备动态-宠物列表
     */
    @POST("/app/v1/devicesDynamic/petList")
    Single<HttpSuccessModel> devicesDynamicPetList(
            @Body Map<String, Object> params
    );

    /**
     * 获取设备系列列表
     */
    @POST("/app/v1/devicesSeries/list")
    Single<DevicesSeriesModel> devicesSeriesList(
            @Body Map<String, Object> params
    );

    /**
     * 添加音频
     */
    @POST("/app/v1/devices/feedAudioAdd")
    Single<HttpSuccessModel> devicesFeedAudioAdd(
            @Body Map<String, Object> params
    );

    /**
     * 删除音频
     */
    @POST("/app/v1/devices/feedAudioDelete")
    Single<HttpSuccessModel> devicesFeedAudioDelete(
            @Body Map<String, Object> params
    );

    /**
     * 修改用户音频
     */
    @POST("/app/v1/devices/feedAudioUpdate")
    Single<HttpSuccessModel> devicesFeedAudioUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 音频列表
     */
    @POST("/app/v1/devices/feedAudioList")
    Single<DevicesFeedAudioListModel> devicesFeedAudioList(
            @Body Map<String, Object> params
    );

    /**
     * 创建设备
     */
    @POST("/app/v1/devices/add")
    Single<DevicesAddModel> devicesAdd(
            @Body Map<String, Object> params
    );

    /**
     * 绑定设备
     */
    @POST("/app/v1/devices/bind")
    Single<HttpSuccessModel> bindDevice(
            @Body Map<String, Object> params
    );

    /**
     * 取消绑定设备
     */
    @POST("/app/v1/devices/bindCancel")
    Single<HttpSuccessModel> bindCancel(
            @Body Map<String, Object> params
    );

    /**
     * 猫砂类型列表
     */
    @POST("/app/v1/catDeviceGoods/catLitterTypeList")
    Single<Map<String, Object>> catDeviceGoodsCatLitterTypeList(
            @Body Map<String, Object> params
    );

    /**
     * 补充猫砂
     */
    @POST("/app/v1/catDeviceGoods/catLitter")
    Single<HttpSuccessModel> catDeviceGoodsCatLitter(
            @Body Map<String, Object> params
    );

    /**
     * 自定义控制列表
     */
    @POST("/app/v1/devices/controlCustom")
    Single<devicesControlCustomListModel> devicesControlCustom(
            @Body Map<String, Object> params
    );

    /**
     * 自定义控制模式添加
     */
    @POST("/app/v1/devices/controlCustomAdd")
    Single<HttpSuccessModel> devicesControlCustomAdd(
            @Body Map<String, Object> params
    );

    /**
     * 自定义控制模式更新
     */
    @POST("/app/v1/devices/controlCustomUpdate")
    Single<HttpSuccessModel> devicesControlCustomUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 自定义控制模式删除
     */
    @POST("/app/v1/devices/controlCustomDel")
    Single<HttpSuccessModel> devicesControlCustomDel(
            @Body Map<String, Object> params
    );

    /**
     * 定时器信息（空气净化器）
     */
    @POST("/app/v1/devicesAirPurifier/powerOnOffList")
    Single<DeviceTimerModel> powerOnOffList(
            @Body Map<String, Object> params
    );

    /**
     * 定时器添加（空气净化器）
     */
    @POST("/app/v1/devicesAirPurifier/powerOnOffAdd")
    Single<HttpSuccessModel> powerOnOffAdd(
            @Body Map<String, Object> params
    );

    /**
     * 定时器删除（空气净化器）
     */
    @POST("/app/v1/devicesAirPurifier/powerOnOffDel")
    Single<HttpSuccessModel> powerOnOffDel(
            @Body Map<String, Object> params
    );

    /**
     * 定时器编辑（空气净化器）
     */
    @POST("/app/v1/devicesAirPurifier/powerOnOffUpdate")
    Single<HttpSuccessModel> powerOnOffUpdate(
            @Body Map<String, Object> params
    );

    /**
     * 宠物干燥默认模式列表
     */
    @POST("/app/v1/devicesPetDryer/defaultModeList")
    Single<DefaultModeListModel> devicesPetDryerDefaultModeList(
            @Body Map<String, Object> params
    );

    /**
     * 宠物干燥默认模式-设置
     */
    @POST("/app/v1/devicesPetDryer/setDefaultMode")
    Single<HttpSuccessModel> devicesPetDryerSetDefaultMode(
            @Body Map<String, Object> params
    );

}
