/*
 * Hosts a remote feedback form inside this activity's fragment container. Each onStart registers a
 * local receiver for the "com.usabilla.closeForm" broadcast, sets the module's screen-switch flag
 * off, passes the visitor id as a custom variable and requests the form again with this activity
 * as FormListener. A loaded form replaces the container's content, and the toolbar's next item
 * drives its paging, while onTitleChanged shows or hides that item. A close broadcast, a failed
 * load or the back icon all finish the activity. The receiver is only registered between onStart
 * and onStop.
 */
package nl.velnetro.albumprinter.feedback;

import app.feedback.core.FeedbackModule;
import app.feedback.core.FormListener;
import app.feedback.sdk.core.ui.form.FormFragment;
import app.feedback.sdk.core.ui.form.FormView;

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

public class UsabillaFeedbackActivity extends AppCompatActivity implements FormListener {

	public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(UsabillaFeedbackActivity.class);

	public CustomToolbar toolbar;

	/**
	 * Calls finish() on any broadcast it receives; it only hears broadcasts sent while the
	 * activity is between onStart and onStop.
	 */
	public final BroadcastReceiver closeFormReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			logger.info("close Usabilla form");
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);

		toolbar = findViewById(R.id.toolbar_actionbar);
		// The back icon finishes the activity until the first press of the next item, which
		// removes both the icon and this listener.
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		toolbar.setNavigationOnClickListener(view -> finish());
		// The feedback_form menu must contain feedback_form_next, because onFormLoaded and
		// onTitleChanged call methods on that item without a null check.
		getMenuInflater().inflate(R.menu.feedback_form, toolbar.getMenu());
	}

	@Override
	public void onStart() {
		super.onStart();
		LocalBroadcastManager.getInstance(this).registerReceiver(closeFormReceiver, new IntentFilter("com.usabilla.closeForm"));

		FeedbackModule.INSTANCE.setScreenSwitch(false);

		// The cast requires the manifest's application class to be MainApplication, otherwise it
		// throws ClassCastException.
		MainApplication app = (MainApplication) getApplication();
		HashMap<String, Object> userData = new HashMap<>();
		userData.put("visitorId", app.getSdk().getVisitorId());
		FeedbackModule.INSTANCE.setCustomVariables(userData);

		// The result comes back through FormListener: onFormLoaded(formModel) on success,
		// onFormLoadFailed() on failure.
		FeedbackModule.INSTANCE.loadFeedbackForm(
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
	public void onFormLoaded(FormView formModel) {
		final FormView usabillaFormModel = formModel;
		// This cast assumes the FormView handed over is a FormFragment, otherwise it throws
		// ClassCastException.
		final FormFragment formFragment = (FormFragment) formModel;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		((BackStackRecord) transaction).doAddOp(R.id.fragment_container, formFragment, "UsabillaFragment", BackStackRecord.OP_REPLACE);
		transaction.commit();

		// Each press advances the page that is currently shown, for example
		// pagePresenters.get(0).proceed() on the first page. The keyboard is hidden first.
		toolbar.getMenu().findItem(R.id.feedback_form_next).setOnMenuItemClickListener(item -> {
			toolbar.setNavigationIcon(null);
			toolbar.setNavigationOnClickListener(null);
			FormFragment fragment = (FormFragment) usabillaFormModel;
			View view = fragment.getView();
			if (view != null) app.util.AppUtilsKt.hideSoftKeyboard(view);
			app.form.pages.FormPagePresenter pagePresenter = fragment.presenter;
			// presenter and pageView can be null before the form's views are set up, and then the
			// press only clears navigation and hides the keyboard.
			if (pagePresenter != null) {
				app.theme.view.ThemeView pageView = pagePresenter.pageView;
				if (pageView != null) {
					pagePresenter.pagePresenters.get(pageView.getCurrentItem()).proceed();
				}
			}
			// Returning true marks the click as handled.
			return true;
		});
	}

	@Override
	public void onFormLoadFailed() {
		logger.error("Usabilla form load failed");
		finish();
	}

	@Override
	public void onTitleChanged(@Nullable String title) {
		MenuItem item = toolbar.getMenu().findItem(R.id.feedback_form_next);
		boolean menuItemVisible = false;
		if (title != null) {
			item.setTitle(title);
			menuItemVisible = true;
		}
		item.setVisible(menuItemVisible);
	}

}
