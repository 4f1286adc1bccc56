/*
 * Holds the server endpoint templates. Each one is DOMAIN followed by an action path and a query
 * string whose values are numbered placeholders {0}, {1} and so on, which callers fill in by
 * position. All constants are built once when the class initializes, so the ejia.server property
 * must be set before the class is first accessed to have any effect.
 */
package com.lorranix.ejia.utils;

public class UrlString {
	/** 服务器地址：系统属性 ejia.server，未设置时用默认地址 */
	public static final String DOMAIN = System.getProperty("ejia.server", "http://203.0.113.24/");

	/**
	 * One slot: orderId.
	 */
	public static final String INVOICEINFO = DOMAIN
			+ "mechanicReceiptForPhoneAction!queryMechanicReceiptInfo.action?orderId={0}";

	/**
	 * Paged: memberId in slot 0, then currentPage and pageSize in slots 1 and 2.
	 */
	public static final String MECHANICRECEIP = DOMAIN
			+ "mechanicReceiptForPhoneAction!showMechanicReceiptList.action?memberId={0}&currentPage={1}&pageSize={2}";

	/**
	 * Eight slots, 0 to 7. The ship and receipt fields follow orderId and memberId.
	 */
	public static final String ADDINVOICE = DOMAIN
			+ "mechanicReceiptForPhoneAction!saveMechanicComment.action?orderId={0}&memberId={1}&shipName={2}&shipMobile={3}&receiptTitle={4}&receiptContent={5}&receiptType={6}&detailedAddress={7}";

	/**
	 * No placeholders; the URL is used as is.
	 */
	public static final String UPDATEEDITION = DOMAIN
			+ "appVersionForPhoneAction!showAndroidAppVersion.action";

	/**
	 * Takes memberIdNum rather than memberId.
	 */
	public static final String SHARE = DOMAIN
			+ "shareForPhoneAction!share.action?memberIdNum={0}";

	/**
	 * Paged the same way as MECHANICRECEIP, keyed by memberIdNum.
	 */
	public static final String MYLITTLEBUDDY = DOMAIN
			+ "memberForPhoneAction!showMyLittleBuddy.action?memberIdNum={0}&currentPage={1}&pageSize={2}";

	/**
	 * memberIdNum in slot 0 and the coins amount in slot 1.
	 */
	public static final String COINSCONVERPOINTS = DOMAIN
			+ "memberFengXiangForPhoneAction!coinsConvertPoints.action?memberIdNum={0}&coins={1}";

	/**
	 * memberIdNum, then currentPage and pageSize in slots 1 and 2.
	 */
	public static final String POINTSREOCRD = DOMAIN
			+ "pointsReocrdForPhoneAction!showPointsRecord.action?memberIdNum={0}&currentPage={1}&pageSize={2}";

	/**
	 * memberId in slot 0, acceptStatus in slot 1.
	 */
	public static final String RECEIVENOTIFICATION = DOMAIN
			+ "memberForPhoneAction!setAccept.action?memberId={0}&acceptStatus={1}";

	/**
	 * memberId in slot 0, the feedback content in slot 1.
	 */
	public static final String FEEDBACK = DOMAIN
			+ "feedbackForPhoneAction!saveFeedback.action?memberId={0}&content={1}";

	/**
	 * Five slots; orderId comes last, in slot 4.
	 */
	public static final String MECHANICCOMMENT = DOMAIN
			+ "mechanicCommentForPhoneAction!saveMechanicComment.action?mechanicId={0}&memberId={1}&content={2}&commentTypeNum={3}&orderId={4}";

	/**
	 * commentTypeNum comes before mechanicId here, while MECHANICCOMMENT puts mechanicId first.
	 */
	public static final String MECHANICCOMMENTLIST = DOMAIN
			+ "mechanicCommentForPhoneAction!showMechanicCommentList.action?commentTypeNum={0}&mechanicId={1}&currentPage={2}&pageSize={3}";

