package com.evrorex.tcp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrorex.tcp001.activity.ChangeEmailActivity;
import com.evrorex.tcp001.activity.ChangePasswordActivity;
import com.evrorex.tcp001.activity.ChangeUserNameActivity;
import com.evrorex.tcp001.activity.ForgetpasswordActivity;
import com.evrorex.tcp001.activity.LoginActivity;
import com.evrorex.tcp001.activity.MainActivity;
import com.evrorex.tcp001.activity.ManagerAddressActivity;
import com.evrorex.tcp001.activity.RegisterEmailActivity;
import com.evrorex.tcp001.activity.RegisterPhoneActivity;
import com.evrorex.tcp001.activity.RegisterPhoneTwoActivity;
import com.evrorex.tcp001.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends ShopTestBase {

	private static IApplication app() {
		return IApplication.getInstance();
	}

	/** Types name/value pairs into the screen's fields, clicks the button showing word, returns the toast. */
	private static String submit(Activity a, String word, String... fields) {
		// fields alternates id name and value, hence the step of two. An odd count throws
		// ArrayIndexOutOfBoundsException on fields[i + 1]. Six strings, for example, type three
		// fields.
		for (int i = 0; i < fields.length; i += 2) {
			type(a, fields[i], fields[i + 1]);
		}
		clickText(a, word);
		return toast();
	}

	/**
	 * Opens a new LoginActivity on each call, so text typed into an earlier login screen is not
	 * reused.
	 */
	private static String login(String name, String password) {
		return submit(start(LoginActivity.class, null), "登录", "et_login_username", name, "et_login_pswd", password);
	}

	private static void assertOpens(Activity from, Class<?> screen) {
		assertEquals(screen.getName(), next(from).getComponent().getClassName());
	}

	@Test
	public void login() {
		String name = registerAndLogin("secret1");
		assertTrue(app().getBooleanValue("isLogion"));
		assertEquals(name, app().getStrValue("username"));
		assertEquals(name + "@example.com", app().getStrValue("email"));
		// Clears the stored flag so the failed attempt below can be checked to leave it false.
		app().saveValue("isLogion", false);
		LoginActivity login = start(LoginActivity.class, null);
		assertEquals("登录失败", submit(login, "登录", "et_login_username", name, "et_login_pswd", "wrong"));
		assertFalse(login.isFinishing() || app().getBooleanValue("isLogion"));
		// The two links leave this login screen open, so the same instance is reused for the final
		// submit.
		clickText(login, "忘记密码");
		assertOpens(login, ForgetpasswordActivity.class);
		clickText(login, "注册");
		assertOpens(login, RegisterEmailActivity.class);
		// Only the password is retyped; the user name typed for the failed attempt is still in its
		// field.
		assertEquals("登录成功", submit(login, "登录", "et_login_pswd", "secret1"));
		assertTrue(login.isFinishing() && app().getBooleanValue("isLogion"));
	}

	private static RegisterEmailActivity register(String name, String mail, String pw, String re) {
		RegisterEmailActivity r = start(RegisterEmailActivity.class, null);
		submit(r, "注册", "et_register_username", name, "et_register_email", mail, "et_register_pswd", pw,
				"et_register_repswd", re);
		return r;
	}

	@Test
	public void registerByEmail() {
		String name = newName(), mail = name + "@example.com";
		assertTrue(register(name, mail, "pw", "pw").isFinishing());
		assertEquals("注册成功", toast());
		// Each row is name, email, repeated password and expected toast. The password is always
		// "pw", so only the "px" row mismatches. The rows also fix which check wins when several
		// could fail: the reused name with an empty email expects the duplicate-name message.
		String[][] cases = { { "", mail, "pw", "用户名为空" }, { newName(), mail, "px", "两次输入密码不一致" },
				{ newName(), "bad", "pw", "邮箱错误" }, { name, "", "pw", "用户名已存在" }, { newName(), mail, "pw", "邮箱已存在" } };
		for (String[] c : cases) {
			assertFalse(register(c[0], c[1], "pw", c[2]).isFinishing());
			assertEquals(c[3], toast());
		}
		// With a fresh name but every other field empty, the screen is expected to give the
		// general failure toast rather than a field message.
		register(newName(), "", "", "");
		assertEquals("注册失败", toast());
	}

	@Test
	public void registerByPhone() {
		RegisterEmailActivity email = start(RegisterEmailActivity.class, null);
		clickText(email, "手机注册");
		RegisterPhoneActivity one = start(RegisterPhoneActivity.class, HomeTest.opened(email, RegisterPhoneActivity.class));
		clickText(one, "下一步");
		RegisterPhoneTwoActivity two = start(RegisterPhoneTwoActivity.class, next(one));
		// A leading 1 and the clock's last ten digits; nanoTime 123456789012345 gives
		// "16789012345", and a remainder with leading zeros gives fewer digits.
		String phone = "1" + System.nanoTime() % 10000000000L;
		assertEquals("注册成功", submit(two, "注册", "et_registerphone_phone", phone, "et_registerphone_pswd", "pw",
				"et_registerphone_repswd", "pw"));
		assertTrue(two.isFinishing());
		assertEquals("登录成功", login(phone, "pw"));
		assertEquals(phone, app().getStrValue("username"));
	}

	@Test
	public void forgotPassword() {
		String name = registerAndLogin("pw");
		LoginActivity login = start(LoginActivity.class, null);
		clickText(login, "忘记密码");
		ForgetpasswordActivity f = start(ForgetpasswordActivity.class, next(login));
		assertEquals("用户名不存在", submit(f, "提交", "et_forgetpswd_username", newName(), "et_forgetpswd_email", "x@y.cn"));
		// Only the name is retyped; the email field still holds the one from the previous submit,
		// which does not match this account.
		assertEquals("邮箱错误", submit(f, "提交", "et_forgetpswd_username", name));
		assertEquals("新密码发送到邮箱成功", submit(f, "提交", "et_forgetpswd_email", name + "@example.com"));
		// A failed reply fed in after the successful one; the reset is still expected to stand,
		// since the old password fails below.
		f.onFinish(false, null, null);
		assertEquals("登录失败", login(name, "pw"));
	}

	@Test
	public void userCenterAndLogout() {
		String name = registerAndLogin("pw");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		MainActivity main = home.get();
		assertEquals(name, text(main, "tv_right_login_status"));
		view(main, "ib_right_frag_photo").performClick();
		UserCenterActivity uc = start(UserCenterActivity.class, next(main));
		assertEquals("用户名：" + name, text(uc, "tv_usercenter_name"));
		assertEquals("邮箱：" + name + "@example.com", text(uc, "tv_usercenter_email"));
		assertEquals("积分：0", text(uc, "tv_usercenter_integration"));
		Object[][] entries = { { "修改昵称", ChangeUserNameActivity.class }, { "修改邮箱", ChangeEmailActivity.class },
				{ "修改密码", ChangePasswordActivity.class }, { "收货地址管理", ManagerAddressActivity.class } };
		for (Object[] e : entries) {
			clickText(uc, (String) e[0]);
			assertOpens(uc, (Class<?>) e[1]);
		}
		clickText(uc, "退出登录");
		assertTrue(uc.isFinishing());
		assertFalse(app().getBooleanValue("isLogion"));
		// The status label is expected to read logged-out only after the home screen is paused and
		// resumed.
		home.pause().resume();
		assertEquals("未登录", text(main, "tv_right_login_status"));
	}

	@Test
	public void changeNicknameAndEmail() {
		registerAndLogin("pw");
		ChangeUserNameActivity nick = start(ChangeUserNameActivity.class, null);
		// A name made of only a space is expected to be refused.
		assertEquals("修改失败", submit(nick, "确定", "et_changeusername_name", " "));
		assertEquals("修改成功", submit(nick, "确定", "et_changeusername_name", "小明"));
		assertTrue(nick.isFinishing());
		assertEquals("小明", app().getStrValue("username"));
		// A failure reply on a fresh screen; nothing is asserted, so it only has to return without
		// throwing.
		start(ChangeUserNameActivity.class, null).onFinish(false, null, "");
		String mail = newName() + "@example.org";
		assertEquals("修改成功", submit(start(ChangeEmailActivity.class, null), "确定", "et_changemail", mail));
		assertEquals(mail, app().getStrValue("email"));
		assertEquals("原邮箱：" + mail, text(start(ChangeEmailActivity.class, null), "et_changemail_old"));
		start(ChangeEmailActivity.class, null).onFinish(false, null, null);
		assertEquals(mail, app().getStrValue("email"));
	}

	@Test
	public void changePassword() {
		String name = registerAndLogin("old");
		ChangePasswordActivity c = start(ChangePasswordActivity.class, null);
		// Rows are old, new, repeat and expected toast, run in order on one screen. The success
		// comes last, so every earlier row still checks against "old".
		String[][] cases = { { "bad", "new", "new", "原密码输入错误" }, { "old", "new", "neu", "两次密码输入不一致" },
				{ "old", "", "", "修改密码失败" }, { "old", "new", "new", "修改成功" } };
		for (String[] k : cases) {
			assertEquals(k[3], submit(c, "确定", "et_changepswd_oldpswd", k[0], "et_changepswd_newpswd", k[1],
					"et_changepswd_repswd", k[2]));
		}
		c.onFinish(false, null, "");
		assertEquals("登录失败", login(name, "old"));
		assertEquals("登录成功", login(name, "new"));
	}
}
