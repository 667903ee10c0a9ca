/*
 * Wraps one possibly-null view and exposes common widget operations as chainable calls. Each
 * method checks the view's type, or just that a view exists, and forwards to the matching Android
 * widget when it fits; otherwise it logs a warning through displayError and carries on. Setters
 * return this, so a chain keeps going after a mismatch, while getters return null or false
 * instead. Nested lookups go through a lazily built ViewHelper rooted at the wrapped view, whose
 * cache hands back the same wrapper for an id.
 */
package com.solsafen.bkdroid.views.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsafen.bkdroid.util.BkLog;
import com.solsafen.bkdroid.views.RemoteImageViewInterface;
import com.solsafen.bkdroid.views.RemoteImageViewListener;

/**
 * Development value : this will allow you to see which property/method is not compatible with
 * a View<br>
 * Ex : ViewWrapper.get(R.id.text_view).setProgress(12);<br>
 * You will get in console:<br>
 * <i>## You can't call the method "setProgress" from this view (TextView)</i>
 * <br>
 */
public class ViewWrapper {
	private static final String TAG = "ViewWrapper";

	/**
	 * May be null when the lookup found nothing, in which case every operation method takes its
	 * warning branch.
	 */
	private View mView;
	/**
	 * Built on first use by getViewHelper and then kept, so its id cache is shared by all later
	 * get and findViewById calls on this wrapper.
	 */
	private ViewHelper mViewHelper;

	/**
	 * Only silences displayError; a mismatched call does nothing whether this is on or off.
	 */
	private boolean mDisplayWarning;

	public ViewWrapper(View view) {
		mDisplayWarning = true;
		mView = view;
	}

	/**
	 * The helper is rooted at mView, so lookups search this view's subtree. With no view it has
	 * neither root nor activity, and every lookup yields a wrapper around null.
	 */
	public ViewHelper getViewHelper() {
		if (mViewHelper == null) {
			mViewHelper = new ViewHelper(mView);
		}
		return mViewHelper;
	}

	public View getView() {
		return mView;
	}

	/**
	 * Because ViewHelper caches wrappers by id, the warning choice made here or in withoutWarning
	 * sticks for later lookups of the same id through the same helper.
	 */
	public ViewWrapper withWarning() {
		mDisplayWarning = true;
		return this;
	}

	public ViewWrapper withoutWarning() {
		mDisplayWarning = false;
		return this;
	}

	/**
	 * Returns the cached wrapper for id inside this view's subtree; the result is a wrapper even
	 * when no view matches, never null.
	 */
	public ViewWrapper get(int id) {
		return getViewHelper().get(id);
	}

	public View findViewById(int id) {
		return getViewHelper().findViewById(id);
	}

	public ViewWrapper setAdapter(Adapter adapter) {
		// The raw AdapterView cast lets an Adapter of any kind be passed without a generic type
		// check.
		if (mView instanceof AdapterView<?>) {
			((AdapterView) mView).setAdapter(adapter);
		}
		else {
			displayError("setAdapter");
		}
		return this;
	}

	public Adapter getAdapter() {
		Adapter adapter = null;
		if (mView instanceof AdapterView<?>) {
			adapter = ((AdapterView<?>) mView).getAdapter();
		}
		else {
			displayError("getAdapter");
		}
		return adapter;
	}

	/**
	 * The int is a string resource id, unlike the CharSequence form below.
	 */
	public ViewWrapper setText(int resid) {
		if (mView instanceof TextView) {
			((TextView) mView).setText(resid);
		}
		else {
			displayError("setText");
		}
		return this;
	}

	public ViewWrapper setText(CharSequence text) {
		if (mView instanceof TextView) {
			((TextView) mView).setText(text);
		}
		else {
			displayError("setText");
		}
		return this;
	}

	public CharSequence getText() {
		CharSequence text = null;
		if (mView instanceof TextView) {
			text = ((TextView) mView).getText();
		}
		else {
			displayError("getText");
		}
		return text;
	}

	public ViewWrapper setMovementMethod(MovementMethod movement) {
		if (mView instanceof TextView) {
			((TextView) mView).setMovementMethod(movement);
		}
		else {
			displayError("setMovementMethod");
		}
		return this;
	}

