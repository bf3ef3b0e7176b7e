package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that tells its listeners of every scroll change. A listener may remove itself while
 * it is being told.
 */
public class ObservableScrollView extends ScrollView {

	private final List<OnScrollViewListener> mListeners = new ArrayList<>();

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addOnScrollViewListener(OnScrollViewListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeScrollViewListener(OnScrollViewListener listener) {
		mListeners.remove(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A copy, so a listener that removes itself does not break the loop.
		for (OnScrollViewListener listener : new ArrayList<>(mListeners)) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * Told of scroll changes. Implement the form that fits: the four-value form hands the vertical
	 * values on to the two-value one unless it is overridden.
	 */
	public interface OnScrollViewListener {

		default void onScrollChanged(int l, int t, int oldl, int oldt) {
			onScrollChanged(t, oldt);
		}

		default void onScrollChanged(int newY, int oldY) {
		}
	}
}
