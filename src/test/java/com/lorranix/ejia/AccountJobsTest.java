/*
 * Drives the account screens under Robolectric and checks both the UI and the test server's stored
 * state. Each test opens an activity or the My tab and types and clicks through it with the
 * JobTest helpers. It polls with waitFor wherever the app answers after a request, then asserts on
 * toasts, the app's login state and member rows read through row(). The assertions rely on fixture
 * member "1", with member number 10001, 30 gold coins and 500.00 usable money.
 */
package com.lorranix.ejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.utils.LocalStorage;
import com.lorranix.ejia.utils.MakeMd5;
import com.lorranix.ejia.utils.UrlString;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Jobs 6-17: login, registration, password reset, quick login, logout and the My tab.
 */
public class AccountJobsTest extends JobTest {

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class);
		click(login, R.id.loginBtn);
		assertToast("请输入用户名或密码");
		type(login, R.id.login_txt, PHONE);
		type(login, R.id.password_txt, "654321");
		click(login, R.id.loginBtn);
		waitForToast("密码错误");
		type(login, R.id.password_txt, PASSWORD);
		click(login, R.id.loginBtn);
		// Login finishes after the click returns, so the test polls until the activity is
		// finishing.
		waitFor(login::isFinishing);
		assertTrue(app().getLogin());
		// The result intent carries the logged-in member, serialized under "userInfo".
		UserInfoModel user = (UserInfoModel) shadowOf(login).getResultIntent().getSerializableExtra("userInfo");
		assertEquals("10001", user.getMember_id_num());
	}

	@Test
	public void registerWithAnSmsCodeThenAPasswordAndBeLoggedIn() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class);
		click(login, R.id.textRegistered);
		assertEquals("注册", text(login, R.id.title_txt));
		View register = login.registerFrg.getView();
		// Seven digits fail the phone check before any code is requested.
		type(register, R.id.login_txt, "1380013");
		click(register, R.id.getCaptchas);
		assertToast("请输入正确手机号");
		type(register, R.id.login_txt, "13700137000");
		click(register, R.id.getCaptchas);
		// The countdown may already have ticked once, so 59 is turned into 60 before comparing.
		assertEquals("60秒", text(register, R.id.getCaptchas).replace("59秒", "60秒"));
		waitFor(() -> server.lastSms("13700137000") != null);
		// Types a code that surely differs from the sent one: 111111 if the sent code is 000000,
		// otherwise 000000.
		type(register, R.id.captchas_txt, "000000".equals(server.lastSms("13700137000")) ? "111111" : "000000");
		click(register, R.id.nextBtn);
		waitForToast("验证码错误或已过期");
		type(register, R.id.captchas_txt, server.lastSms("13700137000"));
		click(register, R.id.nextBtn);
		waitFor(() -> "设置密码".equals(text(login, R.id.title_txt)));

		View password = login.passwordFrg.getView();
		// Five characters is below the 6 to 20 range named in the toast.
		type(password, R.id.password_txt, "12345");
		click(password, R.id.passwordSubBtn);
		assertToast("请输入的密码长度在6-20之间!");
		type(password, R.id.password_txt, "abc12345");
		click(password, R.id.passwordSubBtn);
		waitFor(login::isFinishing);
		assertTrue(app().getLogin());
		assertEquals("13700137000", app().userInfo().getPhone());
		// A direct login call with the MD5 of the new password proves that the server stored the
		// password as that hash.
		assertTrue(call("memberForPhoneAction!login.action?phone=13700137000&password=" + MakeMd5.MD5("abc12345"))
				.contains("\"status\":true"));
	}

	@Test
	public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class);
		click(login, R.id.textForget);
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		type(forget, R.id.phone_txt, PHONE);
		click(forget, R.id.submitPasswordBtn);
		assertToast("密码不能为空");
		click(forget, R.id.getCaptchas);
		waitForToast("验证码已发送");
		type(forget, R.id.captchas_txt, server.lastSms(PHONE));
		type(forget, R.id.password_txt, "newpass1");
		click(forget, R.id.submitPasswordBtn);
		waitFor(forget::isFinishing);
		assertToast("密码已重置");
		// After the reset, the stored password column holds the MD5 of the new password.
		assertEquals(MakeMd5.MD5("newpass1"), row("members", "1").getString("_password"));
	}

	@Test
	public void quickLoginWithAnSmsCodeAndReadTheAgreement() throws Exception {
		CopyOfShortcutLoginActivity quick = start(CopyOfShortcutLoginActivity.class);
		click(quick, R.id.getCaptchas);
		assertToast("请输入手机号");
		click(quick, R.id.textAgreement);
		// The agreement screen opens from quick login; the test then goes on typing into the quick
		// login screen.
		UserAgreementActivity agreement = next(quick, UserAgreementActivity.class);
		assertEquals("用户协议", text(agreement, R.id.title_txt));
		type(quick, R.id.phoneNumber, PHONE);
		click(quick, R.id.getCaptchas);
		waitFor(() -> server.lastSms(PHONE) != null);
		type(quick, R.id.captchas, server.lastSms(PHONE));
		click(quick, R.id.loginBtn);
		waitFor(quick::isFinishing);
		assertEquals("张三", app().userInfo().getReal_name());
		assertTrue(app().getLogin());
	}

	@Test
	public void theRegisterScreenOpensFromItsIntent() {
		RegisteredActivity screen = start(RegisteredActivity.class);
		assertEquals("注册", text(screen, R.id.title_txt));
		assertTrue(screen.findViewById(R.id.nextBtn).isShown());
	}


	@Test
	public void theDashboardShowsTheMemberAndRefreshes() throws Exception {
		MainActivity main = myTab();
		assertEquals("会员ID：10001", text(main, R.id.memberIdText));
		assertEquals("掌柜：是", text(main, R.id.manager));
		assertEquals("30", text(main, R.id.goldNumber));
		assertEquals("1", text(main, R.id.couponsNumber));
		assertEquals("80", text(main, R.id.integralNumber));
		assertEquals("500.00", text(main, R.id.account_txt));
		// Fixture values as displayed: the balance has two decimals and the level reads as
		// current/total.
		assertEquals("2/15", text(main, R.id.userLeveTxt));
		row("members", "1").put("member_usable_money", 420.5);
		// Setting isRefresh before onResume makes the tab reload, and the edited balance 420.5
		// then shows as 420.50.
		main.myFrg.isRefresh = true;
		main.myFrg.onResume();
		waitFor(() -> text(main, R.id.account_txt).equals("420.50"));
	}

	@Test
	public void logOutAfterConfirming() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.logout_txt);
		// The confirmation dialog is found through its content_txt view, and the click is made
		// through the dialog's root view.
		assertEquals("确定退出登录吗？", text(ShadowDialog.getLatestDialog().findViewById(R.id.content_txt).getRootView(), R.id.content_txt));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.enter_txt).getRootView(), R.id.enter_txt);
		assertFalse(app().getLogin());
		assertEquals(null, app().userInfo());
		// After logout the My tab shows its logged-out layout, and the QR code icon only shows a
		// toast.
		assertTrue(main.findViewById(R.id.nouserlogin).isShown());
		click(main, R.id.codesImage);
		assertToast("您还没有登录账号，请先登录！");
		// a share from the icon while logged out claims no reward
		click(main, R.id.otherImage);
		// Item 1 picks the second share target; the gold coin count stays at the fixture's 30.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals(30, row("members", "1").getIntValue("member_gold_coins"));
	}

	@Test
	public void editNameAndSexInPersonalData() throws Exception {
		MainActivity main = myTab();
		// a member with no sex on record shows as 男
		row("members", "1").put("_sex", "");
		click(main, R.id.personalLayout);
		PersonalDataActivity data = next(main, PersonalDataActivity.class);
		waitFor(() -> text(data, R.id.userName_txt).equals("张三"));
		assertEquals("男", text(data, R.id.userGender_txt));
		assertEquals("10001", text(data, R.id.userId_txt));
		type(data, R.id.userName_txt, "张小三");
		click(data, R.id.userGender_txt);
		AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is 女, which is stored as "2" in _sex.
		shadowOf(sex).clickOnItem(1);
		assertEquals("女", text(data, R.id.userGender_txt));
		click(data, R.id.submitUserBtn);
		waitForToast("保存成功");
		assertEquals("张小三", row("members", "1").getString("real_name"));
		assertEquals("2", row("members", "1").getString("_sex"));
	}

	@Test
	public void changeTheAvatarWithACroppedPictureFromTheGallery() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.userImage);
		click(popup(), R.id.gallery_txt);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("gallery", ".jpg");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop output is written by hand, and its bytes are what the server must later serve
		// at the new head_url.
		Files.write(new File(output.getPath()).toPath(), "cropped-head".getBytes());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
		waitFor(() -> row("members", "1").getString("head_url").startsWith("upload/head/"));
		String head = row("members", "1").getString("head_url");
		waitFor(() -> head.equals(app().userInfo().getHead_url()));
		// Both the in-memory user and the object stored under "userInfo" must carry the new head
		// URL.
		assertEquals(head, ((UserInfoModel) app().getObject("userInfo")).getHead_url());
		assertEquals("cropped-head", call(head));
	}

	@Test
	public void showTheMemberQrCode() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.codesImage);
		GetCodesActivity codes = next(main, GetCodesActivity.class);
		assertEquals("张三", text(codes, R.id.userName));
		assertEquals("10001", text(codes, R.id.userId));
		// the picture the screen loads is the member's own invite link as a QR code
		BufferedImage code = ImageIO.read(new URL(UrlString.DOMAIN + app().userInfo().getMember_qr_code()));
		// Decodes the served image with ZXing and checks that it encodes an invite link carrying
		// member number 10001.
		assertEquals("http://www.app-site.example/app.jsp?memberIdNumOfA=10001", new QRCodeReader().decode(
				new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(code)))).getText());
		assertEquals("我的二维码", text(codes, R.id.title_txt));
	}

	@Test
	public void turnNotificationsOffAndBackOn() throws Exception {
		MainActivity main = home();
		click(main, R.id.more_rdb);
		click(main, R.id.checkBtn);
		// While logged out, the toggle opens the login screen and stays checked.
		next(main, UserLoginActivity.class);
		assertTrue(((android.widget.Checkable) main.findViewById(R.id.checkBtn)).isChecked());

		signIn();
		click(main, R.id.checkBtn);
		// Once signed in, a click sets the local flag to true while the member's _accept becomes
		// "0"; the next click sets _accept to "1" and the flag to false.
		waitFor(() -> Boolean.TRUE.equals(LocalStorage.getInstance(main).getBoolean("notification")));
		assertEquals("0", row("members", "1").getString("_accept"));
		click(main, R.id.checkBtn);
		waitFor(() -> "1".equals(row("members", "1").getString("_accept")));
		waitFor(() -> Boolean.FALSE.equals(LocalStorage.getInstance(main).getBoolean("notification")));
	}
}