	/**
	 * Parses the markup into styled text and installs LinkMovementMethod so links in it respond to
	 * taps, replacing any movement method set before.
	 */
	public ViewWrapper setTextFromHTML(String textHtml) {
		if (mView instanceof TextView) {
			final TextView txtView = (TextView) mView;
			txtView.setText(Html.fromHtml(textHtml));
			txtView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else {
			displayError("setTextFromHTML");
		}
		return this;
	}

	public ViewWrapper setOnItemClickListener(AdapterView.OnItemClickListener l) {
		if (mView instanceof AdapterView<?>) {
			((AdapterView<?>) mView).setOnItemClickListener(l);
		}
		else {
			displayError("setOnItemClickListener");
		}
		return this;
	}

	/**
	 * Setters that any View supports only need a non-null view, while the typed ones rely on
	 * instanceof, which is also false for null.
	 */
	public ViewWrapper setOnClickListener(View.OnClickListener l) {
		if (mView != null) {
			mView.setOnClickListener(l);
		}
		else {
			displayError("setOnClickListener");
		}
		return this;
	}

	public ViewWrapper setOnLongClickListener(View.OnLongClickListener l) {
		if (mView != null) {
			mView.setOnLongClickListener(l);
		}
		else {
			displayError("setOnLongClickListener");
		}
		return this;
	}

	public ViewWrapper setOnTouchListener(View.OnTouchListener l) {
		if (mView != null) {
			mView.setOnTouchListener(l);
		}
		else {
			displayError("setOnTouchListener");
		}
		return this;
	}

	public ViewWrapper setOnKeyListener(View.OnKeyListener l) {
		if (mView != null) {
			mView.setOnKeyListener(l);
		}
		else {
			displayError("setOnKeyListener");
		}
		return this;
	}

	public ViewWrapper setEnabled(boolean enabled) {
		if (mView != null) {
			mView.setEnabled(enabled);
		}
		else {
			displayError("setEnabled");
		}
		return this;
	}

	/**
	 * setEnable and setDisable are shorthands for setEnabled(true) and setEnabled(false).
	 */
	public ViewWrapper setEnable() {
		setEnabled(true);
		return this;
	}

	/**
	 * Returns false both for a disabled view and for no view; only the warning tells the two
	 * apart.
	 */
	public boolean isEnabled() {
		boolean enabled = false;
		if (mView != null) {
			enabled = mView.isEnabled();
		}
		else {
			displayError("isEnabled");
		}
		return enabled;
	}

	public ViewWrapper setDisable() {
		setEnabled(false);
		return this;
	}

	public ViewWrapper setSelected(boolean select) {
		if (mView != null) {
			mView.setSelected(select);
		}
		else {
			displayError("setSelected");
		}
		return this;
	}

	public ViewWrapper setSelected() {
		return setSelected(true);
	}

	public ViewWrapper setUnselected() {
		return setSelected(false);
	}

	public ViewWrapper setProgress(int progress) {
		if (mView instanceof ProgressBar) {
			((ProgressBar) mView).setProgress(progress);
		}
		else {
			displayError("setProgress");
		}
		return this;
	}

	/**
	 * progressPerCent is a fraction of the bar's max, not a percentage. With max 200, 0.25 gives
	 * round(50.0) = 50 and 0.333 gives round(66.6) = 67, and a result outside 0 to max is passed
	 * to ProgressBar as computed.
	 */
	public ViewWrapper setProgress(double progressPerCent) {
		if (mView instanceof ProgressBar) {
			final ProgressBar pb = (ProgressBar) mView;
			final int max = pb.getMax();
			final int progress = (int) Math.round(max * progressPerCent);
			pb.setProgress(progress);
		}
		else {
			displayError("setProgress");
		}
		return this;
	}

	public ViewWrapper setAnimation(Animation animation) {
		if (mView != null) {
			mView.setAnimation(animation);
		}
		else {
			displayError("setAnimation");
		}
		return this;
	}

	public ViewWrapper startAnimation(Animation animation) {
		if (mView != null) {
			mView.startAnimation(animation);
		}
		else {
			displayError("startAnimation");
		}
		return this;
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE; the three helpers below each pass one of
	 * them.
	 */
	public ViewWrapper setVisibility(int visibility) {
		if (mView != null) {
			mView.setVisibility(visibility);
		}
		else {
			displayError("setVisibility");
		}
		return this;
	}

	public ViewWrapper setVisible() {
		return setVisibility(View.VISIBLE);
	}

	public ViewWrapper setInvisible() {
		return setVisibility(View.INVISIBLE);
	}

	public ViewWrapper setVisibilityGone() {
		return setVisibility(View.GONE);
	}

	public ViewWrapper setImageResource(int resId) {
		if (mView instanceof ImageView) {
			((ImageView) mView).setImageResource(resId);
		}
		else {
			displayError("setImageResource");
		}
		return this;
	}

	public ViewWrapper setImageURI(Uri uri) {
		if (mView instanceof ImageView) {
			((ImageView) mView).setImageURI(uri);
		}
		else {
			displayError("setImageURI");
		}
		return this;
	}

	/**
	 * Both setImageURL forms only delegate to the two-argument startLoading, and this one passes
	 * false for the background flag.
	 */
	public ViewWrapper setImageURL(String url) {
		return startLoading(url, false);
	}

	public ViewWrapper setImageURL(String url, boolean cacheInBackground) {
		return startLoading(url, cacheInBackground);
	}

	public ViewWrapper setImageDrawable(Drawable drawable) {
		if (mView instanceof ImageView) {
			((ImageView) mView).setImageDrawable(drawable);
		}
		else {
			displayError("setImageDrawable");
		}
		return this;
	}

	public ViewWrapper setImageBitmap(Bitmap bm) {
		if (mView instanceof ImageView) {
			((ImageView) mView).setImageBitmap(bm);
		}
		else {
			displayError("setImageBitmap");
		}
		return this;
	}

	public ViewWrapper setBackgroundColor(int color) {
		if (mView != null) {
			mView.setBackgroundColor(color);
		}
		else {
			displayError("setBackgroundColor");
		}
		return this;
	}

	public ViewWrapper setBackgroundResource(int resid) {
		if (mView != null) {
			mView.setBackgroundResource(resid);
		}
		else {
			displayError("setBackgroundResource");
		}
		return this;
	}

	public ViewWrapper setBackgroundDrawable(Drawable d) {
		if (mView != null) {
			mView.setBackgroundDrawable(d);
		}
		else {
			displayError("setBackgroundDrawable");
		}
		return this;
	}

	public ViewWrapper setPadding(int left, int top, int right, int bottom) {
		if (mView != null) {
			mView.setPadding(left, top, right, bottom);
		}
		else {
			displayError("setPadding");
		}
		return this;
	}

	/**
	 * Returns null when no view is wrapped, and also when the view has no layout params yet.
	 */
	public ViewGroup.LayoutParams getLayoutParams() {
		ViewGroup.LayoutParams layoutParams = null;
		if (mView != null) {
			layoutParams = mView.getLayoutParams();
		}
		else {
			displayError("getLayoutParams");
		}
		return layoutParams;
	}

	public ViewWrapper setLayoutParams(ViewGroup.LayoutParams params) {
		if (mView != null) {
			mView.setLayoutParams(params);
		}
		else {
			displayError("setLayoutParams");
		}
		return this;
	}

	public ViewWrapper setCompoundDrawables(Drawable left, Drawable top, Drawable right,
		Drawable bottom) {
		if (mView instanceof TextView) {
			((TextView) mView).setCompoundDrawables(left, top, right, bottom);
		}
		else {
			displayError("setCompoundDrawables");
		}
		return this;
	}

	/**
	 * These ints are drawable resource ids, each drawn at its intrinsic size, whereas
	 * setCompoundDrawables uses the bounds already set on each Drawable.
	 */
	public ViewWrapper setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right,
		int bottom) {
		if (mView instanceof TextView) {
			((TextView) mView).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		}
		else {
			displayError("setCompoundDrawablesWithIntrinsicBounds");
		}
		return this;
	}

	public ViewWrapper setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
		Drawable right, Drawable bottom) {
		if (mView instanceof TextView) {
			((TextView) mView).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		}
		else {
			displayError("setCompoundDrawablesWithIntrinsicBounds");
		}
		return this;
	}