	/**
	 * phone in slot 0 and password in slot 1, the same order as LOGIN.
	 */
	public static final String REGISTER = DOMAIN
			+ "memberForPhoneAction!registerAndLogin.action?phone={0}&password={1}";

	/**
	 * Only memberId is in the template; the image is not part of it.
	 */
	public static final String MEMBERHEADIMAGE = DOMAIN
			+ "memberForPhoneAction!uploadMemberHeadImage.action?memberId={0}";

	public static final String LOGIN = DOMAIN
			+ "memberForPhoneAction!login.action?phone={0}&password={1}";

	/**
	 * Three slots: phone, captchaCode, then the new password.
	 */
	public static final String FORGETPASSWORD = DOMAIN
			+ "memberForPhoneAction!findPassword.action?phone={0}&captchaCode={1}&password={2}";

	/**
	 * phone in slot 0, captchaCode in slot 1.
	 */
	public static final String VALIDATECAPTCHA = DOMAIN
			+ "memberForPhoneAction!validateCaptchaCode.action?phone={0}&captchaCode={1}";

	/**
	 * smsType goes in slot 1, after phone.
	 */
	public static final String GETCAPTCHA = DOMAIN
			+ "memberForPhoneAction!getCaptcha.action?phone={0}&smsType={1}";

	/**
	 * No placeholders.
	 */
	public static final String BOOKINGTIME = DOMAIN
			+ "appointmentForPhoneAction!getTimeList.action";

	public static final String GETCITY = DOMAIN
			+ "areaForPhoneAction!getCityList.action";

	/**
	 * memberId in slot 0; MYINFO below takes the same single slot.
	 */
	public static final String GETMEMBERBYID = DOMAIN
			+ "memberForPhoneAction!findMemberById.action?memberId={0}";

	public static final String MYINFO = DOMAIN
			+ "memberForPhoneAction!findByMember.action?memberId={0}";

	/**
	 * One slot: parentId.
	 */
	public static final String GETAREA = DOMAIN
			+ "areaForPhoneAction!getAreaAllList.action?parentId={0}";

	/**
	 * queryType sits in slot 1, before the paging pair.
	 */
	public static final String MAINTENANCEORDER = DOMAIN
			+ "maintenanceOrderForPhoneAction!showMaintenanceOrderList.action?memberId={0}&queryType={1}&currentPage={2}&pageSize={3}";

	/**
	 * memberId in slot 0, maintenanceId in slot 1, the same order as MAINTENANCECOLLECT.
	 */
	public static final String REMOVEMAINTENANCECOLLECT = DOMAIN
			+ "maintenanceForPhoneAction!deleteMaintenanceCollect.action?memberId={0}&maintenanceId={1}";

	/**
	 * Takes userId and id, in that order.
	 */
	public static final String CANCLECOLLECT = DOMAIN
			+ "mechanicForPhoneAction!deleteMechanicCollect.action?userId={0}&id={1}";

	public static final String CANCLEORDER = DOMAIN
			+ "maintenanceOrderForPhoneAction!deleteMaintenanceOrder.action?orderId={0}";

	/**
	 * The address id is the only slot.
	 */
	public static final String DEFAULTADDRESS = DOMAIN
			+ "addressForPhoneAction!defaults.action?id={0}";

	public static final String MAINTENANCECOLLECT = DOMAIN
			+ "maintenanceForPhoneAction!saveMaintenanceCollect.action?memberId={0}&maintenanceId={1}";

	/**
	 * Slot 1 is named citId; the paging pair takes slots 2 and 3.
	 */
	public static final String StoreFront = DOMAIN
			+ "storeForPhoneAction!showStoreList.action?provinceId={0}&citId={1}&currentPage={2}&pageSize={3}";

	/**
	 * No placeholders.
	 */
	public static final String TopImg = DOMAIN
			+ "inforForPhoneAction!showTopImgList.action";

