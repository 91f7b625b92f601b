package ir.nordario.takhfifkadeh;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Creates each tab's fragment the first time its tab is selected, then reuses it. Leaving a
 * tab detaches the same instance and returning reattaches it, so the fragment object is kept
 * across tab switches.
 */
public class TabListener <T extends Fragment> implements ActionBar.TabListener {
	private Fragment mFragment;
	private final String mTag;
	private final Class<T> mClass;
	private final Activity mActivity;

	/** Constructor used each time a new tab is created.
	 * @param activity  The host Activity, used to instantiate the fragment
	 * @param tag  The identifier tag for the fragment
	 * @param clz  The fragment's Class, used to instantiate the fragment
	 */
	public TabListener(Activity activity, String tag, Class<T> clz) {
		mActivity = activity;
		mTag = tag;
		mClass = clz;

	}

	/* The following are each of the ActionBar.TabListener callbacks */
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Check if the fragment is already initialized
		if (mFragment == null) {
			// If not, instantiate and add it to the activity
			mFragment = Fragment.instantiate(mActivity, mClass.getName());
			// The fragment is added to android.R.id.content, the window's content root, under
			// the tab text as its tag.
			ft.add(android.R.id.content, mFragment, mTag);
		} else {
			// If it exists, simply attach it in order to show it
			ft.attach(mFragment);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (mFragment != null) {
			// Detach the fragment, because another one is being attached
			ft.detach(mFragment);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// User selected the already selected tab. Usually do nothing.
	}
}