	/**
	 * Any view implementing Checkable qualifies here, while setOnCheckedChangeListener below needs
	 * a CompoundButton.
	 */
	public ViewWrapper setChecked(boolean checked) {
		if (mView instanceof Checkable) {
			((Checkable) mView).setChecked(checked);
		}
		else {
			displayError("setChecked");
		}
		return this;
	}

	/**
	 * False also results when the view is not Checkable, and the warning is then the only sign of
	 * it.
	 */
	public boolean isChecked() {
		boolean checked = false;
		if (mView instanceof Checkable) {
			checked = ((Checkable) mView).isChecked();
		}
		else {
			displayError("isChecked");
		}
		return checked;
	}

	public ViewWrapper toggle() {
		if (mView instanceof Checkable) {
			((Checkable) mView).toggle();
		}
		else {
			displayError("toggle");
		}
		return this;
	}

	public ViewWrapper setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		if (mView instanceof CompoundButton) {
			((CompoundButton) mView).setOnCheckedChangeListener(listener);
		}
		else {
			displayError("setOnCheckedChangeListener");
		}
		return this;
	}

	/**
	 * This group drives remote image views through RemoteImageViewInterface; on any other view
	 * nothing happens beyond the warning.
	 */
	public ViewWrapper setDefaultImageResource(int res) {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).setDefaultImageResource(res);
		}
		else {
			displayError("setDefaultImageResource");
		}
		return this;
	}

	public ViewWrapper setDefaultImageResource(int res, boolean updateCurrentImage) {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).setDefaultImageResource(res, updateCurrentImage);
		}
		else {
			displayError("setDefaultImageResource");
		}
		return this;
	}

	public ViewWrapper setListener(RemoteImageViewListener listener) {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).setListener(listener);
		}
		else {
			displayError("setListener");
		}
		return this;
	}

	/** Resets the RemoteImageView to its default resource values */
	public ViewWrapper resetImageToDefault() {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).resetImageToDefault();
		}
		else {
			displayError("resetImageToDefault");
		}
		return this;
	}

	public ViewWrapper cancelLoading() {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).cancelLoading();
		}
		else {
			displayError("cancelLoading");
		}
		return this;
	}

	/**
	 * The flag, and in the longer overloads the cache key and restore flag, pass straight through
	 * to the view's matching startLoading overload.
	 */
	public ViewWrapper startLoading(String url, boolean retrieveFromCacheInBg) {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).startLoading(url, retrieveFromCacheInBg);
		}
		else {
			displayError("startLoading");
		}
		return this;
	}

	public ViewWrapper startLoading(String url, boolean retrieveFromCacheInBg, String cacheImageKey) {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).startLoading(url, retrieveFromCacheInBg,
				cacheImageKey);
		}
		else {
			displayError("startLoading");
		}
		return this;
	}

	public ViewWrapper startLoading(String url, boolean retrieveFromCacheInBg, String cacheImageKey,
		boolean forceRestoreDefaultImage) {
		if (mView instanceof RemoteImageViewInterface) {
			((RemoteImageViewInterface) mView).startLoading(url, retrieveFromCacheInBg,
				cacheImageKey, forceRestoreDefaultImage);
		}
		else {
			displayError("startLoading");
		}
		return this;
	}

	// ------------------ Techniques -------------------
	@Override
	public boolean equals(Object o) {
		// Matches either a wrapper or a bare View around the same view, so a wrapper can be
		// compared with the view itself. A wrapper around null equals nothing, not even itself.
		boolean equals = false;
		if (mView != null) {
			if (o instanceof ViewWrapper) {
				equals = mView.equals(((ViewWrapper) o).getView());
			}
			else if (o instanceof View) {
				equals = mView.equals(o);
			}
		}
		return equals;
	}

	@Override
	public int hashCode() {
		// Uses the view's hash so that it agrees with equals for wrappers of the same view.
		return (mView != null) ? mView.hashCode() : super.hashCode();
	}

	@Override
	public String toString() {
		return (mView != null) ? mView.toString() : super.toString();
	}

	// ------------------- UTILS --------------
	private void displayError(String methodName) {
		// Logs the method name with the view's simple class name, passing null as the name when no
		// view is wrapped.
		if (mDisplayWarning) {
			String view = null;
			if (mView != null) {
				view = mView.getClass().getSimpleName();
			}
			BkLog.w(TAG,
				"## You can't call the method \"%s\" from this view (%s)",
				methodName, view);
		}
	}
}
