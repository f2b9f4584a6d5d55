package com.evrorex.tcp001;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tcp001.activity.LoginActivity;
import com.evrorex.tcp001.activity.RegisterEmailActivity;

import com.evrorex.tcp001.network.HttpRequest;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;

/**
 * Shared by the job tests: starts the stand-in shop server when nothing answers on its port, lets
 * replies arrive, and finds views by their resource names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	private static final int PORT = 8976;

	@BeforeClass
	public static void startServer() throws Exception {
		if (answers()) {
			return;
		}
		final Process server = new ProcessBuilder("java", "stubs/server/ShopServer.java", "" + PORT)
				.redirectErrorStream(true).redirectOutput(new File("target/shop-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300 && !answers(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until no request thread is left and every reply has been handled. */
	protected static void settle() {
		try {
			do {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			} while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof HttpRequest && t.isAlive()));
			shadowOf(Looper.getMainLooper()).idle();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	@SuppressWarnings("unchecked")
	protected static <V extends View> V view(Activity activity, String name) {
		return (V) activity.findViewById(MCResource.getInstance(activity).getViewId(name));
	}

	protected static String text(Activity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	protected static void type(Activity activity, String name, String value) {
		((TextView) view(activity, name)).setText(value);
	}

	/** Clicks the first clickable view, below root, that shows the given word. */
	protected static boolean clickText(View root, String word) {
		if (root instanceof TextView && root.hasOnClickListeners()
				&& word.equals(((TextView) root).getText().toString())) {
			root.performClick();
			settle();
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), word)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static void clickText(Activity activity, String word) {
		if (!clickText(activity.getWindow().getDecorView(), word)) {
			throw new AssertionError("nothing to click shows " + word);
		}
	}

	/** A user name no earlier run has taken on the long-running server. */
	protected static String newName() {
		return "u" + System.nanoTime();
	}

	/** Signs up through the e-mail form and logs in through the login screen, as a user would. */
	protected static String registerAndLogin(String password) {
		String name = newName();
		RegisterEmailActivity register = start(RegisterEmailActivity.class, null);
		type(register, "et_register_username", name);
		type(register, "et_register_email", name + "@example.com");
		type(register, "et_register_pswd", password);
		type(register, "et_register_repswd", password);
		clickText(register, "注册");
		LoginActivity login = start(LoginActivity.class, null);
		type(login, "et_login_username", name);
		type(login, "et_login_pswd", password);
		clickText(login, "登录");
		return name;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