	public static final String StoreInfo = DOMAIN
			+ "storeForPhoneAction!queryStoreInfo.action?storeId={0}";

	/**
	 * categoryCode comes last, in slot 4, after the paging pair.
	 */
	public static final String MAINTENANCELIST = DOMAIN
			+ "maintenanceForPhoneAction!showMaintenanceList.action?categoryId={0}&sortCondition={1}&currentPage={2}&pageSize={3}&categoryCode={4}";

	/**
	 * Five slots: provinceId, cityId and regionId, then addressName and userId.
	 */
	public static final String ADDRESS = DOMAIN
			+ "addressForPhoneAction!save.action?provinceId={0}&cityId={1}&regionId={2}&addressName={3}&userId={4}";

	public static final String ADDRESSMANAGE = DOMAIN
			+ "addressForPhoneAction!showAddManage.action?userId={0}";

	/**
	 * userId in slot 0; ADDRESSMANAGE above takes the same single slot.
	 */
	public static final String DEFAULTADDMANAGE = DOMAIN
			+ "addressForPhoneAction!showDefaultAddManage.action?userId={0}";

	public static final String REMOVEADDRESS = DOMAIN
			+ "addressForPhoneAction!delete.action?id={0}";

	/**
	 * needMechanic is in slot 2, after maintenanceId and memberId.
	 */
	public static final String MAINTENANCEINFO = DOMAIN
			+ "maintenanceForPhoneAction!showMaintenanceInfo.action?maintenanceId={0}&memberId={1}&needMechanic={2}";

	public static final String MAINTENANCECOUPON = DOMAIN
			+ "maintenanceCouponForPhoneAction!queryMaintenanceCouponList.action?memberId={0}&currentPage={1}&pageSize={2}";

	/**
	 * maintenanceId follows the paging pair, in slot 3.
	 */
	public static final String MECHANICCOLLECTLILST = DOMAIN
			+ "maintenanceForPhoneAction!queryMechanicCollectList.action?memberId={0}&currentPage={1}&pageSize={2}&maintenanceId={3}";

	/**
	 * memberId, sex and realName, in slots 0 to 2.
	 */
	public static final String UPDATEPERINFO = DOMAIN
			+ "memberForPhoneAction!updateMember.action?memberId={0}&sex={1}&realName={2}";

	/**
	 * Twelve slots, 0 to 11. The three applyMechanicReason values take slots 9, 10 and 11.
	 */
	public static final String RECRUITMENTWORKER = DOMAIN
			+ "applyMechanicForPhoneAction!saveApplyMechanic.action?provinceId={0}&cityId={1}&areaId={2}&telephone={3}&memberId={4}&workAge={5}&salary={6}&shopExp={7}&mechanicName={8}&applyMechanicReasonOne={9}&applyMechanicReasonTwo={10}&applyMechanicReasonThree={11}";

	/**
	 * Nineteen slots, 0 to 18, ending with mapLat and mapLng. Values must be supplied in exactly
	 * this order, so inserting a parameter shifts every later index.
	 */
	public static final String ORDERINFO = DOMAIN
			+ "maintenanceOrderForPhoneAction!saveMaintenanceOrderInfo.action?maintenanceId={0}&shipName={1}&shipArea={2}&shipAreaPath={3}&shipMobile={4}&shipPhone={5}&shipProvinceId={6}&shipCityId={7}&shipAreaId={8}&memberId={9}&memberName={10}&memo={11}&subscribeTime={12}&mechanicId={13}&mechanicName={14}&serviceTime={15}&couponId={16}&mapLat={17}&mapLng={18}";

	/**
	 * Five slots: memberId, orderId, result, paymentMode, paymentFee.
	 */
	public static final String ORDERPAYMENTINFO = DOMAIN
			+ "maintenanceOrderForPhoneAction!saveMaintenanceOrderPaymentInfo.action?memberId={0}&orderId={1}&result={2}&paymentMode={3}&paymentFee={4}";

