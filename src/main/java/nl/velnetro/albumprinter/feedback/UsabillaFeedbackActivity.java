package nl.velnetro.albumprinter.feedback;

import a.a.a.a.a.j.g_2;
import app.feedback.core.o0;
import app.feedback.core.p;
import app.util.d_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.View;

import android.support.v4.app.BackStackRecord;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;

import nl.velnetro.albumprinter.MainApplication;
import nl.velnetro.albumprinter.view.CustomToolbar;
import nl.albumprinter.smartphone.editor.R;

public class UsabillaFeedbackActivity extends AppCompatActivity implements o0 {

	public static final l.c.b_2 logger = l.c.c_2.a(UsabillaFeedbackActivity.class);

	public CustomToolbar toolbar;

	public final BroadcastReceiver closeFormReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			logger.c("close Usabilla form");
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);

		toolbar = findViewById(R.id.toolbar_actionbar);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		toolbar.setNavigationOnClickListener(view -> finish());
		getMenuInflater().inflate(R.menu.feedback_form, toolbar.getMenu());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so a "com.usabilla.closeForm"
		// broadcast finishes this activity only while it is started. It is registered before the
		// form loads, so a close sent during loading is still caught.
		LocalBroadcastManager.getInstance(this).registerReceiver(closeFormReceiver, new IntentFilter("com.usabilla.closeForm"));

		p.b.b(false);

		MainApplication app = (MainApplication) getApplication();
		HashMap<String, Object> userData = new HashMap<>();
		userData.put("visitorId", app.getSdk().getVisitorId());
		p.b.a(userData);

		// The result comes back through o0: a(formModel) on success, a() on failure.
		p.b.a(
			getString(R.string.usabillaFormId),
			null,
			null,
			this
		);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(closeFormReceiver);
	}

	@Override
	public void a(a.a.a.a.a.j.b_2 formModel) {
		final a.a.a.a.a.j.b_2 usabillaFormModel = formModel;
		final g_2 formFragment = (g_2) formModel;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		((BackStackRecord) transaction).doAddOp(R.id.fragment_container, formFragment, "UsabillaFragment", BackStackRecord.OP_REPLACE);
		transaction.commit();

		// Pressing Next removes the back arrow and its listener, so the user can no longer go back
		// by that route.
		toolbar.getMenu().findItem(R.id.feedback_form_next).setOnMenuItemClickListener(item -> {
			toolbar.setNavigationIcon(null);
			toolbar.setNavigationOnClickListener(null);
			g_2 fragment = (g_2) usabillaFormModel;
			View view = fragment.getView();
			if (view != null) app.util.AppUtilsKt.hideSoftKeyboard(view);
			app.form.pages.FormPagePresenter pagePresenter = fragment.a();
			// Either part can still be null, for example before the fragment has built its pages.
			// In that case the press does nothing beyond the toolbar change.
			if (pagePresenter != null) {
				app.theme.view.ThemeView pageView = pagePresenter.pageView;
				if (pageView != null) {
					pagePresenter.pagePresenters.get(pageView.getCurrentItem()).proceed();
				}
			}
			return true;
		});
	}

	@Override
	public void a() {
		logger.a("Usabilla form load failed");
		finish();
	}

	@Override
	public void a(@Nullable String title) {
		MenuItem item = toolbar.getMenu().findItem(R.id.feedback_form_next);
		boolean menuItemVisible = false;
		if (title != null) {
			item.setTitle(title);
			menuItemVisible = true;
		}
		item.setVisible(menuItemVisible);
	}

}