	/**
	 * Paging only: currentPage in slot 0, pageSize in slot 1.
	 */
	public static final String EJIADYNAMIC = DOMAIN
			+ "informationForPhoneAction!makeEJiaDynamic.action?currentPage={0}&pageSize={1}";

	/**
	 * The coordinates mapLat and mapLng go in slots 4 and 5.
	 */
	public static final String QUERYWORKERLIST = DOMAIN
			+ "mechanicForPhoneAction!queryMechanicList.action?currentPage={0}&pageSize={1}&mechanicType={2}&queryType={3}&mapLat={4}&mapLng={5}";

	public static final String ALLMAINTENANCE = DOMAIN
			+ "maintenanceCategoryForPhoneAction!showMaintenanceCategoryList.action";

	public static final String ALLMECHANICINFO = DOMAIN
			+ "appointmentForPhoneAction!getAllMechanicMessage.action?userId={0}";

	public static final String MECHANICSORTYPE = DOMAIN
			+ "mechanicForPhoneAction!queryMechanicSortTypeList.action";

	/**
	 * id in slot 0, userId in slot 1.
	 */
	public static final String WORKERINFO = DOMAIN
			+ "mechanicForPhoneAction!queryMechanicInfo.action?id={0}&userId={1}";

	/**
	 * Takes userId then id, the same order as CANCLECOLLECT.
	 */
	public static final String COLLECTWORKER = DOMAIN
			+ "mechanicForPhoneAction!saveMechanicCollect.action?userId={0}&id={1}";

	/**
	 * Coordinates only: mapLat, then mapLng.
	 */
	public static final String NEARBYWORKER = DOMAIN
			+ "mechanicForPhoneAction!nearbyMechanicList.action?mapLat={0}&mapLng={1}";

	/**
	 * userId first, then the paging pair.
	 */
	public static final String MECHANICALL = DOMAIN
			+ "mechanicForPhoneAction!queryMechanicAllList.action?userId={0}&currentPage={1}&pageSize={2}";

	public static final String MECHANICTIME = DOMAIN
			+ "appointmentForPhoneAction!getMechanicTimeList.action?mechanicId={0}";

	/**
	 * The paging pair comes first here, followed by mechanicId and sortCondition.
	 */
	public static final String ALLMAINTENANCELIST = DOMAIN
			+ "maintenanceOrderForPhoneAction!showMaintenanceList.action?currentPage={0}&pageSize={1}&mechanicId={2}&sortCondition={3}";

	/**
	 * memberId is the only slot.
	 */
	public static final String ACCOUNTPAY = DOMAIN
			+ "chargeOrderForPhoneAction!getUsableMoney.action?memberId={0}";

	/**
	 * Five slots, ending with phone and captchaCode in slots 3 and 4.
	 */
	public static final String ACCOUNTPAYACTION = DOMAIN
			+ "chargeOrderForPhoneAction!fxPayment.action?memberId={0}&orderId={1}&password={2}&phone={3}&captchaCode={4}";
	
	/**
	 * No placeholders.
	 */
	public static final String CHARGEORDERLIST = DOMAIN
			+ "chargeOrderForPhoneAction!showChargeOrderList.action";
	
	/**
	 * memberId in slot 0, chargeId in slot 1.
	 */
	public static final String CHARGEORDERINFO = DOMAIN
			+ "chargeOrderForPhoneAction!saveChargeOrderInfo.action?memberId={0}&chargeId={1}";
	
	/**
	 * Same five fields as ORDERPAYMENTINFO, but here orderId comes before memberId.
	 */
	public static final String CHARGEPAYMENTINFO = DOMAIN
			+ "chargeOrderForPhoneAction!saveChargeOrderrPaymentInfo.action?orderId={0}&memberId={1}&result={2}&paymentMode={3}&paymentFee={4}";
}
